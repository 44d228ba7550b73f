/*
 * Two-step bottom guide dialog: each step sets the notice text, the picture and two indicator
 * images, and reports page and exposure events. Continue records a click for the current step,
 * advances guideStep and redraws; at step 2 the dialog dismisses itself. Skip records a click and
 * dismisses at once. Clicks reach handleClickEvent through onClick, the anti-shake aspect and
 * MeasureGuideClickClosure. guideStep is state shared between that static handler and
 * showGuideStep.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import page.PageUri;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class MeasureGuideDialog extends MeasureBaseDialog {

    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;

    private EventTracker tracker;
    /**
     * Current step, reset to 0 in onViewReady; a value of STEP_FINISH or more means the guide is
     * done.
     */
    private int guideStep = 0;
    private static final int STEP_ONE = 0;
    private static final int STEP_TWO = 1;
    private static final int STEP_FINISH = 2;

    @BindView(R.id.guide_notice)
    TextView guideNotice;
    @BindView(R.id.guide_img)
    ImageView guideImg;
    @BindView(R.id.first_guide)
    ImageView firstGuide;
    @BindView(R.id.second_guide)
    ImageView secondGuide;

    static {
        initJoinPoints();
    }

    // Static join point metadata for the woven onClick advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MeasureGuideDialog.java", MeasureGuideDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.productdetail.ar.MeasureGuideDialog",
                        "android.view.View", "view", "", "void"), 60);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_measure_guide;
    }

    @Override
    protected void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        // Without a PageUri context, tracker stays null and showGuideStep skips the page and
        // exposure events.
        if (getContext() instanceof PageUri) {
            tracker = new EventTracker((PageUri) getContext());
        }
        // Resetting here makes every fresh view start at step one, including after recreation.
        guideStep = 0;
        showGuideStep();
    }

    public void showDialog(FragmentManager manager, String tag) {
        this.show(manager, tag);
    }

    private void showGuideStep() {
        // Checked first so that advancing past the last step closes the dialog instead of drawing;
        // for example, step 1 plus continue gives 2, which dismisses.
        if (guideStep >= STEP_FINISH) {
            dismissAllowingStateLoss();
            return;
        }

        // Every step other than STEP_TWO uses the first set of resources.
        guideNotice.setText(guideStep == STEP_TWO ? R.string.guide_notice_two : R.string.guide_notice_one);
        guideImg.setImageResource(guideStep == STEP_TWO ? R.drawable.measure_guide_2 : R.drawable.measure_guide_1);
        // The two indicators take opposite images: at step 0 firstGuide gets rect_circle_c4 and
        // secondGuide gets point_e5, and step 1 swaps them.
        firstGuide
                .setImageResource(guideStep == STEP_TWO
                        ? R.drawable.point_e5 : R.drawable.rect_circle_c4);
        secondGuide
                .setImageResource(guideStep == STEP_ONE
                        ? R.drawable.point_e5 : R.drawable.rect_circle_c4);

        // Each drawn step reports its page and the exposure of its continue and skip targets.
        if (tracker != null) {
            if (guideStep == STEP_TWO) {
                tracker.trackPageOnly("recommend_size_suggest_02");
                tracker.trackExposure("recommend_size_suggest_02_continue", "recommend_size_suggest_02_skip");
            } else {
                tracker.trackPageOnly("recommend_size_suggest_01");
                tracker.trackExposure("recommend_size_suggest_01_continue", "recommend_size_suggest_01_skip");
            }
        }
    }

    static final void handleClickEvent(MeasureGuideDialog dialog, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // When Util.isDebouncedShort() is true, the click is ignored, so the step does not move.
        if (Util.isDebouncedShort()) {
            return;
        }
        switch (view.getId()) {
            case R.id.continue_button:
                if (dialog.getContext() instanceof BaseAct) {
                    // The event name is picked from the step before it is incremented, so it names
                    // the step the user was on.
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) dialog.getContext()).getPageName(),
                            ((BaseAct) dialog.getContext()).getSourcePageName(), dialog.guideStep == STEP_TWO ? "recommend_size_suggest_02_continue" : "recommend_size_suggest_01_continue", new JSONObject()));
                }
                // Increment, then redraw; the redraw handles the finish case.
                dialog.guideStep += 1;
                dialog.showGuideStep();
                break;
            case R.id.skip_button:
                if (dialog.getContext() instanceof BaseAct) {
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) dialog.getContext()).getPageName(),
                            ((BaseAct) dialog.getContext()).getSourcePageName(), dialog.guideStep == STEP_TWO ? "recommend_size_suggest_02_skip" : "recommend_size_suggest_01_skip", new JSONObject()));
                }
                dialog.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    // Click handling runs through the anti-shake aspect, which calls handleClickEvent
    @OnClick({R.id.continue_button, R.id.skip_button})
    public void onClick(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // handleClickEvent runs when the aspect proceeds through this closure.
            aspect.beforeJoinPoint(new MeasureGuideClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Rethrows any throwable unchecked: T is inferred as RuntimeException, so checked exceptions
     * pass without wrapping and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
