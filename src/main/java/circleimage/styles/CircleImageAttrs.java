/*
 * Declares a styleable array of four attribute ids and, for each attribute, its index within that
 * array, for reading typed attribute values.
 */
package circleimage.styles;

public final class CircleImageAttrs {
    public static final int[] CircleImageView = {2130968861, 2130968862, 2130968863, 2130968864};
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
}
