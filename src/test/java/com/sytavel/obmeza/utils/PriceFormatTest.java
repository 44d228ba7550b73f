package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Prices in the app's currency: which setting a price is converted and written with, where the
 * symbol goes, and what happens to text and numbers that are not prices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class PriceFormatTest {

    private static final String RLM = "\u200f";

    private ObmezaApplication app;

    @Before
    public void useEuros() {
        app = (ObmezaApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.applyGlobalSetting(euro("0.9"), false));
    }

    @After
    public void signOut() {
        ObmezaApplication.clearLoginResponse();
        app.applyGlobalSetting(GlobalSetting.US(), false);
    }

    private static GlobalSetting euro(String rate) {
        GlobalSetting setting = new GlobalSetting();
        setting.currency = "EUR";
        setting.currency_symbol = "€";
        setting.country_currency = "Euro";
        setting.exchange_rate = rate;
        setting.setCurrency_place("2");
        setting.setCurrency_country("DE");
        setting.setCurrency_lang("de");
        return setting;
    }

    @Test
    public void theAppsCurrencySetting() {
        assertEquals("€", ObmezaApplication.getCurrencySymbol());
        assertEquals(0.9, ObmezaApplication.getCurrencyRate(), 0);
        assertEquals("EUR", PrefStore.getGlobalSetting().currency);

        assertFalse(app.applyGlobalSetting(euro("0.9"), true));
        GlobalSetting unusable = euro("");
        assertFalse(app.applyGlobalSetting(unusable, false));
        assertEquals("0.9", ObmezaApplication.getExchangeRate());
        assertTrue(app.applyGlobalSetting(euro("0.95"), true));
        assertEquals("0.95", ObmezaApplication.getExchangeRate());
    }

    @Test
    public void pricesAreConvertedAndWrittenInTheCurrency() {
        assertEquals(RLM + "9,00€", Util.formatPriceNoSetting("$10"));
        assertEquals(RLM + "0,00€", Util.formatPriceNoSetting("ten"));
        assertEquals("", Util.formatPriceNoSetting(""));
        assertEquals("Save " + RLM + "4,50€ on " + RLM + "18,00€", Util.formatPriceText("Save $5 on $20", null));

        // A complete setting of its own wins; an incomplete one gives way to the app's.
        assertEquals("$1,234.50", Util.formatPriceWithSetting("1234.5", GlobalSetting.US()));
        GlobalSetting riyal = GlobalSetting.US();
        riyal.currency = "SAR";
        riyal.currency_symbol = "SAR";
        riyal.exchange_rate = "3.75";
        riyal.setCurrency_accuracy(0);
        assertEquals(RLM + "75SAR", Util.formatPriceWithSetting("$19.99", riyal));
        riyal.currency_symbol = "";
        assertEquals(RLM + "9,00€", Util.formatPriceWithSetting("$10", riyal));

        StringBuilder text = new StringBuilder("A $5 B $10");
        ColoredTextHelper colored = Util.convertPricesInText(text, null);
        assertEquals("A " + RLM + "4,50€ B " + RLM + "9,00€", text.toString());
        assertEquals(colored.text, text.toString());
        assertEquals(2, (int) colored.colorRanges.get(0)[0]);
        assertEquals(11, (int) colored.colorRanges.get(1)[0]);
        assertEquals(17, (int) colored.colorRanges.get(1)[1]);
    }

    @Test
    public void conversionsOfBareAmounts() {
        assertEquals("9.00", Util.convertPriceDefault("$10"));
        GlobalSetting yuan = GlobalSetting.US();
        yuan.exchange_rate = "6.5";
        assertEquals("65.00", Util.convertPriceWithSetting("$10", yuan));
        assertEquals("", Util.convertPriceWithSetting("", yuan));
        assertThrows(NumberFormatException.class, () -> Util.convertPriceWithSetting("ten", yuan));

        assertEquals(0, BigDecimal.ZERO.compareTo(Util.multiplyByExchangeRate("", null)));
        assertEquals(0, new BigDecimal("1.8").compareTo(Util.multiplyByExchangeRate("$2", null)));
        assertNull(Util.multiplyByExchangeRate("-5", null));
        assertNull(Util.multiplyByExchangeRate("1,000", null));

        // Guests see amounts unconverted; members in their currency.
        assertEquals("10", Util.convertPrice("10", RoundingMode.HALF_UP));
        LoginAndRegisterResponse member = new LoginAndRegisterResponse();
        member.getUserInfo().registered = 1;
        ObmezaApplication.onLoginSuccess(member);
        assertEquals("9.00", Util.convertPrice("10", RoundingMode.HALF_UP));
        assertEquals("9.01", Util.convertPrice("10.005", RoundingMode.UP));
    }
}
