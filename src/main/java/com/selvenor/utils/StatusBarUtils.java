/*
 * Switches status-bar icons and text between dark and light on system builds that expose their own
 * window flags, reaching those flags through reflection. setStatusBarDarkMode chooses a path from
 * RomUtils.getRomType(), and each path returns false when its reflection fails.
 */
package com.selvenor.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * A null activity, or any exception such as a missing field, gives false with the exception
     * swallowed.
     */
    private static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity!=null){
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static flag is the mask; dark ORs it in, otherwise it is cleared: value
                // 0b0100 with bit 0b0001 gives 0b0101 or 0b0100.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the attributes back makes the window apply the changed flag.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 让状态栏图标和字体变成黑色
     *
     * @param showStatusIconBlack  false:状态栏图标和字体显示为白色；true：状态栏图标和字体显示为黑色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean showStatusIconBlack){
        // Type 1 uses setMiuiDarkMode, type 2 setMeizuDarkIcon; any other value changes nothing.
        switch (RomUtils.getRomType()) {
            case 1:
                setMiuiDarkMode(activity, showStatusIconBlack);
                break;
            case 2:
                setMeizuDarkIcon(activity, showStatusIconBlack);
                break;
        }
    }

    /**
     * 小米系统设置状态栏深色模式
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        int darkModeFlag = 0;
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask: passing the flag sets that bit, passing 0 clears
            // it, leaving other extra flags alone.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
