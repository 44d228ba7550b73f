package app.resid;

import com.sytavel.obmeza.R;

/**
 * Colour resources of lib_patui and app.ui.text, under the names they use.
 */
public final class ColorRes2 {

    public static final int switchThumb = R.color.pat_switch_thumb;
    public static final int switchThumbDefault = R.color.pat_switch_thumb_default;
    public static final int switchTrack = R.color.pat_switch_track;
    public static final int switchTrackChecked = R.color.pat_switch_track_checked;
    public static final int switchTrackCheckedDisabled = R.color.pat_switch_track_checked_disabled;

    public static final int defaultTextColor = R.color.pat_text_default;
    public static final int selectedTextColor = R.color.pat_text_selected;
    public static final int semiBoldSelectedTextColor = R.color.pat_text_semibold_selected;
    public static final int unselectedTextColor = R.color.pat_text_unselected;

    public static final int darkColor = R.color.pat_dark;
    public static final int lightColor = R.color.pat_light;

    private ColorRes2() {
    }
}
