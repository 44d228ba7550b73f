package com.sytavel.obmeza.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.sytavel.obmeza.bean.response.CountryEntryValue;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The local address-name database: translated names with the given name as fallback, updates
 * that add missing countries, and replacements that are all or nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryLanguageDbHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CountryLanguageDbHelper helper;

    @Before
    public void freshHelper() {
        ReflectionHelpers.setStaticField(CountryLanguageDbHelper.class, "instance", null);
        helper = CountryLanguageDbHelper.getInstance();
    }

    /** The tables as the downloaded database file holds them. */
    private File databaseFile() throws Exception {
        File file = new File(folder.getRoot(), "country_language.db");
        StringBuilder languages = new StringBuilder();
        for (String language : CountryLanguageDbHelper.SUPPORTED_LANGUAGES) {
            languages.append(", ").append(language).append(" TEXT");
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE country (country_name TEXT, update_version INTEGER" + languages + ")");
        db.execSQL("CREATE TABLE state (country_name TEXT, state_name TEXT" + languages + ")");
        db.execSQL("CREATE TABLE district (country_name TEXT, state_name TEXT, district_name TEXT" + languages + ")");
        db.execSQL("CREATE TABLE suburb (country_name TEXT, state_name TEXT, district_name TEXT, suburb_name TEXT" + languages + ")");
        db.close();
        return file;
    }

    private static CountryEntryValue germany(int version, String name, String suburbName) {
        CountryEntryValue.LanguageBean munich = new CountryEntryValue.LanguageBean();
        munich.de = "München";
        munich.suburb = new HashMap<>();
        munich.suburb.put("Schwabing", new HashMap<>(Collections.singletonMap("de", suburbName)));
        CountryEntryValue.LanguageBean bavaria = new CountryEntryValue.LanguageBean();
        bavaria.de = "Bayern";
        bavaria.district = new HashMap<>(Collections.singletonMap("Munich", munich));
        CountryEntryValue entry = new CountryEntryValue();
        entry.update_version = version;
        entry.languages = new HashMap<>();
        entry.languages.put("de", name);
        entry.languages.put("zh-tw", "德國");
        entry.languages.put("xx", "ignored");
        entry.states = new HashMap<>(Collections.singletonMap("Bavaria", bavaria));
        return entry;
    }

    @Test
    public void closedDatabaseGivesTheNamesBack() {
        helper.open(new File(folder.getRoot(), "missing.db"));
        assertEquals("Germany", helper.getCountryName("Germany", "de"));
        assertEquals("Bavaria", helper.getStateName("Germany", "Bavaria", "de"));
        assertTrue(helper.getCountryNames("de").isEmpty());
        assertEquals(1, helper.getUpdateVersion("Germany"));
    }

    @Test
    public void translationsUpdatesAndReplacements() throws Exception {
        helper.open(databaseFile());
        HashMap<String, CountryEntryValue> countries = new HashMap<>();
        countries.put("Germany", germany(3, "Deutschland", "Schwabing"));
        helper.replaceCountries(countries);

        assertEquals("Deutschland", helper.getCountryName("Germany", "de"));
        assertEquals("德國", helper.getCountryName("Germany", "zh-tw"));
        assertEquals("Germany", helper.getCountryName("Germany", "fr"));
        assertEquals("Germany", helper.getCountryName("Germany", "xx"));
        assertEquals("", helper.getCountryName("", "de"));
        assertEquals("Bayern", helper.getStateName("Germany", "Bavaria", "de"));
        assertEquals("München", helper.getDistrictName("Germany", "Bavaria", "Munich", "de"));
        assertEquals("Schwabing", helper.getSuburbName("Germany", "Bavaria", "Munich", "Schwabing", "de"));
        assertEquals(Collections.singletonMap("Germany", "Deutschland"), helper.getCountryNames("de"));
        assertEquals(3, helper.getUpdateVersion("Germany"));

        // An update sets the languages it brings, keeps the version and adds missing countries.
        HashMap<String, CountryEntryValue> update = new HashMap<>();
        CountryEntryValue french = new CountryEntryValue();
        french.languages = new HashMap<>(Collections.singletonMap("fr", "Allemagne"));
        update.put("Germany", french);
        CountryEntryValue france = new CountryEntryValue();
        france.languages = new HashMap<>(Collections.singletonMap("de", "Frankreich"));
        update.put("France", france);
        update.put("Nowhere", new CountryEntryValue());
        helper.updateCountries(update);
        assertEquals("Allemagne", helper.getCountryName("Germany", "fr"));
        assertEquals("Deutschland", helper.getCountryName("Germany", "de"));
        assertEquals(3, helper.getUpdateVersion("Germany"));
        assertEquals("Frankreich", helper.getCountryName("France", "de"));
        assertEquals(1, helper.getUpdateVersion("France"));

        // A replacement takes every place below the country anew ...
        countries.put("Germany", germany(4, "Deutschland", "Schwabing-Nord"));
        helper.replaceCountries(countries);
        assertEquals("Schwabing-Nord", helper.getSuburbName("Germany", "Bavaria", "Munich", "Schwabing", "de"));
        assertEquals(4, helper.getUpdateVersion("Germany"));

        // ... and a batch with a bad entry changes nothing.
        LinkedHashMap<String, CountryEntryValue> bad = new LinkedHashMap<>();
        bad.put("Germany", germany(5, "Neu", "Neu"));
        bad.put("Spain", null);
        helper.replaceCountries(bad);
        assertEquals("Deutschland", helper.getCountryName("Germany", "de"));
        assertEquals(4, helper.getUpdateVersion("Germany"));
    }
}
