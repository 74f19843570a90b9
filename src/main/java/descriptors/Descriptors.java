package descriptors;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.FieldDescriptor;

public final class Descriptors {
    public static FieldDescriptor.Builder property(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It next(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor finish(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }
}
