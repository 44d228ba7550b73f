/*
 * Frame layout that counts down to an absolute end time and reports the remaining milliseconds to
 * a listener on the main thread at a fixed interval. setEndTimes stores the end and starts an
 * RxJava interval stream. Each tick recomputes the remaining time from the clock, and the stream
 * is disposed with onFinish once that time falls more than half an interval past the end.
 * Detaching stops the stream and remembers whether it was running; reattaching then either resumes
 * it or reports the finish that was missed.
 */
package com.selvenor.view.countdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.function.Consumer2;
import app.function.ThrowingFunction;

/**
 * <pre>
 *     desc   : 倒计时容器，按固定间隔回调剩余时间
 * </pre>
 */

public class CountdownContainer extends FrameLayout {

    private LayoutInflater inflater;
    private Disposable disposable;
    private boolean restartOnAttach;
    /**
     * Assigned from same-package code; while it is null, ticks and the finish pass silently.
     */
    CountdownListener listener;
    /**
     * Tick period in milliseconds. It also sets the first-delay remainder and the half-interval
     * finish tolerance.
     */
    int interval = 1000;
    /**
     * Absolute end time on the System.currentTimeMillis clock.
     */
    long endTime;
    int offset = 0;

    /**
     * Only a Context constructor exists, so this view is created in code rather than inflated with
     * attributes.
     */
    public CountdownContainer(@NonNull Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    private void startCountdown() {
        // An end time already past returns without any callback, so no onFinish is sent in that
        // case.
        if (endTime - System.currentTimeMillis() <= 0) {
            stopCountdown();
            return;
        }

        // Any earlier stream is disposed first, so two streams never tick at once.
        stopCountdown();

        // 首次延迟取剩余时间对间隔的余数，使回调对齐到整间隔
        disposable = Observable.interval(Math.max((endTime - System.currentTimeMillis()) % interval, 0), interval, TimeUnit.MILLISECONDS)
                .map(new ThrowingFunction<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Remaining time is read from the clock on each tick, so scheduling delays
                        // do not pile up into drift.
                        return endTime - System.currentTimeMillis();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer2<Long>() {
                    @Override
                    public void accept(Long millisUntilFinished) throws Exception {
                        // Ticks continue until the remaining time drops below minus half an
                        // interval. E.g. with 3500 ms left and a 1000 ms interval, the first delay
                        // is 500 ms; ticks then report about 3000, 2000, 1000 and 0, and the next
                        // one, about -1000, is below -500, so the stream stops and onFinish fires.
                        if (millisUntilFinished >= -interval/2) {
                            if (listener != null) {
                                listener.onTick(millisUntilFinished);
                            }
                        } else {
                            stopCountdown();
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            if (endTime - System.currentTimeMillis() <= 0) {
                // The end passed while detached: report the finish the stopped countdown missed.
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                startCountdown();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This must be read before stopCountdown disposes the stream, or it would always be false.
        restartOnAttach = disposable != null && !disposable.isDisposed();
        stopCountdown();
        super.onDetachedFromWindow();
    }

    private void setmEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void stopCountdown() {
        // With no stream started, or one already disposed, this does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 设置结束时间
     */
    public void setEndTimes(long endTime) {
        // Calling this again replaces any running countdown, because startCountdown disposes the
        // old stream first.
        setmEndTime(endTime);
        startCountdown();
    }
}
