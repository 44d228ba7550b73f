package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

import android.view.View;

/** The default answers of a state layout's host; a page that overrides one can still ask here. */
public final class StateLayoutDefaults {

    private StateLayoutDefaults() {
    }

    /** A tap on the loading layout is handled as {@link StateLayoutUtils} handles it. */
    public static void onClickLoadingLayout(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }
}
