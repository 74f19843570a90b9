package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Shared through INSTANCE. The static block registers four field descriptors in a chain, and each
 * builder feeds the next.
 */
public final class SchemaEncoder4a implements ObjectEncoder {

	public final static SchemaEncoder4a INSTANCE = new SchemaEncoder4a();

	static {

		final It builder =
			new It(
				13
			);

		// Each builder gets its value before its properties are read. Keeping this order gives the
		// descriptors the values 1 to 4 in turn.
		builder.c = 1;

		final It builder2 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder.l()),
				13
			);

		builder2.c = 2;

		final It builder3 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder2.l()),
				13
			);

		builder3.c = 3;

		final It builder4 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder3.l()),
				13
			);

		builder4.c = 4;

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder4.l())
		);

	}

	@Override
	public final void encode(

		final Object value,
		final Object context

	) {

		java.util.Objects.requireNonNull(value);

		final ObjectEncoderContext encodingContext =

			(ObjectEncoderContext) context;

		throw null;

	}

}
