// Stand-in for play-services-ads (not served): AdSize, a banner size in dp, with the anchored
// adaptive size the SDK computes for a width.
package com.google.android.gms.ads

import android.content.Context

/**
 * Any width and height are accepted here, whereas the SDK's AdSize constructor throws
 * IllegalArgumentException for a negative size other than its special constants.
 */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val INVALID = AdSize(0, 0)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerSize(context: Context, adWidth: Int): AdSize {
            val resources = (context.applicationContext ?: context).resources
            val displayMetrics = resources?.displayMetrics
            val screenHeightDp = if (resources != null && displayMetrics != null && resources.configuration != null) {
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            } else {
                -1
            }
            if (screenHeightDp == -1) {
                return INVALID
            }
            val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
            val height = if (adWidth > 655) Math.round(adWidth / 728.0f * 90.0f)
            else if (adWidth > 632) 81
            else if (adWidth > 526) Math.round(adWidth / 468.0f * 60.0f)
            else if (adWidth > 432) 68
            else Math.round(adWidth / 320.0f * 50.0f)
            return AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50))
        }
    }
}
