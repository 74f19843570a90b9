package app.util;

import descriptors.FieldDescriptors;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import com.google.android.gms.internal.ads.It;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Shared through INSTANCE. The static block registers three field descriptors in a chain.
 */
public final class SchemaEncoder3a implements ObjectEncoder {

	public final static SchemaEncoder3a INSTANCE = new SchemaEncoder3a();

	static {

		final It builder =
			new It(
				13
			);

		// Each value is set before that builder's properties are read, so the descriptors get 1, 2
		// and 3 in order.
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

		FieldDescriptors.finish(
			FieldDescriptors.withProperty(Protobuf.class, builder3.l())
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
