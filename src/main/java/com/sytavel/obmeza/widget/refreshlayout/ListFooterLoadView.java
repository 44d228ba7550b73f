/*
 * Shows a spinning loading icon and a hint text at the bottom of a list, and keeps a status
 * (normal, failed, no more) that SwipeAndPullRefreshLayout reads through IPullViewController to
 * decide whether to load more. onFinishInflate looks up both child views and builds an endless
 * rotation. onLoadingStart starts that rotation, while onLoadingFailed and onNoMoreData stop it
 * and change the text. Attaching and detaching set mVisibleToUser and notify an optional listener.
 */
package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;

public class ListFooterLoadView extends LinearLayout implements SwipeAndPullRefreshLayout.IPullViewController {
    public final static int STATUS_NORMAL = 0;
    public final static int STATUS_FAILED = 1;
    public final static int STATUS_NO_MORE = 2;

    private int mStatus = STATUS_NORMAL;
    private TextView mLoadingHint;
    private View mLoadingView;
    private RotateAnimation mAnimation;
    private OnVisibleToUserListener mListener;
    public boolean mVisibleToUser = false;

    public ListFooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean canLoadMore() {
        // Loading more needs both conditions, so hide() (GONE) also blocks it even when the status
        // is normal.
        return mStatus == STATUS_NORMAL && getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isLoadingFailed() {
        return mStatus == STATUS_FAILED;
    }

    @Override
    protected void onAttachedToWindow() {
        Log.v("v9.4 需求日志", "ListFooterLoadView#onAttachedToWindow");
        // The flag is set before the listener runs, so a listener that reads mVisibleToUser sees
        // true.
        mVisibleToUser = true;
        super.onAttachedToWindow();
        if (mListener != null) {
            mListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is told before the base detach runs, and the flag is cleared only
        // afterwards, so it still reads true inside the callback.
        if(mListener!=null){
            mListener.onDetachedFromWindow(this);
        }
        super.onDetachedFromWindow();
        mVisibleToUser = false;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingView = findViewById(R.id.iv_footer_loading_img);
        mLoadingHint = findViewById(R.id.tv_loading_info);
        // A second inflate would otherwise leave the earlier rotation running on the old view.
        if (mAnimation != null) {
            mAnimation.cancel();
        }

        // One full turn about the icon's centre every 1200 ms at constant speed, repeating with no
        // end; it only starts in onLoadingStart.
        mAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1200);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setStartOffset(0);

        mLoadingView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onLoadingFailed() {
        // Failed makes canLoadMore false and isLoadingFailed true; the layout's click listener
        // checks the latter to retry.
        mStatus = STATUS_FAILED;
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
        mLoadingHint.setVisibility(VISIBLE);
        mLoadingHint.setText(R.string.loading_error);
    }

    @Override
    public void onLoadingStart() {
        setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingHint.setVisibility(View.VISIBLE);
        // reset() restarts the rotation from 0 degrees; the null check covers a call made before
        // onFinishInflate has built the animation.
        if (mAnimation != null) {
            mAnimation.reset();
            mLoadingView.startAnimation(mAnimation);
            mLoadingHint.setText(R.string.loading);
        }
    }

    @Override
    public void onNoMoreData() {

        // The hint keeps its current visibility and only swaps to the "no more" text.
        mStatus = STATUS_NO_MORE;
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(View.GONE);
        mLoadingHint.setText(R.string.no_more_items);
    }

    @Override
    public void resetStatus() {
        // Only the status changes; icon, text and visibility stay as they are until the next
        // onLoadingStart.
        mStatus = STATUS_NORMAL;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setOnVisibleToUserListener(OnVisibleToUserListener listener) {
        this.mListener = listener;
    }

    /**
     * Unlike onLoadingFailed and onNoMoreData, this leaves mStatus untouched, so canLoadMore is
     * unaffected.
     */
    public void stopLoadAnimation() {
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(GONE);
    }

    public interface OnVisibleToUserListener {
        void onAttachedToWindow(ListFooterLoadView loadView);

        void onDetachedFromWindow(ListFooterLoadView loadView);
    }
}
