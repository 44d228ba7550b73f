/*
 * Lazily loads and caches two lists of six-digit card prefixes, each from its own text asset. Each
 * loader is synchronized and builds its list once, and later calls return the same list object.
 * Lines are split on the platform line separator, and only lines of exactly six digits are kept,
 * so blank lines, lines with spaces and longer numbers are dropped.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存从文件中解析出来的所有bin链表
 */
public class CardBinCache {
    public static volatile List<String> mirCardBins = null;
    public static volatile List<String> madaCardBins = null;

    public static synchronized List<String> loadMadaCardBins(Context context) {
        if (madaCardBins == null) {
            madaCardBins = new ArrayList<>();
            String rawCardBin = FileUtils.readAsset(context, "mada_card_bin.txt");
            // The list is assigned before this check, so a missing or blank asset leaves an empty
            // list cached and the asset is not read again.
            if (rawCardBin == null || rawCardBin.trim().isEmpty()) {
                return madaCardBins;
            }
            String lines[] = rawCardBin.split(System.lineSeparator());
            for (String line : lines) {
                if (line == null) {
                    continue;
                }
                if (line.matches("[0-9]{6}")) {
                    madaCardBins.add(line);
                }
            }
        }
        return madaCardBins;
    }

    public static synchronized List<String> loadMirCardBins(Context context) {
        if (mirCardBins == null) {
            mirCardBins = new ArrayList<>();
            String rawCardBin = FileUtils.readAsset(context, "mir_card_bin.txt");
            if (rawCardBin == null || rawCardBin.trim().isEmpty()) {
                return mirCardBins;
            }
            String lines[] = rawCardBin.split(System.lineSeparator());
            for (String line : lines) {
                if (line == null) {
                    continue;
                }
                if (line.matches("[0-9]{6}")) {
                    mirCardBins.add(line);
                }
            }
        }
        return mirCardBins;
    }
}
