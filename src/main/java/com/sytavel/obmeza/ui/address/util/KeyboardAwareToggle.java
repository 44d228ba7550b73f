/*
 * Swaps two views according to whether the soft keyboard looks open. When it is open, contentView
 * is hidden and triggerView fades in; when it is closed, the reverse happens. The constructor
 * prepares the fade, registers a global layout listener that measures the visible window height of
 * the container's first child, and makes a tap on triggerView hide it, dismiss the keyboard and
 * call the optional ClickCallback. cancelAnimation lets the owner stop the fade.
 */
package com.sytavel.obmeza.ui.address.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.sytavel.obmeza.ui.address.NewShippingInfoActivity;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.Util;

import dialog.DialogConstants;

/**
 * 通用键盘遮挡处理：键盘弹出时显示触发视图，收起时显示内容视图
 */
public class KeyboardAwareToggle {
    private final View triggerView;
    private final View contentView;
    private final ViewGroup container;
    /**
     * Starts at 0, so the first layout pass is always evaluated.
     */
    private int lastVisibleHeight;
    private AlphaAnimation fadeAnimation;
    private ClickCallback callback;

    public KeyboardAwareToggle(ViewGroup container, View triggerView, View contentView) {
        this.container = container;
        this.triggerView = triggerView;
        this.contentView = contentView;

        initAnimation();
        attachLayoutListener();

        this.triggerView.setOnClickListener(v -> {
            this.triggerView.setVisibility(View.GONE);
            this.triggerView.clearAnimation();
            KeyboardUtil.hideKeyboard(this.triggerView.getContext(), this.triggerView);
            if (this.callback != null) {
                callback.onClick();
            }
        });
    }

    private int visibleHeight(View root) {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void initAnimation() {
        fadeAnimation = new AlphaAnimation(0F, 1F);
        fadeAnimation.setDuration(400);
        fadeAnimation.setFillAfter(true);
    }

    private void attachLayoutListener() {
        // If the container is null or has no child at construction time, no listener is attached
        // and the views never toggle.
        if (container == null) return;
        View root = container.getChildAt(0);
        if (root == null) return;

        ViewTreeObserver observer = container.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(() -> onLayoutChanged(root));
    }

    private void onLayoutChanged(View root) {
        if (triggerView == null) return;
        int currentVisibleHeight = visibleHeight(root);
        // Returns early on layout passes where the height has not changed, so the fade is not
        // restarted on every pass.
        if (currentVisibleHeight == lastVisibleHeight) {
            return;
        }
        int total = root.getRootView().getHeight();
        // Outside NewShippingInfoActivity, the total is adjusted by the difference between the two
        // screen heights before it is compared.
        if (triggerView != null && !(triggerView.getContext() instanceof NewShippingInfoActivity)) {
            // 补差高度
            total += Util.getScreenHeight() - DialogConstants.screenHeight;
        }
        int keyboardHeight = total - currentVisibleHeight;
        // The keyboard counts as open when it covers more than a quarter of the total. For
        // example, with a total of 2000, a visible height of 1200 gives 800 > 500, which is open,
        // while 1900 gives 100, which is closed.
        boolean isKeyboardOpen = keyboardHeight > (total / 4);
        if (isKeyboardOpen) {
            contentView.setVisibility(View.GONE);
            contentView.clearAnimation();
            triggerView.setVisibility(View.VISIBLE);
            triggerView.setAnimation(fadeAnimation);
            fadeAnimation.start();
        } else {
            triggerView.setVisibility(View.GONE);
            triggerView.clearAnimation();
            contentView.setVisibility(View.VISIBLE);
        }
        lastVisibleHeight = currentVisibleHeight;
    }

    public void cancelAnimation() {
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
    }

    public void setClickCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onClick();
    }

}
