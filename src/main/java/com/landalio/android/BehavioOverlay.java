package com.landalio.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.landalio.CipherKey;
import com.landalio.KeyProvider;
import com.landalio.MaskProvider;
import com.landalio.SeedTable;
import com.landalio.StringDecoder;

public class BehavioOverlay {
    private static final String tag;

    private long lastDownTime;
    private double lastPressure;
    private View overlayView;

    private final Object activityLock;
    private Context activity;

    private final Object viewLock;
    private View focusView;

    private boolean disabled;

    /*
     * Counters read and written only by the integrity checks spread over this class.
     */
    public static int guardValue = 36;
    public static int guardOffset = 1;
    public static int guardModulus = 2;
    public static int guardResult;

    public static int getGuardOne() {
        return 1;
    }

    public static int getGuardSeed() {
        return 91;
    }

    static {
        char first = (char) (0x801B86A1 ^ CipherKey.value());
        char second = (char) (0x801B8612 ^ CipherKey.value());
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardSeed();
            guardResult = 49;
        }
        tag = StringDecoder.decodeTriple("",
            first,
            second,
            (char) (0x2C91EB4F ^ KeyProvider.key())
        );
    }

    public interface LastDownListener {
        void onLastDown(long time);
    }

    public BehavioOverlay() {
        this.activityLock = new Object();
        this.activity = null;
        this.viewLock = new Object();
        this.focusView = null;
        this.overlayView = null;
        this.lastDownTime = -1L;
        this.lastPressure = -1.0;
        this.disabled = false;
    }

    public final void addViewListener(int keyCode, int modifiers, int repeat, int flags, View view) {
        final String params = StringDecoder.decodePair("",
            (char) (0x0B69C268 ^ MaskProvider.mask()),
            (char) (0x801B86D0 ^ CipherKey.value())
        ) + keyCode + StringDecoder.decodePair("",
            (char) (0x759584B5 ^ SeedTable.getSeed()),
            (char) (0x0B69C22C ^ MaskProvider.mask())
        ) + modifiers + StringDecoder.decodePair("",
            (char) (0x0B69C225 ^ MaskProvider.mask()),
            (char) (0x75958446 ^ SeedTable.getSeed())
        ) + repeat + StringDecoder.decodeTriple("",
            (char) (0x759584E7 ^ SeedTable.getSeed()),
            (char) (0x75958482 ^ SeedTable.getSeed()),
            (char) (0x75958440 ^ SeedTable.getSeed())
        ) + flags + StringDecoder.decodeTriple("",
            (char) (0x0B69C2CC ^ MaskProvider.mask()),
            (char) (0x0B69C2BC ^ MaskProvider.mask()),
            (char) (0x2C91EB4C ^ KeyProvider.key())
        );

        synchronized (viewLock) {
            boolean hasFocus = hasFocusView();
            if (hasFocus && !isFocusView(view)) {
                removeViewListener();
                hasFocus = false;
            }

            final Context activity = getActivity();
            LogBridge.i(StringDecoder.decodePair("",
                (char) (0x759584F3 ^ SeedTable.getSeed()),
                (char) (0x0B69C22F ^ MaskProvider.mask())
            ), params + StringDecoder.decodeTriple("",
                (char) (0x2C91EBDE ^ KeyProvider.key()),
                (char) (0x0B69C267 ^ MaskProvider.mask()),
                (char) (0x2C91EB4A ^ KeyProvider.key())
            ) + hasFocus + StringDecoder.decodePair("",
                (char) (0x801B8672 ^ CipherKey.value()),
                (char) (0x801B86DB ^ CipherKey.value())
            ) + activity);

            if (!disabled && !hasFocus && activity != null) {
                final WindowManager.LayoutParams params2 = new WindowManager.LayoutParams(1000, 262200, -3);
                params2.gravity = 17;
                params2.width = 1;
                params2.height = 1;
                if (Build.VERSION.SDK_INT > 30) {
                    params2.alpha = 0.0F;
                }

                Activity hostActivity = (Activity) activity;
                if (view == null && activity instanceof Activity) {
                    view = hostActivity.getCurrentFocus();
                }

                params2.token = view != null
                    ? view.getWindowToken()
                    : hostActivity.getWindow().getDecorView().getWindowToken();

                overlayView = new DrawView(activity, null);

                LogBridge.d(StringDecoder.decodeTriple("",
                    (char) (0x2C91EB61 ^ KeyProvider.key()),
                    (char) (0x801B86EC ^ CipherKey.value()),
                    (char) (0x2C91EB4B ^ KeyProvider.key())
                ), params + StringDecoder.decodePair("",
                    (char) (0x0B69C200 ^ MaskProvider.mask()),
                    (char) (0x75958443 ^ SeedTable.getSeed())
                ) + params2);
                LogBridge.d(StringDecoder.decodePair("",
                    (char) (0x801B86B5 ^ CipherKey.value()),
                    (char) (0x0B69C22D ^ MaskProvider.mask())
                ), params + StringDecoder.decodeTriple("",
                    (char) (0x2C91EB97 ^ KeyProvider.key()),
                    (char) (0x801B8689 ^ CipherKey.value()),
                    (char) (0x0B69C22C ^ MaskProvider.mask())
                ) + overlayView);

                hostActivity.getWindow().getDecorView().post(new Runnable() {
                    public static int runGuardResult;
                    public static int runGuardModulus = 2;
                    public static int runGuardValue = 50;
                    public static int runGuardOffset = 1;

                    public static int getRunGuardSeed() {
                        return 77;
                    }

                    @Override
                    public void run() {
                        try {
                            int serviceKey = CipherKey.value();
                            if ((runGuardOffset + runGuardValue) * runGuardValue % runGuardModulus != runGuardResult) {
                                runGuardValue = 18;
                                runGuardResult = getRunGuardSeed();
                            }
                            ((WindowManager) activity.getSystemService(StringDecoder.decodePair("",
                                (char) (0x801B86CD ^ serviceKey),
                                (char) (0x7595844E ^ SeedTable.getSeed())
                            ))).addView(BehavioOverlay.getOverlayView(BehavioOverlay.this), params2);
                            LogBridge.d(StringDecoder.decodePair("",
                                (char) (0x75958409 ^ SeedTable.getSeed()),
                                (char) (0x801B86DC ^ CipherKey.value())
                            ), params + StringDecoder.decodePair("",
                                (char) (0x801B8694 ^ CipherKey.value()),
                                (char) (0x0B69C22E ^ MaskProvider.mask())
                            ) + BehavioOverlay.getOverlayView(BehavioOverlay.this) + StringDecoder.decodeTriple("",
                                (char) (0x801B86C9 ^ CipherKey.value()),
                                (char) (0x801B868E ^ CipherKey.value()),
                                (char) (0x2C91EB4C ^ KeyProvider.key())
                            ) + String.valueOf(activity));
                        } catch (Exception e) {
                            LogBridge.d(StringDecoder.decodeTriple("",
                                (char) (0x2C91EB59 ^ KeyProvider.key()),
                                (char) (0x0B69C2D8 ^ MaskProvider.mask()),
                                (char) (0x2C91EB4D ^ KeyProvider.key())
                            ),
                            StringDecoder.decodePair("",
                                (char) (0x0B69C293 ^ MaskProvider.mask()),
                                (char) (0x75958442 ^ SeedTable.getSeed())
                            ) + e);
                        }
                    }
                });

                LogBridge.d(StringDecoder.decodeTriple("",
                    (char) (0x2C91EBA8 ^ KeyProvider.key()),
                    (char) (0x0B69C2A6 ^ MaskProvider.mask()),
                    (char) (0x0B69C22E ^ MaskProvider.mask())
                ), params + StringDecoder.decodeTriple("",
                    (char) (0x801B862E ^ CipherKey.value()),
                    (char) (0x801B8680 ^ CipherKey.value()),
                    (char) (0x801B86DC ^ CipherKey.value())
                ) + view);
                focusView = view;
            }
        }
    }

    public boolean destroy(Context context, int flags) {
        char methodKey = (char) (0x759584D0 ^ SeedTable.getSeed());
        if ((guardValue + getGuardOne()) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardSeed();
            guardResult = 0;
        }
        StringDecoder.decodePair("",
            methodKey,
            (char) (0x75958444 ^ SeedTable.getSeed())
        );

        String label = StringDecoder.decodeTriple("",
            (char) (0x2C91EB4A ^ KeyProvider.key()),
            (char) (0x801B8629 ^ CipherKey.value()),
            (char) (0x0B69C22D ^ MaskProvider.mask())
        );
        String message = StringDecoder.decodePair("",
            (char) (0x2C91EBEB ^ KeyProvider.key()),
            (char) (0x0B69C22D ^ MaskProvider.mask())
        );
        LogBridge.i(label, message);

        Context current = getActivity();
        if (context != null && context.equals(current)) {
            removeKeyDownListener(context, flags);
            clearState();
            return true;
        }

        return false;
    }

    public void disable() {
        this.disabled = true;
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
            guardValue = 7;
            guardResult = 29;
        }
        removeViewListener();
    }

    public void enable() {
        this.disabled = false;
        Context activity = getActivity();
        if (activity instanceof Activity) {
            View view = ((Activity) activity).getCurrentFocus();
            if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
                guardValue = 41;
                guardResult = 87;
            }
            addViewListener(0, 0, -1, -1, view);
        }
    }

    public final Context getActivity() {
        synchronized (activityLock) {
            return activity;
        }
    }

    public final long getLastDown() {
        String tag = StringDecoder.decodePair("",
            (char) (0x759584C1 ^ SeedTable.getSeed()),
            (char) (0x75958441 ^ SeedTable.getSeed())
        );
        if (guardValue * (guardOffset + guardValue) % guardModulus != 0) {
            guardValue = getGuardSeed();
            guardResult = 98;
        }
        LogBridge.d(tag, StringDecoder.decodePair("",
            (char) (0x75958493 ^ SeedTable.getSeed()),
            (char) (0x2C91EB4B ^ KeyProvider.key())
        ) + lastDownTime);
        return lastDownTime;
    }

    public final double getLastPressure() {
        String tag = StringDecoder.decodeTriple("",
            (char) (0x801B86F8 ^ CipherKey.value()),
            (char) (0x801B8661 ^ CipherKey.value()),
            (char) (0x2C91EB49 ^ KeyProvider.key())
        );
        char prefixFirst = (char) (0x801B8681 ^ CipherKey.value());
        char prefixSecond = (char) (0x759584C5 ^ SeedTable.getSeed());
        char prefixThird = (char) (0x75958444 ^ SeedTable.getSeed());
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardSeed();
            guardResult = 34;
        }
        String msgPrefix = StringDecoder.decodeTriple("", prefixFirst, prefixSecond, prefixThird);
        LogBridge.d(tag, msgPrefix + lastPressure);
        return lastPressure;
    }

    public synchronized void init(Context context) {
        clearState();
        setActivity(context);

        // Deliberately throws and catches to update the guard counters
        try {
            while (true) {
                int[] arr = new int[-1];
            }
        } catch (Exception e1) {
            guardValue = getGuardSeed();
            int divisor = 2;
            try {
                while (true) {
                    divisor /= 0;
                }
            } catch (Exception e2) {
                guardValue = getGuardSeed();
                try {
                    throw null;
                } catch (Exception e3) {
                    guardValue = 77;
                    return;
                }
            }
        }
    }

    public final void removeViewListener() {
        synchronized (viewLock) {
            Context activity = getActivity();
            ViewManager windowManager = (activity != null)
                ? (WindowManager) activity.getSystemService(StringDecoder.decodeTriple("",
                    (char) (0x801B86A6 ^ CipherKey.value()),
                    (char) (0x0B69C2B9 ^ MaskProvider.mask()),
                    (char) (0x0B69C22C ^ MaskProvider.mask())
                ))
                : null;

            LogBridge.d(StringDecoder.decodePair("",
                (char) (0x0B69C2BB ^ MaskProvider.mask()),
                (char) (0x0B69C22A ^ MaskProvider.mask())
            ), StringDecoder.decodePair("",
                (char) (0x2C91EB67 ^ KeyProvider.key()),
                (char) (0x801B86DC ^ CipherKey.value())
            ) + hasFocusView() + StringDecoder.decodePair("",
                (char) (0x75958406 ^ SeedTable.getSeed()),
                (char) (0x2C91EB45 ^ KeyProvider.key())
            ) + overlayView + StringDecoder.decodePair("",
                (char) (0x801B8642 ^ CipherKey.value()),
                (char) (0x75958444 ^ SeedTable.getSeed())
            ) + windowManager + StringDecoder.decodePair("",
                (char) (0x759584D5 ^ SeedTable.getSeed()),
                (char) (0x801B86D8 ^ CipherKey.value())
            ) + activity);

            if (overlayView != null && hasFocusView()) {
                if (windowManager != null) {
                    try {
                        windowManager.removeView(overlayView);
                    } catch (Throwable e) {
                        LogBridge.d(StringDecoder.decodeTriple("",
                            (char) (0x2C91EB68 ^ KeyProvider.key()),
                            (char) (0x2C91EB9C ^ KeyProvider.key()),
                            (char) (0x0B69C22C ^ MaskProvider.mask())
                        ), StringDecoder.decodePair("",
                            (char) (0x7595846C ^ SeedTable.getSeed()),
                            (char) (0x2C91EB4F ^ KeyProvider.key())
                        ) + e);
                    }
                }
                focusView = null;
                resetLastDown();
            }

            overlayView = null;
        }
    }

    public void resetLastDown() {
        Context activity = getActivity();
        int seed = getGuardSeed();
        if (seed * (guardOffset + seed) % guardModulus != 0) {
            guardValue = 72;
            guardResult = getGuardSeed();
        }
        setLastDown(activity, -1L, -1.0);
    }

    public final void setActivity(Context context) {
        synchronized (activityLock) {
            activity = context;
        }
    }

    public final boolean setLastDown(Context context, long timestamp, double pressure) {
        LogBridge.d(StringDecoder.decodePair("",
            (char) (0x801B8644 ^ CipherKey.value()),
            (char) (0x2C91EB4A ^ KeyProvider.key())
        ), StringDecoder.decodeTriple("",
            (char) (0x801B8625 ^ CipherKey.value()),
            (char) (0x759584DA ^ SeedTable.getSeed()),
            (char) (0x75958442 ^ SeedTable.getSeed())
        ) + timestamp);

        Context activity = getActivity();

        if (activity == null || activity == context) {
            if (timestamp == -1L || Math.abs(timestamp - lastDownTime) >= 5L) {
                lastDownTime = timestamp;
                lastPressure = pressure;

                if (activity instanceof LastDownListener) {
                    ((LastDownListener) activity).onLastDown(timestamp);
                }

                return true;
            }
        }

        String tag = StringDecoder.decodePair("",
            (char) (0x759584FC ^ SeedTable.getSeed()),
            (char) (0x0B69C22A ^ MaskProvider.mask())
        );
        String message = StringDecoder.decodeTriple("",
            (char) (0x2C91EB1C ^ KeyProvider.key()),
            (char) (0x801B868A ^ CipherKey.value()),
            (char) (0x801B86DA ^ CipherKey.value())
        ) + Math.abs(timestamp - lastDownTime);

        if (guardValue * (guardOffset + guardValue) % guardModulus != 0) {
            guardValue = getGuardSeed();
            guardResult = getGuardSeed();
        }

        LogBridge.d(tag, message);
        return false;
    }

    private synchronized void clearState() {
        lastDownTime = -1L;
        overlayView = null;
        focusView = null;

        if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardSeed();
            guardResult = 64;
        }
        setActivity(null);
    }

    public final boolean removeKeyDownListener(Context context, int flags) {
        Context activity = getActivity();
        if (activity == null) {
            LogBridge.d(StringDecoder.decodePair("",
                (char) (0x801B8669 ^ CipherKey.value()),
                (char) (0x75958446 ^ SeedTable.getSeed())
            ), StringDecoder.decodePair("",
                (char) (0x0B69C2A1 ^ MaskProvider.mask()),
                (char) (0x2C91EB4A ^ KeyProvider.key())
            ));
            return false;
        }

        if (!context.equals(activity) && flags > 1) {
            return false;
        }

        ViewManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decodePair("",
            (char) (0x75958468 ^ SeedTable.getSeed()),
            (char) (0x801B86DD ^ CipherKey.value())
        ));

        String tag = StringDecoder.decodePair("",
            (char) (0x801B86B3 ^ CipherKey.value()),
            (char) (0x75958443 ^ SeedTable.getSeed())
        );
        StringBuilder message = new StringBuilder()
            .append(StringDecoder.decodePair("",
                (char) (0x759584B0 ^ SeedTable.getSeed()),
                (char) (0x2C91EB4C ^ KeyProvider.key())
            )).append(overlayView)
            .append(StringDecoder.decodePair("",
                (char) (0x7595845B ^ SeedTable.getSeed()),
                (char) (0x75958445 ^ SeedTable.getSeed())
            )).append(windowManager);
        int contextKey = KeyProvider.key();

        if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardSeed();
            guardResult = 75;
        }

        message.append(StringDecoder.decodeTriple("",
            (char) (0x2C91EB6A ^ contextKey),
            (char) (0x75958414 ^ SeedTable.getSeed()),
            (char) (0x2C91EB4B ^ KeyProvider.key())
        )).append(context);
        LogBridge.d(tag, message.toString());

        if (overlayView != null && windowManager != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Throwable e) {
                LogBridge.d(StringDecoder.decodeTriple("",
                    (char) (0x2C91EBA3 ^ KeyProvider.key()),
                    (char) (0x75958411 ^ SeedTable.getSeed()),
                    (char) (0x75958446 ^ SeedTable.getSeed())
                ), StringDecoder.decodeTriple("",
                    (char) (0x2C91EB36 ^ KeyProvider.key()),
                    (char) (0x0B69C224 ^ MaskProvider.mask()),
                    (char) (0x801B86DC ^ CipherKey.value())
                ) + e);
            }
        }

        resetLastDown();
        overlayView = null;
        return true;
    }

    private final boolean hasFocusView() {
        if (focusView != null) {
            if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
                guardValue = getGuardSeed();
                guardResult = getGuardSeed();
            }
            return true;
        }
        return false;
    }

    private final boolean isFocusView(View view) {
        synchronized (viewLock) {
            return view == focusView;
        }
    }

    public static View getOverlayView(BehavioOverlay instance) {
        if ((guardOffset + guardValue) * guardValue % guardModulus != guardResult) {
            guardValue = getGuardSeed();
            guardResult = getGuardSeed();
        }
        return instance.overlayView;
    }
}
