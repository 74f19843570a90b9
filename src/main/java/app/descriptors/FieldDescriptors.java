package app.descriptors;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.FieldDescriptor;

public final class FieldDescriptors {
    public static FieldDescriptor.Builder properties(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It createAndNext(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor create(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }
}
