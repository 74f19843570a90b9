/*
 * Static helpers for Firebase field descriptors. A descriptor is named after an annotation type's
 * simple name and carries an @Protobuf annotation; nextTag builds one and starts the next field's
 * ProtobufBuilder.
 */
package descriptors;

import com.google.firebase.encoders.FieldDescriptor;

import java.lang.annotation.Annotation;

/** The encoders' field-descriptor steps, a Firebase FieldDescriptor with its @Protobuf property. */
public final class FieldDescriptors {
    public static FieldDescriptor.Builder withProperty(Class annotationType, Object property) {
        // property must be an Annotation, such as the result of ProtobufBuilder.build, or this
        // cast throws ClassCastException.
        return FieldDescriptor.builder(annotationType.getSimpleName()).withProperty((Annotation) property);
    }

    /** Builds the descriptor and starts the @Protobuf builder of the next field. */
    public static ProtobufBuilder nextTag(FieldDescriptor.Builder builder, int kind) {
        builder.build();
        return new ProtobufBuilder(kind);
    }

    public static FieldDescriptor finish(FieldDescriptor.Builder builder) {
        return builder.build();
    }
}
