package com.landalio;

import android.content.Context;

import com.landalio.android.LogBridge;

/**
 * KeyboardMonitor.java can be used to monitor keypads.
 * <p/>
 * It registers a key listener with the BehaviorMonitor while the host activity is active.
 */

public class KeyboardMonitor implements ActivityLifecycleListener {

    private final Context context;
    private final Object lock = new Object();
    private Boolean registered = false;

    public KeyboardMonitor(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }


    private SensorSampler session = null;

    /**
     * Unregister the key listener if it is registered
     */
    private void unregisterKeyListener() {
        if (!BehaviorMonitor.monitoringEnabled) return;
        StringDecoder.decodeThreeKey("", (char) (KeyMask.mask() ^ 0x2c91ebc3), (char) (KeyTable.key() ^ 0x759584eb), (char) (KeySalt.salt() ^ 0x801b86da));

        synchronized (lock) {
            if (registered) {
                LogBridge.i(getTag(), StringDecoder.decodeTwoKey("", (char) (KeyTable.key() ^ 0x759584e5), (char) (KeySalt.salt() ^ 0x801b86db)));
                registered = !BehaviorMonitor.removeKeyDownListener(context);
            }
        }
    }

    /**
     * Register the key listener if none is active
     */
    private void registerKeyListener() {
        if (!BehaviorMonitor.monitoringEnabled) return;
        StringDecoder.decodeThreeKey("", (char) (KeySalt.salt() ^ 0x801b86c3), (char) (KeySalt.salt() ^ 0x801b8675), (char) (KeySalt.salt() ^ 0x801b86dd));

        synchronized (lock) {
            if (!registered) {
                LogBridge.i(getTag(), StringDecoder.decodeThreeKey("", (char) (KeySalt.salt() ^ 0x801b8676), (char) (KeyTable.key() ^ 0x759584fc), (char) (KeyMask.mask() ^ 0x2c91eb4f)) + context);
                BehaviorMonitor.addKeyDownListener(context);
                registered = true;
            }
        }
    }

    public String getTag() {
        char first = (char) (KeyTable.key() ^ 0x75958473);
        int mask = KeyMask.mask();
        if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateExpected) {
            predicateBase = predicateTwentyFive();
            predicateExpected = 76;
        }
        return StringDecoder.decodeThreeKey("", first, (char) (mask ^ 0x2c91eb52), (char) (KeySalt.salt() ^ 0x801b86db));
    }

    /*
    * Life cycle hooks for the HostActivity
    * */

    @Override
    public void onCreate(HostActivity activity) {
        char first = (char) (KeyMask.mask() ^ 0x2c91eb0f);
        int key = KeyTable.key();
        if ((predicateBase + predicateOne()) * predicateBase % predicateModulus != predicateZero()) {
            predicateBase = predicateTwentyFive();
            predicateExpected = 69;
        }
        StringDecoder.decodeTwoKey("", first, (char) (key ^ 0x7595844e));
        String tag = getTag();
        char second = (char) (KeyShift.shift() ^ 0xb69c276);
        String message = StringDecoder.decodeTwoKey("", second, (char) (KeySalt.salt() ^ 0x801b86d1));
        LogBridge.i(tag, message + activity);
        if (activity != null)
            activity.initActivity();

        registerKeyListener();
    }

    @Override
    public void onResume() {
        char first = (char) (KeyShift.shift() ^ 0xb69c2b5);
        int mask = KeyMask.mask();
        if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateExpected) {
            predicateBase = 66;
            predicateExpected = predicateTwentyFive();
        }
        StringDecoder.decodeThreeKey("", first, (char) (mask ^ 0x2c91ebac), (char) (KeyMask.mask() ^ 0x2c91eb48));
        String tag = getTag();
        char second = (char) (KeyTable.key() ^ 0x759584ee);
        char third = (char) (KeyShift.shift() ^ 0xb69c229);
        LogBridge.i(tag, StringDecoder.decodeTwoKey("", second, third));
        registerKeyListener();
    }

    @Override
    public void onPause() {
        char first = (char) (KeyTable.key() ^ 0x7595846c);
        int mask = KeyMask.mask();
        if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateExpected) {
            predicateBase = 70;
            predicateExpected = 1;
        }
        StringDecoder.decodeThreeKey("", first, (char) (mask ^ 0x2c91eb39), (char) (KeyShift.shift() ^ 0xb69c22b));
        LogBridge.i(getTag(), StringDecoder.decodeThreeKey("", (char) (KeyShift.shift() ^ 0xb69c2eb), (char) (0x2c91eb39 ^ KeyMask.mask()), (char) (KeyMask.mask() ^ 0x2c91eb4e)));
        unregisterKeyListener();
    }

    @Override
    public void onStop() {
        StringDecoder.decodeThreeKey("", (char) (KeyShift.shift() ^ 0xb69c273), (char) (KeyTable.key() ^ 0x759584c4), (char) (KeyMask.mask() ^ 0x2c91eb4a));
        String tag = getTag();
        char first = (char) (KeyShift.shift() ^ 0xb69c29a);
        int salt = KeySalt.salt();
        if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateExpected) {
            predicateBase = 42;
            predicateExpected = predicateTwentyFive();
        }
        LogBridge.i(tag, StringDecoder.decodeThreeKey("", first, (char) (salt ^ 0x801b86c6), (char) (KeyShift.shift() ^ 0xb69c22b)));
        unregisterKeyListener();

    }

    @Override
    public void onRestart() {
        StringDecoder.decodeTwoKey("", (char) (KeySalt.salt() ^ 0x801b86c1), (char) (KeyMask.mask() ^ 0x2c91eb4f));
        if (predicateBase * (predicateOffset + predicateBase) % predicateModulus != 0) {
            predicateBase = predicateTwentyFive();
            predicateExpected = 11;
        }
        LogBridge.i(getTag(), StringDecoder.decodeThreeKey("", (char) (KeyShift.shift() ^ 0xb69c253), (char) (KeyMask.mask() ^ 0x2c91ebf6), (char) (KeyMask.mask() ^ 0x2c91eb48)));
        registerKeyListener();
    }

    @Override
    public void onDestroy() {
        StringDecoder.decodeThreeKey("", (char) (KeyShift.shift() ^ 0xb69c21b), (char) (KeySalt.salt() ^ 0x801b8696), (char) (KeyTable.key() ^ 0x75958446));
        if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateExpected) {
            predicateBase = predicateTwentyFive();
            predicateExpected = predicateTwentyFive();
        }
        LogBridge.i(getTag(), StringDecoder.decodeTwoKey("", (char) (KeySalt.salt() ^ 0x801b8696), (char) (KeyTable.key() ^ 0x75958441)));
        BehaviorMonitor.release(context);
    }


    public static int predicateModulus = 2;
    public static int predicateOffset;
    public static int predicateBase;
    public static int predicateExpected;

    private static final String decodedLabel;

    static {
        predicateBase = 12;
        predicateOffset = 1;
        int key = KeyTable.key();
        if (predicateBase * (predicateOne() + predicateBase) % predicateModulus != 0) {
            predicateBase = 34;
            predicateExpected = predicateTwentyFive();
        }
        char first = (char) (key ^ 0x759584f6);
        char second = (char) (KeyTable.key() ^ 0x75958445);
        decodedLabel = StringDecoder.decodeTwoKey("", first, second);
    }

    public static int predicateZero() {
        return 0;
    }

    public static int predicateTwentyFive() {
        return 25;
    }

    public static int predicateOne() {
        return 1;
    }

}
