package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.selvenor.utils.Language;

import java.util.Locale;

/**
 * The language the user chose in the app, as a Locale, and a context that uses it.
 */
public final class LocaleUtil {
    /** Where LanguageUtils keeps the chosen language's ordinal. */
    private static final String PREFS = "language";
    private static final String KEY_LANGUAGE = "language_id";

    private LocaleUtil() {
    }

    /**
     * The locale of the language with that ordinal; English for an unknown ordinal.
     */
    public static Locale fromOrdinal(int ordinal) {
        Language language = Language.fromOrdinal(ordinal);
        return language != null ? language.locale : Language.en.locale;
    }

    /**
     * Wraps base so its resources use the locale. With a null locale the language the user chose
     * in the app is used; if none was chosen yet, base is returned unchanged.
     */
    public static Context applyLocale(Context base, Locale locale) {
        if (base == null) {
            return null;
        }
        if (locale == null) {
            SharedPreferences prefs = base.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int ordinal = prefs.getInt(KEY_LANGUAGE, -1);
            if (ordinal == -1) {
                return base;
            }
            locale = fromOrdinal(ordinal);
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
