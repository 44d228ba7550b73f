/*
 * Gates the base class's pause on ObmezaApplication.sessionIndex being 0, and its resume on that
 * plus enabledFlag being true and no pending tab event. From onCreate until onDestroy it listens
 * on RxBus for BrandFilter events, delivered on the main thread. An event with index 0 sets
 * refreshPending, which makes showEnabled false for the next onResume only. After each super call
 * the flags return to true and false.
 */
package com.sytavel.obmeza.ui.home_flutter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.base.BaseFlutterBoostFragment;
import com.sytavel.obmeza.core.ObmezaApplication;

import event.BrandFilter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class HomeObmeZaFlutterFragment extends BaseFlutterBoostFragment {
    /**
     * onTabEvent sets this on the main thread and onResume clears it at its end, so several
     * index-0 events before one resume count only once.
     */
    private boolean refreshPending;
    private Disposable tabEventsSubscription;
    @Override
    public void onPause() {
        hideEnabled = ObmezaApplication.sessionIndex == 0;
        super.onPause();
        hideEnabled = true;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeToTabEvents();
    }

    @Override
    public void onDestroy() {
        if (tabEventsSubscription != null) {
            tabEventsSubscription.dispose();
            tabEventsSubscription = null;
        }
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    private void subscribeToTabEvents() {
        tabEventsSubscription = RxBus.getInstance()
                .toObservable(BrandFilter.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTabEvent);
    }

    private void onTabEvent(BrandFilter t) throws Exception {
        if (t.index == 0) {
            refreshPending = true;
        }
    }

    @Override
    public void onResume() {

        showEnabled = !refreshPending && ObmezaApplication.sessionIndex == 0 && ObmezaApplication.enabledFlag;
        Log.d("dd","onResume-ObmeZa-"+showEnabled);
        super.onResume();
        showEnabled = true;
        refreshPending = false;
    }

}
