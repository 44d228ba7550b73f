package app.base.library.core;

import com.sytavel.obmeza.R;

/**
 * View ids of the lizhiyun EmptyView layout.
 */
public final class IdRes {

    public static final int empty_content = R.id.empty_content;
    public static final int empty_image = R.id.empty_image;
    public static final int empty_title = R.id.empty_title;

    private IdRes() {
    }
}
