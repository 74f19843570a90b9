package com.google.android.gms.internal.ads;

import java.util.AbstractSet;

/** A set view whose removeAll and retainAll go through the view itself (Guava's ImprovedAbstractSet). */
public abstract class cA extends AbstractSet {
    public cA(int kind) {
    }
}
