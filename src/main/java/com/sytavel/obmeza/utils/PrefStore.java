/*
 * Key-value store for app settings, backed by one MMKV instance owned by a single static
 * PrefStore. The constructor migrates old SharedPreferences data into MMKV once, then folds a
 * separately stored country into the saved site info. Static and instance helpers read and write
 * typed values through MMKV directly, through its SharedPreferences-style editor or through
 * putValue. Objects are kept as Gson JSON strings or Parcelables, and a few keys append the
 * current uid so each user has its own copy. Date helpers compare stored millisecond timestamps
 * against local midnight or the week's Sunday to limit how often popups appear.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.RemindList;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.webview.UrlVersionBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

import app.track.TrackDispatcher;
import app.track.TrackLogger;

public class PrefStore {
    /**
     * Built when the class initializes. On a first run the constructor reads preferences through
     * ObmezaApplication.getInstance(), so that call must already return a usable context the first
     * time any PrefStore member is touched.
     */
    private static final PrefStore instance = new PrefStore();
    private static boolean newcomerDlgChecked = false;
    private final MMKV mmkv;

    private PrefStore() {
        mmkv = MMKV.mmkvWithID("MMKV_SharedPreferences", 1);
        // The __import_ flag is written before copying begins, so if the migration is interrupted
        // it is not retried on the next launch.
        if (!mmkv.decodeBool("__import_", false)) {
            mmkv.encode("__import_", true); // 迁移一次

            final Context context = ObmezaApplication.getInstance();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Copies every default-preferences entry into MMKV and then empties the old file, so
            // later reads see only the MMKV copy.
            mmkv.importFromSharedPreferences(defaultSharedPreferences);
            defaultSharedPreferences.edit().clear().apply();

            // The SITE_SP_NAME file is copied key by key. Only a non-null country, a true
            // MIDEAST_DLG_SHOWN and a non-null SITE_KEY are carried over; SITE_KEY is parsed from
            // JSON and stored as a Parcelable.
            SharedPreferences sp = context.getSharedPreferences("SITE_SP_NAME", Context.MODE_PRIVATE);
            String country = sp.getString("SITE_SELECTED_COUNTRY", null);
            if (country != null) mmkv.encode("SITE_SELECTED_COUNTRY", country);
            boolean mideastDlg = sp.getBoolean("MIDEAST_DLG_SHOWN", false);
            if (mideastDlg) mmkv.encode("MIDEAST_DLG_SHOWN", mideastDlg);
            String siteInfo = sp.getString("SITE_KEY", null);
            if (siteInfo != null) {
                SiteInfo si = GsonUtils.GSON.fromJson(siteInfo, SiteInfo.class);
                putParcelable("SITE_KEY", si);
            }
            sp.edit().clear().apply();
        }

        // Runs on every construction. When both a selected country and a site exist, the country
        // is written into the site object and the separate key is removed, so afterwards SITE_KEY
        // alone holds it. If either one is missing, nothing changes.
        String countryCode = mmkv.decodeString("SITE_SELECTED_COUNTRY");
        SiteInfo site = mmkv.decodeParcelable("SITE_KEY", SiteInfo.class);
        if (!TextUtils.isEmpty(countryCode) && site != null) {
            site.country = countryCode;
            mmkv.encode("SITE_KEY", site);
            mmkv.remove("SITE_SELECTED_COUNTRY");
        }
    }

    public static String getOpenAppTime() {
        return getMmkv().getString("openAppTime", "");
    }

    public static void setShowPostLifeTips(String data) {
        putValue(data, "showPostLifeTips");
    }

    public static void setSiteAbbSet(boolean set) {
        SharedPreferences.Editor fic = getMmkv().edit();
        if (fic == null) return;
        fic.putBoolean("SITE_ABB_SET", set);
        fic.apply();
    }

    /**
     * Reads valtimeKey only when checktimeKey holds a time after today's local midnight, and
     * returns 0 otherwise. For example, with midnight at 1000, a checktime of 1500 returns the
     * stored value, while a checktime of 900 from yesterday returns 0, as does a never-set
     * checktime of 0.
     */
    public static long getLongIfAfterToday(String checktimeKey, String valtimeKey) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        long checkTime = getMmkv().getLong(checktimeKey, 0L);
        if (checkTime > today) {
            return getMmkv().getLong(valtimeKey, 0L);
        }
        return 0L;
    }

    public static Set<String> getPushEnablePopupTime() {
        return getMmkv().getStringSet("PushEnablePopupTime", new TreeSet<>());
    }

    public static void saveString(String key, String value) {
        getMmkv().encode(key, value);
    }

    public static ArrayList<RemindList.Reminder> getReminders() {
        ArrayList<RemindList.Reminder> reminders = null;
        try {
            // Stored per user under "reminders" plus the uid, so each uid reads its own list. JSON
            // that fails to parse is logged and null is returned.
            reminders = new Gson().fromJson(getMmkv().getString("reminders" + ObmezaApplication.getUid(), ""), new TypeToken<ArrayList<RemindList.Reminder>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminders;
    }

    public static void setWebResourceVersions(HashMap<String, UrlVersionBean> versions) {
        saveString("WebResourceResponseVersionBean", GsonUtils.toJson(versions));
    }

    public static String getResourceName() {
        return getMmkv().getString("resource_name", "");
    }

    /**
     * Returns true once and false afterwards: the default is true, and the first true read writes
     * false, so later calls see false until the key is removed.
     */
    public static boolean consumeShowPopupCheckIn() {
        boolean result = getMmkv().getBoolean("show_popup_check_in", true);
        if (result) {
            SharedPreferences.Editor fic = getMmkv().edit();
            fic.putBoolean("show_popup_check_in", false);
            fic.apply();
        }
        return result;
    }

    public static String getShowPostLifeTips() {
        return getMmkv().getString("showPostLifeTips", "");
    }

    /**
     * Allows the newcomer dialog unless the three most recent stored show times all lie within the
     * last 24 hours. The TreeSet sorts the stored strings, which matches numeric order for
     * millisecond strings of equal length. The smallest extras are dropped and the trimmed set is
     * written back, so at most three remain. For example, with five stored times, two are removed;
     * if the oldest remaining time plus 86400000 is still after now, the result is false. Fewer
     * than three times gives true, and a non-numeric entry clears the set and gives true.
     */
    public static boolean shouldShowNewcomerDlg() {
        if (newcomerDlgChecked) return false;
        TreeSet<String> set = new TreeSet<>(getNewcomerDlgTime());
        if (set.size() >= 3) {
            int removes = set.size() - 3;
            for (int i = 0; i < removes; i++) {
                set.pollFirst();
            }
            putValue(set, "NewcomerDlgTime");
            String s = set.first();
            try {
                if (Long.parseLong(s) + 86400000L > System.currentTimeMillis()) {
                    return false;
                }
            } catch (NumberFormatException e) {
                putValue(null, "NewcomerDlgTime");
            }
        }
        return true;
    }

    /**
     * Unlike most of this class, reads a named SharedPreferences file rather than MMKV, and
     * returns "" when the key is absent.
     */
    public static String getPrefsString(Context context, String firstOpenKey, String time) {
        return context.getSharedPreferences(firstOpenKey, Context.MODE_PRIVATE).getString(time, "");
    }

    /**
     * Shows the policy unless it was already shown after today's local midnight or has been
     * accepted. For example, shown yesterday and not accepted gives true, while accepted gives
     * false at any time.
     */
    public static boolean shouldShowPrivacyPolicy() {
        long lastShowTime = getMmkv().getLong("PrivacyPolicyShowTime", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        if (lastShowTime > today) {
            return false;
        }
        return !getMmkv().getBoolean("PrivacyPolicyAccept", false);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> cls) {
        return mmkv.decodeParcelable(key, cls);
    }

    public static String getString3(String key) {
        return getMmkv().decodeString(key);
    }

    public static String getStringOrDefault(String key, String value) {
        return getMmkv().decodeString(key, value);
    }

    public static String getSignName() {
        return getMmkv().getString("signname", "");
    }

    public static String getUserPs() {
        return getMmkv().getString("userps", "");
    }

    /**
     * Returns null when parsing throws; the JSON read here is the one written by
     * setWebResourceVersions.
     */
    public static HashMap<String, UrlVersionBean> getWebResourceVersions() {
        HashMap<String, UrlVersionBean> bean = null;
        try {
            bean = GsonUtils.GSON.fromJson(getStringOrDefault("WebResourceResponseVersionBean", ""), new TypeToken<HashMap<String, UrlVersionBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public Boolean getBoolean2(String key) {
        return mmkv.getBoolean(key, false);
    }

    public static boolean hasInMeasurePage() {
        return getMmkv().getBoolean("SP_KEY_HAS_IN_MEASURE_PAGE", false);
    }

    /**
     * A null list writes nothing. Otherwise the list is flattened into countrylist_size plus
     * indexed countrycode_, countryname_ and countryhint_ keys. Saving a shorter list leaves the
     * old higher-index keys in place, but getCountryList reads only up to the new size.
     */
    public static void saveCountryList(List<ConfigBean.CountryInfo> countryList) {
        if (countryList == null) {
            return;
        }
        SharedPreferences.Editor editor = getMmkv().edit();
        if (editor == null) {
            return;
        }
        editor.putInt("countrylist_size", countryList.size());
        for (int i = 0; i < countryList.size(); i++) {
            editor.putString("countrycode_" + i, countryList.get(i).code);
            editor.putString("countryname_" + i, countryList.get(i).name);
            editor.putString("countryhint_" + i, countryList.get(i).hint);
        }
        editor.apply();
    }

    @Deprecated
    public static <T> void saveObject(String key, T t) {
        putValue(GsonUtils.getGson().toJson(t), key);
    }

    public static void markPushEnableImmediately() {
        putValue(true, "CanPopPushEnableImmediately");
    }

    public static void saveCheckInPushTime() {
        putValue(System.currentTimeMillis(), "CheckInPushTime");
    }

    public static void setCurrencySet(boolean set) {
        SharedPreferences.Editor fic = getMmkv().edit();
        if (fic == null) return;
        fic.putBoolean("CURRENCY_SET", set);
        fic.apply();
    }

    /**
     * Stores the list as one JSON string. A null or empty list returns at once and leaves any
     * stored value as it was.
     */
    public void saveCardLogos(java.util.List<java.lang.String> urls) {
        if (urls == null || urls.isEmpty()) return;
        try {
            mmkv.encode("SP_KEY_CARD_LOGOS", GsonUtils.GSON.toJson(urls));
            return;
        } catch (java.lang.Exception e) {
            // serialization failed: report the list contents as a tracking event instead
            try {
                // Builds the text by hand: first records that at least one url was appended, so
                // the trailing ", " is trimmed. For example, urls a and b give "[a, b]".
                java.lang.StringBuilder builder = new java.lang.StringBuilder("[");
                boolean first = false;
                for (java.lang.String url : urls) {
                    builder.append(url).append(", ");
                    first = true;
                }
                if (first) builder.delete(builder.length() - 2, builder.length());
                builder.append("]");
                JSONObject jobj = new JSONObject();
                jobj.put("data", builder);
                TrackClickBean tb;
                (tb = new TrackClickBean("CRASH_WHEN_SAVE_CARD_LOGO_LIST", "CRASH_WHEN_SAVE_CARD_LOGO_LIST", "CRASH_WHEN_SAVE_CARD_LOGO_LIST", jobj)).setNotAddToEventList(true);
                TrackDispatcher.trackClick(tb);
            } catch (java.lang.Exception ignore) {
            }
        }
    }

    /**
     * Returns null when nothing is stored and when the stored JSON cannot be parsed.
     */
    public List<String> getCardLogos() {
        String logos = mmkv.decodeString("SP_KEY_CARD_LOGOS", "");
        if (TextUtils.isEmpty(logos)) return null;
        try {
            return GsonUtils.GSON.fromJson(logos, new TypeToken<ArrayList<java.lang.String>>() {
            }.getType());
        } catch (java.lang.Exception e) {
            return null;
        }
    }

    @Deprecated
    public static <T> T getObject(String key, TypeToken<T> typeToken) {
        try {
            String string = getMmkv().getString(key, null);
            return GsonUtils.getGson().fromJson(string, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void setDailyCommentPushEnable(long time) {
        putValue(time, "DailyCommentPushEnable");
    }

    public static void setDailyOrdersPushEnable(long time) {
        putValue(time, "DailyOrdersPushEnable");
    }

    /**
     * Typed writer that many setters share: null removes the key, and the value's runtime type
     * picks the editor method. A type not listed, such as Double, matches no branch, so apply
     * writes nothing for it and the old value stays. A Set is cast unchecked, so it must hold only
     * Strings.
     */
    public static void putValue(Object o, String key) {
        SharedPreferences.Editor e = getMmkv().edit();
        if (o == null) e.remove(key);
        else if (o instanceof String) e.putString(key, (String) o);
        else if (o instanceof Integer) e.putInt(key, (int) o);
        else if (o instanceof Boolean) e.putBoolean(key, (boolean) o);
        else if (o instanceof Float) e.putFloat(key, (float) o);
        else if (o instanceof Long) e.putLong(key, (long) o);
        else if (o instanceof Set) e.putStringSet(key, (Set<String>) o);
        e.apply();
    }

    public static boolean shouldPopPushEnableImmediately() {
        // markPushEnableImmediately must have set this flag first; while it is missing, the result
        // is false.
        if (!getMmkv().getBoolean("CanPopPushEnableImmediately", false)) {
            return false;
        }
        // The cutoff is midnight of the Sunday in the current
        // week as the default locale's Calendar defines it. The popup is allowed if it was last
        // shown at or before that instant.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        // A popup that was never shown reads as 0, which is at or before any cutoff, so the first
        // check passes once the flag is set.
        long lastShownTime = getMmkv().getLong("Show_PopPushEnableImmediately", 0L);
        return lastShownTime <= today;
    }

    public static void setFavesPushEnable(boolean enable) {
        putValue(enable, "FavesPushEnable");
    }

    /**
     * A null user deletes the stored copy. A non-null user is stored as JSON and is also passed to
     * TrackLogger.
     */
    public static void saveFbOnlyUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            saveString("fbOnlyUserInfo", GsonUtils.GSON.toJson(userInfo));
            TrackLogger.trackUserInfo(userInfo);
        } else {
            getMmkv().remove("fbOnlyUserInfo");
        }
    }

    /**
     * Rebuilds the list saved by saveCountryList. With no saved size it returns an empty list, and
     * any missing field reads as "".
     */
    public static List<ConfigBean.CountryInfo> getCountryList() {
        List<ConfigBean.CountryInfo> countryList = new ArrayList<ConfigBean.CountryInfo>();
        int size = getMmkv().getInt("countrylist_size", 0);
        for (int i = 0; i < size; i++) {
            ConfigBean.CountryInfo countryInfo = new ConfigBean.CountryInfo();
            countryInfo.code = getMmkv().getString("countrycode_" + i, "");
            countryInfo.name = getMmkv().getString("countryname_" + i, "");
            countryInfo.hint = getMmkv().getString("countryhint_" + i, "");
            countryList.add(countryInfo);
        }
        return countryList;
    }

    public static void saveGlobalSetting(GlobalSetting globalSetting) {
        putValue(new Gson().toJson(globalSetting), "GlobalSetting");
    }

    public static boolean isCurrencySet() {
        return getMmkv().getBoolean("CURRENCY_SET", false);
    }

    public static long getDailyCommentPushEnable() {
        return getMmkv().getLong("DailyCommentPushEnable", 0L);
    }

    public static void putBooleanSetting(String key, boolean value) {
        getInstance().mmkv.encode(key, value);
    }

    public static long getDailyOrdersPushEnable() {
        return getMmkv().getLong("DailyOrdersPushEnable", 0L);
    }

    public static void putIntSetting(String key, int value) {
        getInstance().mmkv.encode(key, value);
    }

    public static boolean isFavesPushEnable() {
        return getMmkv().getBoolean("FavesPushEnable", false);
    }

    public static void saveInviteTaskInfo(InviteTaskInfo inviteTaskInfo) {
        putValue(GsonUtils.getGson().toJson(inviteTaskInfo), "INVITE_TASK_INFO_JSON");
    }

    /**
     * Returns null when parsing throws; the error is only logged.
     */
    public static UserInfo getFbOnlyUserInfo() {
        UserInfo userInfo = null;
        try {
            userInfo = GsonUtils.GSON.fromJson(getStringOrDefault("fbOnlyUserInfo", ""), new TypeToken<UserInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static void setInviteUserId(long id) {
        putValue(id, "InviteUserId");
    }

    @Nullable
    public static GlobalSetting getGlobalSetting() {
        // Stays null when nothing is stored or when the stored JSON does not parse.
        GlobalSetting globalSetting = null;
        try {
            globalSetting = new Gson().fromJson(getMmkv().getString("GlobalSetting", null), GlobalSetting.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return globalSetting;
    }

    public static void setShowGuided(boolean boo) {
        putValue(boo, "isShowGuided");
    }

    public static void saveLifePost(String result) {
        // Keyed by uid, like getLifePost, so each user reads back only its own post.
        putValue(result, "SAVE_PAT_LIFE_POST" + ObmezaApplication.getUid());
    }

    public static PrefStore getInstance() {
        return instance;
    }

    public static void saveLoginResponse(LoginAndRegisterResponse response) {
        putValue(new Gson().toJson(response), "LoginAndRegisterResponse");
    }

    public static int getInt2(String key, int nerver) {
        return getInstance().mmkv.getInt(key, nerver);
    }

    public static void putLongSetting(String key, long value) {
        getInstance().mmkv.encode(key, value);
    }

    public static InviteTaskInfo getInviteTaskInfo() {
        try {
            return GsonUtils.getGson().fromJson(getMmkv().getString("INVITE_TASK_INFO_JSON", null), new TypeToken<InviteTaskInfo>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void setRateApp(long time) {
        putValue(time, "rateApp");
    }

    public static long getInviteUserId() {
        return getMmkv().getLong("InviteUserId", 0);
    }

    public static void setOpenNum(int num) {
        putValue(num, "open_num");
    }

    public static boolean isShowGuided() {
        return getMmkv().getBoolean("isShowGuided", false);
    }

    public static void setOpenAppTime(String time) {
        putValue(time, "openAppTime");
    }

    public static String getLifePost() {
        return getMmkv().getString("SAVE_PAT_LIFE_POST" + ObmezaApplication.getUid(), "");
    }

    /**
     * Writes the current time under the key named by time2 and the given time under the key named
     * by time3, using two separate putValue writes.
     */
    public static void saveTwoTimes(long time, String time2, String time3) {
        long n = System.currentTimeMillis();
        putValue(n, time2);
        putValue(time, time3);
    }

    public static LoginAndRegisterResponse getLoginResponse() {
        LoginAndRegisterResponse response = null;
        try {
            response = new Gson().fromJson(getMmkv().getString("LoginAndRegisterResponse", ""), LoginAndRegisterResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public static void setPrivacyPolicyAccept(boolean doAccept) {
        putValue(doAccept, "PrivacyPolicyAccept");
    }

    public static long getLong2(String key, long fallback) {
        return getInstance().mmkv.getLong(key, fallback);
    }

    public static void markPrivacyPolicyShowTime() {
        putValue(System.currentTimeMillis(), "PrivacyPolicyShowTime");
    }

    /**
     * Every static accessor goes through this one MMKV instance, so static and instance methods
     * read and write the same data.
     */
    public static MMKV getMmkv() {
        return instance.mmkv;
    }

    public static void setPushEnablePopupTime(Set<String> times) {
        putValue(times, "PushEnablePopupTime");
    }

    public static long getRateApp() {
        // Returns 1 rather than 0 when no time has been stored.
        return getMmkv().getLong("rateApp", 1);
    }

    public static void saveSignAndPs(String signname, String userps) {
        putValue(signname, "signname");
        putValue(userps, "userps");
    }

    public static Set<String> getNewcomerDlgTime() {
        return getMmkv().getStringSet("NewcomerDlgTime", new TreeSet<>());
    }

    public static void saveReminders(ArrayList<RemindList.Reminder> reminderArrayList) {
        // A null list stores "" under this user's key.
        putValue(reminderArrayList != null ? new Gson().toJson(reminderArrayList) : "", "reminders" + ObmezaApplication.getUid());
    }

    public static int getOpenNum() {
        return getMmkv().getInt("open_num", 0);
    }

    public static void markPopPushEnableImmediately() {
        putValue(System.currentTimeMillis(), "Show_PopPushEnableImmediately");
    }

    /**
     * Returns -1 until markLastPushYmEntryTime has stored a time.
     */
    public long getLastPushYmEntryTime() {
        return this.getLong2("sp_key_last_push_ym_entry_app_event_time", -1L);
    }

    public void markEnterMyselfPostTime() {
        this.putLongSetting("sp_key_enter_myself_post_time", DateUtils2.currentUnixSeconds());
    }

    public void markLastPushYmEntryTime() {
        this.putLongSetting("sp_key_last_push_ym_entry_app_event_time", DateUtils2.currentUnixSeconds());
    }

    /**
     * Returns -1 until markEnterMyselfPostTime has stored a time.
     */
    public long getEnterMyselfPostTime() {
        return this.getLong2("sp_key_enter_myself_post_time", -1L);
    }

    public void remove2(String key) {
        mmkv.remove(key);
    }

    public void setOptimizeHomeSearch(int optimize) {
        this.putIntSetting("sp_key_optimize_home_search", optimize);
    }


    /**
     * Writes through the editor, while putBooleanSetting and similar helpers encode directly; both
     * paths land in the same MMKV instance.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = mmkv.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringValue(String key) {
        return this.mmkv.getString(key, "");
    }

    public void putParcelable(String key, Parcelable object) {
        mmkv.encode(key, object);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mmkv.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public int getOptimizeHomeSearch() {
        return this.getInt2("sp_key_optimize_home_search", 0);
    }

    public Boolean getBooleanOrDefault(String key, boolean nerver) {
        return this.mmkv.getBoolean(key, nerver);
    }

    // Names other callers use for the accessors above, and the few flags only HomeActivity reads.
    public static void putInt(String key, int value) {
        putIntSetting(key, value);
    }

    public static int getInt(String key, int fallback) {
        return getInt2(key, fallback);
    }

    public static long getLong(String key, long fallback) {
        return getLong2(key, fallback);
    }

    public static void setBoolean(String key, boolean value) {
        putBooleanSetting(key, value);
    }

    public static <T> void save(String key, T t) {
        saveObject(key, t);
    }

    /** Null when the key is missing. */
    public static String getString(String key) {
        return getString3(key);
    }

    /** "" when the key is missing. */
    public static String getStoredString(String key) {
        return getStringOrDefault(key, "");
    }

    public Boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    public static void saveUser(LoginAndRegisterResponse response) {
        saveLoginResponse(response);
    }

    public static void saveAccount(LoginAndRegisterResponse response) {
        saveLoginResponse(response);
    }

    public static void saveWebResourceVersions(HashMap<String, UrlVersionBean> versions) {
        setWebResourceVersions(versions);
    }

    /** Comma-separated launch times, newest first; "" before the first launch. */
    public static String getLaunchTimes() {
        return getMmkv().getString("launch_times", "");
    }

    public static void setLaunchTimes(String times) {
        putValue(times, "launch_times");
    }

    /** Folder name under files/icon of the downloaded tab icons; "" while none is cached. */
    public static String getIconFolder() {
        return getMmkv().getString("icon_folder", "");
    }

    /** Whether opening the account tab asks the account page to reload; on unless turned off. */
    public static boolean shouldRefreshAccount() {
        return getMmkv().getBoolean("refresh_account", true);
    }

    /** Whether HomeActivity publishes its launcher shortcuts; on unless turned off. */
    public static boolean isShortcutEnabled() {
        return getMmkv().getBoolean("shortcut_enabled", true);
    }

    /** Whether the home popups may show when the app returns to the foreground; on unless turned off. */
    public static boolean isDialogEnabled() {
        return getMmkv().getBoolean("dialog_enabled", true);
    }
}
