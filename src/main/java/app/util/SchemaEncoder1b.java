/*
 * Singleton ObjectEncoder whose static initializer, run once on class load, builds one
 * ProtobufBuilder with argument 13 and tag 1, wraps it through FieldDescriptors.withProperty and
 * passes it to finish.
 */
package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

public final class SchemaEncoder1b implements ObjectEncoder {

	public final static SchemaEncoder1b INSTANCE = new SchemaEncoder1b();

	static {

		final ProtobufBuilder builder =
			new ProtobufBuilder(
				13
			);

		builder.tag = 1;

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder.build())
		);

	}

	@Override
	public final void encode(

		final Object value,
		final Object context

	) {

		java.util.Objects.requireNonNull(value);

		// The cast throws ClassCastException for any other context type.
		final ObjectEncoderContext encodingContext =

			(ObjectEncoderContext) context;

		throw null;

	}

}
