package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Shared through INSTANCE. The static block registers five field descriptors in a chain.
 */
public final class SchemaEncoder5 implements ObjectEncoder {

	public final static SchemaEncoder5 INSTANCE = new SchemaEncoder5();

	static {

		final It builder =
			new It(
				13
			);

		// Each value is set before that builder's properties are read. Keep this order so the
		// descriptors get 1 to 5 in sequence.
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

		final It builder5 =
			FieldDescriptors.nextTag(
				FieldDescriptors.withProperty(Protobuf.class, builder4.l()),
				13
			);

		builder5.c = 5;

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder5.l())
		);

	}

	@Override
	public final void encode(

		final Object value,
		final Object context

	) {

		java.util.Objects.requireNonNull(value);

		// The context has to be an ObjectEncoderContext, otherwise the cast throws ClassCastException.
		final ObjectEncoderContext encodingContext =

			(ObjectEncoderContext) context;

		throw null;

	}

}
