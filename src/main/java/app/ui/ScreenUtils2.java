/*
 * Provides color lookups through ContextCompat, pixel sizes from the application's display
 * metrics, and text measurements. Density and screen width and height are read lazily into static
 * fields, with 0 meaning not yet read. After the first read they are never refreshed, so later
 * size changes are not seen.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

/**
 * 颜色、屏幕尺寸与文本测量小工具。
 */
public class ScreenUtils2 {

  /** pat_c1_down 颜色。 */
  public static int getDownColor(Context context) {
    // The color is resolved against the given context, so theme-dependent colors follow that
    // context.
    return ContextCompat.getColor(context, R.color.pat_c1_down);
  }

  /** 价格红色。 */
  public static int getPriceRedColor(Context context) {
    return ContextCompat.getColor(context, R.color.text_price_red);
  }

  /** 灰色 color_C4C4C4。 */
  public static int getGrayColor(Context context) {
    return ContextCompat.getColor(context, R.color.color_C4C4C4);
  }

  /** dp->px 缓存换算。 */
  private static float density;

  public static int dpToPx(float dp) {
    // A zero density marks the value as not yet loaded; it is read once from application
    // resources.
    if (density == 0) {
      density = getResources().getDisplayMetrics().density;
    }
    // Adding 0.5 before truncating rounds to the nearest pixel: 58 dp at density 2.75 gives 159.5
    // + 0.5, or 160.
    return (int) (dp * density + 0.5f);
  }

  private static int screenWidth;
  private static int screenHeight;

  private static Context getAppContext() {
    return ObmezaApplication.getInstance();
  }

  private static Resources getResources() {
    return getAppContext().getResources();
  }

  public static int getScreenHeight() {
    // The first nonzero height read is kept for every later call.
    if (screenHeight == 0) {
      screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
    return screenHeight;
  }

  public static int getScreenWidth() {
    // The first nonzero width read is kept and is also what ItemLayoutParams uses for its grid
    // size.
    if (screenWidth == 0) {
      screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
    return screenWidth;
  }

  public static float measureTextWidth(TextPaint paint, String text) {
    return paint.measureText(text);
  }

  public static int countLines(String text, TextPaint paint, int maxWidth) {
    // Lays out the whole string wrapped at maxWidth with the given paint and returns how many
    // lines it takes.
    return StaticLayout.Builder.obtain(text, 0, text.length(), paint, maxWidth)
      .build()
      .getLineCount();
  }
}
