/*
 * Base for screens in the login guide: a subclass inflates its root in createView, sets it up in
 * initView, and calls finishCallback when it is done.
 */
package com.sytavel.obmeza.ui.login.view;

import android.content.Context;
import android.view.View;

public abstract class BaseScreen {

    /**
     * Set by the host and may be null; every caller shown checks it before calling onFinished.
     */
    protected BaseScreen.Callback2 finishCallback;

    protected Context context;
    protected long viewStartTime;
    protected long viewEndTime;
    protected long viewDuration;


    public BaseScreen(Context context) {
        this.context = context;
    }

    /**
     * Does nothing by default; GuideScreen overrides it to report the page being shown.
     */
    public void trackExposure() {
    }

    public long getViewEndTime() {
        return viewEndTime;
    }

    public long getViewStartTime() {
        return viewStartTime;
    }

    /**
     * Returns false by default; GuideScreen answers from its pager.
     */
    public boolean isLastPage() {
        return false;
    }

    public void setViewEndTime(long viewEndTime) {
        this.viewEndTime = viewEndTime;
    }

    public void setViewStartTime(long viewStartTime) {
        this.viewStartTime = viewStartTime;
    }

    public void setViewDuration(long viewDuration) {
        this.viewDuration = viewDuration;
    }

    /**
     * 子类需返回一个填充根布局
     *
     * @return view
     */
    public abstract View createView();

    public abstract void initView();

    public void setFinishCallback(BaseScreen.Callback2 callback2) {
        this.finishCallback = callback2;
    }

    public interface Callback2 {
        void onFinished();
    }
}
