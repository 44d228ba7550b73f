package app.base.library.core;

import com.sytavel.obmeza.R;

/**
 * Layouts of the lizhiyun list views.
 */
public final class LayoutRes {

    public static final int empty_view = R.layout.empty_view_lizhiyun;
    public static final int load_more = R.layout.pull_refresh_layout_footer;

    private LayoutRes() {
    }
}
