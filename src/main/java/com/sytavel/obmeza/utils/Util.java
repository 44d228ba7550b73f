/*
 * Static helpers used across the Android app: screen and density metrics, click debouncing, colour
 * and text parsing, intents for the store, settings and email, bitmap and file helpers, and the
 * price pipeline. Several results are cached in static fields on first use (screen size, density
 * scale, status bar height), and two timestamps are shared by every caller of the debounce checks.
 * Text prices are found with a "$" regex, then convertAndFormatPrice multiplies them by an
 * exchange rate taken from a GlobalSetting or from the application. The result is localized by
 * formatNumber and gets its currency symbol placed according to isCurrencySuffix. The static
 * initializer builds the join-point description that open13Push hands to the permission aspect, so
 * it must run before that method.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.gson.GsonUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.luck.picture.lib.entity.LocalMedia;
import callback.Callback2;
import app.ui.NumberFormatter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;

public class Util {
    /**
     * Time of the last accepted isDebouncedShort call, in elapsedRealtime milliseconds; 0 until
     * the first call, shared by every caller in the process.
     */
    private static long lastClickTime = 0;
    /**
     * Time of the last accepted isDebouncedLong call; kept apart from lastClickTime so the long
     * window and the short window do not reset each other.
     */
    private static long lastRequestTime = 0;

    /**
     * Reads the display once and keeps both width and height in screenSize, so the first call to
     * either getter fills the cache for both; the size read then is returned for the rest of the
     * process.
     */
    public static int getScreenHeight() {
        if (screenSize != null) {
            return screenSize.y;
        }
        Display d = ((WindowManager) ObmezaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        screenSize = new Point();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);
        return screenSize.y;
    }

    public static int getScreenWidth() {
        if (screenSize != null) {
            return screenSize.x;
        }
        Display d = ((WindowManager) ObmezaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        screenSize = new Point();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);
        return screenSize.x;
    }

    /**
     * Divides by this class's width-based scale and truncates, e.g. 100 px at scale 2.6 gives
     * 38.46, returned as 38.
     */
    public static int pxToDp(float px) {
        return (int) (px / getDensityScale());
    }

    /**
     * Multiplies by the application's density scale rather than getDensityScale below, and
     * truncates toward zero, e.g. 10 dp at 2.6 gives 26.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * ObmezaApplication.getDensityScale());
    }

    /**
     * Scale relative to a 411-pixel-wide screen, computed on the first call and cached in
     * densityScale; 0 in the field means it has not been computed yet.
     */
    public static float getDensityScale() {
        if (densityScale == 0) {
            Display d = ((WindowManager) ObmezaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            // 以 411 为基准宽度计算缩放比例
            BigDecimal scale = new BigDecimal(metrics.widthPixels / 411.0f).setScale(1, BigDecimal.ROUND_HALF_UP);
            // Rounded to one decimal, half up: a 1080-pixel-wide screen gives 1080 / 411 = 2.627,
            // stored as 2.6; a 720-pixel screen gives 1.75, stored as 1.8.
            densityScale = scale.floatValue();
        }
        return densityScale;
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels. A result of 0, whether never computed or from a failed lookup, is retried on
     * the next call; any other value is cached.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The reflected field holds a resource id, not a size; getDimensionPixelSize turns
            // that id into pixels for the current display.
            int x = Integer.parseInt(field.get(obj).toString());
            Context context = ObmezaApplication.getInstance();
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Measures the text in a throwaway TextView: width may grow up to the given width, height is
     * unconstrained, and the measured height is returned. fontHeight is in pixels, and a maxLine
     * of -1 leaves the line count unlimited.
     */
    public static int measureTextHeight(Context context, String text, float fontHeight, int width, int maxLine) {
        TextView textView = new TextView(context);
        textView.setText(text);
        if(maxLine != -1)
            textView.setMaxLines(maxLine);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontHeight);

        textView.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int textWidth = textView.getMeasuredHeight();
        return textWidth;
    }

    public static void openAppInMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.could_not_launch_the_market), Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.could_not_launch_the_market), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the rate event before trying to open the store, so the event is recorded even when no
     * store app is present; the outer catch drops any other exception from building the intent or
     * logging.
     */
    public static void rateApp(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            AnalyticsTracker.logFacebookEventIfEnabled(context, "fb_mobile_rate");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.could_not_launch_the_market), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private static boolean isUsingUsCurrency() {
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; the lock is on the passed context object, so concurrent calls with the same
     * context run one at a time.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            synchronized (context) {
                PackageManager pm = context.getPackageManager();
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @summary 设置时间间隔，防止短时间内重复点击
     * @param intervalTime 可设置为0，或者1个值或数组，默认为400ms
     * @return 如果是短时间重复点击返回true,否则Flase;
     */
    public static boolean isDebouncedShort(long... intervalTime) {
        // Only the first vararg is used; extra values are ignored. An interval of 0 never reports
        // a repeat.
        long interval;
        if (intervalTime.length == 0) interval = 400;//如果不设置值
        else interval = intervalTime[0];//取设置值
        long time = SystemClock.elapsedRealtime();
        long timeD = time - Util.lastClickTime;
        // A repeat is a call less than the interval after the last accepted call. With accepted
        // calls at 1000 ms, a call at 1300 gives 300 < 400 and returns true without moving the
        // timestamp; a call at 1450 gives 450, returns false and becomes the new reference. A
        // difference of 0 (same millisecond) is not treated as a repeat.
        if (0 < timeD && timeD < interval) {
            return true;
        }
        Util.lastClickTime = time;
        return false;
    }

    /**
     * @summary 设置时间间隔，防止重复操作
     * @param intervalTime 可设置为0，或者1个值或数组，默认为60000ms
     * @return 如果是短时间重复点击返回true,否则Flase;
     */
    public static boolean isDebouncedLong(long... intervalTime) {
        // Same rule as isDebouncedShort with a 60000 ms default, measured against its own
        // lastRequestTime.
        long interval;
        if (intervalTime.length == 0) interval = 60000;//如果不设置值
        else interval = intervalTime[0];//取设置值
        long time = SystemClock.elapsedRealtime();
        long timeD = time - Util.lastRequestTime;
        if (0 < timeD && timeD < interval) {
            return true;
        }
        Util.lastRequestTime = time;
        return false;
    }

    /**
     * Empty text, "0", "white" and "transparent" (any case) skip parsing and give 0, a fully
     * transparent colour; unparseable text such as "#12" also gives 0 after its stack trace is
     * printed.
     */
    public static int parseColorSafe(String color) {
        if (!TextUtils.isEmpty(color) && !"0".equals(color) && !color.equalsIgnoreCase("white") && !color.equalsIgnoreCase("transparent")){
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isValidEmail(String email) {
        String regex = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}";
        return Pattern.compile(regex).matcher(email).matches();
    }

    /**
     * An id equal to targetId wins first. Otherwise, with a non-empty label and value, the label
     * is compared; alternative is only consulted when the label has no parentheses.
     */
    public static boolean isOptionMatched(String value, String id, String label, String targetId, String alternative) {
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(id) && id.equals(targetId)) {
            return true;
        }
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            try {
                // label 形如 "名称(代码)" 时，匹配括号前或括号内的部分
                if (label.contains("(") && label.contains(")")) {
                    // For label "Red(R01)" both "Red" and "R01" match. A label such as ")x(" makes
                    // substring throw, which the catch turns into false.
                    return value.equals(label.substring(0, label.indexOf("(")))
                            || value.equals(label.substring(label.indexOf("(") + 1, label.indexOf(")")));
                }
                return value.equals(label) || value.equals(alternative);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean isSpecialType(int type) {
        return type == 4 || type == 5 || type == 7 || type == 8 || type == 10 || type == 11;
    }

    public static boolean isNotificationPermissionDenied() {
        return ContextCompat.checkSelfPermission(ObmezaApplication.getInstance(), "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_DENIED;
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(ObmezaApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Only NumberFormatException is caught; Long.parseLong also throws it for null, so null, "",
     * "abc" and out-of-range values all give 0.
     */
    public static long parseLongSafe(String number) {
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Catches everything, so null, "", " 5" and "3000000000" (beyond int range) all give 0.
     */
    public static int parseIntSafe(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The cap is exclusive: 10000 prints as "10000", 10001 as "10000+".
     */
    public static String formatCountCapped(long count) {
        if (count > 10000) {
            return "10000+";
        }

        return Long.toString(count);
    }

    /**
     * @param value
     * @return the color int instance, 0 when value is incorrect
     */
    public static int parseRgbColor(String value) {
        // Expects exactly three comma-separated decimal parts; any other count gives 0. Each part
        // goes through parseIntSafe, so " 128" with a space becomes 0.
        String[] colors = value.split(",");
        if (colors.length != 3) {
            return 0;
        }
        final int alpha = (0xff << 24);
        final int redColor = (parseIntSafe(colors[0]) << 16);
        final int greenColor = (parseIntSafe(colors[1]) << 8);
        final int blueColor = (parseIntSafe(colors[2]));
        // Alpha is always opaque. "255,128,0" gives 0xFF000000 | 0xFF0000 | 0x8000 | 0 =
        // 0xFFFF8000. Parts are not clamped to 0..255, so a value above 255 sets bits in the
        // neighbouring channel.
        return alpha | redColor | greenColor | blueColor;
    }

    public static String parseHexColor(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            hex = hex.trim();
            // Accepts only #RGB or #RRGGBB after trimming and returns the trimmed text; an
            // eight-digit #AARRGGBB form gives "".
            if (hex.matches("#([a-fA-F0-9]{6}|[a-fA-F0-9]{3})")) {
                return hex;
            }
        }
        return "";
    }

    public static String rgbToHex(int red, int green, int blue) {
        // Prefixes an opaque alpha, e.g. (255, 128, 0) gives "#FFFF8000"; a component above 255
        // prints more than two hex digits and lengthens the string.
        return String.format("#FF%02X%02X%02X", red, green, blue);
    }

    public static String rgbStringToHex(String rgb) {
        // A string without exactly three parts falls back to opaque black.
        String[] colors = rgb.split(",");
        if (colors.length != 3) {
            return "#FF000000";
        }
        return rgbToHex(parseIntSafe(colors[0]), parseIntSafe(colors[1]), parseIntSafe(colors[2]));
    }

    /**
     * @param format    the input  e.g. $0.1 or $0.1 OFF
     * @return index-int-array with 2 elements. The start is index[0], the end is index[1]. No find return null
     */
    @Nullable
    /**
     * In the review media grid (2 spans: every third item full width, the others half), a count
     * that leaves the last item alone in its row; that item then takes the full width.
     */
    public static boolean isSpecialMediaType(int size) {
        // Sizes 2, 5 and 8 give true; 3, 4 and 6 give false; negative sizes leave a negative
        // remainder and give false.
        return size % 3 == 2;
    }

    /**
     * Returns the half-open range of the first match only, e.g. format "$0.1 OFF" with expression
     * "\\$[0-9.]+" gives [0, 4]. An invalid expression throws from Pattern.compile, before the
     * try.
     */
    public static int[] findRegexRange(String format, String expression) {
        Pattern reg = Pattern.compile(expression);
        Matcher matcher = reg.matcher(format);
        int[] index = new int[2];
        try {
            if (matcher.find()) {
                index[0] = matcher.start();
                index[1] = matcher.end();
                return index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the first "$" amount without a setting, wraps it with replace through
     * StringUtil.wrapWith, then recurses on the text after it, so every amount is handled one at a
     * time from left to right.
     */
    public static String formatHtmlText(String nonFormatPrice, String replace) {
        if (TextUtils.isEmpty(nonFormatPrice)) {
            return nonFormatPrice;
        }
        // Matches "$", digits, an optional dot and further digits: "$12.50" is matched whole, and
        // "$1.2.3" stops at "$1.2".
        Pattern reg = Pattern.compile("\\$([0-9]+)[.]?([0-9]?)+");
        Matcher matcher = reg.matcher(nonFormatPrice);
        if (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String price = nonFormatPrice.substring(startIndex, endIndex);
            price = formatPriceNoSetting(price);
            price = StringUtil.wrapWith(price, replace);
            // The matched text can occur only once in the head, because find returns the first "$"
            // followed by a digit; the replace therefore swaps exactly that amount.
            final String head = nonFormatPrice.substring(0, endIndex).replace(nonFormatPrice.substring(startIndex, endIndex), price);
            String tail = nonFormatPrice.substring(endIndex);
            if (tail.length() > 0) {
                tail = formatHtmlText(tail, replace);
            }
            nonFormatPrice = head + tail;
        }

        // Line breaks become "<br />" only once the text holds the wrapper, so it can be rendered
        // as HTML.
        if (nonFormatPrice.contains(replace)) {
            nonFormatPrice = nonFormatPrice.replaceAll("\n", "<br />");
        }

        return nonFormatPrice;
    }

    /**
     * @return [0]:price    [1]:other
     */
    public static String[] splitPriceText(String priceStr) {
        // Null or blank input keeps the input as the second element and gives "" as the price.
        if (priceStr == null || TextUtils.isEmpty(priceStr.trim())) {
            return new String[]{"", priceStr};
        }
        Pattern pattern = Pattern.compile("\\$[0-9]+(\\.[0-9]+)?");
        Matcher matcher = pattern.matcher(priceStr);
        if (matcher.find()) {
            String price = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            String preText = priceStr.substring(0, start);
            String followText = priceStr.substring(end, priceStr.length());
            String otherText;
            // Only the first amount is split out. "$5 OFF" gives ["$5", " OFF"]; when text
            // surrounds the price on both sides, the two pieces are joined with one extra space.
            if (TextUtils.isEmpty(preText) && TextUtils.isEmpty(followText)) {
                otherText = "";
            } else if (TextUtils.isEmpty(preText)) {
                otherText = followText;
            } else if (TextUtils.isEmpty(followText)) {
                otherText = preText;
            } else {
                otherText = String.format("%s %s", preText, followText);
            }
            return new String[]{price, otherText};
        } else {
            return new String[]{"", priceStr};
        }
    }

    public static String formatPriceSimple(String price) {
        return formatPriceNoSetting(price);
    }

    public static String formatPriceDefaultSetting(String nonFormatPrice) {
        return formatPriceWithSymbol(nonFormatPrice, null);
    }

    /**
     * Formats an already converted amount: no exchange rate is applied here, only locale grouping,
     * the accuracy digits and the symbol. A setting that lacks a currency or a symbol is replaced
     * by the application's setting and symbol.
     */
    public static String formatPriceWithSymbol(String nonFormatPrice,
                                               @Nullable GlobalSetting setting) {
        boolean usingUSD = isUsingUsCurrency();
        String currencySymbol;
        // 优先解析上送的数据源
        if (setting != null) {
            if (TextUtils.isEmpty(setting.currency) || TextUtils.isEmpty(setting.currency_symbol)) {
                if (usingUSD) {
                    setting = GlobalSetting.US();
                    currencySymbol = setting.currency_symbol;
                } else {
                    setting = ObmezaApplication.getInstance().getGlobalSetting();
                    currencySymbol = ObmezaApplication.getCurrencySymbol();
                }
            } else {
                currencySymbol = setting.currency_symbol;
            }
        } else {
            if (usingUSD) {
                setting = GlobalSetting.US();
                currencySymbol = setting.currency_symbol;
            } else {
                setting = ObmezaApplication.getInstance().getGlobalSetting();
                currencySymbol = ObmezaApplication.getCurrencySymbol();
            }
        }

        // Example with lang "en", country "US" and accuracy 2: "1234.5" becomes "1,234.50".
        nonFormatPrice = formatNumber(buildLocale(setting.getCurrency_country(),
                setting.getCurrency_lang()), nonFormatPrice, setting.getCurrency_accuracy());
        // When isCurrencySuffix is true the symbol is written before the number, with a
        // right-to-left mark in front in an RTL locale, e.g. "$1,234.50"; when false, the number
        // comes first, followed by the symbol, always behind the mark.
        boolean result = isCurrencySuffix(setting);
        if (result) {
            if (isRtl())
                return "\u200f" + currencySymbol + nonFormatPrice;
            else
                return currencySymbol + nonFormatPrice;

        } else {
            return "\u200f" + nonFormatPrice + currencySymbol;
        }
    }

    /**
     * With a null setting, the application's setting and currency code are used. The currency's
     * Gulf check only decides when currency_place is empty or "0"; "1" always gives true and any
     * other value gives false.
     */
    public static boolean isCurrencySuffix(GlobalSetting setting) {
        boolean usingUSD = isUsingUsCurrency();
        String currency;
        // 优先解析上送的数据源
        if (setting != null) {
            currency = setting.currency;
        } else {
            if (usingUSD) {
                setting = GlobalSetting.US();
                currency = setting.currency;
            } else {
                setting = ObmezaApplication.getInstance().getGlobalSetting();
                currency = ObmezaApplication.getCurrencyCode2();
            }
        }

        if (StringUtils.isEmpty(setting.getCurrency_place()) || "0".equals
                (setting.getCurrency_place())) {
            //海湾货币放在后面 其他均为前面
            return !CountryCodeUtil.isGulfCurrency(currency);
        } else if ("1".equals(setting.getCurrency_place())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCurrencyPlacedRightDefault() {
        return isCurrencySuffix(null);
    }

    /**
     * Parses the text as BigDecimal and prints it with exactly currentDecimalAccuracy fraction
     * digits in the locale's style, e.g. "1234.5" at 2 in a German locale gives "1.234,50".
     * NumberFormat rounds half-even by default, so "2.345" at 2 gives "2.34". Unparseable or null
     * input is returned unchanged.
     */
    public static String formatNumber(Locale locale, String nonFormatPrice, int
            currentDecimalAccuracy) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance(locale);
            format.setMaximumFractionDigits(currentDecimalAccuracy);
            format.setMinimumFractionDigits(currentDecimalAccuracy);

            BigDecimal bd = new BigDecimal(nonFormatPrice);
            nonFormatPrice = format.format(bd);
            // 去掉前后空格
            nonFormatPrice = nonFormatPrice.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nonFormatPrice;
    }

    /**
     * 是否启动了从右往左的语言  如：阿语
     *
     * @return
     */
    public static boolean isRtl() {
        // Depends on the default locale, not on a view's own layout direction.
        int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return dir == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * @summary 发送email
     */
    public static void sendEmail(android.app.Activity activity, String emailAddress) {
        // An address that fails isValidEmail returns silently, without opening anything.
        if (!isValidEmail(emailAddress)) {
            return;
        }
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + emailAddress));
        activity.startActivity(Intent.createChooser(emailIntent, "your client"));
    }

    public static boolean isNullString(String value) {
        // The literal text "null" is treated the same as null or "".
        return "null".equals(value) || TextUtils.isEmpty(value);
    }

    public static String capitalizeFirst(String returnText) {
        if (!isNullString(returnText)) {
            char[] cs = returnText.toCharArray();
            //ascii
            if (cs[0] >= 97 && cs[0] <= 122) {
                cs[0] -= 32;
                returnText = String.valueOf(cs);
            }
        }
        return returnText;
    }

    /**
     * Below 4.1 the rating is unchanged; 4.1 to 4.7 inclusive become 4.5; anything above 4.7
     * becomes 5.0. For example 3.7 stays 3.7, 4.3 becomes 4.5 and 4.8 becomes 5.0.
     */
    public static float roundRating(float rating) {
        if (rating < 4.1f) {
            return rating;
        }
        if (rating >= 4.1f && rating <= 4.7f) {
            return 4.5f;
        }
        return 5.0f;
    }

    public static String toUnicodeEscape(String str) {
        char[] chars = str.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char aChar : chars) {
            String h = Integer.toHexString(aChar);
            while (h.length() < 4) {
                h = "0" + h;
            }
            hex.append("\\u").append(h);
        }
        return hex.toString();
    }

    /**
     * On Android 13 and later, while the notification permission is denied, the permission request
     * through open13Push is used instead of any settings page.
     */
    public static void openNotificationSettings(Activity activity, int... requestCode) {
        // 13 版本以上判断Android内置通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNotificationPermissionDenied()) {
            open13Push();
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the package goes in the standard extra; earlier versions use the same
            // action with "app_package" and "app_uid" extras.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        PackageManager packageManager =
                activity.getPackageManager();
        // 该Intent是否能被其他应用处理
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            // When nothing resolves the notification settings intent, the action and data are
            // switched to the app's details page; the extras put earlier stay on the intent.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        }
        // Only the first request code is used; with one given, the caller's onActivityResult
        // receives that code on return.
        if (requestCode != null && requestCode.length > 0) {
            activity.startActivityForResult(intent, requestCode[0]);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Annotated with NeedPermissions for POST_NOTIFICATIONS. The body creates the runtime
     * JoinPoint from aspectJoinPoint, with no target or arguments because the method is static,
     * and passes a closure to the aspect's before-advice, which checks the permission.
     */
    @NeedPermissions({"android.permission.POST_NOTIFICATIONS"})
    private static void open13Push() {
        try {
            JoinPoint joinPoint = Factory.makeJP(aspectJoinPoint, null, null);
            NeedPermissionsAspect aspect = NeedPermissionsAspect.aspectOf();
            aspect.beforeJoinPoint(new UtilCallTask
                    (new Object[]{joinPoint}).linkClosureAndJoinPoint(0x10000));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, propagates unchanged through
            // rethrowUnchecked rather than being wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // open13Push 的原方法体，由切面回调执行
    static final void open13PushBody(JoinPoint joinPoint) {
    }

    /**
     * String.valueOf may give exponent form such as "1.0E7", which BigDecimal still parses. The
     * amount is converted with the application's rate, rounded half up and given the symbol.
     */
    public static String formatDoubleCurrency(double d) {
        String priceStr = String.valueOf(d);
        return formatPriceNoSettingMode(priceStr, RoundingMode.HALF_UP);
    }

    public static String formatPriceDefault(String nonFormatPrice) {
        return formatPriceText(nonFormatPrice, null, RoundingMode.HALF_UP);
    }

    public static String formatPriceText(String text, @Nullable GlobalSetting setting) {
        return formatPriceText(text, setting, RoundingMode.HALF_UP);
    }

    /**
     * Converts with the application's (or the US) exchange rate and symbol, ignoring any
     * GlobalSetting.
     */
    public static String formatPriceNoSetting(String nonFormatPrice) {
        return formatPriceNoSettingMode(nonFormatPrice, RoundingMode.HALF_UP);
    }

    public static String formatPriceNoSettingMode(String nonFormatPrice, RoundingMode mode) {
        return convertAndFormatPrice(nonFormatPrice, mode, null);
    }

    /**
     * A setting is only used when it carries an exchange rate, a currency and a symbol; otherwise
     * the application defaults apply, through formatPriceWithMode.
     */
    public static String formatPriceWithSetting(@Nullable String nonFormatPrice, @Nullable
            GlobalSetting setting) {
        return formatPriceWithMode(nonFormatPrice, setting, RoundingMode.HALF_UP);
    }

    public static String convertPriceDefault(String nonFormatPrice) {
        return convertPriceWithSetting(nonFormatPrice, null);
    }

    /**
     * Returns the converted number only, with no symbol or grouping: "$10" at rate "3.75" gives
     * "37.50". The rate is resolved before the empty-price check; an empty price gives "" and
     * non-numeric text throws NumberFormatException.
     */
    public static String convertPriceWithSetting(String price, @Nullable GlobalSetting setting) {
        boolean usingUSD = isUsingUsCurrency();
        String exchangeRate;
        // 优先解析上送的数据源
        if (setting != null && !TextUtils.isEmpty(setting.exchange_rate)) {
            exchangeRate = setting.exchange_rate;
        } else {

            if (usingUSD) {
                exchangeRate = GlobalSetting.US().exchange_rate;
            } else {
                exchangeRate = ObmezaApplication.getExchangeRate();
            }
        }
        if (TextUtils.isEmpty(price)) return "";
        if (price.startsWith("$")) {
            price = price.substring(1);
        }
        return new BigDecimal(price).multiply(new BigDecimal(exchangeRate)).setScale(2,
                RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal convertDecimalPrice(BigDecimal price, @Nullable GlobalSetting setting) {
        // The comparison is by identity, so only the BigDecimal.ZERO instance takes this exit;
        // other zero values are multiplied and still give zero. The product is not rounded to any
        // scale.
        if (price == null || price == BigDecimal.ZERO) {
            return BigDecimal.ZERO;
        }
        boolean usingUSD = isUsingUsCurrency();
        String exchangeRate;
        // 优先解析上送的数据源
        if (setting != null && !TextUtils.isEmpty(setting.exchange_rate)) {
            exchangeRate = setting.exchange_rate;
        } else {

            if (usingUSD) {
                exchangeRate = GlobalSetting.US().exchange_rate;
            } else {
                exchangeRate = ObmezaApplication.getExchangeRate();
            }
        }
        return price.multiply(NumberFormatter.parseBigDecimal(exchangeRate));
    }

    /**
     * Guests, and sessions whose rate is empty or the text "null", get the input back untouched,
     * with no conversion.
     */
    public static String convertPrice(String nonFormatPrice, RoundingMode mode) {
        String rate = "";
        if (ObmezaApplication.isGuest()
                || isNullString(ObmezaApplication.getExchangeRate())
        ) {
            return nonFormatPrice;
        }

        if (isUsingUsCurrency()) {
            rate = GlobalSetting.US().exchange_rate;
        } else {
            rate = ObmezaApplication.getExchangeRate();
        }
        if (TextUtils.isEmpty(nonFormatPrice)) {
            return nonFormatPrice;
        }

        // Rounded to two places with the caller's mode: "19.99" at rate "0.5" gives 9.995, which
        // becomes "10.00" with HALF_UP and "9.99" with DOWN.
        nonFormatPrice = new BigDecimal(nonFormatPrice).multiply(new BigDecimal(rate)).setScale
                (2, mode).toString();
        return nonFormatPrice;
    }

    public static String formatPriceExchanged(String nonFormatPrice) {
        return convertPrice(nonFormatPrice, RoundingMode.HALF_UP);

    }

    /**
     * Empty or null price gives ZERO. Both price and rate must be plain unsigned decimals after a
     * leading "$" is dropped; "-5", "1e3" or ".5" give null. The product is not rounded.
     */
    public static BigDecimal multiplyByExchangeRate(String price, @Nullable GlobalSetting setting) {
        if (TextUtils.isEmpty(price)) return BigDecimal.ZERO;

        boolean usingUSD = isUsingUsCurrency();
        String exchangeRate;
        // 优先解析上送的数据源
        if (setting != null && !TextUtils.isEmpty(setting.exchange_rate)) {
            exchangeRate = setting.exchange_rate;
        } else {

            if (usingUSD) {
                exchangeRate = GlobalSetting.US().exchange_rate;
            } else {
                exchangeRate = ObmezaApplication.getExchangeRate();
            }
        }
        //去除美元标识
         if (price.startsWith("$")) {
            price = price.substring(1);
        }

        if (price.matches("[0-9]+(\\.[0-9]+)?") && exchangeRate.matches("[0-9]+(\\.[0-9]+)?")){
            return new BigDecimal(price).multiply(new BigDecimal(exchangeRate));
        }
        return null;
    }

    public static BigDecimal multiplyByExchangeRate(BigDecimal price, @Nullable GlobalSetting setting) {
        // toPlainString avoids exponent form, so a value such as 1E+3 reaches the string check as
        // "1000" and passes it; null becomes ZERO through the empty check.
        return multiplyByExchangeRate(price == null ? null : price.toPlainString(), setting);
    }

    public static String getMoneyWithSymbol(String value) {
        return formatPriceDefaultSetting(value);
    }

    /**
     * No exchange conversion is applied: the value is only localized and given the symbol.
     */
    public static String getMoneyWithSymbol(BigDecimal value) {
        return formatPriceDefaultSetting(value == null ? null : value.toPlainString());
    }

    /**
     * Only the first "$" amount uses the given setting and mode. The remainder is passed to
     * formatPriceDefault, so in "Was $10 now $8" the "$8" is converted with the application's
     * defaults and HALF_UP.
     */
    public static String formatPriceText(String text, @Nullable GlobalSetting setting, RoundingMode
            mode) {
        String priceNeeded = text;
        if (TextUtils.isEmpty(priceNeeded)) {
            return priceNeeded;
        }
        Pattern reg = Pattern.compile("\\$([0-9]+)[.]?([0-9]?)+");
        Matcher matcher = reg.matcher(priceNeeded);
        if (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String price = priceNeeded.substring(startIndex, endIndex);
            price = formatPriceWithMode(price, setting, mode);
            final String head = priceNeeded.substring(0, endIndex).replace(priceNeeded
                    .substring(startIndex, endIndex), price);
            String tail = priceNeeded.substring(endIndex);
            if (tail.length() > 0) {
                tail = formatPriceDefault(tail);
            }
            priceNeeded = head + tail;
        }
        return priceNeeded;
    }

    /**
     * With arguments, the format uses Locale.US, so "%.2f" with 1234.5 prints "1234.50" with ASCII
     * digits and a dot even on a device set to another language.
     */
    public static String getFormattedString(Resources res, int resId, Object... value) {
        if (value == null || value.length == 0) {
            return res.getString(resId, value);
        }
        return String.format(Locale.US, res.getString(resId), value);
    }

    /**
     * Cached density scale from getDensityScale; 0 means not yet computed.
     */
    private static float densityScale;
    /**
     * Cached status bar height in pixels; 0 means not yet computed or the lookup failed.
     */
    private static int statusBarHeight;
    /**
     * Cached display size shared by getScreenWidth and getScreenHeight; null until the first of
     * them runs.
     */
    private static Point screenSize;
    /**
     * Static description of open13Push's execution, filled by initAspectJoinPoint; open13Push
     * needs it set before it can build its JoinPoint.
     */
    private static JoinPoint.StaticPart aspectJoinPoint;
    private static String TAG;

    static {
        // Runs when the class is loaded, so the join-point description exists before any call can
        // reach open13Push.
        initAspectJoinPoint();
        TAG = Util.class.getSimpleName();
    }

    private static void initAspectJoinPoint() {
        Factory jpf = new Factory("Util.java", Util.class);
        aspectJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("a",
                "open13Push", "com.sytavel.obmeza.utils.Util", "", "", "", "void"), 1523);
    }

    /**
     * Empty parts default to "en" and "US"; the language is lowercased and the country uppercased,
     * so ("sa", "AR") gives ar_SA.
     */
    private static Locale buildLocale(String country, String lang) {
        if (TextUtils.isEmpty(country)) {
            country = "US";
        }
        if (TextUtils.isEmpty(lang)) {
            lang = "en";
        }
        return new Locale(lang.toLowerCase(), country.toUpperCase());
    }


    /**
     * Chooses between the given setting and the application defaults; both paths end in
     * convertAndFormatPrice with the same rounding mode.
     */
    public static String formatPriceWithMode(@Nullable String nonFormatPrice, @Nullable
            GlobalSetting setting, RoundingMode mode) {
        if (setting != null && !TextUtils.isEmpty(setting.exchange_rate) &&
                !TextUtils.isEmpty(setting.currency) && !TextUtils.isEmpty(setting
                .currency_symbol)) {
            return convertAndFormatPrice(nonFormatPrice, mode, setting);
        } else {
            return formatPriceNoSettingMode(nonFormatPrice, mode);
        }
    }

    /**
     * Full conversion path: an empty price gives "", then the rate and symbol are resolved, a
     * leading "$" is dropped, the amount is multiplied and rounded, localized, and finally the
     * symbol is placed.
     */
    public static String convertAndFormatPrice(String price, RoundingMode mode,
                                               GlobalSetting setting) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }

        String exchangeRate, currencySymbol;
        boolean usingUSD = isUsingUsCurrency();
        // 优先解析上送的数据源
        if (setting == null) {
            if (usingUSD) {
                setting = GlobalSetting.US();
                exchangeRate = setting.exchange_rate;
                currencySymbol = setting.currency_symbol;
            } else {
                setting = ObmezaApplication.getInstance().getGlobalSetting();
                exchangeRate = ObmezaApplication.getExchangeRate();
                currencySymbol = ObmezaApplication.getCurrencySymbol();
            }
        } else {
            // A passed setting supplies both rate and symbol; the application values are used only
            // when setting is null.
            exchangeRate = setting.exchange_rate;
            currencySymbol = setting.currency_symbol;
        }

        if (price.startsWith("$")) price = price.substring(1);

        BigDecimal decimal;
        try {
            // Non-numeric price or rate text becomes a zero amount rather than an error, so the
            // method still returns a formatted "0" value.
            decimal = new BigDecimal(price).multiply(new BigDecimal(exchangeRate));
        } catch (NumberFormatException e) {
            decimal = new BigDecimal("0");
            e.printStackTrace();
        }
        // Two roundings happen: first to 2 places with the given mode, then formatNumber rounds
        // half-even to the setting's accuracy. "$1" at rate "2.5" gives "2.50", and with accuracy
        // 0 that prints as "2".
        String newPrice = decimal.setScale(2, mode).toString();
        newPrice = formatNumber(buildLocale(setting.getCurrency_country()
                , setting.getCurrency_lang()), newPrice, setting.getCurrency_accuracy());

        // Example with symbol "€", currency_place "1", locale en_US and accuracy 2: "$10" at rate
        // "3.75" gives "€37.50" in an LTR locale.
        if (isCurrencySuffix(setting)) {
            return isRtl() ? "\u200f" + currencySymbol +
                    newPrice : currencySymbol + newPrice;
        } else {
            return "\u200f" + newPrice + currencySymbol;
        }
    }

    public static String stripQuotes(String str) {
        // Removes at most one double quote at each end: "\"abc\"" becomes abc, and inner quotes
        // stay.
        return str.replaceAll("(^\")|(\"$)", "");
    }

    /**
     * Null gives an empty object; an existing JSONObject is returned as the same instance; a
     * string is parsed; anything else is serialized with Gson and parsed. Failures give an empty
     * object, for example a list that serializes to a JSON array.
     */
    public static JSONObject toJsonObject(Object object) {
        if (object == null) {
            return new JSONObject();
        }
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }

        if (object instanceof String) {
            try {
                return new JSONObject((String) object);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }

        try {
            return new JSONObject(GsonUtils.GSON.toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Gives "" when package info cannot be read.
     */
    public static String getAppVersionName() {
        Context ctx = ObmezaApplication.getInstance();
        String ver = "";
        try {
            ver = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ver;
    }

    /**
     * Reads the int versionCode field; 0 when package info cannot be read.
     */
    public static int getAppVersionCode() {
        Context ctx = ObmezaApplication.getInstance();
        int verCode = 0;
        try {
            verCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verCode;
    }


    /**
     * The callback runs before the launch, so it can add extras or flags to the intent.
     */
    public static void startActivityWithCallback(Context context, Class<?> clazz, Callback2<Intent> callback) {
        Intent intent = new Intent(context, clazz);
        if (callback != null) callback.onCall(intent);
        context.startActivity(intent);
    }

    public static void startActivityClearTop(Context context, Class<?> clazz, Callback2<Intent> callback) {
        Intent intent = new Intent(context, clazz);
        // setFlags replaces any earlier flags; with NEW_TASK, CLEAR_TASK removes the activities of
        // the existing task and the target becomes its new root. The callback runs afterwards, so
        // it can still add flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (callback != null) callback.onCall(intent);
        context.startActivity(intent);
    }

    /** Refreshes every row of one adapter; a null adapter is skipped. */
    public static void refreshAdapter(RecyclerView.Adapter adapter) {
        notifyAdapters(adapter);
    }

    /** The same as {@link #normalizeText}: null becomes "". */
    public static String safeString(String text) {
        return normalizeText(text);
    }

    /** Server text ready for a TextView: null becomes "". */
    public static String toDisplayText(String text) {
        return normalizeText(text);
    }

    /** Server text with its "$" prices in the user's currency, as {@link #formatPriceText(String, GlobalSetting)}. */
    public static String toPriceText(String text) {
        return formatPriceText(text, null);
    }

    /** A module's position_content as the JSON object a tracking event carries; null when absent or not an object. */
    public static JSONObject toTrackContent(com.google.gson.JsonElement content) {
        if (content == null || !content.isJsonObject()) return null;
        try {
            return new JSONObject(content.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** A whole-unit price bound of a filter, as the request parameter carries it. */
    public static String toPriceValue(int value) {
        return String.valueOf(value);
    }

    /** A wallet amount with the currency symbol, as {@link #formatPriceDefaultSetting}. */
    public static String formatWalletAmount(String amount) {
        return formatPriceDefaultSetting(amount);
    }

    /** Width in pixels of the view's text in its paint, plus its left and right padding when asked. */
    public static float measureTextWidth(android.widget.TextView view, boolean withPadding) {
        float width = view.getPaint().measureText(String.valueOf(view.getText()));
        return withPadding ? width + view.getPaddingLeft() + view.getPaddingRight() : width;
    }

    /**
     * The browser user agent: the WebView default up to API 30, the system "http.agent" property
     * on newer versions, "" when neither can be read.
     */
    public static String getUserAgent() {
        try {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) {
                return android.webkit.WebSettings.getDefaultUserAgent(ObmezaApplication.getInstance());
            }
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null entries are skipped; each non-null adapter is fully rebound.
     */
    public static void notifyAdapters(RecyclerView.Adapter... adapters) {
        for (RecyclerView.Adapter adapter : adapters) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Base64 解码
     */
    public static String base64Decode(String encodedString) {
        // Input that is not valid Base64 is returned as it was given; decoded bytes are read as
        // UTF-8.
        String result = "";
        try {
            result = new String(Base64.decode(encodedString, Base64.DEFAULT),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            result = encodedString;
        }
        return result;
    }

    /**
     * Uses the platform default charset for the bytes; Base64.DEFAULT wraps lines at 76 characters
     * and ends the output with a newline. Null input is caught and gives null.
     */
    public static String base64Encode(String encodedString) {
        String result = "";
        try {
            byte[] textByte = Base64.encode(encodedString.getBytes(), Base64.DEFAULT);
            result = new String(textByte, StandardCharsets.UTF_8);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /** The Base64 form of a value sent to the server (a card number, a token). */
    public static String encode(String value) {
        return base64Encode(value);
    }

    public static String getImageSizeText(String filePath){
        File file = new File(filePath);
        if(file.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int degree = getExifRotation(filePath);
            if(degree == 90 || degree == 270){
                //width 和高度与是倒着的
                return options.outHeight+"x\ufe0f"+options.outWidth;
            } else {
                return options.outWidth +"x\ufe0f" + options.outHeight ;
            }
        }
        return "";
    }

    /**
     * Upper-cases the first character and each character that follows a space, in place: "hello
     * world" becomes "Hello World". Tabs and newlines do not count as breaks. Replacements keep
     * the same length, so the indices stay valid, and a second pass over its own output changes
     * nothing.
     */
    public static void capitalizeEditable(Editable s) {
        if (s.length() == 0) return;
        boolean upperCase = true;
        for (int i = 0; i < s.length(); i++) {
            char curChar = s.charAt(i);
            if (upperCase && curChar != Character.toUpperCase(curChar)) {
                String newChar = "" + Character.toUpperCase(curChar);
                s.replace(i, i + 1, newChar);
            }

            upperCase = curChar == ' ';
        }
    }

    /**
     * Capitalize First letter
     * example hello   -->  Hello
     */
    @NonNull
    public static String capitalizeWords(String s){
        // Only the first character of the trimmed text is upper-cased and the rest lowercased:
        // "hELLO wORLD" becomes "Hello world", and whitespace-only input gives "".
        if(s == null || s.length() == 0) return "";
        String first = s.trim();
        if(first.length() <= 1){
            return first.toUpperCase();
        }
        first = first.substring(0,1).toUpperCase() + first.substring(1).toLowerCase();
        return first;
    }


    /**
     * Checks for special characters in the passed string.
     */
    public static boolean hasSpecialChars(String input)
    {
        // Anything other than ASCII letters, digits and a space counts: "abc-1" and "Café" both
        // give true.
        Pattern specialCharPatten = Pattern.compile("[^a-zA-Z0-9 ]");
        Matcher hasSpecial = specialCharPatten.matcher(input);
        return hasSpecial.find();
    }

    /**
     * Renders at the drawable's intrinsic size, using ARGB_8888 for a drawable that is not opaque
     * and RGB_565 otherwise. A drawable without a positive intrinsic size makes
     * Bitmap.createBitmap throw, so callers must pass one that has it.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws at intrinsic size, then scales through a matrix, e.g. a 48 by 48 drawable to 96 by 24
     * uses factors 2.0 and 0.5. In an RTL locale the result is also turned by 180 degrees. Invalid
     * targets or sizes give null.
     */
    public static Bitmap drawableToScaledBitmap(Drawable drawable, int newWidth, int newHeight) {
        if (drawable == null || newWidth <= 0 || newHeight<=0) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height<=0) return null;

        Bitmap oldbmp = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(oldbmp);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        if(isRtl()){
            matrix.postRotate(180);
        }
        return  Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
    }

    /**
     * MD5 算法
     */
    public static String md5(String encodedString) {
        MessageDigest instance = null;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The bytes come from the platform default charset, so the same text gives the same hash
        // only when that charset is the same.
        byte[] digest = instance.digest(encodedString.getBytes());

        StringBuffer buffer = new StringBuffer();
        for (byte item : digest) {
            // Masking gives 0..255, and single-digit values get a leading "0" (0x0a gives "0a"),
            // so the result is always 32 lowercase hex characters.
            int num = item & 255;
            if (num < 0x10) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(num));
        }
        return buffer.toString();
    }

    /**
     * MD5 算法 带时间戳
     */
    public static String md5WithTimestamp(String encodeString) {
        // Appends the current time in milliseconds, so two calls in different milliseconds hash
        // different input.
        long time = System.currentTimeMillis();
        return md5(encodeString + time);
    }

    /**
     * Measures the view against the screen width as an upper bound with unbounded height, then
     * returns the height or the width.
     */
    public static int measureTextViewSize(TextView textView, boolean isVertical) {
        int w = View.MeasureSpec.makeMeasureSpec(Util.getScreenWidth(), View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        return isVertical ? textView.getMeasuredHeight() : textView.getMeasuredWidth();
    }

    /**
     * Null or unparseable text gives null; surrounding whitespace is accepted, and "NaN" parses to
     * NaN.
     */
    @Nullable
    public static Double parseDoubleOrNull(String input){
        try {
            return Double.valueOf(input);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares the current process name with the package name; secondary processes named with a
     * ":" suffix, a null name or any failure give false.
     */
    public static boolean isMainProcess(Context context) {
        String processName;
        try {
            processName = getCurrentProcessName(context);
        } catch (Exception e) {
            return false;
        }
        if (context.getPackageName().equals(processName)) {
            return true;
        }
        return false;
    }

    /**
     * Scans the running processes for this pid; null when the list is empty or has no entry for
     * it.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager
                .getRunningAppProcesses();
        if (list == null || list.isEmpty()) return null;
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process != null && process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * Checks only the active network and reports isAvailable, not whether it is connected; a null
     * context, a failing lookup or no active network give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;

        try {
            net = mgr.getActiveNetworkInfo();
        } catch (Exception e) {
            return false;
        }
        if (net == null)
            return false;

        return net.isAvailable();
    }

    // ---------------------------------------
    // ------------- 获取图片旋转角度 -----------
    // ---------------------------------------
    public static int getExifRotation(String filePath) {
        // An unreadable file leaves exif null and the method returns 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            // ignore
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            // Only the three pure rotations map to degrees; missing tags, normal orientation and
            // the flipped or transposed values all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        }
        return 0;
    }

    /**
     * "+5" is an integer, while " 5", "5.0" and values beyond int range are not.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Joins the size text of each existing file with commas; missing files are skipped without
     * leaving an empty slot.
     */
    public static String getImageSizesText(List<LocalMedia> selectList){
        StringBuilder builder = new StringBuilder();
        for (LocalMedia media: selectList) {
            String filePath = media.getPath();
            File file = new File(filePath);
            if(file.exists()){
                if(builder.toString().length() > 0)
                    builder.append(",");
                builder.append(Util.getImageSizeText(filePath));
            }
        }
        return builder.toString();
    }

    public static File saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, null);
    }

    /**
     * The file is named by the current milliseconds, so two saves in the same millisecond write
     * the same name and the second overwrites the first. JPEG quality is 90. On failure the File
     * is still returned if it was already built, and null otherwise.
     */
    public static File saveBitmap(Bitmap bitmap, File dir) {
        File file = null;
        try {
            File parent = dir == null ? FileUtils.getImageDir() : dir;
            file = new File(parent, new Date().getTime() + ".jpg");
            try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                stream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Replaces every "$" amount in the builder with its formatted form and returns the new text
     * together with each amount's range in that new text, for styling. Empty text returns a helper
     * with a null range list.
     */
    public static ColoredTextHelper convertPricesInText(StringBuilder text, @Nullable GlobalSetting setting) {
        if (TextUtils.isEmpty(text)) {
            return new ColoredTextHelper(text.toString(), null);
        }

        List<String> formatPrices = new ArrayList<>();
        List<Integer[]> originIndexRangeList = new ArrayList<>();
        ArrayList<Integer[]> indexRangeList = new ArrayList<>();

        int lastFormatedPriceLengthIncrement = 0;


        // 匹配多个价格
        Pattern pattern = Pattern.compile("\\$([0-9]+)[.]?([0-9]?)+");
        Matcher matcher = pattern.matcher(text);

        // Matching runs over the unmodified builder; all replacements are deferred to the loop
        // below, so the matcher's indices stay those of the original text.
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            //原始匹配出来的文本
            String originMatchPrice = text.substring(startIndex, endIndex);
            //格式化货币
            String price = formatPriceWithSetting(originMatchPrice, setting);

            //计算 货币格式化之后引起的偏移量
            int currentOriGinLength = originMatchPrice.length();
            int currentFormatedLength = price.length();

            // Each output start is the original start plus the total length change from earlier
            // amounts. For "$5 or $10", formatted as "$5.00" and "$10.00", the second amount moves
            // from 6 to 9, giving the range [9, 15].
            final int start = startIndex + lastFormatedPriceLengthIncrement;
            if (start >= 0) {
                formatPrices.add(price);
                originIndexRangeList.add(new Integer[]{startIndex, endIndex});
                indexRangeList.add(new Integer[]{start, start + currentFormatedLength});
            }
            // Each amount adds its own length change before the next match is processed, e.g. "$5"
            // to "$5.00" adds 3.
            lastFormatedPriceLengthIncrement += currentFormatedLength - currentOriGinLength;
        }

        //由于涉及偏移量问题，StringBuilder需要倒序遍历，防止最后的replace出BUG！
        for (int i = originIndexRangeList.size() - 1; i >= 0; i--) {
            // The stored ranges are original indices; going from last to first changes only text
            // after each range still to be replaced, so those indices remain correct.
            Integer[] rangeList = originIndexRangeList.get(i);
            String formatPrice = formatPrices.get(i);

            if (rangeList.length < 2 || TextUtils.isEmpty(formatPrice)) {
                continue;
            }
            text.replace(rangeList[0], rangeList[1], formatPrice);
        }

        return new ColoredTextHelper(text.toString(), indexRangeList);
    }

    // Names other callers use for the methods above.
    public static String formatCurrencyDefault(String text) {
        return formatPriceDefault(text);
    }

    public static String formatCurrencyText(String text) {
        return formatPriceDefault(text);
    }

    public static String formatCurrency(String text, @Nullable GlobalSetting setting) {
        return formatPriceText(text, setting);
    }

    public static String formatPrice(String price) {
        return formatPriceNoSetting(price);
    }

    public static boolean isNotificationEnabled() {
        return areNotificationsEnabled();
    }

    public static boolean isFastClick(long... intervalTime) {
        return isDebouncedShort(intervalTime);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static File saveBitmapToCache(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    public static int parseInt(String number) {
        return parseIntSafe(number);
    }

    /** Null becomes "", any other text is kept as it is. */
    public static String normalizeText(String text) {
        return text == null ? "" : text;
    }

    /** Null, empty or whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Null becomes an empty Spanned; legacy mode puts block elements on separate lines separated
     * by blank lines.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Casting to a type variable has no runtime check, so the caught Throwable leaves unchanged
     * even when it is a checked exception. The RuntimeException return type only lets callers
     * write "throw" so the compiler sees that the path ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
