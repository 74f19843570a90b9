package com.applovin.impl;

import java.util.Objects;

/** The R8 outline the encoders call on the value they are given: a null check. */
public final class Z0_2 {
    public static void w(Object value) {
        Objects.requireNonNull(value);
    }
}
