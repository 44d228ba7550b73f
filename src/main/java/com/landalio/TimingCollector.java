/*
 * Records input events for registered targets and turns them into one nested JSON array of events
 * and features. registerTarget must run first for an id: it creates a TargetRecord and a
 * FieldIntegrity entry, and registerEvent drops events for ids that were never registered.
 * registerEvent counts characters per id, rewrites key codes through a per-target keyMap for one
 * target type, and appends an EventRecord. getJSONTiming walks the targets in ascending id order
 * and writes each event's type, key code and time followed by feature sub-arrays from the
 * add*Features helpers. Those helpers also count absent features in a FeatureBuckets per target.
 * ignoreFeatureSet and the compact-format flag shape every sub-array the helpers write.
 */
package com.landalio;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.landalio.android.LogBridge;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers dataIntegrity, which is a HashMap with Integer keys; lint would
 * otherwise suggest a SparseArray for it.
 */
@SuppressLint("UseSparseArrays")
public class TimingCollector {
    /**
     * The four FEATURE_KEY constants are final and get their values only in the static block
     * below, once, when the class loads.
     */
    public static final String FEATURE_KEY_A;
    public static final String FEATURE_KEY_B;
    public static final String FEATURE_KEY_C;
    public static final String FEATURE_KEY_D;
    /**
     * Each instance starts with the object buildDefaultInfo returns. buildHeaderArray reads this
     * field every time getJSONTiming runs, so a replacement made through refreshDeviceInfo, or by
     * assigning this public field, shows up in the next output header.
     */
    public JSONObject deviceInfo = buildDefaultInfo();
    /**
     * VALUE_ZERO and VALUE_ONE serve as loop starts and steps, as index constants, and as the
     * event-type value that counts a character in registerEvent.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    /**
     * When true, each feature sub-array and sensor entry begins with a small integer code. When
     * false, it begins with a string from StringDecoder. The choice is made at serialization time,
     * so toggling the flag changes the format of events that were already recorded.
     */
    private boolean _compactSensorFormat = false;
    /**
     * When noAccSensor is set, getJSONTiming adds a marker to the sensors list and skips
     * addTimingFeatures, which covers statsC, statsE and statsG.
     */
    public boolean noAccSensor = false;
    /**
     * When noGyroSensor is set, getJSONTiming adds its own marker and skips addStatFeatures, which
     * covers statsD, statsF and statsH.
     */
    public boolean noGyroSensor = false;
    /**
     * A SparseArray keeps its keys sorted, so valueAt in getJSONTiming and clearTimingData visits
     * targets in ascending id order, not in registration order.
     */
    private SparseArray<TargetRecord> targets = new SparseArray<>();
    /**
     * Holds every tag that registerTarget has seen, including tags whose registration then failed.
     * Only clearData empties it.
     */
    private Set<String> usedTargetNames = new HashSet<>();
    /**
     * Holds feature names. Each helper tests this set before it writes a feature and again before
     * it counts that feature as absent, so a listed name is neither written nor counted.
     */
    public HashSet<String> ignoreFeatureSet = new HashSet<>();
    /**
     * Entries here are created together with the targets entry of the same id. characterCount goes
     * up in registerEvent and down in registerCharacterDeleteEvent, but never below zero.
     */
    private HashMap<Integer, FieldIntegrity> dataIntegrity = new HashMap<>();

    // Guard state read and rewritten by the consistency checks throughout this class.
    public static int PARITY_DIVISOR = 2;
    public static int guardValue = 82;
    public static int guardTarget;
    public static int parityBias = 1;

    static {
        // Each key is built by StringDecoder from characters obtained by XORing a provider value
        // with a constant. The guard check between the assignments changes only guardValue and
        // guardTarget, and none of the keys depend on its outcome.
        FEATURE_KEY_A = StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b862e), (char) (SeedTable.getSeed() ^ 0x75958445));
        int position = KeyProviderB.getKey();
        int magic = TimingCollector.guardValue;
        if (magic * (getMagicOne() + magic) % PARITY_DIVISOR != 0) {
            TimingCollector.guardValue = 2;
            guardTarget = getMagicSeventyTwo();
        }
        FEATURE_KEY_B = StringDecoder.decodeShort("", (char) (position ^ 0xb69c25c), (char) (SeedTable.getSeed() ^ 0x75958440));
        FEATURE_KEY_C = StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958441), (char) (StringDecoderC.getKey() ^ 0x801b86db));
        FEATURE_KEY_D = StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91eb79), (char) (SeedTable.getSeed() ^ 0x75958447));
    }

    /**
     * Only the flag changes here. Recorded events keep no format of their own, so the next
     * getJSONTiming call writes every event in the newly chosen format.
     */
    public void useCompactSensorFormat(boolean value) {
        this._compactSensorFormat = value;
        int position = guardValue;
        if ((parityBias + position) * position % PARITY_DIVISOR != guardTarget) {
            TimingCollector.guardValue = 36;
            guardTarget = 2;
        }
    }

    /**
     * Builds the new object before swapping it in. Any entries that callers had added to the
     * previous deviceInfo object are not carried over.
     */
    public void refreshDeviceInfo() {
        JSONObject temp = buildDefaultInfo();
        int pos = TimingCollector.guardValue;
        if ((pos + parityBias) * pos % getMagicTwo() != TimingCollector.guardTarget) {
            TimingCollector.guardValue = getMagicSeventyTwo();
            TimingCollector.guardTarget = 27;
        }
        this.deviceInfo = temp;
    }

    /**
     * Swaps in new empty collections rather than clearing the old ones. Previously used tags can
     * register again, and each target must be registered again before registerEvent accepts events
     * for it. ignoreFeatureSet, the sensor flags, the format flag and deviceInfo are kept.
     */
    public void clearData() {
        this.targets = new SparseArray<>();
        this.usedTargetNames = new HashSet<>();
        this.dataIntegrity = new HashMap<>();
        int position = TimingCollector.guardValue;
        if ((parityBias + position) * position % PARITY_DIVISOR != TimingCollector.guardTarget) {
            TimingCollector.guardValue = 96;
            TimingCollector.guardTarget = getMagicSeventyTwo();
        }
    }

    /**
     * Sets every count to zero but keeps the entries, so getFieldName still resolves the ids
     * afterwards.
     */
    public void clearDataIntegrity() {
        Iterator<FieldIntegrity> iter = this.dataIntegrity.values().iterator();
        while (iter.hasNext()) {
            FieldIntegrity di = iter.next();
            di.characterCount = VALUE_ZERO;
            int position = TimingCollector.guardValue;
            if (position * (parityBias + position) % PARITY_DIVISOR != 0) {
                TimingCollector.guardValue = 17;
                TimingCollector.guardTarget = getMagicSeventyTwo();
            }
        }
    }

    /**
     * Resets the count for one id. An id with no entry is ignored, so nothing is created for it.
     */
    public void clearDataIntegrity(int targetID) {
        FieldIntegrity di = this.dataIntegrity.get(Integer.valueOf(targetID));
        if (di != null) {
            di.characterCount = VALUE_ZERO;
        }
    }

    /**
     * Keeps targets registered but gives each one a new empty event list, a depth of zero and an
     * empty keyMap. The key-code rewriting in registerEvent therefore starts over. A list
     * reference taken from events earlier still holds the old events.
     */
    public void clearTimingData() {
        for (int i = VALUE_ZERO; i < this.targets.size(); i += VALUE_ONE) {
            TargetRecord record = this.targets.valueAt(i);
            record.events = new ArrayList<>();
            record.depth = 0;
            record.keyMap.clear();
        }
    }

    /**
     * getMagicTwo, getMagicOne and getMagicSeventyTwo return constants that only feed the guard
     * arithmetic throughout this class.
     */
    public static int getMagicTwo() {
        return 2;
    }

    public static int getMagicOne() {
        return 1;
    }

    public static int getMagicSeventyTwo() {
        return 72;
    }

    /**
     * SparseArray.get returns null for an absent key, so an unregistered index yields null. A
     * registered one yields the type string that was passed to registerTarget.
     */
    public String getTargetType(int index) {
        if (this.targets.get(index) != null) {
            int position = guardValue;
            if ((parityBias + position) * position % PARITY_DIVISOR != guardTarget) {
                guardValue = getMagicSeventyTwo();
                guardTarget = 2;
            }
            return TargetRecord.getType(this.targets.get(index));
        }
        return null;
    }

    /**
     * Returns the tag stored when the id was registered, which is the same string the TargetRecord
     * holds as its name. An unknown id returns null rather than throwing.
     */
    public String getFieldName(int targetID) {
        int position = guardValue;
        if (position * (parityBias + position) % PARITY_DIVISOR != 0) {
            guardValue = getMagicSeventyTwo();
            guardTarget = 4;
        }
        if (!this.dataIntegrity.containsKey(Integer.valueOf(targetID))) {
            return null;
        }
        return this.dataIntegrity.get(Integer.valueOf(targetID)).fieldName;
    }

    /**
     * The checks run in a fixed order: tag uniqueness, then the type against two accepted strings,
     * then whether the id is free. Each failure logs a warning and stores nothing in targets or
     * dataIntegrity.
     */
    public void registerTarget(String tag, String type, int id) {
        // Set.add returns false for a tag that is already present. Because the add happens before
        // the type and id checks, a tag is used up even when the later checks reject the
        // registration.
        if (!this.usedTargetNames.add(tag)) {
            LogBridge.w(
                    StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x75958498), (char) (StringDecoderC.getKey() ^ 0x801b8610), (char) (KeyProviderA.getKey() ^ 0x2c91eb49)),
                    StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x759584d8), (char) (KeyProviderB.getKey() ^ 0xb69c28f), (char) (StringDecoderC.getKey() ^ 0x801b86df)) + tag);
            return;
        }
        // Only these two type strings lead to storage. Any other type falls through to the warning
        // at the end of the method.
        if (type.equals(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958474), (char) (KeyProviderB.getKey() ^ 0xb69c22a))) || type.equals(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584dc), (char) (SeedTable.getSeed() ^ 0x75958444)))) {
            // An id that is already taken keeps its existing record. The warning text ends with
            // the rejected id.
            if (this.targets.get(id) != null) {
                String logTag = StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584da), (char) (StringDecoderC.getKey() ^ 0x801b86d9));
                StringBuilder sb = new StringBuilder();
                LogBridge.w(logTag,
                        sb.append(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91ebb5), (char) (StringDecoderC.getKey() ^ 0x801b8611), (char) (KeyProviderB.getKey() ^ 0xb69c22b))).append(id).toString());
                return;
            } else {
                // targets and dataIntegrity are filled together under the same id, so a registered
                // id has an entry in both. The character count starts at zero.
                this.targets.append(id, new TargetRecord(tag, type));
                this.dataIntegrity.put(Integer.valueOf(id), new FieldIntegrity(tag, VALUE_ZERO));
                return;
            }
        }
        // Reached only for an unsupported type. The warning text ends with the rejected type
        // string.
        String logTag = StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b862e), (char) (KeyProviderB.getKey() ^ 0xb69c22c));
        StringBuilder sb = new StringBuilder();
        char first = (char) (KeyProviderA.getKey() ^ 0x2c91eb73);
        char second = (char) (SeedTable.getSeed() ^ 0x759584e8);
        int third = SeedTable.getSeed() ^ 0x75958442;
        int position2 = guardValue;
        if (position2 * (parityBias + position2) % PARITY_DIVISOR != 0) {
            guardValue = getMagicSeventyTwo();
            guardTarget = 46;
        }
        LogBridge.w(logTag, sb.append(StringDecoder.decodeLong("", first, second, (char) third)).append(type).toString());
    }

    /**
     * Lowers the id's character count by one, clamped at zero. An id with no FieldIntegrity entry
     * is ignored.
     */
    public void registerCharacterDeleteEvent(int id) {
        FieldIntegrity di = this.dataIntegrity.get(Integer.valueOf(id));
        if (di != null) {
            // The negative array size always throws, so the handler does the work.
            try {
                while (true) {
                    int[] iArr = new int[-1];
                }
            } catch (Exception e) {
                guardValue = 0;
                // A count that is already zero stays at zero. For example, a count of 3 becomes 2,
                // and a count of 0 is left alone.
                if (di.characterCount <= 0) {
                    return;
                }
                di.characterCount = di.characterCount - 1;
            }
        }
    }

    /**
     * Counts characters first, then requires a registered target and otherwise drops the event.
     * For targets of one type, it swaps the incoming key code for a value held in keyMap before
     * storing the event, so the stored keyCode may differ from the argument. depthValue of -1
     * means the target's current depth is used as the starting value.
     */
    public void registerEvent(int targetID, int eventType, int keyCode, long eventTime, double valueA, double valueB, double valueC, double valueD, AxisFilter statsA, AxisFilter statsB, AxisFilter statsC, AxisFilter statsD, AxisFilter statsE, AxisFilter statsF, AxisFilter statsG, AxisFilter statsH, AxisFilter statsI, AxisFilter statsJ, int depthValue) {
        // Only eventType 1 with a key code other than 127 or -5 counts as a character. This step
        // runs before the target lookup below.
        if (eventType == VALUE_ONE && keyCode != 127 && keyCode != -5) {
            FieldIntegrity di = this.dataIntegrity.get(Integer.valueOf(targetID));
            if (di != null) {
                di.characterCount += VALUE_ONE;
            }
        }
        TargetRecord targetRecord = this.targets.get(targetID);
        if (targetRecord == null) {
            // The log text depends on whether any target is registered at all. Only the second
            // variant appends the id, and in both cases the event is discarded.
            String tempStr = this.targets.size() <= VALUE_ZERO
                    ? StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86f0), (char) (StringDecoderC.getKey() ^ 0x801b86e2), (char) (KeyProviderA.getKey() ^ 0x2c91eb49))
                    : StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb01), (char) (KeyProviderA.getKey() ^ 0x2c91eb87), (char) (KeyProviderB.getKey() ^ 0xb69c229)) + targetID;
            LogBridge.w(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b8675), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)), tempStr);
            return;
        }
        // Only targets whose type equals this string get the keyMap rewriting. Events for other
        // targets keep their key code unchanged.
        if (StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf4), (char) (KeyProviderB.getKey() ^ 0xb69c22a)).equals(TargetRecord.getType(targetRecord))) {
            try {
                // HashMap.get returns null for an unmapped key code, and calling intValue on that
                // null throws NullPointerException. The catch below uses that exception as its
                // test for a first sighting of the key code.
                int depth = targetRecord.keyMap.get(Integer.valueOf(keyCode)).intValue();
                // On eventType 1 the mapping is read and then removed, so the next event with the
                // same key code gets a fresh value. For example, type 0 for key 65 stores a
                // mapping, and a later type 1 for key 65 reuses it and then clears it.
                if (eventType == VALUE_ONE) {
                    targetRecord.keyMap.remove(Integer.valueOf(keyCode));
                }
                keyCode = depth;
            } catch (NullPointerException e) {
                // No mapping for this key code yet.
                if (depthValue == -1) {
                    // For example, with depth 3 and depthValue -1, the starting value becomes 3.
                    depthValue = targetRecord.depth;
                }
                // This nested test compares the type against a second string. When it fails, the
                // starting depthValue is stored unchanged.
                if (StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c2d1), (char) (SeedTable.getSeed() ^ 0x75958446)).equals(TargetRecord.getType(targetRecord))) {
                    if (keyCode != 127 && keyCode != -5) {
                        // Key codes below 32 map to themselves. Others map to the negated value of
                        // depthValue plus one, so depth 3 and key 65 give 3, then 4, then -4. Key
                        // codes 127 and -5 always map to 127.
                        if (keyCode < 32) {
                            depthValue = keyCode;
                        } else {
                            depthValue++;
                            depthValue *= -1;
                        }
                    } else {
                        depthValue = 127;
                    }
                }
                // The mapping is stored under the original key code, because keyCode is only
                // overwritten two lines later.
                targetRecord.keyMap.put(Integer.valueOf(keyCode), Integer.valueOf(depthValue));
                // The depth update uses the original key code. Starting at depth 3, key 65 gives
                // 4, key 127 gives 2, and key -5 resets it to 0. There is no lower bound, so
                // repeated 127 from depth 0 yields -1, then -2.
                targetRecord.depth = keyCode == 127 ? targetRecord.depth - VALUE_ONE : keyCode == -5 ? 0 : targetRecord.depth + VALUE_ONE;
                keyCode = depthValue;
            }
        }
        // The event stores the key code that may have been rewritten above, and it stores the ten
        // filter references as they were passed in.
        TargetRecord.EventRecord event = new TargetRecord.EventRecord(eventType, keyCode, eventTime, valueA, valueB, valueC, valueD, statsA, statsB, statsC, statsD, statsE, statsF, statsG, statsH, statsI, statsJ);
        int position = getMagicSeventyTwo();
        if (position * (parityBias + position) % PARITY_DIVISOR != 0) {
            guardValue = getMagicSeventyTwo();
            guardTarget = getMagicSeventyTwo();
        }
        // Events are appended in call order, and getJSONTiming writes them in that order.
        targetRecord.events.add(event);
    }

    /**
     * Output layout: element 0 is the header, holding two strings, deviceInfo and the info object.
     * Next comes one array per target that has events, holding type, name and an array of events.
     * Last come the caller's technology, sensor and device arrays. A null sensor array is skipped,
     * so the device array then moves up one position.
     */
    public JSONArray getJSONTiming(JSONArray _technology_information, JSONArray _sensor_information, JSONArray _device_information) {
        JSONArray rt = new JSONArray();
        JSONArray info1 = buildHeaderArray();
        JSONObject info2 = new JSONObject();
        JSONArray allFeatureCounts = new JSONArray();
        JSONArray sensors = new JSONArray();
        // The sensors list carries one entry per missing-sensor flag: integer 4 or 8 in compact
        // format, otherwise a string from StringDecoder.
        if (this.noAccSensor) {
            if (this._compactSensorFormat) {
                sensors.put(4);
            } else {
                sensors.put(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b8680), (char) (StringDecoderC.getKey() ^ 0x801b8630), (char) (StringDecoderC.getKey() ^ 0x801b86dd)));
            }
        }
        if (this.noGyroSensor) {
            if (this._compactSensorFormat) {
                sensors.put(8);
            } else {
                sensors.put(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b8681), (char) (StringDecoderC.getKey() ^ 0x801b8613), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)));
            }
        }
        // info2 gets the sensors key only when at least one flag is set. An empty list is never
        // written.
        if (sensors.length() > VALUE_ZERO) {
            try {
                info2.put(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c228), (char) (KeyProviderA.getKey() ^ 0x2c91eb4b)), sensors);
            } catch (JSONException e) {
                LogBridge.e(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2fb), (char) (StringDecoderC.getKey() ^ 0x801b86b5), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)), e.getMessage(), e);
            }
        }
        // info2 is added to the header before the feature counts are known. org.json arrays hold
        // the object itself, so the counts added to info2 later in the loop still appear in the
        // returned header.
        info1.put(info2);
        rt.put(info1);
        int targetSize = this.targets.size();
        for (int ti = VALUE_ZERO; ti < targetSize; ti += VALUE_ONE) {
            TargetRecord target = this.targets.valueAt(ti);
            int targetEventsSize = target.events.size();
            // A target with no events produces neither an output array nor a feature-count entry.
            if (targetEventsSize > 0) {
                JSONArray jsonTarget = new JSONArray();
                // jsonTarget is placed in rt empty and filled afterwards. This relies on the same
                // reference behaviour as info2.
                rt.put(jsonTarget);
                jsonTarget.put(TargetRecord.getType(target));
                jsonTarget.put(TargetRecord.getName(target));
                JSONArray jsonEvents = new JSONArray();
                jsonTarget.put(jsonEvents);
                // Each feature-count entry starts with the target's type and name, followed by the
                // result of splitIndexes.
                JSONArray jsonFeatureCounts = new JSONArray();
                jsonFeatureCounts.put(TargetRecord.getType(target));
                jsonFeatureCounts.put(TargetRecord.getName(target));
                // A new FeatureBuckets is created for each target, so its absent-feature counts
                // add up over that target's events only.
                FeatureBuckets buckets = new FeatureBuckets();
                if ((getMagicSeventyTwo() + parityBias) * getMagicSeventyTwo() % PARITY_DIVISOR != guardTarget) {
                    guardValue = getMagicSeventyTwo();
                    guardTarget = 33;
                }
                Iterator<TargetRecord.EventRecord> it = target.events.iterator();
                while (it.hasNext()) {
                    TargetRecord.EventRecord event = it.next();
                    JSONArray ary = new JSONArray();
                    jsonEvents.put(ary);
                    // Every event array starts with event type, key code and time. The helpers
                    // then append their sub-arrays in a fixed order: area, position, size, press,
                    // timing and stat. That order decides where each sub-array sits within the
                    // event.
                    ary.put(TargetRecord.EventRecord.getEventType(event));
                    ary.put(TargetRecord.EventRecord.getKeyCode(event));
                    ary.put(TargetRecord.EventRecord.getEventTime(event));
                    addAreaFeatures(event, ary, buckets);
                    addPositionFeatures(event, ary, buckets);
                    addSizeFeatures(event, ary, buckets);
                    addPressFeatures(event, ary, buckets);
                    if (!this.noAccSensor) {
                        addTimingFeatures(event, ary, buckets);
                    }
                    if (!this.noGyroSensor) {
                        addStatFeatures(event, ary, buckets);
                    }
                }
                int eventCount = target.events.size();
                if (eventCount > VALUE_ZERO) {
                    // splitIndexes receives the event count and the format flag. Its result is
                    // read as holding two arrays at indexes 0 and 1, and getJSONArray throws
                    // JSONException if either is missing or is not an array.
                    JSONArray splittedCounts = buckets.splitIndexes(eventCount, this._compactSensorFormat);
                    try {
                        // The entry is written only when at least one of the two arrays is
                        // non-empty. This keeps targets with nothing to report out of the counts.
                        if (splittedCounts.getJSONArray(VALUE_ZERO).length() > 0 || splittedCounts.getJSONArray(VALUE_ONE).length() > 0) {
                            jsonFeatureCounts.put(splittedCounts);
                            allFeatureCounts.put(jsonFeatureCounts);
                            // The same allFeatureCounts array is put under the same key for each
                            // qualifying target. Each put replaces the value with the same object,
                            // so the final value lists every qualifying target.
                            info2.put(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584eb), (char) (KeyProviderA.getKey() ^ 0x2c91eb44)), allFeatureCounts);
                        }
                        int position2 = guardValue;
                        if (position2 * (getMagicOne() + position2) % PARITY_DIVISOR != 0) {
                            guardValue = getMagicSeventyTwo();
                            guardTarget = getMagicSeventyTwo();
                        }
                    } catch (JSONException e2) {
                        // A JSONException here is logged and skips only this target's counts. Its
                        // events have already been written to rt.
                        LogBridge.e(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x7595843e), (char) (KeyProviderB.getKey() ^ 0xb69c22b)), e2.getMessage(), e2);
                    }
                }
            }
        }
        // _technology_information is appended without a null check, unlike the two arrays that
        // follow it.
        rt.put(_technology_information);
        if (_sensor_information != null) {
            rt.put(_sensor_information);
        }
        if (_device_information != null) {
            rt.put(_device_information);
        }
        return rt;
    }

    /**
     * Fills feature slots 0 to 3 from statsB, using the same integer codes 0 to 3 that
     * addPrimaryPositionFeatures uses for statsA. addPositionFeatures picks exactly one of the two
     * methods for each event.
     */
    private void addKeyEventFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        JSONArray subEvent = new JSONArray();
        ary.put(subEvent);
        int position = guardValue;
        if (position * (parityBias + position) % PARITY_DIVISOR != 0) {
            guardValue = getMagicSeventyTwo();
            guardTarget = getMagicSeventyTwo();
        }
        if (this._compactSensorFormat) {
            subEvent.put(0);
        } else {
            subEvent.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c29d), (char) (StringDecoderC.getKey() ^ 0x801b8617), (char) (KeyProviderB.getKey() ^ 0xb69c22d)));
        }
        try {
            // JSONArray.put(double) declares JSONException for values that are not finite, and
            // roundValue turns NaN and infinities into 0 first. The catch leaves the sub-array
            // holding just its label.
            subEvent.put(roundValue(TargetRecord.EventRecord.getStatsB(event).getPrimaryValue()));
        } catch (JSONException e) {
        }
        // The spread is rounded before it is compared, so a raw spread of 0.00004 becomes 0.0 and
        // is counted as absent rather than written. A spread of 0.00005 rounds to 0.0001 and is
        // written.
        double valueF1 = roundValue(TargetRecord.EventRecord.getStatsB(event).getPrimarySpread());
        // A negative rounded spread passes neither this test nor the equality test below, so it is
        // neither written nor counted.
        if (valueF1 > 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf8), (char) (SeedTable.getSeed() ^ 0x7595844e)))) {
            JSONArray subEvent3 = new JSONArray();
            ary.put(subEvent3);
            if (this._compactSensorFormat) {
                subEvent3.put(1);
            } else {
                subEvent3.put(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb4f), (char) (KeyProviderA.getKey() ^ 0x2c91eb7d), (char) (StringDecoderC.getKey() ^ 0x801b86d8)));
            }
            try {
                subEvent3.put(valueF1);
            } catch (JSONException e2) {
            }
        } else if (valueF1 == 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86ff), (char) (KeyProviderA.getKey() ^ 0x2c91ebd0), (char) (StringDecoderC.getKey() ^ 0x801b86d8)))) {
            // An absent spread is counted in secondCounts at slot 1. Absent secondary and tertiary
            // values below go to firstCounts.
            buckets.getSecondCounts()[1]++;
        }
        // The secondary value is written only when its count is positive. A count of exactly zero
        // increments firstCounts at slot 2, and a negative count does neither.
        if (TargetRecord.EventRecord.getStatsB(event).getSecondaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x759584e3), (char) (KeyProviderA.getKey() ^ 0x2c91eb16), (char) (KeyProviderB.getKey() ^ 0xb69c22b)))) {
            JSONArray subEvent5 = new JSONArray();
            ary.put(subEvent5);
            if (this._compactSensorFormat) {
                subEvent5.put(2);
            } else {
                int magic = KeyProviderA.getKey();
                if ((guardValue + getMagicOne()) * guardValue % PARITY_DIVISOR != guardTarget) {
                    guardValue = 18;
                    guardTarget = getMagicSeventyTwo();
                }
                subEvent5.put(StringDecoder.decodeShort("", (char) (magic ^ 0x2c91eb54), (char) (KeyProviderB.getKey() ^ 0xb69c22d)));
            }
            try {
                subEvent5.put(roundValue(TargetRecord.EventRecord.getStatsB(event).getSecondaryValue()));
            } catch (JSONException e3) {
            }
        } else if (TargetRecord.EventRecord.getStatsB(event).getSecondaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c253), (char) (KeyProviderA.getKey() ^ 0x2c91eb9c), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)))) {
            buckets.getFirstCounts()[2]++;
        }
        // Tertiary values follow the same rule, with code 3 and firstCounts slot 3.
        if (TargetRecord.EventRecord.getStatsB(event).getTertiaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91ebb8), (char) (StringDecoderC.getKey() ^ 0x801b867a), (char) (KeyProviderB.getKey() ^ 0xb69c22c)))) {
            JSONArray temp = new JSONArray();
            ary.put(temp);
            if (this._compactSensorFormat) {
                temp.put(3);
            } else {
                temp.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c233), (char) (StringDecoderC.getKey() ^ 0x801b861b), (char) (KeyProviderB.getKey() ^ 0xb69c229)));
            }
            try {
                temp.put(roundValue(TargetRecord.EventRecord.getStatsB(event).getTertiaryValue()));
            } catch (JSONException e4) {
            }
        } else if (TargetRecord.EventRecord.getStatsB(event).getTertiaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958495), (char) (SeedTable.getSeed() ^ 0x7595844e)))) {
            buckets.getFirstCounts()[3]++;
        }
    }

    /**
     * Handles statsD, statsF and statsH as one triple under codes 8 to 11. All three primary
     * counts must be positive for any of it to be written. If any of them is zero, all four slots
     * from 8 to 11 in firstCounts are incremented at once.
     */
    private void addStatFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        if (TargetRecord.EventRecord.getStatsD(event).getPrimaryCount() > 0 && TargetRecord.EventRecord.getStatsF(event).getPrimaryCount() > 0
                && TargetRecord.EventRecord.getStatsH(event).getPrimaryCount() > 0
                && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x75958410), (char) (SeedTable.getSeed() ^ 0x759584cb), (char) (KeyProviderA.getKey() ^ 0x2c91eb4a)))) {
            JSONArray subEvent2 = new JSONArray();
            ary.put(subEvent2);
            if (this._compactSensorFormat) {
                subEvent2.put(8);
            } else {
                subEvent2.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2a8), (char) (KeyProviderA.getKey() ^ 0x2c91ebce), (char) (KeyProviderB.getKey() ^ 0xb69c22e)));
            }
            try {
                // The three primary values are written in a fixed order: D, then F, then H.
                subEvent2.put(roundValue(TargetRecord.EventRecord.getStatsD(event).getPrimaryValue()));
                subEvent2.put(roundValue(TargetRecord.EventRecord.getStatsF(event).getPrimaryValue()));
                subEvent2.put(roundValue(TargetRecord.EventRecord.getStatsH(event).getPrimaryValue()));
            } catch (JSONException e) {
            }
            // Each spread is rounded before the zero tests. For example, raw spreads of 0.2,
            // 0.00003 and 0.5 become 0.2, 0.0 and 0.5, which sends the event to the absent count
            // at slot 9.
            double valueA1 = roundValue(TargetRecord.EventRecord.getStatsD(event).getPrimarySpread());
            int position = guardValue;
            if ((parityBias + position) * position % getMagicTwo() != guardTarget) {
                guardValue = getMagicSeventyTwo();
                guardTarget = 48;
            }
            double valueB1 = roundValue(TargetRecord.EventRecord.getStatsF(event).getPrimarySpread());
            double valueC1 = roundValue(TargetRecord.EventRecord.getStatsH(event).getPrimarySpread());
            boolean ignored = this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584d0), (char) (SeedTable.getSeed() ^ 0x7595844f)));
            // The spread sub-array needs all three rounded spreads above zero and the name not
            // ignored. Otherwise the else branch runs and checks a different name before counting.
            if (!ignored && valueA1 > 0.0d && valueB1 > 0.0d && valueC1 > 0.0d) {
                JSONArray subSubEvent = new JSONArray();
                ary.put(subSubEvent);
                if (this._compactSensorFormat) {
                    subSubEvent.put(9);
                } else {
                    subSubEvent.put(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebc4), (char) (KeyProviderB.getKey() ^ 0xb69c22a)));
                }
                try {
                    subSubEvent.put(valueA1);
                    subSubEvent.put(valueB1);
                    subSubEvent.put(valueC1);
                } catch (JSONException e2) {
                }
            } else {
                int first = SeedTable.getSeed() ^ 0x7595843b;
                int position2 = guardValue;
                if ((position2 + parityBias) * position2 % PARITY_DIVISOR != guardTarget) {
                    guardValue = getMagicSeventyTwo();
                    guardTarget = getMagicSeventyTwo();
                }
                // Counting needs at least one spread of exactly zero. Spreads that include a
                // negative one and no zero are neither written nor counted.
                if (!this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) first, (char) (KeyProviderB.getKey() ^ 0xb69c26a), (char) (KeyProviderB.getKey() ^ 0xb69c22e))) && (valueA1 == 0.0d || valueB1 == 0.0d || valueC1 == 0.0d)) {
                    buckets.getSecondCounts()[9]++;
                }
            }
            // The secondary triple goes under code 10. If any of the three counts is zero and the
            // name is not ignored, firstCounts slot 10 is incremented instead.
            if (TargetRecord.EventRecord.getStatsD(event).getSecondaryCount() > 0 && TargetRecord.EventRecord.getStatsF(event).getSecondaryCount() > 0
                    && TargetRecord.EventRecord.getStatsH(event).getSecondaryCount() > 0
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b8601), (char) (KeyProviderB.getKey() ^ 0xb69c229)))) {
                JSONArray devData2 = new JSONArray();
                ary.put(devData2);
                if (this._compactSensorFormat) {
                    devData2.put(10);
                } else {
                    devData2.put(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86a3), (char) (StringDecoderC.getKey() ^ 0x801b86e5), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)));
                }
                try {
                    devData2.put(roundValue(TargetRecord.EventRecord.getStatsD(event).getSecondaryValue()));
                    devData2.put(roundValue(TargetRecord.EventRecord.getStatsF(event).getSecondaryValue()));
                    devData2.put(roundValue(TargetRecord.EventRecord.getStatsH(event).getSecondaryValue()));
                } catch (JSONException e3) {
                }
            } else if ((TargetRecord.EventRecord.getStatsD(event).getSecondaryCount() == 0 || TargetRecord.EventRecord.getStatsF(event).getSecondaryCount() == 0
                    || TargetRecord.EventRecord.getStatsH(event).getSecondaryCount() == 0)
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebc7), (char) (KeyProviderB.getKey() ^ 0xb69c228)))) {
                buckets.getFirstCounts()[10]++;
            }
            // The tertiary triple goes under code 11, with firstCounts slot 11 as the absent
            // count.
            if (TargetRecord.EventRecord.getStatsD(event).getTertiaryCount() > 0 && TargetRecord.EventRecord.getStatsF(event).getTertiaryCount() > 0
                    && TargetRecord.EventRecord.getStatsH(event).getTertiaryCount() > 0
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb19), (char) (StringDecoderC.getKey() ^ 0x801b864f), (char) (SeedTable.getSeed() ^ 0x75958443)))) {
                JSONArray devData3 = new JSONArray();
                ary.put(devData3);
                if (this._compactSensorFormat) {
                    devData3.put(11);
                } else {
                    devData3.put(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958440), (char) (SeedTable.getSeed() ^ 0x75958445)));
                }
                try {
                    devData3.put(roundValue(TargetRecord.EventRecord.getStatsD(event).getTertiaryValue()));
                    devData3.put(roundValue(TargetRecord.EventRecord.getStatsF(event).getTertiaryValue()));
                    devData3.put(roundValue(TargetRecord.EventRecord.getStatsH(event).getTertiaryValue()));
                } catch (JSONException e5) {
                }
            } else if ((TargetRecord.EventRecord.getStatsD(event).getTertiaryCount() == 0 || TargetRecord.EventRecord.getStatsF(event).getTertiaryCount() == 0
                    || TargetRecord.EventRecord.getStatsH(event).getTertiaryCount() == 0)
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91ebc4), (char) (KeyProviderA.getKey() ^ 0x2c91ebd8), (char) (StringDecoderC.getKey() ^ 0x801b86dd)))) {
                buckets.getFirstCounts()[11]++;
            }
        } else if ((TargetRecord.EventRecord.getStatsD(event).getPrimaryCount() == 0 || TargetRecord.EventRecord.getStatsF(event).getPrimaryCount() == 0
                || TargetRecord.EventRecord.getStatsH(event).getPrimaryCount() == 0)
                && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb9d), (char) (KeyProviderB.getKey() ^ 0xb69c2b6), (char) (KeyProviderA.getKey() ^ 0x2c91eb49)))) {
            buckets.getFirstCounts()[8]++;
            buckets.getFirstCounts()[9]++;
            buckets.getFirstCounts()[10]++;
            buckets.getFirstCounts()[11]++;
        }
    }

    /**
     * Mirrors addStatFeatures for statsC, statsE and statsG, using codes 4 to 7. An absent spread
     * goes to secondCounts slot 5, absent secondary and tertiary values go to firstCounts slots 6
     * and 7, and an absent primary increments slots 4 to 7.
     */
    private void addTimingFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        if (TargetRecord.EventRecord.getStatsC(event).getPrimaryCount() > 0 && TargetRecord.EventRecord.getStatsE(event).getPrimaryCount() > 0
                && TargetRecord.EventRecord.getStatsG(event).getPrimaryCount() > 0
                && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2ef), (char) (StringDecoderC.getKey() ^ 0x801b86bd), (char) (KeyProviderB.getKey() ^ 0xb69c22f)))) {
            JSONArray subEvent6 = new JSONArray();
            ary.put(subEvent6);
            if (this._compactSensorFormat) {
                subEvent6.put(4);
            } else {
                subEvent6.put(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c21b), (char) (StringDecoderC.getKey() ^ 0x801b86d8)));
            }
            try {
                subEvent6.put(roundValue(TargetRecord.EventRecord.getStatsC(event).getPrimaryValue()));
                subEvent6.put(roundValue(TargetRecord.EventRecord.getStatsE(event).getPrimaryValue()));
                subEvent6.put(roundValue(TargetRecord.EventRecord.getStatsG(event).getPrimaryValue()));
            } catch (JSONException e) {
            }
            // The spreads are rounded to four decimals before the zero tests, as in the other
            // helpers.
            double valueA1 = roundValue(TargetRecord.EventRecord.getStatsC(event).getPrimarySpread());
            double valueB2 = roundValue(TargetRecord.EventRecord.getStatsE(event).getPrimarySpread());
            double valueC2 = roundValue(TargetRecord.EventRecord.getStatsG(event).getPrimarySpread());
            // The ignore test comes first. When it fails, the else branch can still count a zero
            // spread under its own name.
            if (!this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x7595842d), (char) (KeyProviderB.getKey() ^ 0xb69c22f))) && valueA1 > 0.0d && valueB2 > 0.0d && valueC2 > 0.0d) {
                JSONArray subEvent7 = new JSONArray();
                ary.put(subEvent7);
                if (this._compactSensorFormat) {
                    subEvent7.put(5);
                } else {
                    subEvent7.put(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b86a8), (char) (StringDecoderC.getKey() ^ 0x801b86de)));
                }
                try {
                    subEvent7.put(valueA1);
                    subEvent7.put(valueB2);
                    subEvent7.put(valueC2);
                } catch (JSONException e2) {
                }
            } else if (!this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x75958455), (char) (KeyProviderB.getKey() ^ 0xb69c297), (char) (StringDecoderC.getKey() ^ 0x801b86d8))) && (valueA1 == 0.0d || valueB2 == 0.0d || valueC2 == 0.0d)) {
                buckets.getSecondCounts()[5]++;
            }
            // The secondary triple is written under code 6 in compact format. Its absent count
            // goes to firstCounts slot 6.
            if (TargetRecord.EventRecord.getStatsC(event).getSecondaryCount() > 0 && TargetRecord.EventRecord.getStatsE(event).getSecondaryCount() > 0
                    && TargetRecord.EventRecord.getStatsG(event).getSecondaryCount() > 0
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584cc), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)))) {
                JSONArray subEvent3 = new JSONArray();
                ary.put(subEvent3);
                if (this._compactSensorFormat) {
                    subEvent3.put(6);
                    int position = guardValue;
                    if (position * (getMagicOne() + position) % getMagicTwo() != 0) {
                        guardValue = 64;
                        guardTarget = 74;
                    }
                } else {
                    int first = SeedTable.getSeed() ^ 0x759584e1;
                    int position = guardValue;
                    if ((parityBias + position) * position % PARITY_DIVISOR != guardTarget) {
                        guardValue = 54;
                        guardTarget = 62;
                    }
                    subEvent3.put(StringDecoder.decodeLong("", (char) first, (char) (KeyProviderA.getKey() ^ 0x2c91eb0a), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)));
                }
                try {
                    subEvent3.put(roundValue(TargetRecord.EventRecord.getStatsC(event).getSecondaryValue()));
                    subEvent3.put(roundValue(TargetRecord.EventRecord.getStatsE(event).getSecondaryValue()));
                    subEvent3.put(roundValue(TargetRecord.EventRecord.getStatsG(event).getSecondaryValue()));
                } catch (JSONException e3) {
                }
            } else if ((TargetRecord.EventRecord.getStatsC(event).getSecondaryCount() == 0 || TargetRecord.EventRecord.getStatsE(event).getSecondaryCount() == 0
                    || TargetRecord.EventRecord.getStatsG(event).getSecondaryCount() == 0)
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584f9), (char) (StringDecoderC.getKey() ^ 0x801b86db)))) {
                buckets.getFirstCounts()[6]++;
            }
            // The tertiary triple is written under code 7. Its absent count goes to firstCounts
            // slot 7.
            if (TargetRecord.EventRecord.getStatsC(event).getTertiaryCount() > 0 && TargetRecord.EventRecord.getStatsE(event).getTertiaryCount() > 0
                    && TargetRecord.EventRecord.getStatsG(event).getTertiaryCount() > 0
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584fb), (char) (StringDecoderC.getKey() ^ 0x801b86db)))) {
                JSONArray subEvent5 = new JSONArray();
                ary.put(subEvent5);
                if (this._compactSensorFormat) {
                    subEvent5.put(7);
                } else {
                    subEvent5.put(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958440), (char) (SeedTable.getSeed() ^ 0x75958447)));
                }
                try {
                    subEvent5.put(roundValue(TargetRecord.EventRecord.getStatsC(event).getTertiaryValue()));
                    subEvent5.put(roundValue(TargetRecord.EventRecord.getStatsE(event).getTertiaryValue()));
                    subEvent5.put(roundValue(TargetRecord.EventRecord.getStatsG(event).getTertiaryValue()));
                } catch (JSONException e4) {
                }
            } else if ((TargetRecord.EventRecord.getStatsC(event).getTertiaryCount() == 0 || TargetRecord.EventRecord.getStatsE(event).getTertiaryCount() == 0
                    || TargetRecord.EventRecord.getStatsG(event).getTertiaryCount() == 0)
                    && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91ebb6), (char) (KeyProviderB.getKey() ^ 0xb69c21d), (char) (KeyProviderB.getKey() ^ 0xb69c229)))) {
                buckets.getFirstCounts()[7]++;
            }
        } else if ((TargetRecord.EventRecord.getStatsC(event).getPrimaryCount() == 0 || TargetRecord.EventRecord.getStatsE(event).getPrimaryCount() == 0
                || TargetRecord.EventRecord.getStatsG(event).getPrimaryCount() == 0)
                && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf0), (char) (KeyProviderB.getKey() ^ 0xb69c22b)))) {
            buckets.getFirstCounts()[4]++;
            buckets.getFirstCounts()[5]++;
            buckets.getFirstCounts()[6]++;
            buckets.getFirstCounts()[7]++;
        }
    }

    /**
     * Writes valueA to valueD under code 12 when valueA or valueB is above zero and the name is
     * not ignored. Only both being exactly zero counts as absent. For example, 0 and 5 is written,
     * 0 and 0 is counted, and -1 and 0 does neither.
     */
    private void addAreaFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        if (!(TargetRecord.EventRecord.getValueA(event) > 0.0d) && !(TargetRecord.EventRecord.getValueB(event) > 0.0d)
                || this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b86bd), (char) (SeedTable.getSeed() ^ 0x7595844e)))) {
            // This branch also runs when the first name is ignored. In that case a 0 and 0 event
            // is still counted unless the second name is ignored as well.
            if (TargetRecord.EventRecord.getValueA(event) == 0.0d && TargetRecord.EventRecord.getValueB(event) == 0.0d) {
                int first = KeyProviderB.getKey() ^ 0xb69c25c;
                int position = guardValue;
                if (position * (parityBias + position) % PARITY_DIVISOR != 0) {
                    guardValue = 73;
                    guardTarget = 13;
                }
                if (!this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) first, (char) (StringDecoderC.getKey() ^ 0x801b86ec), (char) (SeedTable.getSeed() ^ 0x75958440)))) {
                    buckets.getSecondCounts()[12]++;
                }
            }
        } else {
            JSONArray subEvent = new JSONArray();
            ary.put(subEvent);
            if (this._compactSensorFormat) {
                subEvent.put(12);
            } else {
                subEvent.put(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91eb1b), (char) (KeyProviderA.getKey() ^ 0x2c91eb49)));
            }
            try {
                // All four values are rounded and written in the order A, B, C, D. valueC and
                // valueD are written even when they are zero.
                subEvent.put(roundValue(TargetRecord.EventRecord.getValueA(event)));
                subEvent.put(roundValue(TargetRecord.EventRecord.getValueB(event)));
                subEvent.put(roundValue(TargetRecord.EventRecord.getValueC(event)));
                subEvent.put(roundValue(TargetRecord.EventRecord.getValueD(event)));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Writes statsI under codes 13 to 16. A rounded spread of zero goes to secondCounts slot 14,
     * absent secondary and tertiary values go to firstCounts slots 15 and 16, and an absent
     * primary increments all four slots.
     */
    private void addSizeFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        if (TargetRecord.EventRecord.getStatsI(event).getPrimaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x7595845f), (char) (StringDecoderC.getKey() ^ 0x801b86df)))) {
            JSONArray subEvent = new JSONArray();
            ary.put(subEvent);
            if (this._compactSensorFormat) {
                subEvent.put(13);
            } else {
                subEvent.put(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86d2), (char) (SeedTable.getSeed() ^ 0x759584ac), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)));
            }
            try {
                subEvent.put(roundValue(TargetRecord.EventRecord.getStatsI(event).getPrimaryValue()));
            } catch (JSONException e) {
            }
            // Rounding happens before the test, so a spread below 0.00005 counts as absent.
            double valueA1 = roundValue(TargetRecord.EventRecord.getStatsI(event).getPrimarySpread());
            if (valueA1 > 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584dd), (char) (KeyProviderA.getKey() ^ 0x2c91eb4a)))) {
                JSONArray subEvent2 = new JSONArray();
                ary.put(subEvent2);
                if (this._compactSensorFormat) {
                    subEvent2.put(14);
                } else {
                    subEvent2.put(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86f6), (char) (SeedTable.getSeed() ^ 0x759584ac), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)));
                }
                try {
                    subEvent2.put(valueA1);
                } catch (JSONException e2) {
                }
            } else if (valueA1 == 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2f1), (char) (StringDecoderC.getKey() ^ 0x801b86b9), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)))) {
                buckets.getSecondCounts()[14]++;
            }
            // A secondary count that is positive but ignored does neither. Only an exact zero is
            // counted.
            if (TargetRecord.EventRecord.getStatsI(event).getSecondaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c293), (char) (SeedTable.getSeed() ^ 0x75958444)))) {
                JSONArray subEvent3 = new JSONArray();
                ary.put(subEvent3);
                if (this._compactSensorFormat) {
                    subEvent3.put(15);
                } else {
                    subEvent3.put(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b8677), (char) (KeyProviderA.getKey() ^ 0x2c91eb4f)));
                }
                try {
                    subEvent3.put(roundValue(TargetRecord.EventRecord.getStatsI(event).getSecondaryValue()));
                } catch (JSONException e3) {
                }
            } else if (TargetRecord.EventRecord.getStatsI(event).getSecondaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958437), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)))) {
                buckets.getFirstCounts()[15]++;
            }
            if (TargetRecord.EventRecord.getStatsI(event).getTertiaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b86af), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)))) {
                JSONArray subEvent4 = new JSONArray();
                ary.put(subEvent4);
                if (this._compactSensorFormat) {
                    subEvent4.put(16);
                } else {
                    subEvent4.put(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x75958466), (char) (StringDecoderC.getKey() ^ 0x801b86dc)));
                }
                try {
                    subEvent4.put(roundValue(TargetRecord.EventRecord.getStatsI(event).getTertiaryValue()));
                } catch (JSONException e4) {
                }
            } else if (TargetRecord.EventRecord.getStatsI(event).getTertiaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86a5), (char) (KeyProviderA.getKey() ^ 0x2c91eb97), (char) (KeyProviderA.getKey() ^ 0x2c91eb4e)))) {
                int position = guardValue;
                if ((parityBias + position) * position % PARITY_DIVISOR != guardTarget) {
                    guardValue = getMagicSeventyTwo();
                    guardTarget = getMagicSeventyTwo();
                }
                buckets.getFirstCounts()[16]++;
            }
            int position = guardValue;
            if (position * (parityBias + position) % PARITY_DIVISOR != 0) {
                guardValue = 62;
                guardTarget = 51;
            }
        } else if (TargetRecord.EventRecord.getStatsI(event).getPrimaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb24), (char) (KeyProviderA.getKey() ^ 0x2c91eb81), (char) (SeedTable.getSeed() ^ 0x75958445)))) {
            buckets.getFirstCounts()[13]++;
            buckets.getFirstCounts()[14]++;
            buckets.getFirstCounts()[15]++;
            buckets.getFirstCounts()[16]++;
        }
    }

    /**
     * Writes statsJ under codes 17 to 20. A rounded spread of zero goes to secondCounts slot 18,
     * absent secondary and tertiary values go to firstCounts slots 19 and 20, and an absent
     * primary increments slots 17 to 20.
     */
    private void addPressFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        if (TargetRecord.EventRecord.getStatsJ(event).getPrimaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x7595846f), (char) (KeyProviderB.getKey() ^ 0xb69c22f)))) {
            JSONArray subEvent = new JSONArray();
            ary.put(subEvent);
            if (this._compactSensorFormat) {
                subEvent.put(17);
            } else {
                subEvent.put(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb82), (char) (KeyProviderA.getKey() ^ 0x2c91eba4), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)));
            }
            try {
                subEvent.put(roundValue(TargetRecord.EventRecord.getStatsJ(event).getPrimaryValue()));
            } catch (JSONException e) {
            }
            // The primary spread is rounded to four places first, as in the size features.
            double valueA1 = roundValue(TargetRecord.EventRecord.getStatsJ(event).getPrimarySpread());
            if (valueA1 > 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c29f), (char) (KeyProviderA.getKey() ^ 0x2c91eb4e)))) {
                JSONArray subEvent2 = new JSONArray();
                ary.put(subEvent2);
                if (this._compactSensorFormat) {
                    subEvent2.put(18);
                } else {
                    subEvent2.put(StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x75958460), (char) (StringDecoderC.getKey() ^ 0x801b8627), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)));
                }
                try {
                    subEvent2.put(valueA1);
                } catch (JSONException e2) {
                }
            } else if (valueA1 == 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91eb7f), (char) (KeyProviderB.getKey() ^ 0xb69c22c)))) {
                buckets.getSecondCounts()[18]++;
            }
            // The secondary value is written under code 19 only when its count is positive.
            if (TargetRecord.EventRecord.getStatsJ(event).getSecondaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b864e), (char) (SeedTable.getSeed() ^ 0x75958447)))) {
                JSONArray subEvent3 = new JSONArray();
                ary.put(subEvent3);
                if (this._compactSensorFormat) {
                    subEvent3.put(19);
                } else {
                    subEvent3.put(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c20a), (char) (StringDecoderC.getKey() ^ 0x801b86d9)));
                }
                try {
                    subEvent3.put(roundValue(TargetRecord.EventRecord.getStatsJ(event).getSecondaryValue()));
                } catch (JSONException e3) {
                }
            } else if (TargetRecord.EventRecord.getStatsJ(event).getSecondaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b86b7), (char) (KeyProviderB.getKey() ^ 0xb69c22a)))) {
                buckets.getFirstCounts()[19]++;
            }
            // The tertiary value is written under code 20 only when its count is positive.
            if (TargetRecord.EventRecord.getStatsJ(event).getTertiaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c2e5), (char) (KeyProviderA.getKey() ^ 0x2c91eb4c)))) {
                JSONArray subEvent4 = new JSONArray();
                ary.put(subEvent4);
                if (this._compactSensorFormat) {
                    subEvent4.put(20);
                } else {
                    subEvent4.put(StringDecoder.decodeLong("", (char) (StringDecoderC.getKey() ^ 0x801b86b8), (char) (KeyProviderB.getKey() ^ 0xb69c2fe), (char) (StringDecoderC.getKey() ^ 0x801b86d8)));
                }
                try {
                    subEvent4.put(roundValue(TargetRecord.EventRecord.getStatsJ(event).getTertiaryValue()));
                } catch (JSONException e4) {
                }
            } else if (TargetRecord.EventRecord.getStatsJ(event).getTertiaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedTable.getSeed() ^ 0x7595842e), (char) (KeyProviderB.getKey() ^ 0xb69c2a5), (char) (StringDecoderC.getKey() ^ 0x801b86dc)))) {
                buckets.getFirstCounts()[20]++;
            }
        } else if (TargetRecord.EventRecord.getStatsJ(event).getPrimaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x7595842e), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)))) {
            int position = guardValue;
            if (position * (parityBias + position) % getMagicTwo() != 0) {
                guardValue = getMagicSeventyTwo();
                guardTarget = 76;
            }
            buckets.getFirstCounts()[17]++;
            buckets.getFirstCounts()[18]++;
            int position2 = guardValue;
            if (position2 * (getMagicOne() + position2) % PARITY_DIVISOR != 0) {
                guardValue = 31;
                guardTarget = 27;
            }
            buckets.getFirstCounts()[19]++;
            buckets.getFirstCounts()[20]++;
        }
    }

    /**
     * Returns two strings followed by the current deviceInfo object. getJSONTiming then appends
     * info2, making the header four elements long.
     */
    private final JSONArray buildHeaderArray() {
        JSONArray header1 = new JSONArray();
        int position = getMagicSeventyTwo();
        if (position * (getMagicOne() + position) % PARITY_DIVISOR != 0) {
            guardValue = 53;
            guardTarget = getMagicSeventyTwo();
        }
        header1.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2a8), (char) (KeyProviderA.getKey() ^ 0x2c91eb7b), (char) (KeyProviderA.getKey() ^ 0x2c91eb48)));
        header1.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2da), (char) (SeedTable.getSeed() ^ 0x75958414), (char) (StringDecoderC.getKey() ^ 0x801b86de)));
        // This adds the object itself, not a copy, so the header reflects whatever deviceInfo
        // holds when getJSONTiming runs.
        header1.put(this.deviceInfo);
        return header1;
    }

    /**
     * Touches no instance fields, which is why the field initializer for deviceInfo can call it
     * before the constructor body runs. If the put fails, the error is logged and the object is
     * returned without that entry.
     */
    private final JSONObject buildDefaultInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584da), (char) (KeyProviderA.getKey() ^ 0x2c91eb4d)), StringDecoder.decodeShort("", (char) (SeedTable.getSeed() ^ 0x759584b1), (char) (KeyProviderA.getKey() ^ 0x2c91eb44)));
        } catch (JSONException e) {
            int i = SeedTable.getSeed() ^ 0x759584af;
            int position = getMagicSeventyTwo();
            if ((position + getMagicOne()) * getMagicSeventyTwo() % PARITY_DIVISOR != guardTarget) {
                guardValue = 80;
                guardTarget = 24;
            }
            LogBridge.e(StringDecoder.decodeShort("", (char) i, (char) (StringDecoderC.getKey() ^ 0x801b86d9)), e.getMessage(), e);
        }
        return deviceInfo;
    }

    /**
     * Picks exactly one source for slots 0 to 3. statsB is chosen when its primary count is
     * positive, its raw spread is non-zero and statsA's raw spread is zero. Otherwise statsA is
     * used when it has primary data. Otherwise all four slots are counted as absent.
     */
    private void addPositionFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        // These tests use the raw spreads, while the chosen method rounds them. A statsB spread of
        // 0.00001 selects the statsB path, then rounds to 0.0 there and is counted in secondCounts
        // slot 1.
        if (TargetRecord.EventRecord.getStatsB(event).getPrimaryCount() > 0 && TargetRecord.EventRecord.getStatsB(event).getPrimarySpread() != 0.0d
                && TargetRecord.EventRecord.getStatsA(event).getPrimarySpread() == 0.0d
                && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb5a), (char) (KeyProviderB.getKey() ^ 0xb69c25b), (char) (KeyProviderA.getKey() ^ 0x2c91eb4f)))) {
            addKeyEventFeatures(event, ary, buckets);
        } else if (TargetRecord.EventRecord.getStatsA(event).getPrimaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91eb66), (char) (SeedTable.getSeed() ^ 0x7595844f)))) {
            int position = guardValue;
            if ((parityBias + position) * position % PARITY_DIVISOR != guardTarget) {
                guardValue = 60;
                guardTarget = getMagicSeventyTwo();
            }
            addPrimaryPositionFeatures(event, ary, buckets);
        } else if (TargetRecord.EventRecord.getStatsA(event).getPrimaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c2cd), (char) (KeyProviderB.getKey() ^ 0xb69c22e)))) {
            buckets.getFirstCounts()[0]++;
            buckets.getFirstCounts()[1]++;
            buckets.getFirstCounts()[2]++;
            buckets.getFirstCounts()[3]++;
        }
    }

    /**
     * Writes statsA's primary value under code 0, then its spread, secondary and tertiary values
     * under codes 1 to 3. An absent spread goes to secondCounts slot 1, and absent secondary and
     * tertiary values go to firstCounts slots 2 and 3.
     */
    private void addPrimaryPositionFeatures(TargetRecord.EventRecord event, JSONArray ary, FeatureBuckets buckets) {
        JSONArray subEvent = new JSONArray();
        ary.put(subEvent);
        if (this._compactSensorFormat) {
            subEvent.put(0);
        } else {
            subEvent.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c261), (char) (StringDecoderC.getKey() ^ 0x801b8619), (char) (SeedTable.getSeed() ^ 0x75958444)));
        }
        try {
            subEvent.put(roundValue(TargetRecord.EventRecord.getStatsA(event).getPrimaryValue()));
        } catch (JSONException e) {
        }
        // The rounded spread decides the outcome. A raw 0.00004 becomes 0.0 and is counted as
        // absent.
        double valueA1 = roundValue(TargetRecord.EventRecord.getStatsA(event).getPrimarySpread());
        if (valueA1 > 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderB.getKey() ^ 0xb69c285), (char) (SeedTable.getSeed() ^ 0x75958440)))) {
            JSONArray subEvent2 = new JSONArray();
            ary.put(subEvent2);
            if (this._compactSensorFormat) {
                subEvent2.put(1);
            } else {
                subEvent2.put(StringDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b8679), (char) (KeyProviderB.getKey() ^ 0xb69c229)));
            }
            try {
                subEvent2.put(valueA1);
            } catch (JSONException e2) {
            }
        } else if (valueA1 == 0.0d && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c2c9), (char) (SeedTable.getSeed() ^ 0x75958479), (char) (KeyProviderB.getKey() ^ 0xb69c22f)))) {
            buckets.getSecondCounts()[1]++;
        }
        if (TargetRecord.EventRecord.getStatsA(event).getSecondaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf1), (char) (StringDecoderC.getKey() ^ 0x801b86dc)))) {
            JSONArray subEvent3 = new JSONArray();
            ary.put(subEvent3);
            if (this._compactSensorFormat) {
                subEvent3.put(2);
            } else {
                subEvent3.put(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91ebf4), (char) (KeyProviderB.getKey() ^ 0xb69c22f)));
            }
            try {
                subEvent3.put(roundValue(TargetRecord.EventRecord.getStatsA(event).getSecondaryValue()));
            } catch (JSONException e3) {
            }
        } else if (TargetRecord.EventRecord.getStatsA(event).getSecondaryCount() == 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProviderA.getKey() ^ 0x2c91eb10), (char) (KeyProviderA.getKey() ^ 0x2c91eb2c), (char) (StringDecoderC.getKey() ^ 0x801b86d9)))) {
            buckets.getFirstCounts()[2]++;
        }
        // A written tertiary value ends the method early, so the absent-count code below runs only
        // when nothing was written.
        if (TargetRecord.EventRecord.getStatsA(event).getTertiaryCount() > 0 && !this.ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProviderA.getKey() ^ 0x2c91eb72), (char) (StringDecoderC.getKey() ^ 0x801b86d8)))) {
            JSONArray subEvent4 = new JSONArray();
            ary.put(subEvent4);
            if (this._compactSensorFormat) {
                subEvent4.put(3);
            } else {
                subEvent4.put(StringDecoder.decodeLong("", (char) (KeyProviderB.getKey() ^ 0xb69c210), (char) (KeyProviderA.getKey() ^ 0x2c91eb40), (char) (StringDecoderC.getKey() ^ 0x801b86de)));
            }
            try {
                subEvent4.put(roundValue(TargetRecord.EventRecord.getStatsA(event).getTertiaryValue()));
            } catch (JSONException e4) {
            }
            return;
        }
        // Returns without counting when the tertiary count is non-zero but was not written,
        // meaning it is negative or its name is ignored. Only an exact zero reaches the counting
        // step.
        if (TargetRecord.EventRecord.getStatsA(event).getTertiaryCount() != 0) {
            return;
        }
        int first = StringDecoderC.getKey() ^ 0x801b86cb;
        int second = SeedTable.getSeed();
        int position = guardValue;
        if (position * (getMagicOne() + position) % PARITY_DIVISOR != 0) {
            guardValue = getMagicSeventyTwo();
            guardTarget = 70;
        }
        if (!this.ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) first, (char) (second ^ 0x75958417), (char) (SeedTable.getSeed() ^ 0x75958444)))) {
            buckets.getFirstCounts()[3]++;
        }
    }

    /**
     * Maps NaN and infinities to 0.0, then rounds half-up to four decimals. BigDecimal.valueOf
     * works from Double.toString, so 1.23455 becomes 1.2346 rather than being affected by its
     * binary expansion. Half-up rounds away from zero, so -1.23455 becomes -1.2346.
     */
    private double roundValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0.0d;
        }
        BigDecimal temp = BigDecimal.valueOf(value);
        return temp.setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * One registered target. name and type are fixed at construction. events, keyMap and depth are
     * public and are changed directly by registerEvent and clearTimingData. Equality and hashing
     * use the name alone.
     */
    public static class TargetRecord {
        public static int flagA = 1;
        public static int flagB = 51;
        public static int flagC;
        public static int flagD = 2;

        /**
         * A running counter that registerEvent moves up or down for each first-seen key code.
         * clearTimingData resets it to zero.
         */
        public int depth = 0;
        /**
         * Holds events in insertion order. clearTimingData replaces the list instead of emptying
         * it.
         */
        public List<EventRecord> events;
        /**
         * Maps an original key code to the value written into events for it. Entries are removed
         * when an eventType 1 event reads them.
         */
        public HashMap<Integer, Integer> keyMap;
        private final String name;
        private final String type;

        public static int getRecordModulus() {
            return 11;
        }

        public static int getRecordOffset() {
            return 0;
        }

        /**
         * The name and type are stored as given, with no check. hashCode and equals call methods
         * on name, so a record needs a non-null name for those to work.
         */
        public TargetRecord(String name2, String type2) {
            this.keyMap = new HashMap<>();
            this.name = name2;
            this.type = type2;
            this.events = new ArrayList<>();
        }

        /**
         * Static accessor that takes the record as an argument. The try block only returns the
         * field that was already read.
         */
        public static String getName(TargetRecord timingRecord) {
            int position = flagB;
            if ((flagA + position) * position % flagD != getRecordOffset()) {
                flagB = getRecordModulus();
                flagC = 45;
            }
            String temp = timingRecord.name;
            try {
                return temp;
            } catch (Exception e) {
                throw e;
            }
        }

        /**
         * Returns the type string exactly as it was passed to the constructor.
         */
        public static String getType(TargetRecord timingRecord) {
            int position = flagB;
            if ((flagA + position) * position % flagD != flagC) {
                flagB = 27;
                flagC = getRecordModulus();
            }
            return timingRecord.type;
        }

        /**
         * Two records are equal when their names are equal, whatever their types, events or depth.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (!(o instanceof TargetRecord)) {
                return false;
            }
            int position = flagB;
            if ((flagA + position) * position % flagD != flagC) {
                flagB = 40;
                flagC = 78;
            }
            return this.name.equals(((TargetRecord) o).name);
        }

        /**
         * Uses the name's hash, which matches equals: equal names always give equal hashes.
         */
        @Override
        public int hashCode() {
            return this.name.hashCode();
        }

        /**
         * Holds one event. Every field is set only in the constructor and read through the static
         * getters below. The ten filters are kept as references, not copies.
         */
        public static class EventRecord {
            public static int flagE = 1;
            public static int flagF = 47;
            public static int flagG = 2;
            public static int flagH;
            private int eventType;
            private int keyCode;
            private long eventTime;
            private double valueA;
            private double valueB;
            private double valueC;
            private double valueD;
            private AxisFilter statsA;
            private AxisFilter statsB;
            private AxisFilter statsC;
            private AxisFilter statsD;
            private AxisFilter statsE;
            private AxisFilter statsF;
            private AxisFilter statsG;
            private AxisFilter statsH;
            private AxisFilter statsI;
            private AxisFilter statsJ;

            /**
             * The parameter order matches the arguments that registerEvent passes, and every value
             * is stored exactly as passed.
             */
            public EventRecord(int eventType2, int keyCode2, long timestamp, double valueA2, double valueB2, double valueC2, double valueD2, AxisFilter statsA2, AxisFilter statsB2, AxisFilter statsC2, AxisFilter statsD2, AxisFilter statsE2, AxisFilter statsF2, AxisFilter statsG2, AxisFilter statsH2, AxisFilter statsI2, AxisFilter statsJ2) {
                this.eventType = eventType2;
                this.keyCode = keyCode2;
                this.eventTime = timestamp;
                this.valueA = valueA2;
                this.valueB = valueB2;
                this.valueC = valueC2;
                this.valueD = valueD2;
                this.statsA = statsA2;
                this.statsB = statsB2;
                this.statsC = statsC2;
                this.statsD = statsD2;
                this.statsE = statsE2;
                this.statsF = statsF2;
                this.statsG = statsG2;
                this.statsH = statsH2;
                this.statsI = statsI2;
                this.statsJ = statsJ2;
            }

            public static int getEventType(EventRecord timingSubRecord) {
                int position = flagF;
                if (position * (getMagicOneB() + position) % flagG != 0) {
                    flagF = 11;
                    flagG = 53;
                }
                return timingSubRecord.eventType;
            }

            public static long getEventTime(EventRecord timingSubRecord) {
                return timingSubRecord.eventTime;
            }

            public static int getKeyCode(EventRecord timingSubRecord) {
                if ((flagF + getMagicOneB()) * flagF % getMagicTwoB() != flagH) {
                    flagF = getMagicSixtyThree();
                    flagH = getMagicSixtyThree();
                }
                return timingSubRecord.keyCode;
            }

            /**
             * throw null raises a NullPointerException, which the catch handles, and the nested
             * try does the same. The value is returned from the innermost handler.
             */
            public static double getValueA(EventRecord timingSubRecord) {
                try {
                    throw null;
                } catch (Exception e) {
                    flagF = 14;
                    try {
                        throw null;
                    } catch (Exception e1) {
                        flagF = getMagicSixtyThree();
                        return timingSubRecord.valueA;
                    }
                }
            }

            /**
             * Dividing by zero raises ArithmeticException on the first pass through the loop. The
             * handler sets flagF and returns valueB.
             */
            public static double getValueB(EventRecord timingSubRecord) {
                int i = 3;
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e) {
                    flagF = 94;
                    return timingSubRecord.valueB;
                }
            }

            /**
             * Same pattern as getValueB: the division by zero throws at once, and the handler
             * returns valueC.
             */
            public static double getValueC(EventRecord timingSubRecord) {
                int i = 0;
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e) {
                    flagF = getMagicSixtyThree();
                    return timingSubRecord.valueC;
                }
            }

            /**
             * Returns valueD. The try block only returns the local variable that was already read.
             */
            public static double getValueD(EventRecord timingSubRecord) {
                int position = flagF;
                if (position * (flagE + position) % flagG != 0) {
                    flagF = 44;
                    flagH = 3;
                }
                double temp = timingSubRecord.valueD;
                try {
                    return temp;
                } catch (Exception e) {
                    throw e;
                }
            }

            /**
             * Returns the statsA reference exactly as stored.
             */
            public static AxisFilter getStatsA(EventRecord timingSubRecord) {
                int position = flagF;
                if ((flagE + position) * position % getMagicTwoB() != flagH) {
                    flagF = getMagicSixtyThree();
                    flagH = 46;
                }
                return timingSubRecord.statsA;
            }

            /**
             * Returns the statsB reference exactly as stored.
             */
            public static AxisFilter getStatsB(EventRecord timingSubRecord) {
                AxisFilter temp = timingSubRecord.statsB;
                try {
                    return temp;
                } catch (Exception e) {
                    throw e;
                }
            }

            /**
             * The division by zero throws at once. The handler sets flagF to 61 and returns the
             * statsC reference.
             */
            public static AxisFilter getStatsC(EventRecord timingSubRecord) {
                int i = 5;
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e) {
                    flagF = 61;
                    AxisFilter temp = timingSubRecord.statsC;
                    try {
                        return temp;
                    } catch (Exception e2) {
                        throw e2;
                    }
                }
            }

            /**
             * Returns the statsD reference exactly as stored.
             */
            public static AxisFilter getStatsD(EventRecord timingSubRecord) {
                int position = flagF;
                if ((flagE + position) * position % getMagicTwoB() != flagH) {
                    flagF = 85;
                    flagH = 1;
                }
                AxisFilter temp = timingSubRecord.statsD;
                try {
                    return temp;
                } catch (Exception e) {
                    throw e;
                }
            }

            public static AxisFilter getStatsE(EventRecord timingSubRecord) {
                return timingSubRecord.statsE;
            }

            /**
             * Returns the statsF reference exactly as stored.
             */
            public static AxisFilter getStatsF(EventRecord timingSubRecord) {
                int position = flagF;
                if (position * (flagE + position) % flagG != 0) {
                    flagF = 47;
                    flagH = 41;
                }
                return timingSubRecord.statsF;
            }

            /**
             * Returns the statsG reference exactly as stored.
             */
            public static AxisFilter getStatsG(EventRecord timingSubRecord) {
                if ((flagF + getMagicOneB()) * flagF % getMagicTwoB() != flagH) {
                    flagF = getMagicSixtyThree();
                    flagH = getMagicSixtyThree();
                }
                return timingSubRecord.statsG;
            }

            /**
             * Returns the statsH reference exactly as stored.
             */
            public static AxisFilter getStatsH(EventRecord timingSubRecord) {
                AxisFilter temp = timingSubRecord.statsH;
                try {
                    return temp;
                } catch (Exception e) {
                    throw e;
                }
            }

            /**
             * The statsI reference is read before the flag check, so the check cannot affect the
             * value returned.
             */
            public static AxisFilter getStatsI(EventRecord timingSubRecord) {
                AxisFilter temp = timingSubRecord.statsI;
                if ((flagF + getMagicOneB()) * flagF % flagG != flagH) {
                    flagF = getMagicSixtyThree();
                    flagH = 56;
                }
                return temp;
            }

            /**
             * Returns the statsJ reference exactly as stored.
             */
            public static AxisFilter getStatsJ(EventRecord timingSubRecord) {
                if ((getMagicSixtyThree() + flagE) * getMagicSixtyThree() % flagG != flagH) {
                    flagF = 55;
                    flagH = 38;
                }
                return timingSubRecord.statsJ;
            }

            /**
             * getMagicTwoB, getMagicSixtyThree and getMagicOneB return constants used only by the
             * flag arithmetic in these getters.
             */
            public static int getMagicTwoB() {
                return 2;
            }

            public static int getMagicSixtyThree() {
                return 63;
            }

            public static int getMagicOneB() {
                return 1;
            }
        }
    }
}
