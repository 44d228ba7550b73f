/*
 * Keeps a floating view pinned at the bottom end of a host layout. It slides half of the view out
 * of sight while a linked list scrolls, slides it back when scrolling stops, and fades it away
 * when its close button is tapped. attach places the view and wires one scroll source, and
 * bindRecyclerView can wire another. All motions share one ValueAnimator, and each start first
 * calls cancelAnimation so only the newest run's listeners remain. The expanded flag is true from
 * a slide-out until the next slide-in, and blocks fading meanwhile.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.NestedScrollingContainer;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.ViewWrapper;

import page.PageUri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tracking2.ModuleKeys;

import app.track.TrackDispatcher;

public class FloatingWindowController {

    /**
     * Half the measured width, recomputed at each slide call. It stays 0 until the first slide.
     */
    private int maxScrollX;
    private View view;
    private final ValueAnimator animator = new ValueAnimator();
    /**
     * True while the view is slid out: slideOut sets it, slideIn clears it, and fadeOut does
     * nothing while it is set.
     */
    private boolean expanded = false;


    public FloatingWindowController(View view2, String trackEvent, String trackPosition) {
        this.view = view2;
        marginPx = ViewUtils.designDpToPx(140.0F);


        this.trackEvent = trackEvent;
        this.trackPosition = trackPosition;
    }
    /**
     * Alpha follows the animated fraction, not the int value, so the fade reaches 0 at the end
     * even when maxScrollX is 0.
     */
    private void updateAlpha(ValueAnimator animation) {
        float alpha = 1 - animation.getAnimatedFraction();
        view.setAlpha(alpha);

    }

    private void onSlideOutUpdate(ValueAnimator animator) {
        final int x = (int) animator.getAnimatedValue();
        view.setScrollX(x);
    }
    private final String trackEvent;
    private final String trackPosition;
    /**
     * The click is tracked even when fadeOut returned early because the view is slid out. Tracking
     * needs a BaseAct context, whose page uri gives the module key.
     */
    private void onCloseClicked(View v){
        fadeOut();

        PageUri act = view.getContext() instanceof BaseAct ? (BaseAct) view.getContext() : null;
        if (act != null) {
            String url = ModuleKeys.floatingWindowModule(act
                    .getPageUri());
            TrackDispatcher.trackClick(
                    new TrackClickBean(
                            act,
                            url,
                            trackPosition,
                            trackEvent,
                            new JSONObject()
                    ));
        }

    }
    private void onSlideInUpdate(ValueAnimator animator) {
        final int x = (int) animator.getAnimatedValue();
        view.setScrollX(x);
    }

    /**
     * cancel() runs before the listeners are removed, so a running animation still gets its end
     * callback. A cancelled fade still hides the view and posts its event, and a cancelled
     * slide-in still restores alpha.
     */
    public void cancelAnimation() {
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.removeAllUpdateListeners();

        List<Animator.AnimatorListener> listeners = animator.getListeners();
        if (listeners != null) {
            for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                animator.removeListener(listener);
            }
        }
        animator.removeAllListeners();
    }

    /**
     * When the fade ends, the view becomes GONE and a ViewWrapper for it is posted on RxBus.
     */
    public void fadeOut() {
        if (expanded) {
            return;
        }
        cancelAnimation();
        if (view.getVisibility() == View.GONE) {
            return;
        }
        animator.setIntValues(0, maxScrollX);
        animator.setDuration(500);
        animator.addUpdateListener(this::updateAlpha);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                RxBus.getInstance().post(new ViewWrapper(view));
            }
        });
        animator.start();
    }

    public void slideOut() {
        maxScrollX = view.getMeasuredWidth() / 2;
        if (expanded) {
            return;
        }
        cancelAnimation();
        if (view.getVisibility() == View.GONE) {
            return;
        }
        int currentScrollX = view.getScrollX();
        // A negative scroll shifts content right. With width 200, maxScrollX is 100, so
        // left-to-right layouts move the content 100 px toward the end edge, and right-to-left
        // layouts use +100 for their end.
        if (Util.isRtl()) {
            animator.setIntValues(currentScrollX, maxScrollX);
        }else {
            animator.setIntValues(currentScrollX, -maxScrollX);
        }
        animator.setDuration(500);
        animator.addUpdateListener(this::onSlideOutUpdate);

        // Set before start, so a second slideOut during the animation stops at the guard.
        expanded = true;
        animator.start();

    }

    public void attach(NestedScrollingContainer scl, ViewParent parent) {
        ViewParent curParent = view.getParent();
        // A view that still has a parent can't be added to another, so it is detached first.
        if (curParent instanceof ViewGroup) {
            ((ViewGroup) curParent).removeView(view);
        }
        view.findViewById(R.id.home_floating_window_close).setOnClickListener(this::onCloseClicked);
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout layout = (ConstraintLayout) parent;
            ConstraintSet set = new ConstraintSet();

            // ConstraintSet addresses views by id, so the view gets a unique id. It is added
            // before clone so the cloned set contains it.
            view.setId(View.generateViewId());
            layout.addView(view);
            set.clone(layout);
            set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.setMargin(view.getId(), ConstraintSet.BOTTOM, marginPx);
            set.applyTo(layout);
        } else if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            vg.addView(view);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Gravity is applied only for FrameLayout params; the margin and wrap sizes apply to
            // any margin params.
            if (lp instanceof FrameLayout.LayoutParams) {

                ((FrameLayout.LayoutParams) lp).gravity = Gravity.END | Gravity.BOTTOM;
            }
            lp.bottomMargin = marginPx;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(lp);
        }

        if (scl != null) {
            scl.addScrollListener(new NestedScrollingContainer.ScrollListener() {
                @Override
                public void onScrollStateChanged(View host, int newState) {
                    // Idle and dragging bring the view back, and only other states such as
                    // settling after a fling hide it. The RecyclerView binding below also hides it
                    // while dragging.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        slideIn();
                    } else {
                        slideOut();
                    }

                }

            });

        }
    }
    /**
     * Returns the content to scroll 0 over 800 ms, slower than the 500 ms slide-out. Alpha is
     * reset to 1 when it ends.
     */
    public void slideIn() {
        maxScrollX = view.getMeasuredWidth() / 2;
        if (!expanded) {
            return;
        }
        cancelAnimation();
        if (view.getVisibility() == View.GONE) {
            return;
        }

        int currentScrollX = view.getScrollX();
        animator.setIntValues(currentScrollX, 0);
        animator.setDuration(800);
        animator.addUpdateListener(this::onSlideInUpdate);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
            }
        });
        expanded = false;
        animator.start();

    }
    private final int marginPx;


    public void bindRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    slideIn();
                } else {

                    slideOut();
                }
            }


        });
    }

}
