/*
 * Shows a six-image countdown from a SlideItemBean.DateInfo while the view is attached to a
 * window. On attach, a java.util.Timer fires every second on its own thread and only posts an
 * empty message to mHandler. Every view change happens in handleMessage, on the Looper of the
 * thread that built the view. Each message takes one of three branches, chosen by the sign of
 * DateUtils2.getElapsedMillis for free_beginDate and then free_endDate: start tip with digits,
 * countdowning tip with digits, or end images. setDateInfo only stores the data, so the next tick
 * draws it.
 */
package com.sytavel.obmeza.widget.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SlideItemBean;
import com.sytavel.obmeza.utils.DateUtils2;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends FrameLayout {

    /**
     * Filled in init from mIds in the same order. handleMessage copies getCountdownDigits()[i]
     * into mDvs[i], so that digit array must hold at least six entries.
     */
    DigitalView[] mDvs = new DigitalView[6];
    TextView mTip;
    View mBuy;

    int[] mIds = {R.id.digital1, R.id.digital2, R.id.digital3, R.id.digital4, R.id.digital5, R.id.digital6};
    SlideItemBean.DateInfo mDateInfo;
    private TimerTask mTimerTask;
    private Timer mTimer = null;

    String mStartTip, mCountdowningTip, mEndTip;

    @SuppressLint("NewApi")
    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.countdownview, this, false);
        mTip = view.findViewById(R.id.tip);

        for (int i = 0; i < mIds.length; i++) {
            mDvs[i] = view.findViewById(mIds[i]);
        }
        mBuy = view.findViewById(R.id.buy);
        addView(view);
        mStartTip = getResources().getString(R.string.start_tip);
        mCountdowningTip = getResources().getString(R.string.countdowning_tip);
        mEndTip = getResources().getString(R.string.end_tip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a fresh Timer and task, and onDetachedFromWindow cancels both. This
        // keeps one timer per attach/detach pair. The delay of 0 draws the first state at once
        // instead of a second later.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, so it touches no views and only hands the work to
                // mHandler.
                if (mHandler != null) {
                    mHandler.sendMessage(mHandler.obtainMessage());
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimerTask.cancel();
        mTimer.cancel();
        mTimer = null;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Until setDateInfo supplies a DateInfo with a positive beginDate, ticks change
            // nothing and the view keeps whatever it last showed.
            if(mDateInfo == null ||mDateInfo.beginDate <= 0) {
                return;
            }    
           
            // A second gate: no update while the elapsed value for beginDate is zero or negative.
            if (DateUtils2.getElapsedMillis(mDateInfo.beginDate) <= 0) {
              return;
            }  

            long time = DateUtils2.getElapsedMillis(mDateInfo.free_beginDate);
            if (time < 0) {
                // Only this branch forces the whole view VISIBLE. The countdowning branch leaves
                // both the view's and mBuy's visibility as they were.
                setVisibility(VISIBLE);
                mBuy.setVisibility(VISIBLE);
                mTip.setText(mStartTip);
                int[] ditgals = DateUtils2.getCountdownDigits(mDateInfo.free_beginDate);
                for(int i = 0;i < mDvs.length; i++) {
                    mDvs[i].setNumber(ditgals[i]);
                }
            } else if (DateUtils2.getElapsedMillis(mDateInfo.free_endDate) < 0) {
                //countdowning
                mTip.setText(mCountdowningTip);

                int[] ditgals = DateUtils2.getCountdownDigits(mDateInfo.free_endDate);
                for(int i = 0;i < mDvs.length; i++) {
                    mDvs[i].setNumber(ditgals[i]);
                }
            }else {
                // The end branch runs again on every tick while attached. It resets all six images
                // to the end drawable, and it is the only branch that hides mBuy.
                for(int i = 0;i < mDvs.length; i++) {
                    mDvs[i].setEnd();
                }
                mTip.setText(mEndTip);

                mBuy.setVisibility(GONE);
            }
        }
    };

    /**
     * Nothing is redrawn here. The new data appears on the next timer message, about a second
     * later at most.
     */
    public void setDateInfo(SlideItemBean.DateInfo dateInfo) {
        mDateInfo = dateInfo;
    }
}
