/*
 * Stores the app's chosen language as an integer id in a private preferences file and turns it
 * into locale codes, display names and a Locale, filling the id from the system language the first
 * time it is read and found missing; changing it can also clear the country list cache and restart
 * the app. The rest builds an alphabetical index over ABCIndexBean items: buildIndex converts each
 * name to a Latin string through SpecialCharSet, ExtraCharSet, a character table and pinyin, and
 * groups items by that string's first character. fillIndexLists then flattens the headers and
 * groups into one row list, jump boxes and row-type marks. buildIndex must run first, because
 * fillIndexLists sorts on the English strings that buildIndex stores. The preferences and lookup
 * tables are static and are set up once, when the class loads.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.widget.ABCIndex;
import navigation.ActivityIntentBuilder;
import common.LocaleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Holds no instance state; every member is static, so each caller shares the same preferences
 * handle and the same lookup tables.
 */
public class LanguageUtils {
    private static final String tag;
    private static final SharedPreferences prefs;
    private static final HashMap<String, String> cache = new HashMap<>(4);
    static {
        // Preferences are opened once, when the class is first loaded, so
        // ObmezaApplication.getInstance() must already be set before any method here is first
        // called.
        prefs = ObmezaApplication.getInstance().getSharedPreferences("language", Context.MODE_PRIVATE);
        tag = LanguageUtils.class.getSimpleName();
    }

    /** 获取本地化符号：zh 转为 zh-tw，iw 转为 he，in 转为 id */
    public static final String getLocaleTag(){
        // Reads the language through getCurrentLocale, which may first store a default id. Any
        // code other than the three listed passes through unchanged, so "ar" gives "ar";
        // fillIndexLists compares this value with Language.ar.name() to decide whether group
        // titles are shown in Arabic letters.
        String lanTag = getCurrentLocale().getLanguage();
        if ("zh".equals(lanTag)){
            return "zh-tw";
        }
        if ("iw".equals(lanTag)){
            return "he";
        }
        if ("in".equals(lanTag)){
            return "id";
        }
        return lanTag;
    }


    /** 获取语言符号：zh 转为 zh-tw，iw 转为 he，in 转为 in_id */
    @NonNull
    public static String getLanguageTag() {
        // Same as getLocaleTag except for "in", which becomes "in_id" here and "id" there, so a
        // caller must pick the variant whose format its consumer expects.
        String lang = getCurrentLocale().getLanguage();
        if ("zh".equals(lang))return "zh-tw";
        if ("iw".equals(lang))return "he";
        if ("in".equals(lang))return "in_id";
        return lang;
    }
    /**获取语言符号，iw 转为 he **/
    public static final String getLanguageCode(){
        // Unlike the two tag methods, "zh" and "in" come back unchanged; only "iw" is rewritten.
        String locale=getCurrentLocale().getLanguage();
        if ("iw".equals(locale)){
            return "he";
        }
        return locale;
    }
    /**获取存储的语言编号 **/
    public static int getLanguageId() {
        // Returns the raw stored value, or -1 when nothing has been stored yet; unlike
        // getCurrentLocale, this never writes a default.
        return prefs.getInt("language_id", -1);
    }

    /** 根据语言代码查找语言编号，找不到返回 -1 */
    public static int getLanguageIndex(@Nullable String code) {
        // A null code is answered at once rather than compared against each constant.
        if (code == null) {
            return -1;
        }
        // Linear search by exact, case-sensitive constant name, returning the ordinal, which is
        // the same kind of number stored under "language_id". For example, "ar" gives
        // Language.ar.ordinal(), while "AR" gives -1.
        for (Language language : Language.values()) {
            if (language.name().equals(code)) {
                return language.ordinal();
            }
        }
        return -1;
    }

    /**
     * Stores the id without restarting, so text already on screen keeps its old language.
     * SharedPreferences.apply() updates the in-memory values at once and writes to disk later, so
     * a following getInt already sees the new id. The value is not range-checked here.
     */
    public static void setLanguage(Context context, int code) {
        prefs.edit().putInt("language_id", code).apply();
    }

    /**
     * Clears the cached country list first, so that the list is fetched again in the new language
     * after the restart instead of being reused from memory.
     */
    public static void setLanguageAndRestart(Context context, int code) {
        // 清除国家列表缓存
        CountryListCache.clear();
        // The id has to be saved before the restart so that the restarted app reads the new
        // language.
        prefs.edit().putInt("language_id", code).apply();
        // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK starts the target in a
        // fresh task and removes the activities already in it.
        new ActivityIntentBuilder(context)
                .setRestartApp(true)
                .setFinishAll(true)
                .setNoAnimation(true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
    }

    public static String getLanguageName(Context context) {
        // Reads the stored id without filling a default, so on a first run this takes the fallback
        // path below.
        int languageIndex = prefs.getInt("language_id", -1);
        Language[] languages = Language.values();
        // Only an id inside the enum's bounds selects a displayName; -1, a negative number, or an
        // id past the last constant (for example 99 when there are fewer constants) falls through
        // to the configuration locale.
        if (languageIndex != -1 && languageIndex >= 0 && languageIndex < languages.length) {
            return languages[languageIndex].displayName;
        }
        // The fallback is the language of the application's current resource configuration, named
        // in that locale's own display language.
        Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;
        return locale.getDisplayLanguage();
    }

    /**
     * Never returns null. The first call with no stored id derives one from the system default
     * language and persists it, so later calls, and getLanguageId, see the same id even if the
     * system language changes.
     */
    @NonNull
    public static Locale getCurrentLocale() {
        int language = prefs.getInt("language_id", -1);
        if (language == -1) {
            // Language.ordinalOfOrDefault turns the system language code into an enum ordinal; the
            // stored id and the one returned from here are therefore the same number.
            language = Language.ordinalOfOrDefault(Locale.getDefault().getLanguage());
            prefs.edit().putInt("language_id", language).apply();
        }
        // LocaleUtil.fromOrdinal converts the stored ordinal back into a Locale.
        return LocaleUtil.fromOrdinal(language);
    }

    /**
     * Meant for start-up: it always passes the system locale to AppLocalConfig, then fills the
     * stored id only when none exists. If getCurrentLocale has already run, the id is already set
     * and this branch is skipped.
     */
    public static void initLanguage() {
        AppLocalConfig.getInstance().updateSystemLocale(Locale.getDefault());
        int language = prefs.getInt("language_id", -1);
        if (language == -1) {
            String lan = Locale.getDefault().getLanguage();
            // For a system language of "ar", the fixed id 5 is stored rather than the result of
            // the enum lookup; every other language goes through Language.ordinalOfOrDefault, as
            // in getCurrentLocale.
            switch (lan) {
                case "ar":  // 阿拉伯语言
                    language = 5;
                    break;
                default:
                    // 按当前系统语言匹配
                    language = Language.ordinalOfOrDefault(Locale.getDefault().getLanguage());
                    break;
            }
            // Persisted at once, so the next read of "language_id" skips this branch.
            prefs.edit().putInt("language_id", language).apply();
        }
    }

    public static String ensureLtrMark(String string) {
        // Null and empty strings are returned as they are, so this can be called on optional text
        // without a check.
        if (string == null || TextUtils.isEmpty(string)) return string;
        if (Util.isRtl() && !string.startsWith("\u202A")) {
            return String.format("%s%s", "\u202A", string);
        }
        return string;
    }
    /**
     * Pinyin output is uppercase with no tone marks, so a reading such as "ZHONG" starts with a
     * letter in 'A'..'Z', which is what transliterate tests for.
     */
    @NonNull
    private static final HanyuPinyinOutputFormat pinyinFormat;
    /**
     * Maps single characters to one uppercase basic letter; transliterate consults it only for
     * characters in 128..591 or 1536..1791, and a character in those ranges with no entry is kept
     * as it is.
     */
    @NonNull
    private static final HashMap<Character, Character> latinFromChar;
    /**
     * Maps a group letter back to a character for group titles, used only when the locale tag is
     * "ar"; E, I, O, U, X and Z have no entry, so those groups keep their Latin titles.
     */
    @NonNull
    private static final HashMap<Character, Character> arabicFromLatin;
    static {
        // Static initialisers run in source order, so this block runs after the one that opens the
        // preferences.
        pinyinFormat = new HanyuPinyinOutputFormat();
        pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        latinFromChar = new HashMap<>();
        // Many source characters share one target letter. HashMap.put replaces an existing key, so
        // if a character were listed twice the later line would decide its letter.
        latinFromChar.put('\u0698', 'Z');
        latinFromChar.put('\u0638', 'Z');
        latinFromChar.put('\u0632', 'Z');
        latinFromChar.put('\u06CC', 'Y');
        latinFromChar.put('\u0678', 'Y');
        latinFromChar.put('\u064A', 'Y');
        latinFromChar.put('\u0649', 'Y');
        latinFromChar.put('\u0626', 'Y');
        latinFromChar.put('\u0676', 'W');
        latinFromChar.put('\u0648', 'W');
        latinFromChar.put('\u0624', 'W');
        latinFromChar.put('\u06CB', 'V');
        latinFromChar.put('\u06A4', 'V');
        latinFromChar.put('\u0637', 'T');
        latinFromChar.put('\u062B', 'T');
        latinFromChar.put('\u062A', 'T');
        latinFromChar.put('\u0629', 'T');
        latinFromChar.put('\u069A', 'S');
        latinFromChar.put('\u0635', 'S');
        latinFromChar.put('\u0634', 'S');
        latinFromChar.put('\u0633', 'S');
        latinFromChar.put('\u0631', 'R');
        latinFromChar.put('\u0642', 'Q');
        latinFromChar.put('\u067E', 'P');
        latinFromChar.put('\u06AD', 'N');
        latinFromChar.put('\u0646', 'N');
        latinFromChar.put('\u0645', 'M');
        latinFromChar.put('\u0644', 'L');
        latinFromChar.put('\u06A9', 'K');
        latinFromChar.put('\u0643', 'K');
        latinFromChar.put('\u062E', 'K');
        latinFromChar.put('\u062C', 'J');
        latinFromChar.put('\u0647', 'H');
        latinFromChar.put('\u062D', 'H');
        latinFromChar.put('\u06AF', 'G');
        latinFromChar.put('\u063A', 'G');
        latinFromChar.put('\u0641', 'F');
        latinFromChar.put('\u0636', 'D');
        latinFromChar.put('\u0630', 'D');
        latinFromChar.put('\u062F', 'D');
        latinFromChar.put('\u0686', 'C');
        latinFromChar.put('\u0628', 'B');
        latinFromChar.put('\u0675', 'A');
        latinFromChar.put('\u0627', 'A');
        latinFromChar.put('\u0625', 'A');
        latinFromChar.put('\u0623', 'A');
        latinFromChar.put('\u0622', 'A');
        // Entries above this point all lie in 0x0600..0x06FF (1536..1791), and from here on in
        // 0x0080..0x024F (128..591), matching the two range checks in transliterate; a key outside
        // both ranges would never be looked up.
        latinFromChar.put('\u0240', 'Z');
        latinFromChar.put('\u0225', 'Z');
        latinFromChar.put('\u0224', 'Z');
        latinFromChar.put('\u01B6', 'Z');
        latinFromChar.put('\u01B5', 'Z');
        latinFromChar.put('\u018D', 'Z');
        latinFromChar.put('\u017E', 'Z');
        latinFromChar.put('\u017D', 'Z');
        latinFromChar.put('\u017C', 'Z');
        latinFromChar.put('\u017B', 'Z');
        latinFromChar.put('\u017A', 'Z');
        latinFromChar.put('\u0179', 'Z');
        latinFromChar.put('\u024F', 'Y');
        latinFromChar.put('\u024E', 'Y');
        latinFromChar.put('\u0233', 'Y');
        latinFromChar.put('\u0232', 'Y');
        latinFromChar.put('\u021D', 'Y');
        latinFromChar.put('\u021C', 'Y');
        latinFromChar.put('\u01B4', 'Y');
        latinFromChar.put('\u01B3', 'Y');
        latinFromChar.put('\u0178', 'Y');
        latinFromChar.put('\u0177', 'Y');
        latinFromChar.put('\u0176', 'Y');
        latinFromChar.put('\u00FF', 'Y');
        latinFromChar.put('\u00FD', 'Y');
        latinFromChar.put('\u00DD', 'Y');
        latinFromChar.put('\u0175', 'W');
        latinFromChar.put('\u0174', 'W');
        latinFromChar.put('\u0245', 'V');
        latinFromChar.put('\u01B2', 'V');
        latinFromChar.put('\u0244', 'U');
        latinFromChar.put('\u0217', 'U');
        latinFromChar.put('\u0216', 'U');
        latinFromChar.put('\u0215', 'U');
        latinFromChar.put('\u0214', 'U');
        latinFromChar.put('\u01DC', 'U');
        latinFromChar.put('\u01DB', 'U');
        latinFromChar.put('\u01DA', 'U');
        latinFromChar.put('\u01D9', 'U');
        latinFromChar.put('\u01D8', 'U');
        latinFromChar.put('\u01D7', 'U');
        latinFromChar.put('\u01D6', 'U');
        latinFromChar.put('\u01D5', 'U');
        latinFromChar.put('\u01D4', 'U');
        latinFromChar.put('\u01D3', 'U');
        latinFromChar.put('\u01B1', 'U');
        latinFromChar.put('\u01B0', 'U');
        latinFromChar.put('\u01AF', 'U');
        latinFromChar.put('\u019C', 'U');
        latinFromChar.put('\u0173', 'U');
        latinFromChar.put('\u0172', 'U');
        latinFromChar.put('\u0171', 'U');
        latinFromChar.put('\u0170', 'U');
        latinFromChar.put('\u016F', 'U');
        latinFromChar.put('\u016E', 'U');
        latinFromChar.put('\u016D', 'U');
        latinFromChar.put('\u016C', 'U');
        latinFromChar.put('\u016B', 'U');
        latinFromChar.put('\u016A', 'U');
        latinFromChar.put('\u0169', 'U');
        latinFromChar.put('\u0168', 'U');
        latinFromChar.put('\u00FC', 'U');
        latinFromChar.put('\u00FB', 'U');
        latinFromChar.put('\u00FA', 'U');
        latinFromChar.put('\u00F9', 'U');
        latinFromChar.put('\u00DC', 'U');
        latinFromChar.put('\u00DB', 'U');
        latinFromChar.put('\u00DA', 'U');
        latinFromChar.put('\u00D9', 'U');
        latinFromChar.put('\u023E', 'T');
        latinFromChar.put('\u0236', 'T');
        latinFromChar.put('\u021B', 'T');
        latinFromChar.put('\u021A', 'T');
        latinFromChar.put('\u01BE', 'T');
        latinFromChar.put('\u01AE', 'T');
        latinFromChar.put('\u01AD', 'T');
        latinFromChar.put('\u01AC', 'T');
        latinFromChar.put('\u01AB', 'T');
        latinFromChar.put('\u0167', 'T');
        latinFromChar.put('\u0166', 'T');
        latinFromChar.put('\u0165', 'T');
        latinFromChar.put('\u0164', 'T');
        latinFromChar.put('\u0163', 'T');
        latinFromChar.put('\u0162', 'T');
        latinFromChar.put('\u023F', 'S');
        latinFromChar.put('\u0219', 'S');
        latinFromChar.put('\u0218', 'S');
        latinFromChar.put('\u01AA', 'S');
        latinFromChar.put('\u01A9', 'S');
        latinFromChar.put('\u017F', 'S');
        latinFromChar.put('\u0161', 'S');
        latinFromChar.put('\u0160', 'S');
        latinFromChar.put('\u015F', 'S');
        latinFromChar.put('\u015E', 'S');
        latinFromChar.put('\u015D', 'S');
        latinFromChar.put('\u015C', 'S');
        latinFromChar.put('\u015B', 'S');
        latinFromChar.put('\u015A', 'S');
        latinFromChar.put('\u00DF', 'S');
        latinFromChar.put('\u024D', 'R');
        latinFromChar.put('\u024C', 'R');
        latinFromChar.put('\u0213', 'R');
        latinFromChar.put('\u0212', 'R');
        latinFromChar.put('\u0211', 'R');
        latinFromChar.put('\u0210', 'R');
        latinFromChar.put('\u01A6', 'R');
        latinFromChar.put('\u0159', 'R');
        latinFromChar.put('\u0158', 'R');
        latinFromChar.put('\u0157', 'R');
        latinFromChar.put('\u0156', 'R');
        latinFromChar.put('\u0155', 'R');
        latinFromChar.put('\u0154', 'R');
        latinFromChar.put('\u024B', 'Q');
        latinFromChar.put('\u024A', 'Q');
        latinFromChar.put('\u0239', 'Q');
        latinFromChar.put('\u0138', 'Q');
        latinFromChar.put('\u01A5', 'P');
        latinFromChar.put('\u01A4', 'P');
        latinFromChar.put('\u0231', 'O');
        latinFromChar.put('\u0230', 'O');
        latinFromChar.put('\u022F', 'O');
        latinFromChar.put('\u022E', 'O');
        latinFromChar.put('\u022D', 'O');
        latinFromChar.put('\u022C', 'O');
        latinFromChar.put('\u022B', 'O');
        latinFromChar.put('\u022A', 'O');
        latinFromChar.put('\u0223', 'O');
        latinFromChar.put('\u0222', 'O');
        latinFromChar.put('\u020F', 'O');
        latinFromChar.put('\u020E', 'O');
        latinFromChar.put('\u020D', 'O');
        latinFromChar.put('\u020C', 'O');
        latinFromChar.put('\u01FF', 'O');
        latinFromChar.put('\u01FE', 'O');
        latinFromChar.put('\u01ED', 'O');
        latinFromChar.put('\u01EC', 'O');
        latinFromChar.put('\u01EB', 'O');
        latinFromChar.put('\u01EA', 'O');
        latinFromChar.put('\u01D2', 'O');
        latinFromChar.put('\u01D1', 'O');
        latinFromChar.put('\u01A1', 'O');
        latinFromChar.put('\u01A0', 'O');
        latinFromChar.put('\u019F', 'O');
        latinFromChar.put('\u0186', 'O');
        latinFromChar.put('\u0153', 'O');
        latinFromChar.put('\u0152', 'O');
        latinFromChar.put('\u0151', 'O');
        latinFromChar.put('\u0150', 'O');
        latinFromChar.put('\u014F', 'O');
        latinFromChar.put('\u014E', 'O');
        latinFromChar.put('\u014D', 'O');
        latinFromChar.put('\u014C', 'O');
        latinFromChar.put('\u00F8', 'O');
        latinFromChar.put('\u00F6', 'O');
        latinFromChar.put('\u00F5', 'O');
        latinFromChar.put('\u00F4', 'O');
        latinFromChar.put('\u00F3', 'O');
        latinFromChar.put('\u00F2', 'O');
        latinFromChar.put('\u00D8', 'O');
        latinFromChar.put('\u00D6', 'O');
        latinFromChar.put('\u00D5', 'O');
        latinFromChar.put('\u00D4', 'O');
        latinFromChar.put('\u00D3', 'O');
        latinFromChar.put('\u00D2', 'O');
        latinFromChar.put('\u00BA', 'O');
        latinFromChar.put('\u0235', 'N');
        latinFromChar.put('\u0220', 'N');
        latinFromChar.put('\u01F9', 'N');
        latinFromChar.put('\u01F8', 'N');
        latinFromChar.put('\u01CC', 'N');
        latinFromChar.put('\u01CB', 'N');
        latinFromChar.put('\u01CA', 'N');
        latinFromChar.put('\u019E', 'N');
        latinFromChar.put('\u019D', 'N');
        latinFromChar.put('\u014B', 'N');
        latinFromChar.put('\u014A', 'N');
        latinFromChar.put('\u0148', 'N');
        latinFromChar.put('\u0147', 'N');
        latinFromChar.put('\u0146', 'N');
        latinFromChar.put('\u0145', 'N');
        latinFromChar.put('\u0144', 'N');
        latinFromChar.put('\u0143', 'N');
        latinFromChar.put('\u00F1', 'N');
        latinFromChar.put('\u00D1', 'N');
        latinFromChar.put('\u023D', 'L');
        latinFromChar.put('\u0234', 'L');
        latinFromChar.put('\u01C9', 'L');
        latinFromChar.put('\u01C8', 'L');
        latinFromChar.put('\u01C7', 'L');
        latinFromChar.put('\u019B', 'L');
        latinFromChar.put('\u019A', 'L');
        latinFromChar.put('\u0142', 'L');
        latinFromChar.put('\u0141', 'L');
        latinFromChar.put('\u0140', 'L');
        latinFromChar.put('\u013F', 'L');
        latinFromChar.put('\u013E', 'L');
        latinFromChar.put('\u013D', 'L');
        latinFromChar.put('\u013C', 'L');
        latinFromChar.put('\u013B', 'L');
        latinFromChar.put('\u013A', 'L');
        latinFromChar.put('\u0139', 'L');
        latinFromChar.put('\u01E9', 'K');
        latinFromChar.put('\u01E8', 'K');
        latinFromChar.put('\u0199', 'K');
        latinFromChar.put('\u0198', 'K');
        latinFromChar.put('\u0137', 'K');
        latinFromChar.put('\u0136', 'K');
        latinFromChar.put('\u0249', 'J');
        latinFromChar.put('\u0248', 'J');
        latinFromChar.put('\u0237', 'J');
        latinFromChar.put('\u01F0', 'J');
        latinFromChar.put('\u0135', 'J');
        latinFromChar.put('\u0134', 'J');
        latinFromChar.put('\u020B', 'I');
        latinFromChar.put('\u020A', 'I');
        latinFromChar.put('\u0209', 'I');
        latinFromChar.put('\u0208', 'I');
        latinFromChar.put('\u01D0', 'I');
        latinFromChar.put('\u01CF', 'I');
        latinFromChar.put('\u0197', 'I');
        latinFromChar.put('\u0196', 'I');
        latinFromChar.put('\u0133', 'I');
        latinFromChar.put('\u0132', 'I');
        latinFromChar.put('\u0131', 'I');
        latinFromChar.put('\u0130', 'I');
        latinFromChar.put('\u012F', 'I');
        latinFromChar.put('\u012E', 'I');
        latinFromChar.put('\u012D', 'I');
        latinFromChar.put('\u012C', 'I');
        latinFromChar.put('\u012B', 'I');
        latinFromChar.put('\u012A', 'I');
        latinFromChar.put('\u0129', 'I');
        latinFromChar.put('\u0128', 'I');
        latinFromChar.put('\u00EF', 'I');
        latinFromChar.put('\u00EE', 'I');
        latinFromChar.put('\u00ED', 'I');
        latinFromChar.put('\u00EC', 'I');
        latinFromChar.put('\u00CF', 'I');
        latinFromChar.put('\u00CE', 'I');
        latinFromChar.put('\u00CD', 'I');
        latinFromChar.put('\u00CC', 'I');
        latinFromChar.put('\u021F', 'H');
        latinFromChar.put('\u021E', 'H');
        latinFromChar.put('\u01F6', 'H');
        latinFromChar.put('\u0195', 'H');
        latinFromChar.put('\u0127', 'H');
        latinFromChar.put('\u0126', 'H');
        latinFromChar.put('\u0125', 'H');
        latinFromChar.put('\u0124', 'H');
        latinFromChar.put('\u01F5', 'G');
        latinFromChar.put('\u01F4', 'G');
        latinFromChar.put('\u01E7', 'G');
        latinFromChar.put('\u01E6', 'G');
        latinFromChar.put('\u01E5', 'G');
        latinFromChar.put('\u01E4', 'G');
        latinFromChar.put('\u01A3', 'G');
        latinFromChar.put('\u01A2', 'G');
        latinFromChar.put('\u0194', 'G');
        latinFromChar.put('\u0193', 'G');
        latinFromChar.put('\u0123', 'G');
        latinFromChar.put('\u0122', 'G');
        latinFromChar.put('\u0121', 'G');
        latinFromChar.put('\u0120', 'G');
        latinFromChar.put('\u011F', 'G');
        latinFromChar.put('\u011E', 'G');
        latinFromChar.put('\u011D', 'G');
        latinFromChar.put('\u011C', 'G');
        latinFromChar.put('\u0192', 'F');
        latinFromChar.put('\u0191', 'F');
        latinFromChar.put('\u0247', 'E');
        latinFromChar.put('\u0246', 'E');
        latinFromChar.put('\u0229', 'E');
        latinFromChar.put('\u0228', 'E');
        latinFromChar.put('\u0207', 'E');
        latinFromChar.put('\u0206', 'E');
        latinFromChar.put('\u0205', 'E');
        latinFromChar.put('\u0204', 'E');
        latinFromChar.put('\u01DD', 'E');
        latinFromChar.put('\u0190', 'E');
        latinFromChar.put('\u018F', 'E');
        latinFromChar.put('\u018E', 'E');
        latinFromChar.put('\u011B', 'E');
        latinFromChar.put('\u011A', 'E');
        latinFromChar.put('\u0119', 'E');
        latinFromChar.put('\u0118', 'E');
        latinFromChar.put('\u0117', 'E');
        latinFromChar.put('\u0116', 'E');
        latinFromChar.put('\u0115', 'E');
        latinFromChar.put('\u0114', 'E');
        latinFromChar.put('\u0113', 'E');
        latinFromChar.put('\u0112', 'E');
        latinFromChar.put('\u00EB', 'E');
        latinFromChar.put('\u00EA', 'E');
        latinFromChar.put('\u00E9', 'E');
        latinFromChar.put('\u00E8', 'E');
        latinFromChar.put('\u00CB', 'E');
        latinFromChar.put('\u00CA', 'E');
        latinFromChar.put('\u00C9', 'E');
        latinFromChar.put('\u00C8', 'E');
        latinFromChar.put('\u0238', 'D');
        latinFromChar.put('\u0221', 'D');
        latinFromChar.put('\u01F3', 'D');
        latinFromChar.put('\u01F2', 'D');
        latinFromChar.put('\u01F1', 'D');
        latinFromChar.put('\u01C6', 'D');
        latinFromChar.put('\u01C5', 'D');
        latinFromChar.put('\u01C4', 'D');
        latinFromChar.put('\u018C', 'D');
        latinFromChar.put('\u018B', 'D');
        latinFromChar.put('\u018A', 'D');
        latinFromChar.put('\u0189', 'D');
        latinFromChar.put('\u0111', 'D');
        latinFromChar.put('\u0110', 'D');
        latinFromChar.put('\u010F', 'D');
        latinFromChar.put('\u010E', 'D');
        latinFromChar.put('\u00F0', 'D');
        latinFromChar.put('\u00D0', 'D');
        latinFromChar.put('\u023C', 'C');
        latinFromChar.put('\u023B', 'C');
        latinFromChar.put('\u0188', 'C');
        latinFromChar.put('\u0187', 'C');
        latinFromChar.put('\u010D', 'C');
        latinFromChar.put('\u010C', 'C');
        latinFromChar.put('\u010B', 'C');
        latinFromChar.put('\u010A', 'C');
        latinFromChar.put('\u0109', 'C');
        latinFromChar.put('\u0108', 'C');
        latinFromChar.put('\u0107', 'C');
        latinFromChar.put('\u0106', 'C');
        latinFromChar.put('\u00E7', 'C');
        latinFromChar.put('\u00C7', 'C');
        latinFromChar.put('\u0243', 'B');
        latinFromChar.put('\u0183', 'B');
        latinFromChar.put('\u0182', 'B');
        latinFromChar.put('\u0181', 'B');
        latinFromChar.put('\u0180', 'B');
        latinFromChar.put('\u023A', 'A');
        latinFromChar.put('\u0227', 'A');
        latinFromChar.put('\u0226', 'A');
        latinFromChar.put('\u0203', 'A');
        latinFromChar.put('\u0202', 'A');
        latinFromChar.put('\u0201', 'A');
        latinFromChar.put('\u0200', 'A');
        latinFromChar.put('\u01FD', 'A');
        latinFromChar.put('\u01FC', 'A');
        latinFromChar.put('\u01FB', 'A');
        latinFromChar.put('\u01FA', 'A');
        latinFromChar.put('\u01E3', 'A');
        latinFromChar.put('\u01E2', 'A');
        latinFromChar.put('\u01E1', 'A');
        latinFromChar.put('\u01E0', 'A');
        latinFromChar.put('\u01DF', 'A');
        latinFromChar.put('\u01DE', 'A');
        latinFromChar.put('\u01CE', 'A');
        latinFromChar.put('\u01CD', 'A');
        latinFromChar.put('\u0105', 'A');
        latinFromChar.put('\u0104', 'A');
        latinFromChar.put('\u0103', 'A');
        latinFromChar.put('\u0102', 'A');
        latinFromChar.put('\u0101', 'A');
        latinFromChar.put('\u0100', 'A');
        latinFromChar.put('\u00E6', 'A');
        latinFromChar.put('\u00E5', 'A');
        latinFromChar.put('\u00E4', 'A');
        latinFromChar.put('\u00E3', 'A');
        latinFromChar.put('\u00E2', 'A');
        latinFromChar.put('\u00E1', 'A');
        latinFromChar.put('\u00E0', 'A');
        latinFromChar.put('\u00C6', 'A');
        latinFromChar.put('\u00C5', 'A');
        latinFromChar.put('\u00C4', 'A');
        latinFromChar.put('\u00C3', 'A');
        latinFromChar.put('\u00C2', 'A');
        latinFromChar.put('\u00C1', 'A');
        latinFromChar.put('\u00C0', 'A');
        latinFromChar.put('\u00AA', 'A');

        arabicFromLatin = new HashMap<>();
        arabicFromLatin.put('Y', '\u0626');
        arabicFromLatin.put('W', '\u0624');
        arabicFromLatin.put('V', '\u06A4');
        arabicFromLatin.put('T', '\u0629');
        arabicFromLatin.put('S', '\u0633');
        arabicFromLatin.put('R', '\u0631');
        arabicFromLatin.put('Q', '\u0642');
        arabicFromLatin.put('P', '\u067E');
        arabicFromLatin.put('M', '\u0645');
        arabicFromLatin.put('N', '\u0646');
        arabicFromLatin.put('L', '\u0644');
        arabicFromLatin.put('K', '\u062E');
        arabicFromLatin.put('J', '\u062C');
        arabicFromLatin.put('H', '\u062D');
        arabicFromLatin.put('G', '\u063A');
        arabicFromLatin.put('F', '\u0641');
        arabicFromLatin.put('D', '\u062F');
        arabicFromLatin.put('C', '\u0686');
        arabicFromLatin.put('B', '\u0628');
        arabicFromLatin.put('A', '\u0622');
    }

    /**
     * Hands the output of buildIndex to fillIndexLists. The references are final, but the map and
     * the list stay mutable and are shared, not copied.
     */
    public static class IndexResult {
        /**
         * Items keyed by the first character of their transliterated name; TreeMap keeps the keys
         * in ascending char order, so '#' (35) comes before 'A' (65).
         */
        @NonNull
        public final TreeMap<Character, ArrayList<ABCIndexBean>> groups;
        /**
         * At most two headers: a "current" header for the item at the selected position and a
         * "suggested" header for the selected country when it is not at that position.
         */
        @NonNull
        public final ArrayList<ABCIndex.Header> headers;

        public IndexResult(@NonNull TreeMap<Character, ArrayList<ABCIndexBean>> indexBeans, @NonNull ArrayList<ABCIndex.Header> headers) {
            this.groups = indexBeans;
            this.headers = headers;
        }
    }

    /**
     * Walks the list once, recording each item's index, tagging the item at currentCountryPosition
     * as the current one and filing every other item into a letter group. The current item is
     * neither transliterated nor grouped, so it appears only under its header. Names are matched
     * by getKeyText(). If currentCountryPosition is outside the list, for example -1, no current
     * header is made and a non-null currentCountryIndexBean always becomes suggested.
     */
    @NonNull
    public static IndexResult buildIndex(Context context, @NonNull List<ABCIndexBean> countries, @Nullable ABCIndexBean currentCountryIndexBean, int currentCountryPosition) {
        ArrayList<ABCIndex.Header> headers;
        TreeMap<Character, ArrayList<ABCIndexBean>> indexBeans = new TreeMap<>();
        // Becomes true only when the item at currentCountryPosition has the same key text as
        // currentCountryIndexBean; it decides below whether the suggested header is added.
        boolean hasCountry = false;
        // 已选国家
        if (currentCountryIndexBean instanceof CountryBean) {
            ((CountryBean) currentCountryIndexBean).isSuggested = true;
        }
        headers = new ArrayList<>();

        // Runs from the last item to the first, so each group list is filled in reverse input
        // order; fillIndexLists sorts every group again, so that order is not kept.
        for (int i = countries.size() - 1; i >= 0; i--) {
            ABCIndexBean indexBean = countries.get(i);
            if (indexBean == null) continue;
            // Records the item's index in the input list; this runs even for the current item.
            indexBean.setOriginalPositionFrontend(i);
            // 同步已选国家在列表中的原始位置
            if (currentCountryIndexBean != null && indexBean instanceof CountryBean && indexBean.getKeyText().equals(currentCountryIndexBean.getKeyText())) {
                // The selected bean may be a separate object from the list entry, so it copies the
                // matching entry's index, which keeps its position in step with the list.
                currentCountryIndexBean.setOriginalPositionFrontend(indexBean.getOriginalPositionFrontend());
            }
            // Only one index can match, so at most one "current" header is ever added; that item
            // is flagged as selected and every other item has the flag cleared.
            if (i == currentCountryPosition) {
                if (currentCountryIndexBean != null) {
                    if (indexBean.getKeyText().equals(currentCountryIndexBean.getKeyText())) {
                        hasCountry = true;
                    }
                }
                // 页面顶端选中国家
                headers.add(new ABCIndex.Header(context.getString(R.string.current), indexBean));
                indexBean.setSelectedFrontend(true);
            } else {
                indexBean.setSelectedFrontend(false);
                // 把名称转写为拉丁字母
                String s = transliterate(indexBean.getText());
                // The stored Latin string is what compareByEnglish later sorts on inside each
                // group.
                indexBean.setEnglish(s);
                // An empty result, for instance from an empty name, is filed under '#'.
                if (s.isEmpty()) {
                    char c = '#';
                    addToGroup(indexBeans, c, indexBean);
                } else {
                    boolean populate = true;
                    // 把映射到 A-Z 的都分到一个组里
                    for (int k = 'a', u = 'A'; k <= 'z' && u <= 'Z'; k++, u++) {
                        // Matches the first character against each lowercase/uppercase pair and
                        // files it under the uppercase letter, so "brazil" and "Brazil" both land
                        // in group 'B'; at most 26 pairs are tried.
                        if (k == s.charAt(0) || u == s.charAt(0)) {
                            addToGroup(indexBeans, (char) u, indexBean);
                            populate = false;
                            break;
                        }
                    }
                    // A first character that is not an ASCII letter becomes its own group key; a
                    // name starting with "1" is filed under '1'.
                    if (populate) addToGroup(indexBeans, s.charAt(0), indexBean);
                }
            }
        }
        // The suggested header is appended after any current header, so the current one always
        // comes first in the list.
        if (currentCountryIndexBean != null && !hasCountry) {
            // 已选国家不在选中位置时，作为推荐国家显示
            headers.add(new ABCIndex.Header(context.getString(R.string.suggested), currentCountryIndexBean));
        }
        return new IndexResult(indexBeans, headers);
    }
    /**
     * Flattens an IndexResult into one row list with a title row before each header block and each
     * letter group. recyclerList and traveler receive boxes holding each title and the row index
     * of that title, and headerArray marks title rows and first item rows with "TYPE1" or "TYPE2".
     * The three lists are cleared here; headerArray is not, and its keys are only overwritten
     * position by position.
     */
    public static void fillIndexLists(@NonNull IndexResult indexResult, @NonNull ArrayList<ABCIndexBean> indexBeanData, @NonNull ArrayList<ABCIndex.Box> traveler, @NonNull ArrayList<ABCIndex.Box> recyclerList, @NonNull Map<Integer, String> headerArray) {
        indexBeanData.clear();
        traveler.clear();
        recyclerList.clear();

        // Row index of the next title row; it moves forward by the block size plus one for the
        // title row itself.
        int offset = 0;
        boolean hasTraveler = false;

        ArrayList<ABCIndexBean> groupIbs;
        ArrayList<Map.Entry<Character, ArrayList<ABCIndexBean>>> groupsEntries = new ArrayList(indexResult.groups.entrySet());
        // Sorted from high to low key and then read from the end, so groups come out in ascending
        // order: keys '#', 'A', 'B' sort to B, A, # and are processed '#', 'A', 'B'.
        Collections.sort(groupsEntries, (a, b) -> b.getKey() - a.getKey());

        int position = 0;

        for (int i = 0, headersSize = indexResult.headers.size(); i < headersSize; i++) {
            // 展示已选的国家
            ABCIndex.Header header = indexResult.headers.get(i);
            // A null header, or one with no items, adds no row, no box and no marks.
            if (header == null || header.dataList.isEmpty()) continue;
            // Example: one header with one item gives a box at 0, a title row at 0, the item at 1,
            // and offset 2.
            recyclerList.add(new ABCIndex.Box(header.title, offset));
            offset = offset + header.dataList.size() + 1;
            // The title row is built from the block's first item through generateSelf; the boolean
            // argument is true only for the first header.
            indexBeanData.add(header.dataList.get(0).generateSelf(header.title, CountryBean.Type.type_title, i == 0 ? true : false));
            // The first header's title is marked "TYPE2" and later ones "TYPE1"; within the block
            // only the first item row gets a mark, as "TYPE2".
            headerArray.put(position, (i == 0 ? "TYPE2" : "TYPE1"));
            position++;
            final int dataListSize = header.dataList.size();
            for (int j = 0; j < dataListSize; j++) {
                indexBeanData.add(header.dataList.get(j));
                if (j == 0) {
                    headerArray.put(position, "TYPE2");
                }
                position++;
            }
            hasTraveler = true;
        }
        // Any number of non-empty headers gives traveler a single "#" box pointing at row 0, not
        // one box per header.
        if (hasTraveler) traveler.add(new ABCIndex.Box("#", 0));
        for (int i = groupsEntries.size() - 1; i >= 0; i--) {
            // 按字母分组展示国家
            Map.Entry<Character, ArrayList<ABCIndexBean>> e = groupsEntries.get(i);
            // Null entries, null keys and empty groups are skipped, so every group that remains
            // has at least one item for generateSelf.
            if (e == null) continue;
            Character character = e.getKey();
            if (character == null) continue;
            groupIbs = e.getValue();
            if (groupIbs == null || groupIbs.isEmpty()) continue;
            // Null for letters without an Arabic entry and for keys such as '#' or digits.
            Character arabic = arabicFromLatin.get(character);
            // compareByEnglish sorts null items after all others; if the sort throws, the stack
            // trace is printed and the group is used in whatever order it was left.
            try {
                // 比较规则不满足传递性时排序可能抛出异常
                Collections.sort(groupIbs, (a, b) -> compareByEnglish(a, b));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // getLocaleTag re-reads the stored language for each group; only the "ar" tag together
            // with a mapped letter swaps the title to the Arabic character.
            if (Language.ar.name().equalsIgnoreCase(LanguageUtils.getLocaleTag()) && arabic != null) {
                indexBeanData.add(groupIbs.get(0).generateSelf(arabic + "", CountryBean.Type.type_title, false));
            } else {
                indexBeanData.add(groupIbs.get(0).generateSelf(character + "", CountryBean.Type.type_title, false));
            }
            // A group's title row gets "TYPE2" only when it is row 0, meaning no header rows came
            // before; otherwise "TYPE1". Its first item row gets "TYPE2".
            headerArray.put(position, position == 0 ? "TYPE2" : "TYPE1");
            position++;
            headerArray.put(position, "TYPE2");
            // Skips past the whole group, so position stays on the same row as offset. Continuing
            // the example above: group 'A' with three items gets its title at row 2, items at
            // 3..5, and both counters reach 6.
            position = position + groupIbs.size();
            indexBeanData.addAll(groupIbs);
            // Both jump lists get the same box for each group; recyclerList also holds the header
            // boxes added earlier.
            if (Language.ar.name().equalsIgnoreCase(LanguageUtils.getLocaleTag()) && arabic != null) {
                recyclerList.add(new ABCIndex.Box(arabic + "", offset));
                traveler.add(new ABCIndex.Box(arabic + "", offset));
            } else {
                recyclerList.add(new ABCIndex.Box(character + "", offset));
                traveler.add(new ABCIndex.Box(character + "", offset));
            }
            // One more row is added for the group's title row.
            offset = offset + groupIbs.size() + 1;
        }
    }

    /** 把文本转写为拉丁字母：特殊符号转为所在字符集的名称，
     *  扩展拉丁字母和阿拉伯字母映射为基本字母，其它字符取拼音首字母 */
    @NonNull
    private static String transliterate(@NonNull final String original) {
        // Builds the string one input character at a time, stopping at the first rule that
        // applies: a SpecialCharSet member appends that constant's name, then an ExtraCharSet
        // member appends its name, ASCII is copied, characters in the two table ranges go through
        // latinFromChar, and anything else gets a pinyin initial or is kept. The output can
        // therefore be longer or shorter than the input.
        boolean found;
        StringBuilder result = new StringBuilder();
        int mLength = original.length();
        // The label lets a SpecialCharSet match skip straight to the next input character from
        // inside both inner loops.
        ms:
        for (int i = 0; i < mLength; i++) {
            char ch, c = original.charAt(i);

            // 特殊符号映射为字符集名称
            for (SpecialCharSet set : SpecialCharSet.values()) {
                // SpecialCharSet is searched before ExtraCharSet, so a character in both gets the
                // SpecialCharSet name.
                for (char sch : set.chars) {
                    if (sch == c) {
                        result.append(set.name());
                        continue ms;
                    }
                }
            }

            // 其它字符集同样映射为名称
            found = false;
            // Same lookup as above, exiting through the found flag instead of the label.
            for (ExtraCharSet set : ExtraCharSet.values()) {
                for (char sch : set.chars) {
                    if (sch == c) {
                        result.append(set.name());
                        found = true;
                        break;
                    }
                }
                if (found) break;
            }
            if (found) continue;

            if (c < 128) {//ASCII 字符保持原样
                result.append(c);
                continue;
            }

            // extended Latin and arabic letters
            if ((c >= 128 && c <= 591) || (c >= 1536 && c <= 1791)) {
                // A mapped character becomes its uppercase letter; one in range but without an
                // entry is appended as it is.
                ch = latinFromChar.get(c) != null ? latinFromChar.get(c) : c;
                result.append(ch);
                continue;
            }

            // 其它字符尝试取拼音首字母
            try {
                // Takes the first reading whose trimmed text starts with 'A'..'Z'. For a reading
                // array of {"ZHONG"} it appends 'Z'; a null or empty array, or no such reading,
                // keeps the original character.
                String[] strArr = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat);
                if (strArr == null || strArr.length == 0) {
                    result.append(c);
                    continue;
                }
                found = false;
                for (int j = 0; j < strArr.length; j++) {
                    strArr[j] = strArr[j].trim();
                    if (!TextUtils.isEmpty(strArr[j]) && strArr[j].charAt(0) >= 'A' && strArr[j].charAt(0) <= 'Z') {
                        result.append(strArr[j].charAt(0));
                        found = true;
                        break;
                    }
                }
                if (!found) result.append(c);
            } catch (Exception e) {
                // When the pinyin call throws, the stack trace is printed and nothing is appended
                // for that character, so the output drops it.
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    /** 把条目加入对应首字母的分组 */
    private static void addToGroup(TreeMap<Character, ArrayList<ABCIndexBean>> indexBeans, @NonNull Character character, ABCIndexBean indexBean) {
        // Creates a group list the first time a key is seen; items keep the order in which they
        // are added.
        ArrayList<ABCIndexBean> group = indexBeans.get(character);
        if (group == null) {
            group = new ArrayList<>();
            indexBeans.put(character, group);
        }
        group.add(indexBean);
    }
    /**
     * Null items sort after non-null ones, and two nulls are equal; otherwise the English strings
     * that buildIndex stored are compared.
     */
    private static int compareByEnglish(ABCIndexBean a, ABCIndexBean b) {
        if (a == null && b == null) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        String aa = a.getEnglish();
        String bb = b.getEnglish();
        return compareEnglishNames(aa, bb);
    }

    // 这个只针对同一个字母开头的字符串比较大小，首字母不同时视为相等，
    // 不适用于单独的字典排序。
    public static int compareEnglishNames(String aa, String bb) {
        // Leading and trailing spaces are removed first, so " abc" and "abc" compare alike.
        aa = aa.trim();
        bb = bb.trim();
        // Empty strings sort before non-empty ones.
        if (TextUtils.isEmpty(aa) && TextUtils.isEmpty(bb)) return 0;
        if (TextUtils.isEmpty(aa)) return -1;
        if (TextUtils.isEmpty(bb)) return 1;
        // 首字母相同的情况下，根据后续字母的大小排序(区分大小写)
        if (aa.charAt(0) != bb.charAt(0)) return 0;

        // Compares from the second character onward, where the first characters are already known
        // to be equal.
        int ll = aa.length(), kk = bb.length();
        for (int i = 1, min = Math.min(ll, kk); i < min; i++) {
            char a = aa.charAt(i), b = bb.charAt(i);
            // Characters that are not both ASCII letters, such as a digit against a letter, are
            // compared by raw char value.
            int result = a - b;
            if (a >= 'A' && a <= 'Z' && b >= 'A' && b <= 'Z') {
                result = a - b;
            } else if (a >= 'a' && a <= 'z' && b >= 'a' && b <= 'z') {
                result = a - b;
            } else if (a >= 'A' && a <= 'Z' && b >= 'a' && b <= 'z') {
                // An uppercase letter compared with a lowercase one uses its case-folded
                // difference, so 'B' against 'c' gives -1. When both are the same letter, the
                // uppercase one sorts after, giving 1: "aB" comes after "ab".
                result = a - (b - 'a' + 'A');
                if (result == 0) result = 1;
            } else if (a >= 'a' && a <= 'z' && b >= 'A' && b <= 'Z') {
                // Mirror of the case above: a lowercase letter facing the same uppercase letter
                // sorts first, giving -1.
                result = a - (b - 'A' + 'a');
                if (result == 0) result = -1;
            }
            if (result != 0) return result;
        }
        // When one string is a prefix of the other, the shorter one sorts first: "ab" against
        // "abc" gives -1.
        return ll - kk;
    }
}
