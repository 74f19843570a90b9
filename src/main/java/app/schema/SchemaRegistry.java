package app.schema;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.FieldDescriptor;

public final class SchemaRegistry {
    public static FieldDescriptor.Builder messageOf(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It withField(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor registerSchema(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }
}
