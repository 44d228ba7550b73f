package app.resid;

import com.sytavel.obmeza.R;

/**
 * View ids of the lib_patui layouts, under the names their views use.
 */
public final class ViewIds {

    public static final int label = R.id.pat_edit_label;
    public static final int editText = R.id.pat_edit_input;
    public static final int normalText = R.id.pat_edit_normal_text;
    public static final int bottomText = R.id.pat_edit_bottom_text;
    public static final int clearIcon = R.id.pat_edit_clear_icon;
    public static final int clearButton = R.id.pat_edit_clear_button;
    public static final int leftIcon = R.id.pat_edit_left_icon;
    public static final int rightIcon = R.id.pat_edit_right_icon;
    public static final int rightButton = R.id.pat_edit_right_button;
    public static final int underline = R.id.pat_edit_underline;
    public static final int helper = R.id.pat_edit_helper;
    public static final int spinnerContainer = R.id.pat_edit_spinner_container;
    public static final int spinnerLabel = R.id.pat_edit_spinner_label;
    public static final int spinnerIcon = R.id.pat_edit_spinner_icon;
    public static final int spacer = R.id.pat_edit_spacer;

    public static final int patFlowLayoutChildText = R.id.pat_flow_layout_child_text;

    private ViewIds() {
    }
}
