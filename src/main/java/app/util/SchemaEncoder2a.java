/*
 * Singleton ObjectEncoder whose static initializer, run once on class load, chains two
 * ProtobufBuilder descriptors with tags 1 and 2, each created with argument 13. The second comes
 * from FieldDescriptors.nextTag over the first, and only the last goes to finish.
 */
package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

public final class SchemaEncoder2a implements ObjectEncoder {

	public final static SchemaEncoder2a INSTANCE = new SchemaEncoder2a();

	static {

		final ProtobufBuilder builder =
			new ProtobufBuilder(
				13
			);

		builder.tag = 1;

		final ProtobufBuilder builder2 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder.build()),
				13
			);

		builder2.tag = 2;

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder2.build())
		);

	}

	@Override
	public final void encode(

		final Object value,
		final Object context

	) {

		java.util.Objects.requireNonNull(value);

		// Throws ClassCastException unless the context is an ObjectEncoderContext.
		final ObjectEncoderContext encodingContext =

			(ObjectEncoderContext) context;

		throw null;

	}

}
