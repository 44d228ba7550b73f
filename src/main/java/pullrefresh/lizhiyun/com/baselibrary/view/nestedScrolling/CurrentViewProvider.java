package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Returns null when no current page view exists.
 */
public interface CurrentViewProvider {
    @Nullable
    View getCurrentView();
}
