package base.library.resource.values;

import com.sytavel.obmeza.R;

/**
 * View ids and tag keys of the lizhiyun views.
 */
public final class ViewIds {

    public static final int retryButton = R.id.retryButton;
    public static final int slidingMenuTag = R.id.sliding_menu_tag;

    private ViewIds() {
    }
}
