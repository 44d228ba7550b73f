package common.lib.base.core.translate;

import com.selvenor.utils.Language;

/**
 * The languages a review can be translated into, in the order of the app's languages (a
 * translation position indexes both), each labelled with its own name.
 */
public enum TranslateLanguage {
    en, es, fr, de, it, ar, pt, zh, nl, sv, el, iw, ja, ko, th;

    /** The language's name in itself, e.g. "Deutsch". */
    public final String label;

    TranslateLanguage() {
        label = Language.valueOf(name()).displayName;
    }
}
