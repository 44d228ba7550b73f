package resid;

import com.sytavel.obmeza.R;

/**
 * Layouts that the lib_patui views inflate.
 */
public final class LayoutIds {

    public static final int patEditText = R.layout.pat_edit_text;
    public static final int defaultFlowChild = R.layout.pat_flow_layout_child;

    private LayoutIds() {
    }
}
