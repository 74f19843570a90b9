/*
 * Lists five circle attribute IDs in one shared array, whose order fixes each entry's index.
 */
package app.imaging;

import com.pellania.portraitmode.R;

public abstract class ThemeAttrs {
    // Attribute resource IDs
    public static final int[] themeAttrs = new int[] {
    R.attr.circleTrackColor,
    R.attr.circleThickness,
    R.attr.circleProgressColor,
    R.attr.circleProgress,
    R.attr.circleTextColor
    };
}
