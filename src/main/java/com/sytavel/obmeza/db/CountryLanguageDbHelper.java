/*
 * Stores translated place names in four SQLite tables (country, state, district and suburb), keyed
 * by the parent names, and reads them back for one language column at a time. The write paths take
 * a map of CountryEntryValue objects. replaceCountries deletes a country and re-inserts its whole
 * tree through insertCountry, insertStates, insertDistricts and insertSuburbs. updateCountries
 * only rewrites country rows. Every public method needs open to have been called on the shared
 * instance from getInstance first; until then, reads return empty maps or the untranslated input,
 * and writes do nothing. The static flags updating and querying make writes and list reads skip
 * while another write or list read is in progress.
 */
package com.sytavel.obmeza.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.response.CountryEntryValue;
import com.sytavel.obmeza.utils.LogUtil;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.LanguageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one SQLiteDatabase per instance, but the busy flags and the language list are static, so
 * they are shared by every caller in the process.
 */
public class CountryLanguageDbHelper {
    public static String TAG = "CountryLanguageDBHelper";
    /**
     * True from the start of a write transaction until its finally block. While it is set, every
     * read returns its fallback without touching the database, and any other write returns at
     * once.
     */
    public static boolean updating = false;
    /**
     * True while a list read such as getCountryNames runs. It makes writes and other list reads
     * return early, but single-name lookups such as getCountryName ignore it.
     */
    public static boolean querying = false;
    /**
     * Column names that may receive a translation. Incoming language codes are first passed
     * through normalizeLanguageCode and toColumnName, and any code whose result is not in this
     * list is dropped on insert or update.
     */
    public static List<String> SUPPORTED_LANGUAGES = new ArrayList<String>(){{
        // 这里不能写	"id".具体原因查看normalizeLanguageCode()和toColumnName()
        add("ar");
        add("de");
        add("el");
        add("es");
        add("fr");
        add("it");
        add("nl");
        add("pl");
        add("pt");
        add("ru");
        add("sv");
        add("tr");
        add("ps");
        add("zh_tw");
        add("en");
        add("he");
        add("ja");
        add("ko");
        add("th");
        add("in_id");
    }};
    /**
     * Null until open succeeds, and every public method checks it for null and isOpen before use.
     */
    private SQLiteDatabase database;

    /**
     * Creates the single instance on the first call, checking again under the class lock so that
     * two threads calling at once still end up with one instance.
     */
    public static CountryLanguageDbHelper getInstance(){
        if(instance == null){
            synchronized (CountryLanguageDbHelper.class){
                if(instance == null){
                    instance = new CountryLanguageDbHelper();
                }
            }

        }
        return instance;
    }

    private static CountryLanguageDbHelper instance;

    /**
     * Reports whether the query returned at least one row. A returned row always has a first
     * column with a non-empty name, so each row sets exist to true. An empty result leaves it
     * false.
     */
    private boolean hasTranslation(String sql, String[] selectionArgs) {
        boolean exist  = false;
        Cursor cursor = database.rawQuery(sql,selectionArgs);
        // The loop reads every returned row, but the one caller passes a "limit 1" query, so at
        // most one row is seen.
        while (cursor.moveToNext()) {
            String columnName = cursor.getColumnName(0);
            if(!StringUtils.isEmpty(columnName)){
                exist =true;
            }
        }
        cursor.close();
        return exist;
    }

    /**
     * The "by name" queries end in limit 1, so the single-name lookups read at most one matching
     * row, even if duplicate rows exist.
     */
    private String getStateByNameQuery(){
        return "select * from state where country_name =? and state_name=? limit 1";
    }

    private String getDistrictByNameQuery(){
        return "select * from district where country_name =? and state_name=? and district_name=? limit 1";
    }

    private String getSuburbByNameQuery(){
        return "select * from suburb where country_name =? and state_name=? and district_name=? and suburb_name=? limit 1";
    }

    private String getCountryByNameQuery(){
        return "select * from country where country_name =? limit 1";
    }

    /**
     * The list queries filter only by the parent names, so they return every child row of that
     * parent. For example, getStateQuery with "X" returns all states whose country_name is "X".
     */
    private String getCountryQuery(){
        return "select * from country";
    }

    private String getStateQuery(){
        return "select * from state where country_name =?";
    }

    private String getDistrictQuery(){
        return "select * from district where country_name =? and state_name=?";
    }

    private String getSuburbQuery(){
        return "select * from suburb where country_name =? and state_name=? and district_name=?";
    }

    /**
     * Maps the hyphenated "zh-tw" to its column name "zh_tw". Every other code goes through
     * toColumnName.
     */
    private String normalizeLanguageCode(String languageCode) {
        if("zh-tw".equals(languageCode))
            return "zh_tw";
        return toColumnName(languageCode);
    }

    /**
     * Maps only "id" to its column name "in_id", and returns every other code unchanged. For
     * example, "id" gives "in_id", "fr" gives "fr" and "in_id" stays "in_id", so calling it twice
     * gives the same result as calling it once.
     */
    private String toColumnName(String languageName) {
        if("id".equals(languageName)){
            return "in_id";
        }
        return languageName;
    }

    /**
     * Writes one district row for each key of the map. The key becomes district_name, and the
     * country and state names are copied from the caller. Suburbs are written before their
     * district row, but all of it happens inside the caller's transaction.
     */
    private void insertDistricts(String countryName, String stateName, HashMap<String,CountryEntryValue.LanguageBean> districtEntryValue) {
        for (String districtName: districtEntryValue.keySet()) {
            ContentValues values = new ContentValues();
            values.put("country_name",countryName);
            values.put("state_name",stateName);
            values.put("district_name",districtName);
            // A null bean still produces a district row, with only the three name columns filled
            // and no translations or suburbs.
            CountryEntryValue.LanguageBean languageBean = districtEntryValue.get(districtName);
            if (languageBean != null) {
                // Each translation field is copied only when non-empty, so a missing language
                // leaves that column out of the insert instead of writing an empty string.
                if (!TextUtils.isEmpty(languageBean.ar)) {
                    values.put("ar",languageBean.ar);
                }
                if (!TextUtils.isEmpty(languageBean.de)) {
                    values.put("de",languageBean.de);
                }
                if (!TextUtils.isEmpty(languageBean.el)) {
                    values.put("el",languageBean.el);
                }
                if (!TextUtils.isEmpty(languageBean.es)) {
                    values.put("es",languageBean.es);
                }
                if (!TextUtils.isEmpty(languageBean.fr)) {
                    values.put("fr",languageBean.fr);
                }
                if (!TextUtils.isEmpty(languageBean.it)) {
                    values.put("it",languageBean.it);
                }
                if (!TextUtils.isEmpty(languageBean.nl)) {
                    values.put("nl",languageBean.nl);
                }
                if (!TextUtils.isEmpty(languageBean.pl)) {
                    values.put("pl",languageBean.pl);
                }
                if (!TextUtils.isEmpty(languageBean.pt)) {
                    values.put("pt",languageBean.pt);
                }
                if (!TextUtils.isEmpty(languageBean.ru)) {
                    values.put("ru",languageBean.ru);
                }
                if (!TextUtils.isEmpty(languageBean.sv)) {
                    values.put("sv",languageBean.sv);
                }
                if (!TextUtils.isEmpty(languageBean.tr)) {
                    values.put("tr",languageBean.tr);
                }
                if (!TextUtils.isEmpty(languageBean.ps)) {
                    values.put("ps",languageBean.ps);
                }
                if (!TextUtils.isEmpty(languageBean.zh_tw)) {
                    values.put("zh_tw",languageBean.zh_tw);
                }
                if (!TextUtils.isEmpty(languageBean.en)) {
                    values.put("en",languageBean.en);
                }
                if (!TextUtils.isEmpty(languageBean.he)) {
                    values.put("he",languageBean.he);
                }
                if (!TextUtils.isEmpty(languageBean.ja)) {
                    values.put("ja",languageBean.ja);
                }
                if (!TextUtils.isEmpty(languageBean.ko)) {
                    values.put("ko",languageBean.ko);
                }
                if (!TextUtils.isEmpty(languageBean.th)) {
                    values.put("th",languageBean.th);
                }
                // The bean's id field goes into the in_id column, which matches the mapping in
                // toColumnName.
                if (!TextUtils.isEmpty(languageBean.id)) {
                    values.put("in_id",languageBean.id);
                }
                // Suburbs are stored as plain language-code maps, not beans, so insertSuburbs
                // normalises their keys against SUPPORTED_LANGUAGES instead of copying fixed
                // fields.
                HashMap<String, HashMap<String, String>> suburb = languageBean.suburb;
                if (suburb != null) {
                    insertSuburbs(countryName,stateName,districtName, suburb);
                }
            }
            database.insert("district",null,values);
        }
    }

    /**
     * Inserts the country row with its update_version and supported translations, then goes down
     * through states, districts and suburbs. It does no delete of its own, so replaceCountries
     * clears existing rows before calling it.
     */
    private void insertCountry(String name, CountryEntryValue entryValue) {

        ContentValues values = new ContentValues();
        values.put("country_name",name);
        values.put("update_version",entryValue.update_version);
        HashMap<String, String> languages = entryValue.languages ;
        if (languages != null) {
            // Each key is normalised, for example "zh-tw" to "zh_tw" and "id" to "in_id". A key
            // such as "en-US" is not in SUPPORTED_LANGUAGES, so it is skipped.
            for (String languageName:languages.keySet()) {
                String normalizeLanguageCode = normalizeLanguageCode(languageName);
                String columnName = toColumnName(normalizeLanguageCode);
                if(SUPPORTED_LANGUAGES.contains(columnName)){
                    values.put(columnName,entryValue.languages.get(languageName));
                }
            }
        }
        database.insert("country",null,values);

        // States are inserted after the country row. A null states map leaves the country with no
        // child rows.
        HashMap<String, CountryEntryValue.LanguageBean> states = entryValue.states;
        if (states != null) {
            insertStates(name, states);
        }
    }

    /**
     * Writes one suburb row for each key, with all four name columns set. Translations come from a
     * language-code map whose keys are normalised the same way as in insertCountry.
     */
    private void insertSuburbs(String countryName, String stateName, String districtName, HashMap<String,HashMap<String,String>> suburbEntryValue) {
        for (String suburbName:suburbEntryValue.keySet()) {
            ContentValues values = new ContentValues();
            values.put("country_name",countryName);
            values.put("state_name",stateName);
            values.put("district_name",districtName);
            values.put("suburb_name",suburbName);
            // A null language map still inserts the row, with names only.
            HashMap<String, String> languageBean = suburbEntryValue.get(suburbName);
            if (languageBean != null) {
                for (String language:languageBean.keySet()) {
                    String normalizeLanguageCode = normalizeLanguageCode(language);
                    String columnName = toColumnName(normalizeLanguageCode);
                    if(SUPPORTED_LANGUAGES.contains(columnName))
                    values.put(columnName,languageBean.get(language));
                }
            }
            database.insert("suburb",null,values);
        }
    }

    /**
     * Writes one state row for each key, copying the non-empty translation fields from the bean.
     * It then inserts that state's districts, which in turn insert their suburbs.
     */
    private void insertStates(String countryName, HashMap<String,CountryEntryValue.LanguageBean> stateEntry) {
        for (String name :stateEntry.keySet()) {
            ContentValues values = new ContentValues();
            values.put("country_name",countryName);
            values.put("state_name",name);
            CountryEntryValue.LanguageBean languageBean = stateEntry.get(name);
            if (languageBean != null) {
                if (!TextUtils.isEmpty(languageBean.ar)) {
                    values.put("ar",languageBean.ar);
                }
                if (!TextUtils.isEmpty(languageBean.de)) {
                    values.put("de",languageBean.de);
                }
                if (!TextUtils.isEmpty(languageBean.el)) {
                    values.put("el",languageBean.el);
                }
                if (!TextUtils.isEmpty(languageBean.es)) {
                    values.put("es",languageBean.es);
                }
                if (!TextUtils.isEmpty(languageBean.fr)) {
                    values.put("fr",languageBean.fr);
                }
                if (!TextUtils.isEmpty(languageBean.it)) {
                    values.put("it",languageBean.it);
                }
                if (!TextUtils.isEmpty(languageBean.nl)) {
                    values.put("nl",languageBean.nl);
                }
                if (!TextUtils.isEmpty(languageBean.pl)) {
                    values.put("pl",languageBean.pl);
                }
                if (!TextUtils.isEmpty(languageBean.pt)) {
                    values.put("pt",languageBean.pt);
                }
                if (!TextUtils.isEmpty(languageBean.ru)) {
                    values.put("ru",languageBean.ru);
                }
                if (!TextUtils.isEmpty(languageBean.sv)) {
                    values.put("sv",languageBean.sv);
                }
                if (!TextUtils.isEmpty(languageBean.tr)) {
                    values.put("tr",languageBean.tr);
                }
                if (!TextUtils.isEmpty(languageBean.ps)) {
                    values.put("ps",languageBean.ps);
                }
                if (!TextUtils.isEmpty(languageBean.zh_tw)) {
                    values.put("zh_tw",languageBean.zh_tw);
                }
                if (!TextUtils.isEmpty(languageBean.en)) {
                    values.put("en",languageBean.en);
                }
                if (!TextUtils.isEmpty(languageBean.he)) {
                    values.put("he",languageBean.he);
                }
                if (!TextUtils.isEmpty(languageBean.ja)) {
                    values.put("ja",languageBean.ja);
                }
                if (!TextUtils.isEmpty(languageBean.ko)) {
                    values.put("ko",languageBean.ko);
                }
                if (!TextUtils.isEmpty(languageBean.th)) {
                    values.put("th",languageBean.th);
                }
                if (!TextUtils.isEmpty(languageBean.id)) {
                    values.put("in_id",languageBean.id);
                }
                // Districts are only reached through a non-null state bean, so a null bean ends
                // that branch of the tree.
                HashMap<String, CountryEntryValue.LanguageBean> districts = languageBean.district;
                if (districts != null) {
                    insertDistricts(countryName,name, districts);
                }
            }
            database.insert("state",null,values);
        }
    }

    /**
     * Returns a map from country_name to the translation in the requested language's column. An
     * empty map means the database is unavailable, another write or list read is running, or the
     * read failed. A row whose language column is absent maps to an empty string, and rows sharing
     * a country_name overwrite each other, so the last one wins.
     */
    public Map<String, String> getCountryNames(String languageCode){
        Map<String,String> countyNames = new HashMap<>();
        // This check runs before querying is set, so two list reads started together are refused
        // only when the flag is already visible.
        if(database == null || !database.isOpen() || updating || querying){
            return countyNames;
        }
        Cursor cursor = null;
        try {
            LogUtil.handle(TAG,"获取国家list翻译事务开启");
            querying = true;
            // The read runs inside a transaction that is ended in the finally block whether it
            // succeeded or failed.
            database.beginTransaction();
            // An empty code falls back to the device language tag, which is then used as a column
            // name. A tag only yields values when normalisation turns it into an existing column,
            // as "zh-tw" does.
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String sql = getCountryQuery();
            cursor = database.rawQuery(sql,null);
            while (cursor.moveToNext()) {
                // Only "zh-tw" and "id" are rewritten here. Any other code is used as the column name as
                // given, and a code with no such column gives index -1, so the value stays empty.
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                String countryName = "";
                String translatedName = "";
                if (nameIndex >= 0) {
                  translatedName = cursor.getString(nameIndex);
                }
                int cNameIndex = cursor.getColumnIndex("country_name");
                if (cNameIndex >= 0) {
                    countryName = cursor.getString(cNameIndex);
                }
                countyNames.put(countryName,translatedName);
            }
            database.setTransactionSuccessful();
            LogUtil.handle(TAG,"获取国家list翻译事务成功");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.handle(TAG,"获取国家list翻译事务失败"+e.toString());
        }finally {
            // endTransaction is skipped if the database was closed in the meantime, because
            // calling it on a closed database would throw.
            if(database != null && database.isOpen()){
                database.endTransaction();
            }
            if(cursor != null){
                cursor.close();
            }
            // Reset in finally so that an exception or early return cannot leave later reads and
            // writes blocked.
            querying = false;
            LogUtil.handle(TAG,"获取国家list翻译事务结束");
        }
        return countyNames;
    }

    /**
     * Works like getCountryNames, but returns only the districts of one country and state, keyed
     * by district_name.
     */
    public Map<String, String> getDistrictNames(String countryName, String stateName, String languageCode){
        Map<String,String> districtNames = new HashMap<>();
        if(database == null || !database.isOpen() || updating||querying){
            return districtNames;
        }
        Cursor cursor = null;
        try {
            LogUtil.handle(TAG,"获取地区翻译list事务开启");
            // Here the transaction begins before querying is set. The finally block covers both
            // either way.
            database.beginTransaction();
            querying = true;
            // An empty country or state returns the empty map from inside the try block. The
            // finally block still ends the transaction without marking it successful, and it
            // clears querying.
            if(StringUtils.isEmpty(countryName)||StringUtils.isEmpty(stateName)){
                return districtNames;
            }
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String sql = getDistrictQuery();
            cursor = database.rawQuery(sql,new String[]{countryName,stateName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                String district_name = "";
                String translatedName = "";
                if (nameIndex >= 0) {
                    translatedName = cursor.getString(nameIndex);
                }
                int cNameIndex = cursor.getColumnIndex("district_name");
                if (cNameIndex >= 0) {
                    district_name = cursor.getString(cNameIndex);
                }
                districtNames.put(district_name,translatedName);
            }
            database.setTransactionSuccessful();
            LogUtil.handle(TAG,"获取地区翻译list事务成功");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.handle(TAG,"获取地区翻译list事务失败"+ e.toString());
        }finally {
            if(database != null && database.isOpen()){
                database.endTransaction();
            }
            if(cursor != null){
                cursor.close();
            }
            querying = false;
            LogUtil.handle(TAG,"获取地区翻译list事务结束");
        }
        return districtNames;
    }

    /**
     * Works like getCountryNames, limited to the states of one country and keyed by state_name.
     * Unlike the district and suburb lists, it does not check countryName for emptiness before
     * querying.
     */
    public Map<String, String> getStateNames(String countryName,  String languageCode){
        Map<String,String> stateNames = new HashMap<>();
        if(database == null || !database.isOpen() || updating||querying){
            return stateNames;
        }
        Cursor cursor = null;
        try {
            LogUtil.handle(TAG,"获取州翻译list事务开启");
            database.beginTransaction();
            querying = true;
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String sql = getStateQuery();
            cursor = database.rawQuery(sql,new String[]{countryName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                String state_name = "";
                String translatedName = "";
                if (nameIndex >= 0) {
                    translatedName =  cursor.getString(nameIndex);
                }
                int cNameIndex = cursor.getColumnIndex("state_name");
                if (cNameIndex >= 0) {
                    state_name = cursor.getString(cNameIndex);
                }
                stateNames.put(state_name,translatedName);
            }
            database.setTransactionSuccessful();
            LogUtil.handle(TAG,"获取州翻译list事务成功");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.handle(TAG,"获取州翻译list事务失败"+ e.toString());
        }finally {
            if(database != null && database.isOpen()){
                database.endTransaction();
            }

            if(cursor != null){
                cursor.close();
            }
            querying = false;
            LogUtil.handle(TAG,"获取州翻译list事务结束");
        }
        return stateNames;
    }

    /**
     * Works like getDistrictNames, one level deeper: all three parent names must be non-empty, and
     * the result is keyed by suburb_name.
     */
    public Map<String, String> getSuburbNames(String countryName, String stateName,String districtName,  String languageCode){
        Map<String,String> suburbNames = new HashMap<>();
        if(database == null || !database.isOpen() || updating||querying){
            return suburbNames;
        }
        Cursor cursor = null;
        try {
            LogUtil.handle(TAG,"获取suburb翻译list事务开启");
            database.beginTransaction();
            querying = true;
            if(StringUtils.isEmpty(countryName)||StringUtils.isEmpty(stateName)||StringUtils.isEmpty(districtName)){
                return suburbNames;
            }
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String sql = getSuburbQuery();
            cursor = database.rawQuery(sql, new String[]{countryName,stateName,districtName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                String suburb_name = "";
                String translatedName = "";
                if (nameIndex >= 0) {
                    translatedName =  cursor.getString(nameIndex);
                }
                int cNameIndex = cursor.getColumnIndex("suburb_name");
                if (cNameIndex >= 0) {
                    suburb_name = cursor.getString(cNameIndex);
                }
                suburbNames.put(suburb_name,translatedName);
            }
            database.setTransactionSuccessful();
            LogUtil.handle(TAG,"获取suburb翻译list事务成功");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.handle(TAG,"获取suburb翻译list事务失败"+ e.toString());
        }finally {
            if(database != null && database.isOpen()){
                database.endTransaction();
            }
            if(cursor != null){
                cursor.close();
            }
            querying = false;
            LogUtil.handle(TAG,"获取地区翻译list事务结束");
        }
        return suburbNames;
    }

    /**
     * Returns the translation of one country name, or the input when the database is unavailable,
     * an update is running, no row matches, the translation is empty or the query throws. It
     * ignores the querying flag and uses no transaction, so it can run during a list read.
     */
    public String getCountryName(String countryName,String languageCode){
        if(database == null || !database.isOpen() || updating){
            return countryName;
        }
        Cursor cursor = null;
        try{
            // An empty country name returns "" rather than the input, so a null input comes back
            // as "".
            if (StringUtils.isEmpty(countryName)) {
                return "";
            }
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String translatedName = "";
            String countryNameSql = getCountryByNameQuery();
            cursor = database.rawQuery(countryNameSql,new String[]{countryName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                if (nameIndex >= 0) {
                    translatedName =  cursor.getString(nameIndex);
                }

            }
            // The fallback keeps the caller's text visible. For example, getCountryName("X", "fr")
            // with an empty fr column returns "X".
            if (StringUtils.isEmpty(translatedName)) {
                return countryName;
            }
            return translatedName;
        }catch (Exception e){
            e.printStackTrace();

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
       return countryName;
    }

    /**
     * Follows the same steps as getCountryName for one district. Every fallback, including an
     * empty parent name, returns districtName exactly as passed, even if it is null or "".
     */
    public String getDistrictName(String countryName, String stateName, String districtName, String languageCode){

        if(database == null || !database.isOpen() || updating){
            return districtName;
        }
        Cursor cursor = null;
        try{

            if(StringUtils.isEmpty(countryName)||StringUtils.isEmpty(stateName)||StringUtils.isEmpty(districtName)){
                return districtName;
            }
            String name = "";
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String countryNameSql =getDistrictByNameQuery();
            cursor = database.rawQuery(countryNameSql,new String[]{countryName,stateName,districtName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }

            }
            if (StringUtils.isEmpty(name)) {
                return districtName;
            }
            return name;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return districtName;
    }

    /**
     * Follows the same steps as getCountryName for one state, identified by country and state.
     * Every fallback returns stateName unchanged.
     */
    public String getStateName(String countryName, String stateName, String languageCode){
        if(database == null || !database.isOpen() || updating){
            return stateName;
        }
        Cursor cursor = null;
        try{
            if(StringUtils.isEmpty(countryName)||StringUtils.isEmpty(stateName)){
                return stateName;
            }
            String name = "";
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String stateSql = getStateByNameQuery();
            cursor = database.rawQuery(stateSql,new String[]{countryName,stateName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                if (nameIndex >= 0) {
                    name =  cursor.getString(nameIndex);
                }

            }
            if (StringUtils.isEmpty(name)) {
                return stateName;
            }
            return name;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return stateName;
    }

    /**
     * Follows the same steps as getCountryName for one suburb. All four names must be non-empty,
     * and every fallback returns suburbName unchanged.
     */
    public String getSuburbName(String countryName, String stateName, String districtName, String suburbName,String languageCode){
        if(database == null || !database.isOpen() || updating){
            return suburbName;
        }
        Cursor cursor = null;
        try{
            if(StringUtils.isEmpty(countryName)||StringUtils.isEmpty(stateName)||StringUtils.isEmpty(districtName)||StringUtils.isEmpty(suburbName)){
                return suburbName;
            }
            String name = "";
            if (StringUtils.isEmpty(languageCode)) {
                languageCode = LanguageUtils.getLanguageTag();
            }
            String suburbNameSql = getSuburbByNameQuery();
            cursor = database.rawQuery(suburbNameSql,new String[]{countryName,stateName,districtName,suburbName});
            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex(normalizeLanguageCode(languageCode));
                if (nameIndex >= 0) {
                   name =  cursor.getString(nameIndex);
                }
            }
            if (StringUtils.isEmpty(name)) {
                return suburbName;
            }
            return name;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return suburbName;
    }

    /**
     * Opens the database only once, and only from a file that already exists. A later call with a
     * different file is ignored while the first database is still open.
     */
    public void open(File databaseFile) {
        if (database != null && database.isOpen()) {
            return;
        }
        if (databaseFile == null || !databaseFile.exists()) {
            return;
        }
        database = SQLiteDatabase.openOrCreateDatabase(databaseFile,null);
        // Turns off write-ahead logging, so the database uses SQLite's rollback journal.
        database.disableWriteAheadLogging();
    }

    /**
     * Updates only the country rows' translation columns. States, districts and suburbs are left
     * as they are. A country with no row yet is inserted with update_version 1. Existing rows keep
     * their update_version, and any language column not present in the incoming map keeps its old
     * value.
     */
    public void updateCountries(HashMap<String, CountryEntryValue> countries){
        if(database == null || !database.isOpen() || updating|| querying){
            return;
        }
        long start = System.currentTimeMillis();
        try {
            LogUtil.handle(TAG,"更新数据库国家表更新事务开启"+start+"---"+Thread.currentThread().getName());
            // Set before the transaction begins, so reads see the flag and return their fallbacks
            // for the whole write.
            updating = true;
            database.beginTransaction();
            for (String countryName : countries.keySet()) {
                CountryEntryValue entryValue = countries.get(countryName);
                // Invalid entries are skipped with continue, unlike in replaceCountries, where one
                // invalid entry stops the whole batch.
                if(StringUtils.isEmpty(countryName)||entryValue == null||entryValue.languages == null){
                    continue;
                }
                String[] selectionArgs = {countryName};
                ContentValues values = new ContentValues();
                values.put("country_name", countryName);
                HashMap<String, String> languages = entryValue.languages;
                for (String languageName : languages.keySet()) {
                    String normalizeLanguageCode = normalizeLanguageCode(languageName);
                    String columnName = toColumnName(normalizeLanguageCode);
                    if (SUPPORTED_LANGUAGES.contains(columnName)) {
                        values.put(columnName, entryValue.languages.get(languageName));
                    }
                }
                // update returns the number of rows changed. For example, 1 means the country
                // existed and is done. With 0, the row is missing, so hasTranslation returns false
                // and the insert runs. With 2, duplicate rows exist, so hasTranslation returns
                // true and nothing is inserted.
                int changeRows = database.update("country", values, "country_name =?", selectionArgs);
                String sql = getCountryByNameQuery();
                // insert only when nothing was updated and no row exists yet
                if (changeRows != 1 && !hasTranslation(sql, selectionArgs)) {
                    // The version is added only on insert, so an update never overwrites a stored
                    // update_version.
                    values.put("update_version",1);
                    database.insert("country", null, values);
                }
            }
            if(database != null) {
                database.setTransactionSuccessful();
            }
            LogUtil.handle(TAG,"多语言数据库国家表更新事务成功");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.handle(TAG,"多语言数据库国家表更新事务失败"+e.toString());
        }finally {
            if(database != null && database.isOpen()) {
                database.endTransaction();
            }
            // Cleared in finally so that a failed write still lets reads and later writes run.
            updating = false;
            LogUtil.handle(TAG,"多语言数据库国家表更新结束"+(System.currentTimeMillis()-start));
        }
    }

    /**
     * Replaces each listed country's rows in all four tables, inside one transaction. Countries
     * not in the map are left untouched. An exception or an invalid entry ends the transaction
     * without marking it successful, so none of the deletes or inserts from this call are kept.
     */
    public void replaceCountries(HashMap<String, CountryEntryValue> countries){
        if(database == null || !database.isOpen() || updating|| querying){
            return;
        }
        try {
            LogUtil.handle(TAG,"多语言数据库更新事务开启");
            updating = true;
            database.beginTransaction();
            for (String countryName : countries.keySet()) {
                CountryEntryValue entryValue = countries.get(countryName);
                if(StringUtils.isEmpty(countryName)||entryValue == null){
                    // an invalid entry ends the transaction without marking it successful
                    return;
                }
                // Rows for this country are deleted before re-inserting so a replace does not
                // leave duplicate country, state, district or suburb rows. If a later entry is invalid,
                // these deletes roll back with the rest of the transaction.
                database.delete("country","country_name =?",new String[]{countryName});
                database.delete("state","country_name =?",new String[]{countryName});
                database.delete("district","country_name =?",new String[]{countryName});
                database.delete("suburb","country_name =?",new String[]{countryName});
                // insertCountry rebuilds the full tree from entryValue: the country row, then each
                // state, its districts and their suburbs.
                insertCountry(countryName,entryValue);
            }
            if(database != null) {
                database.setTransactionSuccessful();
            }
            LogUtil.handle(TAG,"多语言数据库更新事务成功");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.handle(TAG,"多语言数据库更新事务失败"+e.toString());
        }finally {
            if(database != null && database.isOpen()) {
                database.endTransaction();
            }
            updating = false;
            LogUtil.handle(TAG,"多语言数据库更新结束");
        }
    }

    /**
     * Returns the stored update_version for a country. It returns 1 when the database is
     * unavailable, the name is empty, no row matches, the column is missing or the query throws.
     * It does not check the busy flags, so it can read while a write is in progress.
     */
    public int getUpdateVersion(String countryName) {
        if(database == null || !database.isOpen()){
            return 1;
        }
        Cursor cursor = null;
        try {
            int update_version =1;
            if(StringUtils.isEmpty(countryName)){
                return update_version;
            }
            String sql = getCountryByNameQuery();
            cursor = database.rawQuery(sql,new String[]{countryName});
            // The query has limit 1, so at most one row's version is read.
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("update_version");
                if(columnIndex >= 0) {
                    update_version = cursor.getInt(columnIndex);
                }
            }
            return update_version;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return 1;
    }

}
