/*
 * Singleton ObjectEncoder whose static initializer, run once on class load, chains five
 * ProtobufBuilder descriptors with tags 1 to 5, all created with argument 13. Each later builder
 * comes from FieldDescriptors.nextTag over the previous one wrapped by withProperty, and only the
 * fifth goes to finish.
 */
package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import descriptors.ProtobufBuilder;
import com.google.firebase.encoders.proto.Protobuf;

public final class SchemaEncoder5 implements ObjectEncoder {

	public final static SchemaEncoder5 INSTANCE = new SchemaEncoder5();

	static {

		final ProtobufBuilder builder =
			new ProtobufBuilder(
				13
			);

		builder.tag = 1;

		// Each nextTag call takes the previous builder, already built and wrapped by withProperty,
		// and yields the next builder to receive a tag.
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

		builder4.tag = 4;

		final ProtobufBuilder builder5 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder4.build()),
				13
			);

		builder5.tag = 5;

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder5.build())
		);

	}

	@Override
	public final void encode(

		final Object value,
		final Object context

	) {

		// A null value throws NullPointerException here, before the context cast is reached.
		java.util.Objects.requireNonNull(value);

		// The context has to be an ObjectEncoderContext, otherwise the cast throws ClassCastException.
		final ObjectEncoderContext encodingContext =

			(ObjectEncoderContext) context;

		throw null;

	}

}
