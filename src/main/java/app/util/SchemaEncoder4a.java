/*
 * Singleton ObjectEncoder whose static initializer, run once on class load, chains four
 * ProtobufBuilder descriptors with tags 1 to 4, all created with argument 13. Each later builder
 * comes from FieldDescriptors.nextTag over the previous one wrapped by withProperty, and only the
 * fourth goes to finish.
 */
package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

public final class SchemaEncoder4a implements ObjectEncoder {

	public final static SchemaEncoder4a INSTANCE = new SchemaEncoder4a();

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

		final ProtobufBuilder builder3 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder2.build()),
				13
			);

		builder3.tag = 3;

		final ProtobufBuilder builder4 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder3.build()),
				13
			);

		// As with the earlier builders, the tag is set before build() is called on this builder.
		builder4.tag = 4;

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder4.build())
		);

	}

	@Override
	public final void encode(

		final Object value,
		final Object context

	) {

		java.util.Objects.requireNonNull(value);

		// A context of any other type makes this cast throw ClassCastException.
		final ObjectEncoderContext encodingContext =

			(ObjectEncoderContext) context;

		throw null;

	}

}
