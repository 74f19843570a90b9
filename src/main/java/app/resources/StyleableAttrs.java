/*
 * Attribute id arrays in the form obtainStyledAttributes takes. It returns values in array order,
 * so each entry's position is its index.
 */
package app.resources;

import com.pellania.portraitmode.R;

public abstract class StyleableAttrs {
   public static final int[] themeAttrIds = new int[]{R.attr.keylines, R.attr.statusBarBackground};
   public static final int[] styleAttrIds = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
}
