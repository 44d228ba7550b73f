/*
 * Detects rapid repeat clicks against one static timestamp that all callers share.
 */
package vp.aspectjlibrary.util;

/**
 * 防抖
 */
public class AntiShakeUtil {

    public static final int mIntDefaultTime = 300;

    private static long lastClickTime;

    /**
     * 是否是快速点击
     *
     * @param time 间隔时间
     * @return (0,time)
     */
    public static boolean isFastDoubleClick(long time) {
        if (time == 0) {
            time = mIntDefaultTime;
        }
        long time1 = System.currentTimeMillis();
        long timeD = time1 - lastClickTime;
        // With the last click at 1000 ms and a 300 ms window, a click at 1200 returns true and
        // leaves the timestamp alone; a click at 1400 returns false and stores 1400.
        if (0 < timeD && timeD < time) {
            return true;
        }
        lastClickTime = time1;
        return false;
    }

}
