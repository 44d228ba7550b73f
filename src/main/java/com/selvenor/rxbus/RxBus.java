/*
 * Process-wide event bus with two independent channels. post pushes objects through a relay that
 * toObservable and subscribe filter by type, so only subscribers present at posting time see an
 * event. postSticky bypasses the relay and keeps the latest object per exact runtime class, which
 * the registerSticky methods read once, at call time.
 */
package com.selvenor.rxbus;

import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

import app.function.Consumer2;

public class RxBus {
    private static volatile RxBus instance;

    private RxBus() {
        // toSerialized lets post be called from several threads at once without breaking the
        // relay's one-at-a-time delivery.
        relay = PublishRelay.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    public static RxBus get() {
        return getInstance();
    }

    // 普通事件的发送通道
    private Relay<Object> relay = null;

    //粘性事件列表
    ConcurrentHashMap<Class, Object> stickyEvents = new ConcurrentHashMap<>();

    //粘性事件删除，取消单个事件监听
    public <T> void removeSticky(Class<T> clazz) {
        stickyEvents.remove(clazz);
    }

    //是否存在粘性事件
    public boolean hasStickyEvent(Class clazz) {
        return stickyEvents.containsKey(clazz);
    }

    /**
     * 注册粘性事件
     */
    public <T> void registerSticky(Class<T> code, Scheduler scheduler, Consumer2<T> consumer) {
        // The map is read once here, so sticky objects posted later are not delivered; the entry
        // stays, so each later registration for the class receives it again until removeSticky.
        Object value = stickyEvents.get(code);
        if (value != null) {
            // Delivered asynchronously on the given scheduler; the subscription's Disposable is
            // discarded.
            Observable.just((T) value).observeOn(scheduler).subscribe(consumer, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.d("registerSticky", "accept: " + throwable.getMessage());
                }
            });
        }
    }

    /**
     * 注册粘性事件（主线程）
     */
    public <T> void registerStickyOnMain(Class<T> code, Consumer2<T> consumer) {
        registerSticky(code, AndroidSchedulers.mainThread(), consumer);
    }

    /**
     * 第一次注册后取消粘性事件
     */
    public <T> void registerStickyOnce(Class<T> code, Consumer2<T> consumer) {
        Object value = stickyEvents.get(code);
        if (value != null) {
            // Without observeOn the consumer runs synchronously on the calling thread, so it has
            // finished before the entry is removed below.
            Observable.just((T) value).subscribe(consumer, new Consumer2<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.d("registerStickyOnce", "accept: " + throwable.getMessage());
                }
            });
            removeSticky(code);
        }
    }

    /**
     * 发送RxBus事件（Object对象传递）
     */
    public void post(Object obj) {
        relay.accept(obj);
    }

    /**
     * 发送粘性事件
     */
    public void postSticky(Object obj) {
        // Keyed by obj.getClass(): a newer object of the same class replaces the older one, and
        // registering with a parent class does not find a subclass instance.
        stickyEvents.put(obj.getClass(), obj);
    }

    /**
     * 注册事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType matches by instance check, so subscribing to a parent class also receives posted
        // subclass objects.
        return relay.ofType(eventType);
    }

    /**
     * 订阅普通事件（主线程回调）
     */
    public <T> Disposable subscribe(Class<T> eventType, Consumer2<T> consumer) {
        // An exception thrown by the consumer reaches the logging handler and ends this
        // subscription; dispose the returned Disposable to stop delivery.
        return toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("subscribe", "accept: " + throwable.getMessage());
                    }
                });
    }

    public <T> Disposable register(Class<T> eventType, Consumer2<T> consumer) {
        return subscribe(eventType, consumer);
    }

    /**
     * 订阅粘性事件（主线程）
     */
    public <T> void subscribeSticky(Class<T> code, Consumer2<T> consumer) {
        registerStickyOnMain(code, consumer);
    }
}
