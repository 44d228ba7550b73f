package app.locale;

import com.emarsys.core.util.b_2;

import java.util.Locale;

public class LocaleTagFormatter {

    /**
     * Returns the BCP 47 form, for example "en-US" for Locale.US.
     */
    public String languageTag(Locale locale) {
        b_2.c(locale, "Locale must not be null!");
        return locale.toLanguageTag();
    }
}
