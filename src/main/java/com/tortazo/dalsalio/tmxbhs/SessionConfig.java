/*
 * Holds the settings for one session. loadConfig copies typed values from a caller-supplied option
 * map into public fields, and hasValidConfig then decides whether those fields are complete enough
 * to proceed. Every map key is built at run time by StringDecoder calls rather than written as a
 * literal, and the static block builds a further set of key strings once when the class loads.
 * Static counters shared by all instances are checked and reseeded along the way; with the values
 * the static block sets, no check ever reseeds, and the checks never touch the values loadConfig
 * stores. Call loadConfig before hasValidConfig, because the defaults alone fail validation.
 */
package com.tortazo.dalsalio.tmxbhs;

import android.app.Activity;

import com.tortazo.dalsalio.TMXProfilingConnectionsInterface;
import com.tortazo.dalsalio.codec.PayloadEncoder;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

public final class SessionConfig {

    /**
     * Shared by every instance and publicly writable. The static block sets versionSeed to 61,
     * counterA to 1 and counterB to 2, while versionCheck starts at 0. counterB is used as a
     * modulus, so it must stay nonzero.
     */
    public static int versionSeed;
    public static int versionCheck;
    public static int counterA;
    public static int counterB;

    // Encoded keys, decoded when the class is loaded
    public static final String keyTokenA01;
    public static final String keyTokenA02;
    public static final String keyTokenA03;
    public static final String keyTokenA04;
    public static final String keyTokenA05;
    public static final String keyTokenA06;
    public static final String keyTokenA07;
    public static final String keyTokenA08;
    public static final String keyTokenA09;
    public static final String keyTokenA10;
    public static final String keyTokenA11;
    public static final String keyTokenA12;
    public static final String keyTokenA13;
    public static final String keyTokenA14;
    public static final String keyTokenA15;
    public static final String keyTokenB01;
    public static final String keyTokenB02;
    public static final String keyTokenB03;
    public static final String keyTokenB04;
    public static final String keyTokenB05;
    public static final String keyTokenB06;
    public static final String keyTokenB07;
    public static final String keyTokenB08;
    public static final String keyTokenB09;
    public static final String keyTokenB10;


    /**
     * Starts false, and hasValidConfig fails while it is false, so the option map must supply
     * Boolean true for the matching option before a config can pass.
     */
    public boolean enabled = false;

    public boolean tracking = false;

    public long timestamp = 0L;
    public int retryCount = 0;
    /**
     * These defaults survive only when the matching option is absent. If the option is present but
     * is not an Integer, getIntValue returns 0 and overwrites the default; for example, batchSize
     * drops from 500 to 0.
     */
    public int intervalSeconds = 60;
    public int batchSize = 500;
    public int portNumber = 65535;
    public int maxRetries = 6;
    public int retryDelay = 0;
    public int errorCount = 0;
    public int eventCount = 0;
    public int pageCount = 0;
    public int statusCode = 0;
    public int blockedEvents = 0;
    public int sampleRate = 0;
    public int flushInterval = 0;
    public int maxBatch = 0;


    /**
     * sessionId, attributes, extras and connectionsInterface all start null, and each must be
     * filled by loadConfig before hasValidConfig can return true.
     */
    public String sessionId = null;
    public Map<String, String> attributes = null;
    public Map<String, String> extras = null;
    public Set<String> featureNames = null;
    public Set<String> blockedFeatures = null;
    public Activity activity = null;

    public TMXProfilingConnectionsInterface connectionsInterface = null;

    /**
     * Constants for the counter checks: 38 is the reseed value, 2 is the modulus in the first
     * loadConfig check, and 1 is the increment in getIntValue's check.
     */
    public static int getResetValue() {
        return 38;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int getUnit() {
        return 1;
    }

    /**
     * Returns true only if every condition holds: enabled is true, sessionId passes
     * PayloadEncoder.isNotEmpty, connectionsInterface is non-null, extras and attributes are both
     * non-null and non-empty, and attributes contains one required key. The conditions
     * short-circuit from left to right, so the key lookup on attributes runs only after attributes
     * is known to be non-null.
     */
    public boolean hasValidConfig() {
        if (!enabled || !PayloadEncoder.isNotEmpty(sessionId) || connectionsInterface == null || extras == null || extras.size() <= 0 || attributes == null || attributes.size() <= 0 || !attributes.containsKey(StringDecoder.decodePair("", (char) (0x92cb8e4f ^ KeyTableFour.nextKey()), (char) (0xf421e902 ^ KeyTableOne.nextSeed())))) {
            return false;
        }
        return true;
    }

    /**
     * Each recognised option is handled in its own block. A missing option leaves its field
     * unchanged, so a second call merges its map over the first. A null map returns at once with
     * nothing changed. Wrong-typed values are handled per field: some fall back to 0, null or
     * false, some are skipped, and some direct casts throw ClassCastException.
     */
    public void loadConfig(Map<String, Object> options) {
        if (options == null) {
            return;
        }

        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x92cb8ea2 ^ KeyTableFour.nextKey()), (char) (0xf421e9f5 ^ KeyTableOne.nextSeed()), (char) (0x98c4add9 ^ KeyTableThree.getCachedKey())))){
            Object timestampValue = options.get(StringDecoder.decodeTriple("", (char) (0xf421e9a4 ^ KeyTableOne.nextSeed()), (char) (0x92cb8edf ^ KeyTableFour.nextKey()), (char) (0x92cb8e63 ^ KeyTableFour.nextKey())));
            // Only a Long is accepted. An Integer 5, for instance, fails the instanceof Long test
            // and stores 0, as does a null value.
            timestamp = timestampValue instanceof Long ? (Long) timestampValue : 0;
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x97cc902a ^ KeyTableTwo.nextKey()), (char) (0xf421e901 ^ KeyTableOne.nextSeed())))){
            // Read through getIntValue, so a non-Integer value replaces the default of 60 with 0.
            intervalSeconds = getIntValue(options, StringDecoder.decodePair("", (char) (0x92cb8e36 ^ KeyTableFour.nextKey()), (char) (0x97cc9028 ^ KeyTableTwo.nextKey())));
        }
        // Self-check on the static counters; reseeds them when the invariant fails
        if (versionSeed * (counterA + versionSeed) % getDivisor() != 0) {
            versionSeed = getResetValue();
            versionCheck = getResetValue();
        }
        if (options.containsKey(StringDecoder.decodePair("", (char) (0x92cb8e97 ^ KeyTableFour.nextKey()), (char) (0x98c4addd ^ KeyTableThree.getCachedKey())))) {
            // Same product, but reduced modulo counterB instead of getDivisor. Since counterB is 2
            // after class loading, the outcome matches the check above.
            if (versionSeed * (counterA + versionSeed) % counterB != 0) {
                versionSeed = getResetValue();
                versionCheck = getResetValue();
            }
            batchSize = getIntValue(options, StringDecoder.decodePair("", (char) (0x97cc9014 ^ KeyTableTwo.nextKey()), (char) (0x98c4addf ^ KeyTableThree.getCachedKey())));
        }
        // Runs whether or not the preceding option was present. It only assigns the static
        // counters, so it cannot alter any field already loaded.
        if (versionSeed * (counterA + versionSeed) % counterB != 0) {
            versionSeed = getResetValue();
            versionCheck = getResetValue();
        }
        if (options.containsKey(StringDecoder.decodePair("", (char) (0x98c4adaa ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e67 ^ KeyTableFour.nextKey())))){
            // maxRetries keeps its default of 6 unless this option is present.
            maxRetries = getIntValue(options,  StringDecoder.decodePair("", (char) (0x98c4adf8 ^ KeyTableThree.getCachedKey()), (char) (0x98c4add9 ^ KeyTableThree.getCachedKey())));
        }

        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x98c4ad09 ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e9a ^ KeyTableFour.nextKey()), (char) (0xf421e906 ^ KeyTableOne.nextSeed())))){
            // The Integer is stored without a range check, so values outside the default's 0–65535
            // span, including negatives, are kept as given.
            portNumber = getIntValue(options, StringDecoder.decodePair("", (char) (0x92cb8e98 ^ KeyTableFour.nextKey()), (char) (0x98c4addc ^ KeyTableThree.getCachedKey())));
        }

        if(options.containsKey(StringDecoder.decodePair("", (char) (0xf421e9bf ^ KeyTableOne.nextSeed()), (char) (0x97cc9029 ^ KeyTableTwo.nextKey())))){
            // retryDelay, errorCount, eventCount, pageCount and blockedEvents all follow the same
            // pattern: they stay 0 unless present, and a present non-Integer value also yields 0.
            retryDelay = getIntValue(options, StringDecoder.decodeTriple("", (char) (0x98c4ad8d ^ KeyTableThree.getCachedKey()), (char) (0x92cb8eb6 ^ KeyTableFour.nextKey()), (char) (0x92cb8e67 ^ KeyTableFour.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x92cb8e9a ^ KeyTableFour.nextKey()), (char) (0xf421e995 ^ KeyTableOne.nextSeed()), (char) (0x92cb8e67 ^ KeyTableFour.nextKey())))){
            errorCount = getIntValue(options, StringDecoder.decodeTriple("", (char) (0x92cb8e8f ^ KeyTableFour.nextKey()), (char) (0x97cc9098 ^ KeyTableTwo.nextKey()), (char) (0x98c4addd ^ KeyTableThree.getCachedKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x98c4ad7a ^ KeyTableThree.getCachedKey()), (char) (0x97cc902a ^ KeyTableTwo.nextKey())))){
            eventCount = getIntValue(options,  StringDecoder.decodeTriple("", (char) (0x97cc90b7 ^ KeyTableTwo.nextKey()), (char) (0xf421e913 ^ KeyTableOne.nextSeed()), (char) (0x97cc902f ^ KeyTableTwo.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x98c4ade4 ^ KeyTableThree.getCachedKey()), (char) (0xf421e902 ^ KeyTableOne.nextSeed())))){
            pageCount = getIntValue(options, StringDecoder.decodePair("", (char) (0x98c4ad30 ^ KeyTableThree.getCachedKey()), (char) (0x97cc902a ^ KeyTableTwo.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x98c4adf0 ^ KeyTableThree.getCachedKey()), (char) (0x98c4add9 ^ KeyTableThree.getCachedKey())))){
            blockedEvents = getIntValue(options, StringDecoder.decodeTriple("", (char) (0xf421e941 ^ KeyTableOne.nextSeed()), (char) (0x98c4ad2c ^ KeyTableThree.getCachedKey()), (char) (0x98c4add9 ^ KeyTableThree.getCachedKey())));
        }
        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x98c4ad0f ^ KeyTableThree.getCachedKey()), (char) (0x98c4adb7 ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e66 ^ KeyTableFour.nextKey())))){
            // This is a direct cast. A value of another type throws ClassCastException and ends
            // loading partway through, leaving the remaining options unread. A null value stores
            // null, which later fails hasValidConfig.
            sessionId = (String) options.get(StringDecoder.decodePair("", (char) (0x92cb8ed9 ^ KeyTableFour.nextKey()), (char) (0x97cc9029 ^ KeyTableTwo.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x97cc9049 ^ KeyTableTwo.nextKey()), (char) (0x97cc902c ^ KeyTableTwo.nextKey())))){
            Object extraValue = options.get(StringDecoder.decodePair("", (char) (0x97cc9006 ^ KeyTableTwo.nextKey()), (char) (0x92cb8e67 ^ KeyTableFour.nextKey())));
            // Any Map is accepted through a raw cast, so its entries are not checked as String
            // pairs. A non-Map value resets extras to null rather than keeping the earlier map.
            extras = extraValue instanceof Map ? (Map) extraValue : null;
        }
        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0xf421e92c ^ KeyTableOne.nextSeed()), (char) (0x92cb8ed1 ^ KeyTableFour.nextKey()), (char) (0x92cb8e60 ^ KeyTableFour.nextKey())))){
            Object attributeValue = options.get(StringDecoder.decodePair("", (char) (0x98c4add3 ^ KeyTableThree.getCachedKey()), (char) (0x98c4addf ^ KeyTableThree.getCachedKey())));
            // The same rules as extras apply: the map entries are not type-checked, and a non-Map
            // value sets attributes to null, which makes hasValidConfig return false.
            attributes = attributeValue instanceof Map ? (Map) attributeValue : null;
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x92cb8e54 ^ KeyTableFour.nextKey()), (char) (0xf421e900 ^ KeyTableOne.nextSeed())))){
            // This is a direct cast, so a value of another type throws ClassCastException, while
            // null clears the interface.
            connectionsInterface = (TMXProfilingConnectionsInterface)options.get(StringDecoder.decodePair("", (char) (0x98c4add8 ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e60 ^ KeyTableFour.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x92cb8ef4 ^ KeyTableFour.nextKey()), (char) (0x92cb8e66 ^ KeyTableFour.nextKey())))){
            // retryCount, sampleRate, flushInterval, maxBatch and statusCode all read Integers in
            // the same way, with 0 for anything else.
            retryCount = getIntValue(options, StringDecoder.decodePair("", (char) (0x98c4adaf ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e66 ^ KeyTableFour.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x92cb8e35 ^ KeyTableFour.nextKey()), (char) (0x97cc906d ^ KeyTableTwo.nextKey()), (char) (0xf421e902 ^ KeyTableOne.nextSeed())))){
            sampleRate = getIntValue(options, StringDecoder.decodeTriple("", (char) (0x98c4ade6 ^ KeyTableThree.getCachedKey()), (char) (0x98c4ad87 ^ KeyTableThree.getCachedKey()), (char) (0x97cc902b ^ KeyTableTwo.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0xf421e90e ^ KeyTableOne.nextSeed()), (char) (0x98c4add5 ^ KeyTableThree.getCachedKey())))){
            flushInterval = getIntValue(options, StringDecoder.decodePair("", (char) (0x97cc9050 ^ KeyTableTwo.nextKey()), (char) (0x92cb8e63 ^ KeyTableFour.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0xf421e956 ^ KeyTableOne.nextSeed()), (char) (0xf421e906 ^ KeyTableOne.nextSeed())))){
            maxBatch = getIntValue(options, StringDecoder.decodePair("", (char) (0x97cc908d ^ KeyTableTwo.nextKey()), (char) (0x97cc902a ^ KeyTableTwo.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x92cb8e6f ^ KeyTableFour.nextKey()), (char) (0xf421e9ff ^ KeyTableOne.nextSeed()), (char) (0x97cc9029 ^ KeyTableTwo.nextKey())))){
            statusCode = getIntValue(options, StringDecoder.decodePair("", (char) (0x98c4ad41 ^ KeyTableThree.getCachedKey()), (char) (0x97cc902d ^ KeyTableTwo.nextKey())));
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0x92cb8e50 ^ KeyTableFour.nextKey()), (char) (0x98c4add5 ^ KeyTableThree.getCachedKey())))){
            Object activityObject= options.get(StringDecoder.decodePair("", (char) (0x98c4ad0a ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e6b ^ KeyTableFour.nextKey())));
            // Unlike extras, a value of the wrong type here is ignored and the previously stored
            // activity is kept.
            if(activityObject instanceof Activity){
                activity = (Activity) activityObject;
            }
        }
        if(options.containsKey(StringDecoder.decodeTriple("", (char) (0x92cb8e82 ^ KeyTableFour.nextKey()), (char) (0xf421e921 ^ KeyTableOne.nextSeed()), (char) (0x98c4addc ^ KeyTableThree.getCachedKey())))){
            Object featureObj= options.get(StringDecoder.decodeTriple("", (char) (0x98c4adda ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e42 ^ KeyTableFour.nextKey()), (char) (0xf421e907 ^ KeyTableOne.nextSeed())));
            // Only a non-empty Set is stored. An empty set or another type leaves featureNames
            // unchanged, so an earlier non-empty set cannot be cleared this way.
            if(featureObj instanceof Set && !((Set) featureObj).isEmpty()){
                featureNames = (Set)options.get(StringDecoder.decodePair("", (char) (0x92cb8ea7 ^ KeyTableFour.nextKey()), (char) (0x98c4addd ^ KeyTableThree.getCachedKey())));
            }
        }
        if(options.containsKey(StringDecoder.decodePair("", (char) (0xf421e91b ^ KeyTableOne.nextSeed()), (char) (0x98c4add9 ^ KeyTableThree.getCachedKey())))){
            Object blockedObj= options.get(StringDecoder.decodePair("", (char) (0x98c4adc4 ^ KeyTableThree.getCachedKey()), (char) (0xf421e906 ^ KeyTableOne.nextSeed())));
            // This follows the same rule as featureNames: only a non-empty Set replaces the
            // current blockedFeatures.
            if(blockedObj instanceof Set && !((Set) blockedObj).isEmpty()){
                blockedFeatures = (Set)options.get(StringDecoder.decodeTriple("", (char) (0x97cc905c ^ KeyTableTwo.nextKey()), (char) (0xf421e9f6 ^ KeyTableOne.nextSeed()), (char) (0xf421e902 ^ KeyTableOne.nextSeed())));
            }
        }
        if (options.containsKey(StringDecoder.decodeTriple("", (char) (0x92cb8e64 ^ KeyTableFour.nextKey()), (char) (0xf421e913 ^ KeyTableOne.nextSeed()), (char) (0xf421e904 ^ KeyTableOne.nextSeed())))) {
            Object enabledValue = options.get(StringDecoder.decodeTriple("", (char) (0xf421e90e ^ KeyTableOne.nextSeed()), (char) (0x97cc9009 ^ KeyTableTwo.nextKey()), (char) (0x97cc902c ^ KeyTableTwo.nextKey())));
            // Only a Boolean true enables the config. A null value, a String, or any other type
            // sets enabled to false.
            enabled = enabledValue instanceof Boolean && (Boolean) enabledValue;
        }

        if (options.containsKey(StringDecoder.decodePair("", (char) (0xf421e984 ^ KeyTableOne.nextSeed()), (char) (0x98c4add5 ^ KeyTableThree.getCachedKey())))) {
            Object trackingValue = options.get(StringDecoder.decodePair("", (char) (0x92cb8e0d ^ KeyTableFour.nextKey()), (char) (0x98c4addf ^ KeyTableThree.getCachedKey())));
            // The same strict Boolean rule as enabled applies. A present non-Boolean value turns
            // tracking off.
            tracking = trackingValue instanceof Boolean && (Boolean) trackingValue;
        }
    }

    /**
     * Returns the Integer stored under the given key, or 0 when the value is missing, null or of
     * another type such as Long or String. Callers cannot tell a stored 0 apart from a fallback.
     */
    private int getIntValue(@Nonnull Map<String, Object> map, String varA25) {
        Object value = map.get(varA25);
        if (value instanceof Integer) {
            // Worked numbers: (61 + 1) * 61 = 3782, and 3782 % 2 = 0, which equals versionCheck's
            // starting 0, so nothing changes. If versionCheck had been reseeded to 38, then 0 !=
            // 38 would set versionSeed to 38 and versionCheck to 74. Either way, the returned
            // value is the same.
            if ((versionSeed + getUnit()) * versionSeed % counterB != versionCheck) {
                versionSeed = getResetValue();
                versionCheck = 74;
            }
            return (Integer) value;
        }
        return 0;
    }

    static {
        // The counters are assigned before the check further down reads them. Moving the check
        // above these lines would make it run with all three still at 0.
        counterA = 1;
        counterB = 2;
        versionSeed = 61;
        // Each final key string is assigned exactly once here, in this order, while the class
        // initialises.
        keyTokenA01 = StringDecoder.decodePair("", (char) (0x98c4adee ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e6a ^ KeyTableFour.nextKey()));
        keyTokenA02 = StringDecoder.decodePair("", (char) (0xf421e974 ^ KeyTableOne.nextSeed()), (char) (0xf421e904 ^ KeyTableOne.nextSeed()));
        keyTokenA03 = StringDecoder.decodePair("", (char) (0x92cb8ec4 ^ KeyTableFour.nextKey()), (char) (0x92cb8e65 ^ KeyTableFour.nextKey()));
        keyTokenA04 = StringDecoder.decodeTriple("", (char) (0x97cc904b ^ KeyTableTwo.nextKey()), (char) (0x92cb8e2b ^ KeyTableFour.nextKey()), (char) (0x98c4adda ^ KeyTableThree.getCachedKey()));
        keyTokenA05 = StringDecoder.decodePair("", (char) (0xf421e940 ^ KeyTableOne.nextSeed()), (char) (0xf421e906 ^ KeyTableOne.nextSeed()));
        keyTokenA06 = StringDecoder.decodePair("", (char) (0x98c4ada6 ^ KeyTableThree.getCachedKey()), (char) (0x98c4addb ^ KeyTableThree.getCachedKey()));
        keyTokenA07 = StringDecoder.decodeTriple("", (char) (0xf421e9ae ^ KeyTableOne.nextSeed()), (char) (0x97cc905e ^ KeyTableTwo.nextKey()), (char) (0x98c4adda ^ KeyTableThree.getCachedKey()));
        keyTokenA08 = StringDecoder.decodeTriple("", (char) (0x92cb8e1e ^ KeyTableFour.nextKey()), (char) (0x92cb8e2c ^ KeyTableFour.nextKey()), (char) (0x92cb8e63 ^ KeyTableFour.nextKey()));
        keyTokenA09 = StringDecoder.decodePair("", (char) (0x97cc90a1 ^ KeyTableTwo.nextKey()), (char) (0xf421e909 ^ KeyTableOne.nextSeed()));
        keyTokenA10 = StringDecoder.decodeTriple("", (char) (0xf421e914 ^ KeyTableOne.nextSeed()), (char) (0x98c4adf0 ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e62 ^ KeyTableFour.nextKey()));
        keyTokenA11 = StringDecoder.decodeTriple("", (char) (0x92cb8eec ^ KeyTableFour.nextKey()), (char) (0x98c4add5 ^ KeyTableThree.getCachedKey()), (char) (0xf421e907 ^ KeyTableOne.nextSeed()));
        keyTokenA12 = StringDecoder.decodePair("", (char) (0xf421e97e ^ KeyTableOne.nextSeed()), (char) (0x98c4add9 ^ KeyTableThree.getCachedKey()));
        keyTokenA13 = StringDecoder.decodePair("", (char) (0xf421e983 ^ KeyTableOne.nextSeed()), (char) (0x98c4addc ^ KeyTableThree.getCachedKey()));
        keyTokenA14 = StringDecoder.decodeTriple("", (char) (0x98c4ada3 ^ KeyTableThree.getCachedKey()), (char) (0x97cc909d ^ KeyTableTwo.nextKey()), (char) (0x97cc902e ^ KeyTableTwo.nextKey()));
        // At this point versionCheck still holds its default of 0, and (1 + 61) * 61 = 3782, with
        // 3782 % 2 = 0, so the values match and neither counter is reseeded.
        if ((counterA + versionSeed) * versionSeed % counterB != versionCheck) {
            versionSeed = getResetValue();
            versionCheck = 1;
        }
        keyTokenA15 = StringDecoder.decodePair("", (char) (0x97cc9008 ^ KeyTableTwo.nextKey()), (char) (0xf421e907 ^ KeyTableOne.nextSeed()));
        keyTokenB01 = StringDecoder.decodeTriple("", (char) (0x92cb8efe ^ KeyTableFour.nextKey()), (char) (0x97cc906f ^ KeyTableTwo.nextKey()), (char) (0xf421e907 ^ KeyTableOne.nextSeed()));
        keyTokenB02 = StringDecoder.decodePair("", (char) (0x97cc90da ^ KeyTableTwo.nextKey()), (char) (0x98c4addc ^ KeyTableThree.getCachedKey()));
        keyTokenB03 = StringDecoder.decodeTriple("", (char) (0x92cb8e99 ^ KeyTableFour.nextKey()), (char) (0x92cb8e47 ^ KeyTableFour.nextKey()), (char) (0x97cc902b ^ KeyTableTwo.nextKey()));
        keyTokenB04 = StringDecoder.decodeTriple("", (char) (0x92cb8ee6 ^ KeyTableFour.nextKey()), (char) (0x92cb8ede ^ KeyTableFour.nextKey()), (char) (0x97cc902c ^ KeyTableTwo.nextKey()));
        keyTokenB05 = StringDecoder.decodeTriple("", (char) (0x97cc9022 ^ KeyTableTwo.nextKey()), (char) (0x98c4ad17 ^ KeyTableThree.getCachedKey()), (char) (0x98c4add8 ^ KeyTableThree.getCachedKey()));
        keyTokenB06 = StringDecoder.decodePair("", (char) (0x97cc905b ^ KeyTableTwo.nextKey()), (char) (0x97cc9020 ^ KeyTableTwo.nextKey()));
        keyTokenB07 = StringDecoder.decodeTriple("", (char) (0x97cc9006 ^ KeyTableTwo.nextKey()), (char) (0xf421e9af ^ KeyTableOne.nextSeed()), (char) (0xf421e907 ^ KeyTableOne.nextSeed()));
        keyTokenB08 = StringDecoder.decodePair("", (char) (0xf421e9f0 ^ KeyTableOne.nextSeed()), (char) (0xf421e900 ^ KeyTableOne.nextSeed()));
        keyTokenB09 = StringDecoder.decodeTriple("", (char) (0xf421e9eb ^ KeyTableOne.nextSeed()), (char) (0x98c4ad82 ^ KeyTableThree.getCachedKey()), (char) (0x92cb8e61 ^ KeyTableFour.nextKey()));
        keyTokenB10 = StringDecoder.decodeTriple("", (char) (0x97cc90aa ^ KeyTableTwo.nextKey()), (char) (0x98c4ad69 ^ KeyTableThree.getCachedKey()), (char) (0x98c4adde ^ KeyTableThree.getCachedKey()));

    }
}
