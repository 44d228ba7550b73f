package app.ui;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 数字/类型安全解析与格式化小工具。
 */
public class NumberFormatter {

  /** long 转字符串。 */
  public static String formatPlain(long value) {
    return String.valueOf(value);
  }

  /** 计数上限文本：&ge;100 显示 "99+"。 */
  public static String formatCountCapped(int count) {
    // Negative counts are returned as they are.
    if (count < 100) {
      return String.valueOf(count);
    }
    return "99+";
  }

  /** 空/格式错安全解析 long，失败返回 0。 */
  public static long parseLongSafe(String s) {
    // isDigitsOnly rejects signs and points, so negatives give 0; the catch covers digit strings
    // too long for a long.
    if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
      try {
        return Long.parseLong(s);
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    return 0;
  }

  /** 空/格式错安全解析 int，失败返回 0。 */
  public static int parseIntSafe(String s) {
    if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
      return 0;
    }
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** 紧凑数字(1位小数)："1.5K"/"2.3M"，小于 1000 原样。 */
  public static String formatCompact(long value) {
    return formatCompactDecimals(value, 1);
  }

  /**
   * 紧凑数字: 1000-1M 返回 "X.XK", 1M+ 返回 "X.XM".
   * @param scale 保留的小数位数
   */
  public static String formatCompactDecimals(long value, int scale) {
    if (value < 1000) {
      return String.valueOf(value);
    }
    if (value < 1000 * 1000) {
      // Float division feeds BigDecimal, so rounding uses the float's binary value; e.g. 1500 →
      // "1.5K", 2300000 → "2.3M".
      return new BigDecimal(value / 1000f).setScale(scale, BigDecimal.ROUND_HALF_UP).toString() + "K";
    }

    return new BigDecimal(value / (1000 * 1000F)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString() + "M";
  }

  /**
   * 安全取商，分母为 0 返回 1.0f.
   */
  public static float computeRatio(float size, float totalPrice) {
    // A zero size returns 1 instead of dividing.
    return size == 0 ? 1f : totalPrice / size;
  }

  /** 可带正负号的十进制数校验。 */
  public static boolean isDecimalString(String str) {
    String regex = "^[-+]?[0-9]+(\\.[0-9]+)?$";
    // str must be non-null; ".5", "1." and exponent forms do not match.
    return Pattern.compile(regex).matcher(str).matches();
  }

  /**
   * 判断集合下标合法性。
   *
   * @param items   集合
   * @param index   下标
   * @return true 合法
   */
  public static boolean isValidIndex(Collection<?> items, int index) {
    if (items == null) {
      return false;
    }
    if (items.isEmpty()) {
      return false;
    }
    int size = items.size();
    // Only indexes from 0 to size - 1 are valid.
    return index <= size - 1 && index >= 0;
  }

  /** 解析非负精确小数，失败返回 ZERO。 */
  public static BigDecimal parseBigDecimal(String str) {
    if (TextUtils.isEmpty(str)) {
      return BigDecimal.ZERO;
    }
    // No sign is allowed here, so negative input gives ZERO.
    String regex = "^[0-9]+(\\.[0-9]+)?$";
    if (!str.matches(regex)) {
      return BigDecimal.ZERO;
    }
    return new BigDecimal(str);
  }

  /** 解析浮点数，失败返回 0f。 */
  public static float parseFloatSafe(String s) {
    if (!TextUtils.isEmpty(s) && NumberFormatter.isDecimalString(s)) {
      return Float.parseFloat(s);
    }
    return 0;
  }

  /** 解析双精度浮点数，失败返回 0。 */
  public static double parseDoubleSafe(String s) {
    if (!TextUtils.isEmpty(s) && NumberFormatter.isDecimalString(s)) {
      return Double.parseDouble(s);
    }
    return 0;
  }

  /** The same as {@link #parseDoubleSafe(String)}. */
  public static double parseDouble(String s) {
    return parseDoubleSafe(s);
  }

  /** The same as {@link #parseDoubleSafe(String)}. */
  public static double toDouble(String s) {
    return parseDoubleSafe(s);
  }

  /** A price text as a number for analytics values: {@link #parseDoubleSafe(String)}. */
  public static double toPriceValue(String price) {
    return parseDoubleSafe(price);
  }

  /** A count in compact form with {@code scale} decimals: {@link #formatCompactDecimals}. */
  public static String formatCount(int count, int scale) {
    return formatCompactDecimals(count, scale);
  }

  /**
   * Height over width, for a view whose height is its width times this ratio; a zero width gives
   * 1 (see {@link #computeRatio}).
   */
  public static float ratio(int width, int height) {
    return computeRatio(width, height);
  }
}
