/*
 * A bottom-anchored dialog offering two Facebook share targets and a cancel button. Clicks on the
 * three buttons reach onClick, which packs the dialog, view and a join point into an array and
 * hands it to AntiShakeOnClickAspect. onClickBody takes those same three values and holds the
 * click handling. It passes the story or feed view id to the listener from setShareListener, and
 * it dismisses the dialog for each of the three buttons.
 */
package com.sytavel.obmeza.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import callback.ViewClickListener;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseDialogFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class FacebookShareChooseDialog extends BaseDialogFragment {
    /**
     * Built once in the static initializer and reused for every click; onClick depends on it
     * already being set.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private ViewClickListener shareListener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FacebookShareChooseDialog.java", FacebookShareChooseDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.dialog.FacebookShareChooseDialog",
                        "android.view.View", "view", "", "void"), 50);
    }

    /**
     * For a story or feed click, shareListener must already be set, because it is called without a
     * null check. Ids other than the three buttons fall to the default case and do nothing.
     */
    static final void onClickBody(FacebookShareChooseDialog dialog, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.facebook_story:
            case R.id.facebook_feed:
                dialog.shareListener.onViewClick(view.getId());
                dialog.dismiss();
                break;
            case R.id.cancel_dialog:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_facebook;
    }

    @Override
    protected void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        // Stretches the window to full width, pins it to the bottom with height fitted to its
        // content, applies the bottom animation style and stops outside touches from cancelling.
        if (getDialog() != null) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialogAnimation;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    public void setShareListener(ViewClickListener shareListener) {
        this.shareListener = shareListener;
    }

    // The click body runs through the anti-shake aspect
    @OnClick({R.id.facebook_story, R.id.facebook_feed, R.id.cancel_dialog})
    public void onClick(View view) {
        try {
            // The join point records this dialog as both this and target, with the clicked view as
            // its single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new ShareChooseDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the aspect call throws is rethrown as is, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Erasure makes the cast a no-op, so any Throwable, checked or not, is thrown unchanged. The
     * declared RuntimeException return type lets callers write throw sneakyThrow(...) so the
     * compiler sees a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
