package com.sytavel.obmeza.utils;

/**
 * Letters that LanguageUtils.transliterate writes as several Latin letters: each character is
 * replaced by the constant's name ("Æsir" sorts as "AEsir").
 */
public enum SpecialCharSet {
    AE('Æ', 'Ǽ', 'Ǣ'),
    ae('æ', 'ǽ', 'ǣ'),
    OE('Œ'),
    oe('œ'),
    ss('ß'),
    TH('Þ'),
    th('þ'),
    IJ('Ĳ'),
    ij('ĳ'),
    DZ('Ǆ', 'Ǳ'),
    dz('ǆ', 'ǳ');

    public final char[] chars;

    SpecialCharSet(char... chars) {
        this.chars = chars;
    }
}
