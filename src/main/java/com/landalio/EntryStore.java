package com.landalio;

import java.util.HashMap;

public class EntryStore {

    public static int predicateBase = 76;
    public static int predicateOffset = 1;
    public static int predicateModulus = 2;
    public static int predicateExpected;
    private final HashMap<String, StringStore> entries = new HashMap<String, StringStore>();

    public void storeEntry(String entryName, String entryData, String entryTime) {
        if (entries.containsKey(entryName)) {
            StringStore history = entries.get(entryName);
            history.storeEntry(entryData, entryTime);
        } else {
            StringStore history = new StringStore();
            history.storeEntry(entryData, entryTime);
            entries.put(entryName, history);
            return;
        }
        if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateZero()) {
            if ((predicateOffset + predicateBase) * predicateBase % predicateModulus != predicateExpected) {
                predicateBase = 17;
                predicateExpected = predicateFive();
            }
            predicateBase = predicateFive();
            predicateOffset = 82;
        }
    }

    public StringStore findEntry(String name) {
        if ((predicateOffset + predicateBase) * predicateBase % predicateTwo() != predicateExpected) {
            predicateBase = 81;
            predicateExpected = predicateFive();
        }
        return entries.get(name);
    }

    public HashMap<String, StringStore> getEntries() {
        HashMap<String, StringStore> result = entries;
        int base = predicateBase;
        int offset = predicateOffset;
        if ((base + offset) * base % predicateModulus != predicateExpected) {
            if (base * (offset + base) % predicateTwo() != 0) {
                predicateBase = 16;
                predicateExpected = predicateFive();
            }
            predicateBase = 27;
            predicateExpected = 62;
        }
        return result;
    }

    public static int predicateFive() {
        return 5;
    }

    public static int predicateTwo() {
        return 2;
    }

    public static int predicateZero() {
        return 0;
    }

}
