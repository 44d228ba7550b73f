package resid;

import com.sytavel.obmeza.R;

/**
 * Drawable resources of the lib_patui input and flow layouts.
 */
public final class DrawableIds {

    public static final int clearIcon = R.drawable.pat_edit_clear;
    public static final int defaultFlowChildBackground = R.drawable.pat_flow_child_bg;

    private DrawableIds() {
    }
}
