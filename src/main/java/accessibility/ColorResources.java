package accessibility;

import com.sytavel.obmeza.R;

/**
 * Colour resources of the selvenor views, under the names they use.
 */
public final class ColorResources {

    public static final int darkLeftIcon = R.color.header_dark_left_icon;
    public static final int lunaTipText = R.color.header_luna_tip_text;
    public static final int indicator_line_normal = R.color.indicator_line_normal;
    public static final int indicator_line_selected = R.color.indicator_line_selected;
    public static final int indicator_point_normal = R.color.indicator_point_normal;
    public static final int indicator_point_selected = R.color.indicator_point_selected;
    public static final int lunaIndicatorNormal = R.color.luna_indicator_normal;
    public static final int lunaIndicatorSelected = R.color.luna_indicator_selected;
    public static final int pressedFilter = R.color.image_pressed_filter;
    public static final int simpleIndicatorNormal = R.color.simple_indicator_normal;
    public static final int simpleIndicatorSelected = R.color.simple_indicator_selected;
    public static final int textHighlight = R.color.tab_text_highlight;
    public static final int textNormal = R.color.tab_text_normal;

    private ColorResources() {
    }
}
