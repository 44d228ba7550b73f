/*
 * Small UI helpers: a screen-width scale for turning design values into pixels, a converter from
 * an exception to its stack trace text, and text width measurement with the app's regular font.
 * dpToPx caches its scale in a static field, so the first call fixes the value for the whole
 * process.
 */
package com.selvenor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;

public class UiUtils {

    /**
     * Cached scale factor; zero means it has not been computed yet.
     */
    private static float density = 0;

    /**
     * 以411为基准宽度，按屏幕宽度比例将数值换算为px
     *
     * @param dp 距离数值（UI给的那几个数就可以了，无需乘以2或其他）
     * @return px为单位的长度
     */
    public static int dpToPx(Context context, int dp) {
        if (density == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            //noinspection ConstantConditions
            ((WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(metrics);
            // The scale is screen width over 411, rounded to one decimal. A 1080-pixel-wide screen
            // gives 2.627…, stored as 2.6, so dpToPx(ctx, 10) returns 26 after truncation to int.
            density = metrics.widthPixels / 411f;
            density = new BigDecimal(density).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .floatValue(); // 保留1位小数
        }
        return (int) (density * dp);
    }

    /**
     * 返回一个异常的堆栈信息
     */
    public static String stackTraceToString(Exception e) {
        String exception = e.toString();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(baos);
            // printStackTrace writes the full trace, causes included, into the in-memory stream,
            // which toString decodes with the platform default charset.
            e.printStackTrace(printStream);
            exception = baos.toString();
            printStream.close();
            baos.close();
        } catch (Exception err) {
            return String.format("getStackTraceFromException error[%s]", e.toString());
        }
        return exception;
    }

    public static float measureTextWidth(Context context, String text, int textSize) {
        if (context == null) return 0;
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        try {
            // If the font resource cannot be loaded, the exception is swallowed and the paint
            // keeps its default typeface.
            Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_regular),
                    Typeface.NORMAL);
            textPaint.setTypeface(typeface);
        } catch (Exception ignored) {
        }
        // textSize is read as sp, so it follows the user's font scale; for example, 14 at a scaled
        // density of 2.0 becomes 28 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        return measureText(textPaint, text);
    }

    public static float measureText(TextPaint textPaint, String text) {
        return textPaint.measureText(text);
    }
}
