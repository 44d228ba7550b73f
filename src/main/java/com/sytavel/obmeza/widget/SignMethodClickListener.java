/*
 * Turns a View click into a call to SignMethodButtonList.handleButtonClick. The button type, the
 * owning list and five KRunnable callbacks are fixed at construction, and each click passes those
 * same values plus the clicked view.
 */
package com.sytavel.obmeza.widget;

import android.view.View;

public final class SignMethodClickListener implements View.OnClickListener {
    public final SignMethodButtonType type;
    public final SignMethodButtonList buttonList;
    public final SignMethodButtonList.KRunnable firstRunnable;
    public final SignMethodButtonList.KRunnable secondRunnable;
    public final SignMethodButtonList.KRunnable thirdRunnable;
    public final SignMethodButtonList.KRunnable fourthRunnable;
    public final SignMethodButtonList.KRunnable fifthRunnable;

    /**
     * Nothing is checked here; null arguments are stored and passed on unchanged on every click.
     */
    public SignMethodClickListener(
            SignMethodButtonType type,
            SignMethodButtonList buttonList,
            SignMethodButtonList.KRunnable firstRunnable,
            SignMethodButtonList.KRunnable secondRunnable,
            SignMethodButtonList.KRunnable thirdRunnable,
            SignMethodButtonList.KRunnable fourthRunnable,
            SignMethodButtonList.KRunnable fifthRunnable
    ) {
        this.type = type;
        this.buttonList = buttonList;
        this.firstRunnable = firstRunnable;
        this.secondRunnable = secondRunnable;
        this.thirdRunnable = thirdRunnable;
        this.fourthRunnable = fourthRunnable;
        this.fifthRunnable = fifthRunnable;
    }

    @Override
    public final void onClick(View view) {

        // The runnables go out in the same first-to-fifth order they were received, so swapping
        // two constructor arguments swaps which callback the handler gets for that slot.
        SignMethodButtonList.handleButtonClick(
                type,
                buttonList,
                firstRunnable, secondRunnable,
                thirdRunnable, fourthRunnable, fifthRunnable,
                view
        );
    }
}
