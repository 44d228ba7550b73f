/*
 * Defers getData until the fragment both has a view and is visible according to
 * setUserVisibleHint, and then loads once. This applies only after markInitialized has been
 * called; otherwise every onViewCreated calls getData immediately.
 */
package pullrefresh.lizhiyun.com.baselibrary.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class LazyFragment extends RxFragment {
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isDataLoaded = false;
    private boolean isInitialized = false;

    protected void getData() {
    }

    private void dispatchLoadData() {
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            // Set before getData so that a nested dispatch cannot start a second load.
            isDataLoaded = true;
            getData();
        }
    }

    public void markInitialized() {
        isInitialized = true;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!isInitialized) {
            //未启用懒加载时直接加载数据
            getData();
        } else {
            isViewCreated = true;
            // Restored state counts as already loaded, so the next branch reloads at once
            // regardless of visibility, as it does for any view recreated after an earlier load.
            if (savedInstanceState != null)
                isDataLoaded = true;
            if (isDataLoaded) {
                getData();
            } else {
                dispatchLoadData();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        dispatchLoadData();
    }
}
