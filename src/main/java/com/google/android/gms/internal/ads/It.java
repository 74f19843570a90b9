package com.google.android.gms.internal.ads;

import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * The @Protobuf builder of the encoders' static blocks (Firebase AtProtobuf): set the field tag in
 * c, then l() or m() builds the annotation.
 */
public final class It {
    public final int kind;
    public int c;

    public It(int kind) {
        this.kind = kind;
    }

    public Object l() {
        return AtProtobuf.builder().tag(c).build();
    }

    public Object m() {
        return l();
    }
}
