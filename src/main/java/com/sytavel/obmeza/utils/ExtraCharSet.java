package com.sytavel.obmeza.utils;

/**
 * Greek and Cyrillic capitals that LanguageUtils.transliterate writes as the Latin letter named by
 * the constant, so names in those scripts land in a Latin index group.
 */
public enum ExtraCharSet {
    A('Α', 'А'),
    B('Β', 'Б', 'В'),
    D('Δ', 'Д'),
    E('Ε', 'Е', 'Ё', 'Э'),
    F('Φ', 'Ф'),
    G('Γ', 'Г'),
    I('Ι', 'И', 'Й'),
    K('Κ', 'К'),
    L('Λ', 'Л'),
    M('Μ', 'М'),
    N('Ν', 'Н'),
    O('Ο', 'Ω', 'О'),
    P('Π', 'П'),
    R('Ρ', 'Р'),
    S('Σ', 'С'),
    T('Τ', 'Т'),
    U('Υ', 'У'),
    X('Χ', 'Х'),
    Y('Ы'),
    Z('Ζ', 'З');

    public final char[] chars;

    ExtraCharSet(char... chars) {
        this.chars = chars;
    }
}
