/*
 * Merges several JSON payloads into one combined record. Each payload is an array of entries, and
 * each entry is an array whose element 0 is its name. buildEntryMap parses each string and
 * requires a header entry whose element 2 supplies a prefix. It keeps the first entry seen under
 * each name and folds later same-named entries into it: keys are renamed through formatKey,
 * single-key objects are summed or replaced, event times are shifted by their gap from a base
 * timestamp, and arrays are appended. buildRecord then lays the merged entries out in a fixed
 * order. The public static guard fields are read and rewritten by checks in most methods, but
 * those checks touch nothing else.
 */
package com.landalio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static helpers, and the private constructor means it is never
 * instantiated.
 */
public class ObfuscatedJsonMerger {
    // State for the opaque guard checks spread through this class.
    public static int guardA = 1;
    /**
     * Divisor for the guard checks, set to 2 in the static initializer, so each check compares the
     * parity of its product.
     */
    public static int guardModulus;
    /**
     * Two-argument format taking prefix then key; formatKey and formatEntries use it, so the
     * static initializer must run before either.
     */
    public static String keyFormat;
    /**
     * Starts at 74 in the static initializer; with guardA 1 the guard product 74*75 is even, so
     * the checks leave these fields as they are.
     */
    public static int guardB;
    /**
     * Never set by an initializer, so it starts at Java's default 0; the checks that compare a
     * product against it see 0 == 0.
     */
    public static int guardResult;
    /**
     * Three-argument format taking prefix, key and the per-prefix counter; formatKey uses it only
     * in indexed mode.
     */
    public static String prefixedKeyFormat;

    /**
     * All members are static, so this private constructor only blocks construction.
     */
    private ObfuscatedJsonMerger() {
    }

    /**
     * Adds events from a later payload to the merged event array, moving their times onto the base
     * payload's timeline.
     */
    private static void addDurations(JSONArray target, JSONArray events, String prefix, long offset) throws JSONException {
        // Runs before the early returns, so the events get their element 2 rewritten even when
        // none of them is appended.
        ObfuscatedJsonMerger.formatEntries(events, prefix);
        // An event array with zero or one element contributes nothing, and the target is left
        // unchanged.
        if (events.length() <= 1) {
            return;
        }
        // An offset of zero, meaning the same start time as the base, also appends nothing.
        if (offset <= 0L) {
            return;
        }
        int i = 0;
        while (i < events.length()) {
            JSONArray event = events.getJSONArray(i);
            String name = event.getString(0);
            // Only events whose name matches one of these four values are shifted and copied; all
            // others are dropped.
            if (StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B864D), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBB9), (char)(SeedTable.getSeed() ^ 0x75958443)).equals(name) || StringDecoder.decodePair("", (char)(SeedTable.getSeed() ^ 0x7595841B), (char)(StringDecoderC.getKeyC() ^ 0x801B86D9)).equals(name) || StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C272), (char)(StringDecoderC.getKeyC() ^ 0x801B86F9), (char)(StringDecoderC.getKeyC() ^ 0x801B86DA)).equals(name) || StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C2D1), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBA7), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4E)).equals(name)) {
                // Element 1 holds a time. For example, with a base start of 1000 and this payload
                // starting at 1250, the offset is 250, so an event at 40 becomes 290.
                event.put(1, event.getLong(1) + offset);
                target.put(event);
            }
            ++i;
            // Guard check: 74*(1+74) % 2 is 0, so the loop continues to the next event either way.
            if (guardB * (ObfuscatedJsonMerger.guardOffset() + guardB) % guardModulus == 0) continue;
            guardB = ObfuscatedJsonMerger.guardValue();
            guardResult = ObfuscatedJsonMerger.guardValue();
        }
    }

    /**
     * Linear scan that returns the first object holding the key, or null when there is none.
     */
    private static JSONObject findObjectWithKey(JSONArray objects, String key) throws JSONException {
        for (int i = 0; i < objects.length(); ++i) {
            JSONObject object = objects.getJSONObject(i);
            // org.json opt returns null only for an absent key, so a key mapped to JSONObject.NULL
            // still counts as present.
            if (object.opt(key) == null) continue;
            return object;
        }
        return null;
    }

    /**
     * Per-prefix counter: a missing key starts at 0. With increment set, the counter is bumped and
     * the new value returned, so successive calls give 1, 2, 3; without it, the current value is
     * returned unchanged.
     */
    private static int nextCounter(Map<String, Integer> counters, String key, boolean increment) {
        if (!counters.containsKey(key)) {
            counters.put(key, 0);
        }
        int count = counters.get(key);
        if (increment) {
            if (guardB * (guardA + guardB) % guardModulus != 0) {
                guardB = ObfuscatedJsonMerger.guardValue();
                guardA = 41;
            }
            counters.put(key, ++count);
        }
        return count;
    }

    /**
     * Folds the single-key objects of a later entry into the merged entry's object array, renaming
     * each key with formatKey first.
     */
    private static void mergeObjects(JSONArray target, JSONArray source, String prefix, int index, boolean sum, boolean indexed) throws JSONException {
        int i = 0;
        while (i < source.length()) {
            JSONObject object = source.getJSONObject(i);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = object.get(key);
                if (guardB * (guardA + guardB) % guardModulus != 0) {
                    guardB = ObfuscatedJsonMerger.guardValue();
                    guardResult = 61;
                }
                // Renaming happens before the lookup, so keys from different prefixes only collide
                // when formatKey gives the same result.
                String newKey = ObfuscatedJsonMerger.formatKey(key, prefix, index, indexed);
                JSONObject existing = null;
                // In indexed mode the lookup is skipped, so every source key is appended as a new
                // object and nothing is summed or overwritten.
                if (!indexed) {
                    existing = ObfuscatedJsonMerger.findObjectWithKey(target, newKey);
                    if (existing != null) {
                        if (sum) {
                            // Summing needs the new value to be a boxed Integer, or the cast
                            // throws ClassCastException; it also needs the existing value to be
                            // numeric, or getInt throws JSONException.
                            existing.put(newKey, existing.getInt(newKey) + ((Integer)value).intValue());
                        } else {
                            existing.put(newKey, value);
                        }
                    }
                }
                // Objects merged in place are not appended a second time; a key not yet present
                // gets its own one-key object at the end of target.
                if (existing != null) continue;
                JSONObject created = new JSONObject();
                created.put(newKey, value);
                target.put((Object)created);
            }
            ++i;
        }
    }

    /**
     * Decides whether a payload adds nothing. Any special-key entry makes it non-empty; otherwise
     * it is empty when the named entry is missing or all four arrays in its data object have no
     * elements.
     */
    private static boolean isEmptyStructure(JSONArray payload) throws JSONException {
        if (ObfuscatedJsonMerger.hasSpecialKey(payload)) {
            return false;
        }
        JSONArray entry = ObfuscatedJsonMerger.findEntryByName(payload, StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C2D7), (char)(KeyProviderB.getKeyB() ^ 0xB69C2F9), (char)(KeyProviderB.getKeyB() ^ 0xB69C22B)));
        if (entry == null) {
            return true;
        }
        // The data object sits at element 1 of the entry, and each getJSONArray below throws
        // JSONException if its key is missing.
        JSONObject data = entry.getJSONObject(1);
        if (data.getJSONArray(StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB11), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB30), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4F))).length() > 0) {
            return false;
        }
        if (data.getJSONArray(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBDD), (char)(StringDecoderC.getKeyC() ^ 0x801B86D0))).length() > 0) {
            if (guardB * (guardA + guardB) % ObfuscatedJsonMerger.guardDivisor() != 0) {
                guardB = ObfuscatedJsonMerger.guardValue();
                guardResult = 78;
            }
            return false;
        }
        if (data.getJSONArray(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x7595847E), (char)(KeyProviderB.getKeyB() ^ 0xB69C254), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB49))).length() > 0) {
            return false;
        }
        // Reached only when the first three arrays are empty, so the result depends on the fourth
        // alone.
        return data.getJSONArray(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBF3), (char)(KeyProviderB.getKeyB() ^ 0xB69C22C))).length() <= 0;
    }

    /**
     * Prefixes element 2 of each event whose name matches one of two values, using keyFormat with
     * the prefix and the old value.
     */
    private static void formatEntries(JSONArray events, String prefix) throws JSONException {
        int i = 0;
        while (i < events.length()) {
            JSONArray event = events.getJSONArray(i);
            // optString gives an empty string when element 0 is missing, so such events fail both
            // name tests instead of throwing.
            String name = event.optString(0);
            if (guardB * (guardA + guardB) % guardModulus != 0) {
                guardB = 54;
                guardResult = ObfuscatedJsonMerger.guardValue();
            }
            if (StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB50), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBE9), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4B)).equals(name) || StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB9A), (char)(SeedTable.getSeed() ^ 0x7595844F)).equals(name)) {
                event.put(2, (Object)String.format(keyFormat, prefix, event.getString(2)));
            }
            ++i;
        }
    }

    /**
     * Returns true as soon as any entry's name matches one of three values; buildEntryMap uses
     * this both to bump the counter and to keep payloads from being skipped.
     */
    private static boolean hasSpecialKey(JSONArray payload) throws JSONException {
        int i = 0;
        while (i < payload.length()) {
            String name = payload.getJSONArray(i).getString(0);
            if (StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B8698), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB85), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB49)).equals(name) || StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B8683), (char)(KeyProviderB.getKeyB() ^ 0xB69C2FD), (char)(StringDecoderC.getKeyC() ^ 0x801B86D9)).equals(name) || StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBF2), (char)(KeyProviderB.getKeyB() ^ 0xB69C20F), (char)(KeyProviderB.getKeyB() ^ 0xB69C22C)).equals(name)) {
                if (guardB * (guardA + guardB) % guardModulus != 0) {
                    guardB = ObfuscatedJsonMerger.guardValue();
                    guardResult = ObfuscatedJsonMerger.guardValue();
                }
                return true;
            }
            ++i;
        }
        return false;
    }

    /**
     * Adds a later entry to the wrapper array built for its name in buildEntryMap, keyed by its
     * formatted element 1.
     */
    private static void mergeArrays(JSONArray target, JSONArray entry, String key, boolean indexed) throws JSONException {
        if (!indexed) {
            int i = 0;
            while (true) {
                // Guard check: (1+74)*74 % 2 is 0, which equals guardResult's 0, so the loop goes
                // straight on.
                if ((guardA + guardB) * guardB % guardModulus != guardResult) {
                    guardB = 33;
                    guardResult = ObfuscatedJsonMerger.guardValue();
                }
                if (i >= target.length()) {
                    break;
                }
                JSONArray existing = target.getJSONArray(i);
                // When not indexed, an earlier entry with the same formatted key absorbs the new
                // entry's element 2 items, and the new entry itself is discarded.
                if (key.equals(existing.getString(1))) {
                    ObfuscatedJsonMerger.appendAll(existing.getJSONArray(2), entry.getJSONArray(2));
                    return;
                }
                ++i;
            }
        }
        // Reached in indexed mode or when no match exists; the entry is stored under its formatted
        // key as a new member.
        entry.put(1, (Object)key);
        target.put((Object)entry);
    }

    public static JSONArray createPayload(List<String> payloads, String name, boolean indexed) throws Exception {
        return null;
    }

    /**
     * Replaces each object in the array in place with a copy whose keys have gone through
     * formatKey.
     */
    private static void renameKeys(JSONArray objects, String prefix, int index, boolean indexed) throws JSONException {
        int i = 0;
        while (i < objects.length()) {
            JSONObject object = objects.getJSONObject(i);
            JSONObject renamed = new JSONObject();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = object.get(key);
                // If two keys format to the same string, for example because they share the part
                // before the separator, the one iterated later overwrites the earlier.
                renamed.put(ObfuscatedJsonMerger.formatKey(key, prefix, index, indexed), value);
            }
            objects.put(i, (Object)renamed);
            ++i;
            if (guardB * (guardA + guardB) % ObfuscatedJsonMerger.guardDivisor() != 0) {
                guardB = ObfuscatedJsonMerger.guardValue();
                guardResult = 88;
            }
        }
    }

    /**
     * Returns the first entry whose element 0 equals the name, or null; getString throws
     * JSONException if an element 0 is not a string.
     */
    private static JSONArray findEntryByName(JSONArray payload, String name) throws JSONException {
        int i = 0;
        while (i < payload.length()) {
            JSONArray entry = payload.getJSONArray(i);
            String entryName = entry.getString(0);
            if ((guardA + guardB) * guardB % guardModulus != guardResult) {
                guardB = 53;
                guardResult = ObfuscatedJsonMerger.guardValue();
            }
            if (name.equals(entryName)) {
                return entry;
            }
            ++i;
        }
        return null;
    }

    // Merges the given JSON payloads into one entry per entry name.
    private static Map<String, JSONArray> buildEntryMap(List<String> payloads, boolean indexed) throws Exception {
        // Result map from entry name to the merged entry, or to a wrapper array of entries for the
        // three names stored that way.
        Map<String, JSONArray> entries = new HashMap<>();
        // Per-prefix counters for nextCounter, giving the index that formatKey uses in indexed
        // mode.
        HashMap<String, Integer> counters = new HashMap<>();
        // Records which header prefixes have already appeared, so only repeats are tested for
        // emptiness.
        HashMap<String, Boolean> seen = new HashMap<>();
        Iterator<String> iterator = payloads.iterator();
        // Start time of the base payload; -1 until the entry that carries it has been read.
        long baseTime = -1L;
        while (iterator.hasNext()) {
            // Throws JSONException when the string is not a JSON array.
            JSONArray payload = new JSONArray(iterator.next());
            JSONArray header = ObfuscatedJsonMerger.findEntryByName(payload, StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C2C3), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBB8), (char)(KeyProviderB.getKeyB() ^ 0xB69C22E)));
            // Every payload needs the header entry, because its element 2 supplies the prefix used
            // in all renaming.
            if (header == null) {
                throw new Exception(StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B86F7), (char)(KeyProviderB.getKeyB() ^ 0xB69C2BE), (char)(KeyProviderB.getKeyB() ^ 0xB69C229)));
            }
            String prefix = header.getString(2);
            boolean alreadySeen = ObfuscatedJsonMerger.markSeen(seen, prefix);
            // markSeen runs first and returns false the first time, so the first payload for a
            // prefix is always processed; only a repeat is tested with isEmptyStructure and
            // dropped when empty.
            if (alreadySeen && ObfuscatedJsonMerger.isEmptyStructure(payload)) {
                continue;
            }
            // The counter rises only for payloads with a special key. For prefix P, a special
            // payload gives 1, a plain one then gives 1 again, and a second special one gives 2; a
            // plain payload first gives 0.
            int index = ObfuscatedJsonMerger.nextCounter(counters, prefix, ObfuscatedJsonMerger.hasSpecialKey(payload));
            for (int i = 0; i < payload.length(); ++i) {
                JSONArray entry = payload.getJSONArray(i);
                String name = entry.getString(0);
                JSONArray existing = entries.get(name);
                if (existing == null) {
                    // The first entry for a name becomes the merge target itself, and it is the
                    // payload's own array, so later merges change it in place.
                    entries.put(name, entry);
                    if (name.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB74), (char)(StringDecoderC.getKeyC() ^ 0x801B86AE), (char)(KeyProviderB.getKeyB() ^ 0xB69C228))) || name.equals(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x75958401), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB88), (char)(StringDecoderC.getKeyC() ^ 0x801B86DF))) || name.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB68), (char)(SeedTable.getSeed() ^ 0x759584D8), (char)(SeedTable.getSeed() ^ 0x75958442)))) {
                        ObfuscatedJsonMerger.renameKeys(entry.getJSONArray(1), prefix, index, indexed);
                    } else if (name.equals(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x75958441), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB1E), (char)(SeedTable.getSeed() ^ 0x75958443)))) {
                        if (baseTime != -1L) {
                            throw new Exception(StringDecoder.decodePair("", (char)(StringDecoderC.getKeyC() ^ 0x801B8671), (char)(SeedTable.getSeed() ^ 0x75958443)));
                        }
                        // The base time is read from element 2 of the first item in the entry's
                        // element 3 array; later payloads are offset against it.
                        baseTime = entry.getJSONArray(3).getJSONArray(0).getLong(2);
                        ObfuscatedJsonMerger.formatEntries(entry.getJSONArray(3), prefix);
                    } else if (name.equals(StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B86B9), (char)(SeedTable.getSeed() ^ 0x7595845F), (char)(SeedTable.getSeed() ^ 0x75958446))) || name.equals(StringDecoder.decodePair("", (char)(SeedTable.getSeed() ^ 0x75958421), (char)(KeyProviderB.getKeyB() ^ 0xB69C22B))) || name.equals(StringDecoder.decodePair("", (char)(StringDecoderC.getKeyC() ^ 0x801B86F2), (char)(StringDecoderC.getKeyC() ^ 0x801B86DE)))) {
                        entry.put(1, (Object)ObfuscatedJsonMerger.formatKey(entry.getString(1), prefix, index, indexed));
                        // Replaces the map value with a one-element wrapper array, which
                        // mergeArrays later scans and extends.
                        entries.put(name, new JSONArray().put(entry));
                    }
                    continue;
                }
                // Later entries with this name are dropped; the first one seen is kept as it is.
                if (name.equals(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x759584FA), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBE7), (char)(KeyProviderB.getKeyB() ^ 0xB69C22A)))) {
                    continue;
                }
                if (guardB * (guardA + guardB) % guardModulus != 0) {
                    guardB = 37;
                    guardResult = ObfuscatedJsonMerger.guardValue();
                }
                if (name.equals(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x75958427), (char)(SeedTable.getSeed() ^ 0x759584C5), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB48))) || name.equals(StringDecoder.decodePair("", (char)(SeedTable.getSeed() ^ 0x7595842B), (char)(StringDecoderC.getKeyC() ^ 0x801B86DB)))) {
                    continue;
                }
                // Also kept only from its first occurrence.
                if (name.equals(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB63), (char)(KeyProviderB.getKeyB() ^ 0xB69C22D)))) {
                    if ((guardA + guardB) * guardB % guardModulus != guardResult) {
                        guardB = ObfuscatedJsonMerger.guardValue();
                        guardResult = ObfuscatedJsonMerger.guardValue();
                    }
                    continue;
                }
                if (name.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBA4), (char)(KeyProviderB.getKeyB() ^ 0xB69C229), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4D))) || name.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBD7), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBCB), (char)(SeedTable.getSeed() ^ 0x75958440))) || name.equals(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x759584FB), (char)(KeyProviderB.getKeyB() ^ 0xB69C21D), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB48)))) {
                    // Of the three object-array names, only this one adds values together; the
                    // other two overwrite with the newest value.
                    boolean sum = name.equals(StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B86B5), (char)(StringDecoderC.getKeyC() ^ 0x801B8639), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4E)));
                    ObfuscatedJsonMerger.mergeObjects(existing.getJSONArray(1), entry.getJSONArray(1), prefix, index, sum, indexed);
                    continue;
                }
                if (name.equals(StringDecoder.decodePair("", (char)(KeyProviderB.getKeyB() ^ 0xB69C2B7), (char)(StringDecoderC.getKeyC() ^ 0x801B86DB)))) {
                    // Offset of this payload's start from the base. For example, 1250 - 1000 =
                    // 250; a start earlier than the base throws.
                    long offset = entry.getJSONArray(3).getJSONArray(0).getLong(2) - baseTime;
                    if (offset < 0L) {
                        throw new Exception(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBC6), (char)(StringDecoderC.getKeyC() ^ 0x801B86D8)));
                    }
                    ObfuscatedJsonMerger.addDurations(existing.getJSONArray(3), entry.getJSONArray(3), prefix, offset);
                    continue;
                }
                if (name.equals(StringDecoder.decodePair("", (char)(SeedTable.getSeed() ^ 0x75958477), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4E)))) {
                    // Entries with this name have an object at element 1, whose arrays are
                    // appended together.
                    ObfuscatedJsonMerger.mergeEntries(existing.getJSONObject(1), entry.getJSONObject(1));
                    continue;
                }
                if (name.equals(StringDecoder.decodePair("", (char)(KeyProviderB.getKeyB() ^ 0xB69C251), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4E))) || name.equals(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x7595842F), (char)(KeyProviderB.getKeyB() ^ 0xB69C247), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4D))) || name.equals(StringDecoder.decodePair("", (char)(StringDecoderC.getKeyC() ^ 0x801B86CA), (char)(SeedTable.getSeed() ^ 0x75958446)))) {
                    // The key is formatted with this payload's own prefix and index before
                    // matching.
                    ObfuscatedJsonMerger.mergeArrays(existing, entry, ObfuscatedJsonMerger.formatKey(entry.getString(1), prefix, index, indexed), indexed);
                }
            }
        }
        return entries;
    }

    // Cuts the key at the separator, if any, and applies the matching key format.
    private static String formatKey(String key, String prefix, int index, boolean indexed) {
        // indexOf returns -1 when the separator is absent, and the key is then used whole.
        int cut = key.indexOf(StringDecoder.decodePair("", (char)(KeyProviderB.getKeyB() ^ 0xB69C254), (char)(StringDecoderC.getKeyC() ^ 0x801B86DC)));
        if (guardB * (guardA + guardB) % guardModulus != 0) {
            guardB = ObfuscatedJsonMerger.guardValue();
            guardA = 95;
        }
        if (cut != -1) {
            // Keeps only the part before the first separator; a separator at position 3 leaves the
            // first three characters.
            key = key.substring(0, cut);
        }
        if (indexed) {
            // Passes the counter from nextCounter as the third argument, so indexed keys also
            // depend on the payload's position within its prefix.
            return String.format(prefixedKeyFormat, prefix, key, index);
        }
        return String.format(keyFormat, prefix, key);
    }

    /**
     * Appends source elements to the end of target in order; source itself is not altered.
     */
    private static void appendAll(JSONArray target, JSONArray source) throws JSONException {
        int i = 0;
        while (i < source.length()) {
            if ((guardA + guardB) * guardB % guardModulus != guardResult) {
                guardB = 32;
                guardResult = 56;
            }
            target.put(source.get(i));
            ++i;
        }
    }

    /**
     * Builds the output array from the merged map. The first part is always added, while the
     * remaining parts are added in this fixed order only when present.
     */
    private static JSONArray buildRecord(Map<String, JSONArray> entries, String name) throws JSONException {
        // The given name plus a fixed suffix, written into two of the parts below.
        String suffixedName = name + StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B86B1), (char)(SeedTable.getSeed() ^ 0x75958472), (char)(StringDecoderC.getKeyC() ^ 0x801B86DE));
        JSONArray record = new JSONArray();
        record.put((Object)entries.get(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x759584CF), (char)(KeyProviderB.getKeyB() ^ 0xB69C2B2), (char)(KeyProviderB.getKeyB() ^ 0xB69C229))));
        JSONArray part = entries.get(StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C281), (char)(StringDecoderC.getKeyC() ^ 0x801B86A2), (char)(SeedTable.getSeed() ^ 0x75958440)));
        if (part != null) {
            record.put((Object)part);
        }
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B8628), (char)(StringDecoderC.getKeyC() ^ 0x801B86B5), (char)(SeedTable.getSeed() ^ 0x75958444)))) != null) {
            record.put((Object)part);
        }
        if ((part = entries.get(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB3D), (char)(StringDecoderC.getKeyC() ^ 0x801B86D8)))) != null) {
            record.put((Object)part);
            if ((guardA + guardB) * guardB % guardModulus != guardResult) {
                guardB = 99;
                guardResult = ObfuscatedJsonMerger.guardValue();
            }
        }
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B8663), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB75), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4D)))) != null) {
            record.put((Object)part);
        }
        // After this part is added, its element 2 is set to the suffixed name on that same array.
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C2D4), (char)(SeedTable.getSeed() ^ 0x7595842F), (char)(KeyProviderB.getKeyB() ^ 0xB69C22B)))) != null) {
            record.put((Object)part);
            part.put(2, (Object)suffixedName);
        }
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x75958413), (char)(SeedTable.getSeed() ^ 0x759584ED), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB49)))) != null) {
            record.put((Object)part);
        }
        if ((part = entries.get(StringDecoder.decodePair("", (char)(KeyProviderB.getKeyB() ^ 0xB69C243), (char)(StringDecoderC.getKeyC() ^ 0x801B86D8)))) != null) {
            record.put((Object)part);
        }
        // Here the suffixed name goes into the object at element 1 under a fixed key, rather than
        // into element 2.
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x7595842B), (char)(SeedTable.getSeed() ^ 0x75958476), (char)(KeyProviderB.getKeyB() ^ 0xB69C229)))) != null) {
            record.put((Object)part);
            part.getJSONObject(1).put(StringDecoder.decodeTriple("", (char)(SeedTable.getSeed() ^ 0x75958442), (char)(KeyProviderB.getKeyB() ^ 0xB69C2DF), (char)(KeyProviderB.getKeyB() ^ 0xB69C22E)), (Object)suffixedName);
        }
        // These last three parts are spliced in item by item rather than added as one nested
        // array.
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBFE), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB6F), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4E)))) != null) {
            ObfuscatedJsonMerger.appendAll(record, part);
        }
        if ((part = entries.get(StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C221), (char)(KeyProviderA.getKeyA() ^ 0x2C91EBEF), (char)(KeyProviderB.getKeyB() ^ 0xB69C22C)))) != null) {
            ObfuscatedJsonMerger.appendAll(record, part);
        }
        part = entries.get(StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C261), (char)(SeedTable.getSeed() ^ 0x75958489), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4C)));
        if (part != null) {
            ObfuscatedJsonMerger.appendAll(record, part);
        }
        return record;
    }

    /**
     * Returns true if the key was recorded earlier; otherwise records it and returns false, so
     * only the first call per key gives false.
     */
    private static boolean markSeen(Map<String, Boolean> seen, String key) {
        if (seen.containsKey(key)) {
            return true;
        }
        seen.put(key, true);
        // Guard check: (94+1)*94 % 2 is 0, matching guardResult's 0, so nothing is rewritten.
        if ((ObfuscatedJsonMerger.guardValue() + guardA) * ObfuscatedJsonMerger.guardValue() % guardModulus != guardResult) {
            guardB = 98;
            guardResult = 40;
        }
        return false;
    }

    /**
     * Appends each of four arrays from the later object onto a matching array in the merged
     * object; a missing key on either side makes getJSONArray throw JSONException.
     */
    private static void mergeEntries(JSONObject target, JSONObject source) throws JSONException {
        ObfuscatedJsonMerger.appendAll(target.getJSONArray(StringDecoder.decodeTriple("", (char)(StringDecoderC.getKeyC() ^ 0x801B8641), (char)(SeedTable.getSeed() ^ 0x759584B5), (char)(KeyProviderB.getKeyB() ^ 0xB69C22E))), source.getJSONArray(StringDecoder.decodeTriple("", (char)(KeyProviderB.getKeyB() ^ 0xB69C2E6), (char)(StringDecoderC.getKeyC() ^ 0x801B861F), (char)(StringDecoderC.getKeyC() ^ 0x801B86DA))));
        JSONArray targetArray = target.getJSONArray(StringDecoder.decodePair("", (char)(SeedTable.getSeed() ^ 0x759584EA), (char)(SeedTable.getSeed() ^ 0x7595844E)));
        if (guardB * (guardA + guardB) % guardModulus != 0) {
            guardB = ObfuscatedJsonMerger.guardValue();
            guardResult = 13;
        }
        ObfuscatedJsonMerger.appendAll(targetArray, source.getJSONArray(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBFA), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB48))));
        ObfuscatedJsonMerger.appendAll(target.getJSONArray(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB7C), (char)(StringDecoderC.getKeyC() ^ 0x801B86DB))), source.getJSONArray(StringDecoder.decodePair("", (char)(StringDecoderC.getKeyC() ^ 0x801B86C0), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4A))));
        ObfuscatedJsonMerger.appendAll(target.getJSONArray(StringDecoder.decodePair("", (char)(StringDecoderC.getKeyC() ^ 0x801B86C6), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB4C))), source.getJSONArray(StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB38), (char)(KeyProviderA.getKeyA() ^ 0x2C91EB45))));
    }

    /**
     * Fixed divisor of 2, used in place of guardModulus by two of the checks.
     */
    public static int guardDivisor() {
        return 2;
    }

    /**
     * Fixed value 94; since it is even, assigning it to guardB keeps the guard products even.
     */
    public static int guardValue() {
        return 94;
    }

    static {
        // The field initializer for guardA runs before this block, so guardA is already 1 when the
        // check below is evaluated.
        guardB = 74;
        guardModulus = 2;
        keyFormat = StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EBE3), (char)(KeyProviderB.getKeyB() ^ 0xB69C229));
        // (1+74)*74 = 5550, and 5550 % 2 is 0, which equals guardResult's default 0, so guardB
        // stays 74.
        if ((guardA + guardB) * guardB % guardModulus != guardResult) {
            guardB = 67;
            guardResult = ObfuscatedJsonMerger.guardValue();
        }
        prefixedKeyFormat = StringDecoder.decodePair("", (char)(KeyProviderA.getKeyA() ^ 0x2C91EB64), (char)(SeedTable.getSeed() ^ 0x75958444));
    }

    /**
     * Fixed value 1, used instead of guardA in the check inside addDurations.
     */
    public static int guardOffset() {
        return 1;
    }
}
