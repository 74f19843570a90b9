package encoding;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.FieldDescriptor;

public final class SchemaRegistry {
    public static FieldDescriptor.Builder describe(Class annotationType, Object property) {
        return descriptors.FieldDescriptors.withProperty(annotationType, property);
    }

    public static It nextTag(FieldDescriptor.Builder builder, int kind) {
        return descriptors.FieldDescriptors.nextTag(builder, kind);
    }

    public static FieldDescriptor register(FieldDescriptor.Builder builder) {
        return descriptors.FieldDescriptors.finish(builder);
    }

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
