/*
 * Formats millisecond and second timestamps with the device's default locale and time zone. It
 * also reformats date text by parsing it as UTC with a US locale and writing it in a new pattern;
 * empty or unparseable text comes back unchanged.
 */
package app.ui;

import com.sytavel.obmeza.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期/时间显示格式化小工具。
 */
public class DateFormatter {

  public static String formatTimestamp(long millis, String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
    // The long is boxed and formatted as epoch milliseconds.
    return format.format(millis);
  }

  /** 秒级时间戳 -> "MM/dd/yy HH:mm"。 */
  public static String formatUnixSeconds(long unixSeconds) {
    // Seconds are scaled to milliseconds, so 1 becomes 1000.
    return formatTimestamp(unixSeconds * 1000L, "MM/dd/yy HH:mm");
  }

  /**
   * UTC 日期字符串格式化
   *
   * @param dataStr  UTC字符串
   * @param oldFormat UTC格式
   * @param newFormat 格式
   * @return 格式化后的字符串
   */
  public static String convertDateString(String dataStr, String oldFormat, String newFormat) {
    if (StringUtils.isEmpty(dataStr)) {
      return dataStr;
    }

    DateFormat formatter = new SimpleDateFormat(oldFormat, Locale.US);
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date oldDate = null;
    String newDateString = null;
    try {
      oldDate = formatter.parse(dataStr);
    } catch (ParseException e) {
      return dataStr;
    }

    newDateString = new SimpleDateFormat(newFormat, Locale.US).format(oldDate);

    return newDateString;
  }
}
