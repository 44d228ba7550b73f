/*
 * Runs the sequence of guide steps for one activity. Callers add steps with received, which keeps
 * the queue sorted by condition ordinal, then call showNthStep(true) to attach the overlay to the
 * decor view and show the head of the queue. A click through performClick, or a GuideHolder event
 * on RxBus, marks the current step performed and shows the next one. When the queue is empty,
 * showNthStep detaches the overlay. If the activity is finishing, destroyed or has no window at
 * construction, guideLayout stays null and no bus subscription is made.
 */
package com.sytavel.obmeza.widget;

import guide.GuideCondition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.utils.PrefStore;

import event.GuideHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideMgr {

    /**
     * Public and mutable; index 0 is always the next step to show, and showNthStep removes it.
     */
    public final List<GuideData> guideDataList = new ArrayList<>();
    private final Activity activity;
    private final GuideLayout guideLayout;

    /**
     * 当前弹窗
     */
    @Nullable
    private GuideData curGuideData;

    /**
     * The RxBus subscription is made only for BaseAct activities and is bound to that activity's
     * lifecycle. Events for a step that is already performed are ignored, so each step advances at
     * most once.
     */
    @SuppressLint("CheckResult")
    public GuideMgr(Activity activity) {
        this.activity = activity;

        if(activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null){

            guideLayout = new GuideLayout(activity, this);

            if(activity instanceof BaseAct){

                RxBus.getInstance().toObservable(GuideHolder.class)
                        .compose(((BaseAct) activity).bindToLifecycle())
                        .subscribe(t -> {
                            GuideData guideData = t.guide;
                            if(guideData != null && !guideData.isPerformed()){

                                guideData.clickPerformed();
                                showNthStep(false);
                            }

                        });
            }
        }else{
            guideLayout = null;
        }

    }

    /**
     * Called only from showNthStep(true); it repeats the activity checks before adding the
     * overlay.
     */
    private void init(){

        if(activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null){

            View decorView = activity.getWindow().getDecorView();
            if(decorView instanceof ViewGroup){

                ((ViewGroup) decorView).addView(guideLayout);
            }
        }
    }

    /**
     * 自动滚动到第二步
     */
    public void autoScroll2Position2(){


        guideLayout.autoScroll2Position2();
    }

    /**
     * 处理指引的点击
     *
     */
    public void performClick(GuideData guideData){
        // Clicks on a step that is already performed are ignored.
        if(guideData.isPerformed()){

            return;
        }

        // For step1 and step2 with a callback, the callback takes over. The step is neither marked
        // performed nor advanced here, while other conditions fall through to the default advance.
        if(guideData.clickAction != null){
            switch (guideData.condition){
                case guide_step1:
                case guide_step2:
                    guideData.clickAction.onCall(guideData);
                    return;
            }
        }

        guideData.clickPerformed();
        showNthStep(false);


    }

    /**
     * 接收指引数据
     */
    public boolean received(List<GuideData> guide) {


        // The loop runs from the last element down to index 0, so only the first element's check
        // sets the result; for [a, b] it checks b, then a, and returns a's result. The key is the
        // activity's simple class name followed by its hashCode.
        boolean result = false;
        if (guide != null && !guide.isEmpty()) {

            guideDataList.addAll(guide);

            for (int i = guide.size() - 1; i >= 0; i--) {

                GuideData guideData = guide.get(i);
                result = GuideCondition.check(activity.getClass().getSimpleName() + activity.hashCode(), guideData.condition);
            }

            // Sorts the whole queue, including steps added earlier, so steps show in the order
            // GuideCondition declares them; subtracting two ordinals cannot overflow.
            Collections.sort(guideDataList, (o1, o2) -> o1.condition.ordinal() - o2.condition.ordinal());

        }

        return result;
    }

    /**
     * 回收组件
     */
    public void recovery(){

        if(activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null){

            View decorView = activity.getWindow().getDecorView();
            if(decorView instanceof ViewGroup){

                ((ViewGroup) decorView).removeView(guideLayout);
            }
        }


    }

    public void setOnGuideFinishListener(GuideLayout.onGuideFinishListener onGuideFinishListener) {

        guideLayout.setOnGuideFinishListener(onGuideFinishListener);
    }

    /**
     * 显示指引
     */
    public void showNthStep(boolean requireInit) {


        if(requireInit){

            init();
        }
        PrefStore.getInstance().putBoolean("CHECK_IN_GUIDE_SHOWN", true);

        if(!guideDataList.isEmpty()){

            curGuideData = guideDataList.remove(0);
            guideLayout.setGuideData(curGuideData);

        }else {

            recovery();
        }

    }

    /**
     *
     * @return 是否正在显示
     */
    public boolean showing() {

        boolean result = false;

        if(activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null){

            View decorView = activity.getWindow().getDecorView();
            if(decorView instanceof ViewGroup){

                ViewGroup viewGroup = (ViewGroup) decorView;
                for (int i = 0, size = viewGroup.getChildCount(); i < size; i++) {

                    View child = viewGroup.getChildAt(i);
                    result = child == guideLayout;
                    if(result){

                        break;
                    }
                }
            }

        }

        return result;
    }
}
