/*
 * Turns a non-null Locale into its BCP 47 language tag through Locale.toLanguageTag.
 */
package app.locale;

import com.emarsys.core.util.Assert;

import java.util.Locale;

public class LocaleTagFormatter {

    public String languageTag(Locale locale) {
        Assert.notNull(locale, "Locale must not be null!");
        return locale.toLanguageTag();
    }
}
