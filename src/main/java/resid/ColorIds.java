package resid;

import com.sytavel.obmeza.R;

/**
 * Colour resources of the lib_patui input and flow layouts.
 */
public final class ColorIds {

    public static final int helperText = R.color.pat_edit_helper_text;
    public static final int errorText = R.color.pat_edit_error_text;
    public static final int defaultFlowChildText = R.color.pat_flow_child_text;

    private ColorIds() {
    }
}
