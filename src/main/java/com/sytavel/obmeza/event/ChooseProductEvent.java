package com.sytavel.obmeza.event;

import com.sytavel.obmeza.bean.ChooseBuyGoodBean;

/**
 * Carries the bought item picked on the choose-product page back to the post editor.
 */
public class ChooseProductEvent {
    private final ChooseBuyGoodBean good;

    public ChooseProductEvent(ChooseBuyGoodBean good) {
        this.good = good;
    }

    public ChooseBuyGoodBean getGood() {
        return good;
    }
}
