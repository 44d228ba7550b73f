package accessibility;

import com.sytavel.obmeza.R;

/**
 * Layouts that the selvenor views inflate.
 */
public final class Layout2 {

    public static final int commonHeaderView = R.layout.common_header_view;
    public static final int dialog_message = R.layout.dialog_message;
    public static final int loadingLayout = R.layout.layout_state_loading;
    public static final int retryLayout = R.layout.layout_state_retry;
    public static final int pull_refresh_layout_empty_view = R.layout.pull_refresh_layout_empty_view;
    public static final int pull_refresh_layout_footer = R.layout.pull_refresh_layout_footer;

    private Layout2() {
    }
}
