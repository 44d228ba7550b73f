package com.sytavel.obmeza.utils;

import java.util.Collections;
import java.util.List;

/**
 * Settings keys under which a page stores the A/B variant it was shown, as the JSON of a
 * ProductVariant; the config upload appends them to the experiments it reports. No page of this
 * build stores one, so the list is empty.
 */
public final class AbKeys {

    public static final List<String> stringList = Collections.emptyList();

    private AbKeys() {
    }
}
