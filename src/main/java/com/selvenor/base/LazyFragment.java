package com.selvenor.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class LazyFragment extends RxFragment {

    protected boolean dataLoaded = false;
    protected boolean userVisible;
    protected boolean viewCreated;

    /**
     * Loads at most once: only when the fragment is visible and its view exists. dataLoaded is set
     * before getData runs.
     */
    private void loadDataIfReady() {
        if (userVisible && viewCreated && !dataLoaded) {
            dataLoaded = true;
            getData();
        }
    }

    protected void getData() {
    }

    // when set, getData() waits until the fragment is visible and its view exists
    private boolean lazyLoadEnabled = false;

    public void enableLazyLoad() {
        lazyLoadEnabled = true;
    }

    public void disableLazyLoad() {
        lazyLoadEnabled = false;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (lazyLoadEnabled) {
            viewCreated = true;
            // After a restore the data counts as loaded, so getData runs at once instead of
            // waiting for visibility.
            if (savedInstanceState != null) {
                dataLoaded = true;
            }
            if (dataLoaded) {
                getData();
            } else {
                loadDataIfReady();
            }
        } else {
            // Without lazy loading, getData runs on every view creation; the data then counts as
            // loaded, as after a lazy load.
            dataLoaded = true;
            getData();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadDataIfReady();
    }

}
