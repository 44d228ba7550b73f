/*
 * Keeps search keywords as one comma-joined string under the "history" key of the "search_history"
 * preferences, newest first. addSearchKeyword prepends, removeSearchKeyword rewrites the string
 * without matching entries, and getSearchHistory parses it into the shared static recentSearches
 * list, dropping blanks and repeats.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchHistoryUtils {
    /**
     * Shared by every getSearchHistory call, which clears and refills it, so a list a caller holds
     * changes on the next read.
     */
    public static List<String> recentSearches = new ArrayList<>(15);


    public static void clearSearchHistory() {
        SharedPreferences preferences = ObmezaApplication.getInstance().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("history", "");
        editor.commit();
    }

    public static List<String> getSearchHistory() {
        recentSearches.clear();
        SharedPreferences preferences = ObmezaApplication.getInstance().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String result = preferences.getString("history", "");
        String[] split = result.split(",");
        List<String> list = new ArrayList<>();
        for (String s : split) {
            list.add(s);
        }
        // Keeps the first occurrence, which is the newest because keywords are prepended.
        list = removeDuplicates(list);
        for (String key : list) {
            if (!key.isEmpty()) {
                // At most 30 keywords are returned; the initial capacity of 15 is not a limit.
                if (recentSearches.size() < 30) {
                    recentSearches.add(key);
                }
            }
        }
        return recentSearches;
    }

    public static List<String> removeDuplicates(List<String> orig) {
        Set<String> set = new HashSet<>();
        List<String> newList = new ArrayList<>();
        for (String element : orig) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    public static void removeSearchKeyword(String key) {
        SharedPreferences preferences = ObmezaApplication.getInstance().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String value = preferences.getString("history", "");
        if (StringUtils.isEmpty(value)) return;
        String[] array = value.split(",");
        // Rebuilt with a comma before every kept entry: ",c,b,a" minus "b" splits to ["", "c",
        // "b", "a"] and becomes ",,c,a"; the empty entries are skipped on read.
        value = "";
        for (int i = 0; i < array.length; i++) {
            if (!array[i].equals(key)) {
                value += "," + array[i];
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("history", value);
        editor.commit();
    }

    public static void addSearchKeyword(String key) {
        SharedPreferences preferences = ObmezaApplication.getInstance().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String value = preferences.getString("history", "");
        SharedPreferences.Editor editor = preferences.edit();
        // Prepends, so stored ",b,a" plus "c" becomes ",c,b,a"; a key containing a comma reads
        // back as separate keywords.
        editor.putString("history", "," + key + value);
        editor.commit();
    }
}
