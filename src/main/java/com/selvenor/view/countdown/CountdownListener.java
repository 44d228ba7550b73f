package com.selvenor.view.countdown;

/**
 * Callback pair for a countdown; onTick does nothing by default, so only onFinish must be
 * implemented.
 */
public interface CountdownListener {
    /**
     * 计时中的回调
     */
    default void onTick(long millisUntilFinished) {
        // do-nothing
    }

    /**
     * 计时完成回调
     */
    void onFinish();
}
