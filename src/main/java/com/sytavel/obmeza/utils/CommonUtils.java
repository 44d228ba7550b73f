package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;

import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

/**
 * The helper names screens use for the app's formatting, unit, parsing and device helpers. Each
 * one is the helper of Util, DensityUtils, StringUtils or StringUtil that does that job: prices
 * go through Util's currency conversion and formatting, dp through DensityUtils.
 */
public class CommonUtils {

    // dp to pixels
    public static int dp(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int toDp(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int scaledSize(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int imageSize(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int getScreenWidth() {
        return Util.getScreenWidth();
    }

    public static int getScreenHeight() {
        return Util.getScreenHeight();
    }

    public static boolean isRtl() {
        return Util.isRtl();
    }

    public static int getTextWidth(TextView textView, boolean isVertical) {
        return Util.measureTextViewSize(textView, isVertical);
    }

    // text checks
    public static boolean isBlank(String text) {
        return Util.isBlank(text);
    }

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isEmail(String email) {
        return Util.isValidEmail(email);
    }

    public static String nullToEmpty(String text) {
        return Util.normalizeText(text);
    }

    public static String safeString(String text) {
        return Util.normalizeText(text);
    }

    public static String safeText(String text) {
        return Util.normalizeText(text);
    }

    // clicks, notifications, login
    public static boolean isFastClick(long... intervalTime) {
        return Util.isDebouncedShort(intervalTime);
    }

    public static boolean isFastDoubleClick() {
        return Util.isDebouncedShort();
    }

    public static boolean isNotificationEnabled() {
        return Util.areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled() {
        return Util.areNotificationsEnabled();
    }

    public static boolean isPushEnabled() {
        return Util.areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity, int requestCode) {
        Util.openNotificationSettings(activity, requestCode);
    }

    public static void openLink(Activity activity, int requestCode) {
        Util.openNotificationSettings(activity, requestCode);
    }

    public static boolean isLoggedIn() {
        return !ObmezaApplication.isGuest();
    }

    public static void goLogin(Activity activity, int requestCode) {
        FlutterRouting.openLoginOrSignPage(activity, requestCode, null);
    }

    public static boolean isEnglishLocale() {
        return "en".equals(LanguageUtils.getLanguageCode());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return Util.isPackageInstalled(context, packageName);
    }

    public static void rateApp(Context context) {
        Util.rateApp(context);
    }

    public static String getVersionName() {
        return Util.getAppVersionName();
    }

    /**
     * True when either given text of a state (its code or its name) equals the listed state's
     * translated name or abbreviation, ignoring case.
     */
    public static boolean matchesState(String first, String second, String translatedName, String abbreviation) {
        for (String given : new String[]{first, second}) {
            if (given != null && (given.equalsIgnoreCase(translatedName) || given.equalsIgnoreCase(abbreviation))) {
                return true;
            }
        }
        return false;
    }

    public static void copyToClipboard(String text) {
        ClipboardUtil.copyToClipboard(text);
    }

    // prices: "$" amounts in USD, converted and formatted for the current currency
    public static String formatPrice(String price) {
        return Util.formatPriceNoSetting(price);
    }

    public static String formatPrice(String price, @Nullable GlobalSetting setting) {
        return Util.formatPriceWithSetting(price, setting);
    }

    public static String formatPriceWithCurrency(String price, @Nullable GlobalSetting setting) {
        return Util.formatPriceWithSetting(price, setting);
    }

    public static String formatPlainPrice(String price, @Nullable GlobalSetting setting) {
        return Util.formatPriceWithSetting(price, setting);
    }

    public static String getPrice(String price, @Nullable GlobalSetting setting) {
        return Util.formatPriceWithSetting(price, setting);
    }

    public static String formatTotal(String price) {
        return Util.formatPriceNoSetting(price);
    }

    public static String formatPayAmount(String price) {
        return Util.formatPriceNoSetting(price);
    }

    public static String withCurrency(String price) {
        return Util.formatPriceNoSetting(price);
    }

    public static String formatAmount(double amount) {
        return Util.formatDoubleCurrency(amount);
    }

    public static String formatMoney(double amount) {
        return Util.formatDoubleCurrency(amount);
    }

    public static String formatAmount(String price, @Nullable GlobalSetting setting, RoundingMode mode) {
        return Util.formatPriceWithMode(price, setting, mode);
    }

    public static String formatMaxAmount(String price, RoundingMode mode) {
        return Util.formatPriceNoSettingMode(price, mode);
    }

    public static String formatCredit(String price, RoundingMode mode) {
        return Util.formatPriceNoSettingMode(price, mode);
    }

    public static String formatRoundDown(String price, RoundingMode mode) {
        return Util.formatPriceNoSettingMode(price, mode);
    }

    /** Text with "$n" prices in it, each price formatted for the current currency. */
    public static String formatText(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String replaceCurrency(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String formatUsdText(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String formatPromotion(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String formatTip(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String formatDisplayText(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String toDisplayText(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String formatTagName(String text) {
        return Util.formatPriceDefault(text);
    }

    public static String formatTagText(String text) {
        return Util.formatPriceDefault(text);
    }

    /** Prices in the text formatted and wrapped in the given font colour. */
    public static String highlightHtml(String text, String color) {
        return Util.formatHtmlText(text, color);
    }

    public static String wrapHtmlColor(String text, String color) {
        return StringUtil.wrapWith(text, color);
    }

    public static ColoredTextHelper buildStyledText(StringBuilder text, @Nullable GlobalSetting setting) {
        return Util.convertPricesInText(text, setting);
    }

    public static int[] findRange(String text, String expression) {
        return Util.findRegexRange(text, expression);
    }

    public static Spanned fromHtml(String html) {
        return Util.fromHtml(html);
    }

    public static Spanned formatHtml(String html) {
        return Util.fromHtml(html);
    }

    public static String formatCount(long count) {
        return Util.formatCountCapped(count);
    }

    public static String formatNumber(long count) {
        return Util.formatCountCapped(count);
    }

    public static String formatString(Resources res, int resId, Object... value) {
        return Util.getFormattedString(res, resId, value);
    }

    public static String formatItems(Resources res, int resId, Object... value) {
        return Util.getFormattedString(res, resId, value);
    }

    public static String getFormattedString(Resources res, int resId, Object... value) {
        return Util.getFormattedString(res, resId, value);
    }

    // colours
    public static int parseColor(String color) {
        return Util.parseColorSafe(color);
    }

    public static String formatColor(String color) {
        return Util.parseHexColor(color);
    }

    // parsing
    public static long parseLong(String number) {
        return Util.parseLongSafe(number);
    }

    public static int parseInt(String number) {
        return Util.parseIntSafe(number);
    }

    public static int toInt(String number) {
        return Util.parseIntSafe(number);
    }

    /** Null or malformed input gives 0. */
    public static float parseFloat(String number) {
        try {
            return number == null ? 0f : Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float toFloat(String number) {
        return parseFloat(number);
    }

    public static float parseRating(String number) {
        return Util.roundRating(parseFloat(number));
    }

    public static double parsePrice(String price) {
        if (price != null && price.startsWith("$")) {
            price = price.substring(1);
        }
        return parseFloat(price);
    }

    public static JSONObject toJson(Object object) {
        return Util.toJsonObject(object);
    }

    public static JSONObject toJSONObject(Object object) {
        return Util.toJsonObject(object);
    }

    public static JSONObject toJsonObject(Object object) {
        return Util.toJsonObject(object);
    }

    // hashing and file names
    public static String md5(String text) {
        return Util.md5(text);
    }

    public static String hash(String text) {
        return Util.md5(text);
    }

    public static String hashName(String text) {
        return Util.md5(text);
    }

    public static String toFileName(String text) {
        return Util.md5(text);
    }

    public static String digest(String text) {
        return Util.md5(text);
    }

    public static String sign(String text) {
        return Util.md5(text);
    }

    public static String createInstallToken(String deviceId) {
        return Util.md5(deviceId);
    }

    public static String getImageSize(String filePath) {
        return Util.getImageSizeText(filePath);
    }

    public static String getMediaInfo(List<LocalMedia> media) {
        return Util.getImageSizesText(media);
    }

    /**
     * Lets a text box scroll its own text inside a scrolling page: while the box can scroll, the
     * page does not take the touch.
     */
    public static void setupEditText(EditText editText) {
        editText.setOnTouchListener((v, event) -> {
            if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
            }
            return false;
        });
    }

    /** An option's name as shown: color and size in the app's language, any other as sent. */
    public static String translateOptionName(Resources res, String name) {
        if ("color".equalsIgnoreCase(name)) return res.getString(com.sytavel.obmeza.R.string.color);
        if ("size".equalsIgnoreCase(name)) return res.getString(com.sytavel.obmeza.R.string.size);
        return name;
    }
}
