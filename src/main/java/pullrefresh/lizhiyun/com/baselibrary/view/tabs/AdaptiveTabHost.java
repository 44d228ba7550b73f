package pullrefresh.lizhiyun.com.baselibrary.view.tabs;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * A view that shows the tabs of a TabLayout. A view that is itself the tab strip keeps the
 * defaults, which do nothing.
 */
public interface AdaptiveTabHost {

    /**
     * Shows the titles; a click on one selects the matching tab of the strip and is passed on.
     */
    default void setTabs(TabLayout tabStrip, View.OnClickListener onClick, CharSequence[] tabs) {
    }

    /**
     * A listener to add to the strip, so this view follows its selection.
     */
    @Nullable
    default TabLayout.OnTabSelectedListener createTabListener() {
        return null;
    }
}
