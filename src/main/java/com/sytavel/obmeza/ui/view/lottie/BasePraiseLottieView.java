/*
 * Drives a Lottie praise button whose resting frame follows the business state held in frame,
 * never the reverse. Subclasses name the asset, choose the target frame in getFrameNext and map a
 * boolean to a frame through the two abstract setters. The internal click handler first rejects a
 * tap when a request is pending, no listener is set, an animation is running or the view already
 * shows the target. Otherwise it animates toward the target and only then calls the stored
 * listener. setFrameInit resets the view for a new binding, setFrameReq applies a result, and the
 * end and cancel listeners snap the view back to frame.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.disposables.Disposable;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 动画的帧与业务状态同步，动画的状态不能影响业务状态，点击时先校验业务状态是否可改，然后驱动动画
 */
public abstract class BasePraiseLottieView<T> extends LottieAnimationView {
    /**
     * Target frame the view must rest on; onClick sets it from getFrameNext, the two setters set
     * it directly, and the animator listener reapplies it when an animation ends or is cancelled.
     */
    protected int frame;
    /** Colour variant a subclass sets (0 for the red one). */
    protected int mode;
    /**
     * Pending request; while it is set and not disposed, clicks are ignored and setFrameInit
     * disposes it.
     */
    @Nullable
    protected Disposable disposable;
    @Nullable
    protected T item;

    public BasePraiseLottieView(Context context) {
        this(context, null);
    }

    public BasePraiseLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePraiseLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getAssetName runs during construction, before subclass fields are initialised, so
        // overrides must not depend on instance state.
        setAnimation(getAssetName());
        addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping to frame on end and cancel means a setFrameReq call made mid-animation
                // still wins once the animation stops.
                setFrame(frame);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setFrame(frame);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Registers through super because the overridden setOnClickListener only stores the
        // caller's listener, which then runs only after the gates below pass.
        super.setOnClickListener(new OnClickListener() {
            @Override
            @CheckIfLoginAndLoginAndBackToContinue
            public void onClick(View view) {
                if (disposable != null && !disposable.isDisposed()) {
                    return;
                }
                if (clickListener == null) {
                    return;
                }
                // Clicks are ignored while isAnimating() returns true.
                if (isAnimating()) {
                    return;
                }
                final int frameNext = getFrameNext();
                // Nothing changes if the displayed frame already equals the target, so repeated
                // taps on a settled view do nothing.
                if (getFrame() == frameNext) {
                    return;
                }
                frame = frameNext;
                // When the target is the last frame, the animation simply continues to its end and
                // the end listener pins the frame.
                if (frame == getMaxFrame()) {
                    resumeAnimation();
                } else {
                    // Milliseconds per frame; with a 1000 ms animation and 40 frames this is 25,
                    // so moving from frame 0 to 20 waits round(25 * 20) = 500 ms before pausing
                    // and pinning frame 20.
                    double percent = 1.0 * getDuration() / getMaxFrame();
                    long animDelay = Math.round(percent * (frame - getFrame()));
                    postDelayed(() -> {
                        pauseAnimation();
                        setFrame(frame);
                    }, animDelay);
                    playAnimation();
                }
                // The listener runs after frame and the animation have changed, so it sees the new
                // target state.
                clickListener.onClick(view);
            }
        });
    }

    /**
     * Used when binding new data: cancels any pending request so its callbacks cannot touch this
     * view, forgets the item and jumps to the frame without animating.
     */
    protected void setFrameInit(int frame) {
        this.frame = frame;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        item = null;
        if (isAnimating()) {
            clearAnimation();
        }
        setFrame(this.frame);
    }

    /**
     * While isAnimating() returns true, the frame is only recorded here; the end or cancel listener applies
     * it later.
     */
    protected void setFrameReq(int frame) {
        this.frame = frame;
        if (!isAnimating()) {
            setFrame(this.frame);
        }
    }

    @Nullable
    protected View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
    }

    protected abstract String getAssetName();

    /**
     * Returns the frame a tap should move to; returning the current frame makes the tap a no-op.
     */
    protected abstract int getFrameNext();

    protected abstract void setFrameInit(boolean favorite);

    protected abstract void setFrameReq(boolean favorite);

}
