package schema;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.FieldDescriptor;

public final class SchemaRegistry {
    public static FieldDescriptor.Builder withProperty(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It chainBuilder(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor finish(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }

    public static FieldDescriptor.Builder annotate(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It registerNext(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor register(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }
}
