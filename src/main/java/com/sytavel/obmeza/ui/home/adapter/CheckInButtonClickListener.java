/*
 * Handles taps on a CheckInHolder's check-in button. onClick does not run the click body itself:
 * it builds a JoinPoint from the static part prepared when the class loads and passes a
 * CheckInClickClosure holding this listener, the view and that join point to
 * DoCheckIfLoginBeforeAspect.beforeJoinPoint. handleClick takes those same three values and holds
 * the real behaviour: it either posts a pending guide step to the RxBus or tracks the tap and
 * forwards it to the holder's callback.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.rxEvents.GuideReadyEvent;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.GuideData;

import com.selvenor.rxbus.RxBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class CheckInButtonClickListener implements View.OnClickListener {
    /**
     * Stays null until initPointcuts runs from the static initializer, so it is set before any
     * instance can get a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * handleClick reads the holder's button, tracking source and callback when the click happens,
     * so rebinding the holder changes what a later click does.
     */
    final CheckInHolder holder;

    static {
        initPointcuts();
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public void onClick(final View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure's arguments are in the same order handleClick takes them: listener,
            // view, join point.
            aspect.beforeJoinPoint(new CheckInClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown as it is instead of being
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(CheckInButtonClickListener self, final View clickedView, JoinPoint joinPoint) {
        // The checked branch is the guide path: CheckInHolder.showGuide stores a GuideData on the
        // decor view and then calls performClick.
        if (self.holder.checkInBtn.getMyChecked()) {
            View view = self.holder.findDecorView(self.holder.checkInBtn);
            if (view != null) {
                Object tag = view.getTag(R.id.button_bind_guide_data);
                if (tag instanceof GuideData) {
                    RxBus.getInstance().post(new GuideReadyEvent((GuideData) tag));
                    // Clearing the tag means each stored guide step is posted only once, because a
                    // second click finds no GuideData.
                    view.setTag(R.id.button_bind_guide_data, null);
                }
            }
        } else {
            // With a context that is not a BaseAct, the tap is neither tracked nor forwarded.
            if (self.holder.itemView.getContext() instanceof BaseAct) {
                BaseAct activity = (BaseAct) self.holder.itemView.getContext();
                EventTracker.track(new TrackEvent(self.holder.trackingSource.getPageName(), self.holder.trackingSource.getSource(),
                        "click_check-in", new JSONObject()));
                if (self.holder.frontendClickCallback != null) {
                    self.holder.frontendClickCallback.onCheckInClicked(activity);
                }
            }
        }
    }


    CheckInButtonClickListener(CheckInHolder holder) {
        this.holder = holder;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("CheckInHolder.java", CheckInButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.home.adapter.CheckInButtonClickListener", "android.view.View", "", "", "void"), 117);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter lets any Throwable pass as unchecked; the method never
        // returns, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
