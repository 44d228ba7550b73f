/*
 * Holds one guide step: the condition that selects its behaviour, the layout GuideLayout inflates
 * for it, optional ViewClickCounter items, an optional click callback, and a performed flag.
 * GuideMgr.performClick and the GuideMgr bus subscription read the flag and callback to decide
 * whether the step advances.
 */
package com.sytavel.obmeza.widget;

import guide.GuideCondition;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.utils.ViewClickCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.Callback2;

public class GuideData {
    public final List<ViewClickCounter> guideDataItemList = new ArrayList<>();

    @NonNull
    public final GuideCondition condition;
    @LayoutRes
    public final int layoutId;

    private boolean performed;

    @Nullable
    public final Callback2<GuideData> clickAction;

    /**
     * With this constructor clickAction is null, so GuideMgr.performClick always marks the step
     * performed and moves to the next one.
     */
    public GuideData(@NonNull GuideCondition condition, @LayoutRes int layoutId, ViewClickCounter... items){
        this.condition = condition;
        this.layoutId = layoutId;
        // Null or empty varargs leave guideDataItemList empty.
        if(items != null && items.length > 0){

            guideDataItemList.clear();
            guideDataItemList.addAll(Arrays.asList(items));

        }

        this.clickAction = null;

    }

    /**
     * The flag only ever goes from false to true; GuideMgr relies on it to ignore repeat clicks
     * and repeated bus events for the same step.
     */
    public void clickPerformed(){
        performed = true;
    }

    public boolean isPerformed(){

        return performed;
    }

    /**
     *
     * @param condition  条件
     * @param clickAction  点击时执行的回调
     */
    public GuideData(@NonNull GuideCondition condition, @LayoutRes int layoutId, @Nullable Callback2<GuideData> clickAction, ViewClickCounter... items){
        this.condition = condition;
        this.layoutId = layoutId;
        if(items != null && items.length > 0){

            guideDataItemList.clear();
            guideDataItemList.addAll(Arrays.asList(items));

        }

        this.clickAction = clickAction;

    }
}
