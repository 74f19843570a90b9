package app.resources;

/**
 * Fixed attribute id arrays. Any reader that indexes into them depends on their current order.
 */
public abstract class StyleableAttrs {
   public static final int[] themeAttrIds = new int[]{2130969276, 2130969720};
   public static final int[] styleAttrIds = new int[]{16842931, 2130969289, 2130969290, 2130969291, 2130969340, 2130969350, 2130969351};
}
