package com.google.android.gms.internal.ads;

import android.content.Context;
import android.database.Cursor;

import app.imaging.PhotoItem;

/** The app's helpers that its code calls under this name. */
public final class uK {
    private uK() {
    }

    /**
     * The brush edge's blur radius in image px: half the width times the softness, so width 10
     * with softness 0.4 gives 2 and width 20 with 0.5 gives 5. 0 or less draws a hard edge.
     */
    public static float d(float strokeWidth, float softness) {
        return strokeWidth * softness / 2f;
    }

    /** One row of ImageQueries.projection: id, display name, folder, file path. */
    public static PhotoItem e(Context context, Cursor cursor) {
        return new PhotoItem(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getLong(0));
    }
}
