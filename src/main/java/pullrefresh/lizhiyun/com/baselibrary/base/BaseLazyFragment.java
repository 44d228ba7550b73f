package pullrefresh.lizhiyun.com.baselibrary.base;

import android.view.View;

/**
 * A page fragment that, once {@link #enableLazyLoad()} is called, loads its data only when it is
 * visible; its view is set up in {@link #initView(View)}.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected void enableLazyLoad() {
        markInitialized();
    }

    @Override
    protected void initViews(View view) {
        initView(view);
    }

    protected void initView(View view) {
    }

    /** The same as {@link #buildTrackId(int, int, long)}. */
    public String buildItemKey(int type, int position, long id) {
        return buildTrackId(type, position, id);
    }
}
