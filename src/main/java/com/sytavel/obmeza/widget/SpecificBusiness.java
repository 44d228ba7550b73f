/*
 * Wraps the shared state of an IntervalSelector slider to manage a price range choice: the current
 * values change as the user drags, apply copies them into the applied pair, and restore or reset
 * roll them back. Bounds come from initLR, initCustomLR or initCustomCartLR, which must run before
 * anything that unboxes L or R, such as getL, getR and the request getters. The text getters
 * format either pair as a price range through Util and LanguageUtils. Selection changes are
 * reported through the TriCallback that is also handed to the view.
 */
package com.sytavel.obmeza.widget;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.Util;

import callback.ActionCallback;
import callback.PageChangedListener;
import callback.TriCallback;

public class SpecificBusiness {
    /**
     * This object and the view share one state object, view.my, so values written here are what
     * the view draws after invalidate, and drags in the view show up here. The same selection
     * callback is registered on the view and reused by reset and restore.
     */
    public SpecificBusiness(IntervalSelector view, TriCallback<Boolean, Void, Void, Void> selectedCallback, PageChangedListener pageChangedListener) {
        sliderState = view.my;
        this.view = view;
        this.selectedListener = selectedCallback;
        view.setSelectedListener(selectedCallback);
        this.view.setOnTouchUpListener(pageChangedListener);
    }

    private final TriCallback<Boolean, Void, Void, Void> selectedListener;

    private IntervalSelector.My sliderState;
    private IntervalSelector view;
    private boolean selected;
    private boolean selecting;


    /**
     * Every ".00" is removed from the formatted price, so whole amounts show without decimals.
     */
    private String getMoneyWithSymbol(String value) {
        return Util.formatPriceDefaultSetting(value).replace(".00", "");
    }

    private String getRangeText(String l, String r) {
        StringBuilder sb = new StringBuilder();
        if ("de".equals(LanguageUtils.getLocaleTag())) {
            //德语下左右值顺序颠倒
            sb.append(r).append(" - ").append(l);
        } else {
            sb.append(l).append(" - ").append(r);
        }
        return sb.toString();
    }

    /**
     * Returns true only when the current range differs both from the full bounds and from the last
     * applied range; that range is then copied into the applied pair. Example: with bounds 0..500,
     * current 100..300 and nothing applied, the second branch copies 100..300 and returns true,
     * and a second call finds is_applied_n true and returns false.
     */
    public boolean apply(@NonNull ActionCallback noChangedCallback) {
        boolean l_null = sliderState.L == null || sliderState.R == null;
        boolean is_inited_default = !l_null && sliderState.curLValue == sliderState.L && sliderState.curRValue == sliderState.R;
        boolean l_null2 = sliderState.applyLValue == null || sliderState.applyRValue == null;
        boolean is_applied_n = !l_null2 && sliderState.applyLValue == sliderState.curLValue && sliderState.applyRValue == sliderState.curRValue;
        // A range back at its bounds calls noChangedCallback only if something was applied before,
        // and the applied pair is left untouched; with nothing applied it just returns false.
        if (is_inited_default && !l_null2) {
            noChangedCallback.onCall();
            return false;
        } else if (!l_null && !is_inited_default && !is_applied_n) {
            sliderState.applyLValue = sliderState.curLValue;
            sliderState.applyRValue = sliderState.curRValue;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stays empty until apply has stored both values.
     */
    public String assembleResultText() {
        if (sliderState.applyLValue == null || sliderState.applyRValue == null) {
            return "";
        }

        String l = getMoneyWithSymbol(String.valueOf(sliderState.applyLValue));
        String r = getMoneyWithSymbol(String.valueOf(sliderState.applyRValue));
        return getRangeText(l, r);
    }

    public int getApplyLValue() {
        return (sliderState.applyLValue == null ? 0 : sliderState.applyLValue);
    }

    public int getApplyRValue() {
        return (sliderState.applyRValue == null ? 0 : sliderState.applyRValue);
    }

    /**
     * Returns 0 when the thumb sits on its bound, so an untouched side is sent as 0. For example,
     * bounds 50..500 with current 50..300 give 0 here and 300 from getCurReqRValue.
     */
    public int getCurLReqValue() {
        return sliderState.curLValue == sliderState.L ? 0 : sliderState.curLValue;
    }

    public int getCurReqRValue() {
        return sliderState.curRValue == sliderState.R ? 0 : sliderState.curRValue;
    }

    public int getCurLValue() {
        return sliderState.curLValue;
    }

    public int getCurRValue() {
        return sliderState.curRValue;
    }

    /**
     * Empty only when both current values are at or below zero, so a range like 0..200 still gets
     * text.
     */
    public String getCurResultText() {
        if (sliderState.curLValue<=0 && sliderState.curRValue<=0) {
            return "";
        }
        String l = getMoneyWithSymbol(String.valueOf(sliderState.curLValue));
        String r = getMoneyWithSymbol(String.valueOf(sliderState.curRValue));

        return getRangeText(l, r);
    }

    public int getL() {
        return sliderState.L;
    }

    public int getR() {
        return sliderState.R;
    }

    /**
     * Selected means the bounds are known and at least one thumb has moved off its bound.
     */
    public boolean selected() {
        if (sliderState.L == null || sliderState.R == null) {
            return false;
        }
        if (sliderState.curLValue == sliderState.L && sliderState.curRValue == sliderState.R) {
            return false;
        }
        return true;
    }

    /**
     * Bounds are set only on the first call. The current values are filled only while they still
     * hold the Integer.MIN_VALUE sentinel, so a range chosen earlier survives. Both are written
     * before initStep and move2ValueCoordinate receive the view.
     */
    public void initLR(int l, int r) {
        if (sliderState.L != null && sliderState.R != null) {
            //有效范围值 一旦被赋值 就不能再更改
            return;
        }
        if (sliderState.L == null || sliderState.R == null) {
            sliderState.L = l;
            sliderState.R = r;
        }
        if (sliderState.curLValue == Integer.MIN_VALUE || sliderState.curRValue == Integer.MIN_VALUE) {
            //赋初值
            sliderState.curLValue = l;
            sliderState.curRValue = r;
        }
        sliderState.initStep(view);
        sliderState.move2ValueCoordinate(view);
        view.invalidate();
    }

    /**
     * Unlike initLR, the bounds are replaced whenever they differ, while an existing current range
     * is not changed here.
     */
    public void initCustomLR(int l, int r) {
        if (sliderState.L != null && sliderState.R != null && sliderState.L == l && sliderState.R == r) {
            //范围未变化
            return;
        }
        sliderState.L = l;
        sliderState.R = r;
        if (sliderState.curLValue == Integer.MIN_VALUE || sliderState.curRValue == Integer.MIN_VALUE) {
            //赋初值
            sliderState.curLValue = l;
            sliderState.curRValue = r;
        }
        sliderState.initStep(view);
        sliderState.move2ValueCoordinate(view);
        view.invalidate();
    }

    /**
     * Overwrites the bounds and the current range on every call, dropping any selection; the
     * applied pair is not touched.
     */
    public void initCustomCartLR(int l, int r) {
        sliderState.L = l;
        sliderState.R = r;
        sliderState.curLValue = l;
        sliderState.curRValue = r;
        sliderState.initStep(view);
        sliderState.move2ValueCoordinate(view);
        view.invalidate();
    }

    /**
     * After the state's own reset, listeners are always told the range is unselected.
     */
    public void reset(boolean checkingClearApply) {
        sliderState.reset(checkingClearApply);
        view.invalidate();
        selectedListener.onCall(false, null, null);
    }

    /**
     * Falls back from the applied range to the full bounds. If neither pair is set, the current
     * values stay as they are, and the listener then gets the recomputed selection state.
     */
    public void restore() {
        if (sliderState.applyLValue != null && sliderState.applyRValue != null) {
            sliderState.curLValue = sliderState.applyLValue;
            sliderState.curRValue = sliderState.applyRValue;
        } else if (sliderState.L != null && sliderState.R != null) {
            sliderState.curLValue = sliderState.L;
            sliderState.curRValue = sliderState.R;
        }
        sliderState.move2ValueCoordinate(view);
        view.invalidate();

        boolean selected = selected();
        selectedListener.onCall(selected, null, null);
    }

    public void setUnit(String unit) {
        sliderState.unit = unit;
        view.invalidate();
    }
}
