/*
 * Keeps a local database of country, state, district and suburb names and keeps it current.
 * prepareCountryLanguageDb extracts the database from a bundled zip asset when the file is missing
 * or was extracted by an older app version. syncCountryLanguage then opens the file through
 * CountryLanguageDbHelper and asks the server for updates for the site country. It follows that
 * with a fetch of the full country list, whose database write is skipped when the list hash
 * matches the one saved in PrefStore. Every lookup wraps the helper in try/catch and, on any
 * exception, returns a fallback: the passed code or key, an empty map, or 1 for the version.
 */
package com.sytavel.obmeza.utils;

import api2.ApiServices;

import com.selvenor.compress.UriUtils;
import com.sytavel.obmeza.bean.CountryListLanguageBean;
import com.sytavel.obmeza.bean.response.CountryEntryValue;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.db.CountryLanguageDbHelper;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CountryLanguageCache {
    /**
     * Both files sit in the app files dir and are resolved when the class loads, so
     * ObmezaApplication must be initialized first.
     */
    private static File countryLanguageZipFile = new File(ObmezaApplication.getInstance().getFilesDir().getAbsolutePath(), "country_language.zip");
    public static File countryLanguageDbFile = new File(ObmezaApplication.getInstance().getFilesDir().getAbsolutePath(), "country_language.db");

    public static void prepareCountryLanguageDb() {
        try {
            //文件需要替换
            int oldCountryDbVersion = PrefStore.getInt2("COUNTRY_LANGUAGE_DB_VERSION", 0);
            // A stored version of 0 means no extraction was ever recorded, so nothing is deleted.
            // For example, a stored 120 with app version 125 deletes the file, and the steps below
            // then extract it again.
            if (oldCountryDbVersion > 0 && oldCountryDbVersion < Util.getAppVersionCode()) {
                FileUtils.deleteFile(countryLanguageDbFile.getPath());
            }

            // An existing database is kept as it is; extraction runs only when the file is absent.
            if (UriUtils.fileExists(countryLanguageDbFile)) {
                return;
            }

            File file = new File(ObmezaApplication.getInstance().getFilesDir().getAbsolutePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            // The zip is copied out of the assets, unzipped into the files dir under the database
            // file name, and then removed. The version is recorded only when the copied zip
            // exists, so a failed copy leaves the key unchanged and a later call repeats the
            // extraction.
            AssetCopyUtil.copyAssetToFile("country_language.zip", countryLanguageZipFile, true);
            if (UriUtils.fileExists(countryLanguageZipFile)) {
                FileUtils.unzip(countryLanguageZipFile.getAbsolutePath(), countryLanguageDbFile.getParent(), countryLanguageDbFile.getName());
                FileUtils.deleteFile(countryLanguageZipFile.getPath());
                PrefStore.putIntSetting("COUNTRY_LANGUAGE_DB_VERSION", Util.getAppVersionCode());
            }

        } catch (Exception e) {
            // Any failure in the copy or unzip is only printed, so callers cannot tell whether the
            // database exists afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Looks up a country name with an empty locale; the country code itself is returned when the
     * lookup throws.
     */
    public static String getLanguageText(String country) {
        try {
            return getLanguageTextFor(country, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return country;
    }


    public static String getLanguageTextFor(String country, String locale) {
        try {
            return CountryLanguageDbHelper.getInstance().getCountryName(country, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return country;
    }

    public static Map<String, String> getLanguageMap2(String country) {
        try {
            return CountryLanguageDbHelper.getInstance().getCountryNames(country);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Returns the local update version for the country, or 1 when the helper throws;
     * syncCountryLanguage sends this number to the server.
     */
    public static int getLanguageIntValue(String country) {
        try {
            return CountryLanguageDbHelper.getInstance().getUpdateVersion(country);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * The arguments shift by one into getLanguageTextByKeyAndLocale: parentKey becomes its
     * countryKey, key its parentKey and defaultText its key. So on failure the text returned is
     * defaultText.
     */
    public static String getLanguageTextByKey(String parentKey, String key, String defaultText) {
        try {
            return getLanguageTextByKeyAndLocale(parentKey, key, defaultText, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultText;
    }

    public static String getLanguageTextByKeyAndLocale(String countryKey, String parentKey, String key, String location) {
        try {
            return CountryLanguageDbHelper.getInstance().getDistrictName(countryKey, parentKey, key, location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static Map<String, String> getLanguageMapByKeys(String countryKey, String parentKey, String key) {
        try {
            return CountryLanguageDbHelper.getInstance().getDistrictNames(countryKey, parentKey, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * grandKey is passed as the country key and defaultText as the state key, so a failing lookup
     * gives back defaultText.
     */
    public static String getLanguageTextWithKey(String grandKey, String defaultText) {
        try {
            return getLanguageTextWithKeyAndDefault(grandKey, defaultText, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultText;
    }

    public static String getLanguageTextWithKeyAndDefault(String countryKey, String key, String location) {
        try {
            return CountryLanguageDbHelper.getInstance().getStateName(countryKey, key, location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static Map<String, String> getLanguageMapWithKey(String grandKey, String parentKey) {
        try {
            return CountryLanguageDbHelper.getInstance().getStateNames(grandKey, parentKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Forwards with an empty location; when the helper throws, both this method and the callee
     * fall back to key, not defaultText.
     */
    public static String getLanguageTextWithTwoKeys(String grandKey, String parentKey, String key, String defaultText) {
        try {
            return getLanguageTextWithThreeKeys(grandKey, parentKey, key, defaultText, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String getLanguageTextWithThreeKeys(String countryKey, String districtKey, String key, String defaultText, String location) {
        try {
            return CountryLanguageDbHelper.getInstance().getSuburbName(countryKey, districtKey, key, defaultText, location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static Map<String, String> getLanguageMapWithThreeKeys(String countryKey, String districtKey, String key, String defaultText) {
        try {
            return CountryLanguageDbHelper.getInstance().getSuburbNames(countryKey, districtKey, key, defaultText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Calls open on the helper with the database file; syncCountryLanguage runs this after
     * extraction so the helper reads the file just prepared.
     */
    public static void closeLanguageDb() {
        try {
            CountryLanguageDbHelper.getInstance().open(countryLanguageDbFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void syncCountryLanguage() {
        // prepareCountryLanguageDb runs once, and again if the file still does not exist
        // afterwards; failures in both runs are only printed.
        prepareCountryLanguageDb();

        if (countryLanguageDbFile == null || !countryLanguageDbFile.exists()) {
            prepareCountryLanguageDb();
        }

        closeLanguageDb();

        // siteCountry is null when no site is saved, and that null is passed as it is to the
        // version lookup and the request.
        String siteCountry = DeviceInfo.getInstance().siteCountry;
        int updateVersion = CountryLanguageCache.getLanguageIntValue(siteCountry);

        ApiServices.getPaymentService().getLanguageMap(siteCountry, updateVersion)
                .compose(ApiServices.ioTransformer())
                .subscribe(new BaseObserver<HashMap<String, CountryEntryValue>>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(HashMap<String, CountryEntryValue> countryEntryValue) {
                        // A null or empty map leaves the database unchanged, but the full-list
                        // refresh below runs in both cases; errors end the chain with no action.
                        if (countryEntryValue != null && countryEntryValue.size() > 0) {
                            CountryLanguageDbHelper.getInstance().replaceCountries(countryEntryValue);
                        }
                        CountryLanguageCache.refreshCountryLanguage();
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    static void refreshCountryLanguage() {
        fetchCountryLanguage();
    }

    private static void fetchCountryLanguage() {
        ApiServices.getPaymentService().getAllCountryLanguage()
                .compose(ApiServices.ioTransformer())
                .subscribe(new BaseObserver<CountryListLanguageBean>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(CountryListLanguageBean listLanguageBean) {
                        if (listLanguageBean == null) {
                            return;
                        }
                        // The saved hash lets an unchanged country list skip the database write;
                        // an empty saved hash always counts as changed.
                        String oldHash = PrefStore.getInstance().getStringValue("SP_KEY_COUNTRY_LANGUAGE_HASH");

                        if (!StringUtils.isEmpty(oldHash) && oldHash.equals(listLanguageBean.hash)) {
                            LogUtil.log(CountryLanguageDbHelper.TAG, "国家表hash一样，不用更新");
                            return;
                        }

                        // The new hash is saved just before the update and only when data is
                        // non-empty. An empty response therefore keeps the old hash and is
                        // compared again on the next fetch.
                        if (listLanguageBean.data != null && listLanguageBean.data.size() > 0) {
                            PrefStore.getInstance().putString("SP_KEY_COUNTRY_LANGUAGE_HASH", listLanguageBean.hash);
                            CountryLanguageDbHelper.getInstance().updateCountries(listLanguageBean.data);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }
}
