package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings store over MMKV: what a write keeps or drops, the defaults of unset settings, and
 * the once-a-day and three-a-day rules of the prompts it paces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class PrefStoreTest {

    private static final long DAY = 86400000L;

    @Test
    public void valuesKeptAndDefaults() {
        // Unset settings.
        assertEquals(1L, PrefStore.getRateApp());
        assertTrue(PrefStore.shouldRefreshAccount());
        assertNull(PrefStore.getString("never_set"));
        assertEquals("", PrefStore.getStoredString("never_set"));
        assertEquals(-1, PrefStore.getInt("rules_count", -1));

        PrefStore.putValue(7, "rules_count");
        PrefStore.putValue(true, "rules_flag");
        PrefStore.putValue(3.5d, "rules_double");
        assertEquals(7, PrefStore.getInt("rules_count", -1));
        assertTrue(PrefStore.getInstance().getBoolean("rules_flag"));
        assertFalse(PrefStore.getMmkv().contains("rules_double"));
        PrefStore.putValue(null, "rules_count");
        assertEquals(-1, PrefStore.getInt("rules_count", -1));

        GlobalSetting euro = GlobalSetting.US();
        euro.currency = "EUR";
        euro.exchange_rate = "0.9";
        PrefStore.saveGlobalSetting(euro);
        assertEquals("EUR", PrefStore.getGlobalSetting().currency);
        assertEquals("0.9", PrefStore.getGlobalSetting().exchange_rate);

        PrefStore.getInstance().saveCardLogos(Arrays.asList("a.png", "b.png"));
        PrefStore.getInstance().saveCardLogos(Collections.emptyList()); // ignored
        assertEquals(Arrays.asList("a.png", "b.png"), PrefStore.getInstance().getCardLogos());
        PrefStore.saveString("SP_KEY_CARD_LOGOS", "not json [");
        assertNull(PrefStore.getInstance().getCardLogos());

        // A shorter list is read back at its own length.
        PrefStore.saveCountryList(Arrays.asList(country("US"), country("DE"), country("FR")));
        PrefStore.saveCountryList(Collections.singletonList(country("MX")));
        List<ConfigBean.CountryInfo> countries = PrefStore.getCountryList();
        assertEquals(1, countries.size());
        assertEquals("MX", countries.get(0).code);
    }

    @Test
    public void promptsArePaced() {
        assertTrue(PrefStore.consumeShowPopupCheckIn());
        assertFalse(PrefStore.consumeShowPopupCheckIn());

        assertTrue(PrefStore.shouldShowPrivacyPolicy());
        PrefStore.markPrivacyPolicyShowTime();
        assertFalse(PrefStore.shouldShowPrivacyPolicy());
        PrefStore.putValue(0L, "PrivacyPolicyShowTime");
        PrefStore.setPrivacyPolicyAccept(true);
        assertFalse(PrefStore.shouldShowPrivacyPolicy());

        PrefStore.putValue(System.currentTimeMillis(), "checked_at");
        PrefStore.putValue(42L, "checked_value");
        assertEquals(42L, PrefStore.getLongIfAfterToday("checked_at", "checked_value"));
        PrefStore.putValue(System.currentTimeMillis() - 2 * DAY, "checked_at");
        assertEquals(0L, PrefStore.getLongIfAfterToday("checked_at", "checked_value"));
    }

    @Test
    public void newcomerDialogAtMostThreeTimesADay() {
        long now = System.currentTimeMillis();
        assertTrue(PrefStore.shouldShowNewcomerDlg());
        PrefStore.putValue(times(now - 3 * DAY, now - 2 * DAY, now - 3600000L), "NewcomerDlgTime");
        assertTrue(PrefStore.shouldShowNewcomerDlg());

        // Only the newest three count: the oldest of them is under a day old.
        PrefStore.putValue(times(now - 3 * DAY, now - 7200000L, now - 3600000L, now - 60000L), "NewcomerDlgTime");
        assertFalse(PrefStore.shouldShowNewcomerDlg());
        assertEquals(3, PrefStore.getNewcomerDlgTime().size());

        PrefStore.putValue(times("", now - 7200000L, now - 3600000L), "NewcomerDlgTime");
        assertTrue(PrefStore.shouldShowNewcomerDlg());
        assertTrue(PrefStore.getNewcomerDlgTime().isEmpty());
    }

    private static Set<String> times(Object... stamps) {
        Set<String> set = new HashSet<>();
        for (Object stamp : stamps) {
            set.add(String.valueOf(stamp));
        }
        return set;
    }

    private static ConfigBean.CountryInfo country(String code) {
        ConfigBean.CountryInfo info = new ConfigBean.CountryInfo();
        info.code = code;
        info.name = code;
        return info;
    }
}
