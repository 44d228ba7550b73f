/*
 * Turns a TextView into a timed button. On each tick it shows the remaining whole seconds and
 * disables the view. On finish it restores the text given to setOriginText, or the send_sms string
 * if that text is null or empty, and enables the view again. setOriginText only needs to run
 * before the timer finishes.
 */
package com.sytavel.obmeza.widget.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.StringUtils;

public class CountDownTimerUtil extends CountDownTimer {
    private TextView mTextView;
    private String mOriginText;

    /**
     * @param textView 显示的TextView
     * @param millisInFuture 总的时间
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onFinish() {
        if (StringUtils.isEmpty(mOriginText)) {
            mTextView.setText(mTextView.getContext().getString(R.string.send_sms));
        } else {
            mTextView.setText(mOriginText);
        }
        mTextView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows as "59s" and the last tick
        // before finish can show "0s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        mTextView.setEnabled(false);
    }

    public void setOriginText(String text) {
        this.mOriginText = text;
    }
}
