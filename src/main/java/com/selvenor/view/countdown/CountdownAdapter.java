/*
 * Gives both CountdownListener callbacks empty bodies, so subclasses override only the ones they
 * need.
 */
package com.selvenor.view.countdown;

public abstract class CountdownAdapter implements CountdownListener {
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
