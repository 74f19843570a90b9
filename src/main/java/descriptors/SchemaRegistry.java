package descriptors;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.FieldDescriptor;

public final class SchemaRegistry {
    public static FieldDescriptor.Builder schema(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It field(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor build(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }
}
