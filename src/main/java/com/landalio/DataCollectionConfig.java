/*
 * Holds the switches, the field and activity name sets, an optional field callback and the send
 * frequencies that decide what gets collected and how it is batched. The constructor writes
 * defaults, the enable, disable and set methods change them, and the collect, get and is methods
 * read them back. Most of these methods first run an arithmetic check on four public static
 * counters and may overwrite those counters, but no returned or stored value depends on that
 * check. Sets and the callback are kept by reference, so a caller who changes a set after passing
 * it in, or after getting it back, changes this configuration. sendInChunks and sendSeparateChunks
 * derive the batching mode from the three frequencies, where -1 is the unset value the constructor
 * writes.
 */
package com.landalio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalio.android.ILandaLioFieldCallback;

import java.util.HashSet;
import java.util.Set;

public class DataCollectionConfig {
    private boolean contextEnabled;
    private boolean rawEnabled;
    /**
     * Starts at Integer.MAX_VALUE and is only read and written through getLogLevel and
     * setLogLevel, with no range check.
     */
    private int logLevel;
    private boolean removeSuffixEnabled;
    /**
     * Starts at 2; setPiiDataMode stores any int as given and collectPiiDataMode returns it
     * unchanged.
     */
    private int piiDataMode;
    private boolean anonymousMaskedCollection;
    /**
     * Each of these sets starts empty and separate; the matching setter replaces the whole
     * reference rather than copying elements, and passing the same set to two setters makes them
     * share it.
     */
    private Set<String> normalFields;
    private Set<String> maskedFields;
    private Set<String> includedActivities;
    private Set<String> ignoredActivities;
    private Set<String> noSendingActivities;
    private Set<String> ignoredFields;
    private ILandaLioFieldCallback fieldCallback;
    /**
     * All three frequencies start at -1. sendInChunks tests them with > 0, while
     * sendSeparateChunks needs chunksFrequency to equal -1 exactly, so 0 or other negative values
     * act differently in the two methods.
     */
    private long chunksFrequency;
    private long keystrokesFrequency;
    private long touchFrequency;
    /**
     * Written only together with excludeData through setBhsOptions and returned as is; -1 is the
     * constructor default.
     */
    private long bhsOptions;
    private boolean excludeData;
    private boolean touchEnabled;
    private boolean deviceEnabled;
    private boolean locationEnabled;
    private boolean hierarchyListenerEnabled;
    private boolean keyboardEnabled;
    private boolean legacyTouchEnabled;

    // Opaque state updated by the guard checks below; it never affects the returned values.
    public static int stateSeed = 0x1;
    /**
     * While stateSeed is 1 and stateDivisor is 2, every check computes c * (c + 1) % 2, a product
     * of consecutive ints that is always even, and int overflow keeps it even. For example, 92 *
     * 93 = 8556 and 8556 % 2 = 0. Checks compared with guardZero() then skip their branch, and
     * checks compared with stateFlag skip it while stateFlag is 0.
     */
    public static int stateCounter = 0x5c;
    public static int stateFlag = 0x0;
    public static int stateDivisor = 0x2;

    /**
     * The only argument sets hierarchy listening. Touch and keyboard collection start enabled,
     * everything else starts disabled, and the callback starts null.
     */
    public DataCollectionConfig(boolean listenHierarchyChanges) {
        deviceEnabled = false;
        locationEnabled = false;
        hierarchyListenerEnabled = listenHierarchyChanges;
        touchEnabled = true;
        keyboardEnabled = true;
        legacyTouchEnabled = false;
        contextEnabled = false;

        rawEnabled = false;
        logLevel = Integer.MAX_VALUE;
        removeSuffixEnabled = false;
        piiDataMode = 2;

        anonymousMaskedCollection = false;

        normalFields = new HashSet<>();
        maskedFields = new HashSet<>();
        includedActivities = new HashSet<>();
        ignoredActivities = new HashSet<>();
        noSendingActivities = new HashSet<>();
        ignoredFields = new HashSet<>();
        fieldCallback = null;
        // -1 marks a frequency as unset; sendSeparateChunks relies on exactly this value for
        // chunksFrequency.
        chunksFrequency = -1;
        keystrokesFrequency = -1;
        touchFrequency = -1;
        bhsOptions = -1;
        excludeData = false;
    }

    public static int guardZero() { return 0; }

    public boolean collectContextData() {

        // When the branch runs it sets stateFlag to a nonzero value, so later checks that compare
        // against stateFlag take their branch instead of skipping it. The returned flag is
        // unaffected either way.
        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = 0x4e;
        }

        return contextEnabled;
    }

    public boolean collectDeviceData() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = 0x43;
        }

        return deviceEnabled;
    }

    public static int guardNinetySix() { return 0x60; }
    public static int guardTwo() { return 0x2; }

    public boolean collectKeyboardData() {
        // Built only from constants and stateSeed: 96 * 97 = 9312, which is even, so the branch is
        // skipped while stateSeed is 1 and stateDivisor is 2.
        if(guardNinetySix() * (guardNinetySix() + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        return keyboardEnabled;
    }

    public boolean collectLegacyTouchData() {
        // Exception-driven control flow that only updates the opaque state.
        try {
            while (true) {
                // Allocating an array of size -1 throws NegativeArraySizeException on the first
                // pass, so the loop never repeats and control moves straight into the catch.
                int[] legacyArr = new int[-1];
            }
        } catch (Exception e) {
            stateCounter = guardNinetySix();
            int i = 3;
            try {
                while (true) {
                    // Integer division by zero throws ArithmeticException at once, so each nested
                    // loop is left on its first pass and the method always reaches the innermost
                    // return.
                    i /= 0;
                }
            } catch (Exception e1) {
                stateCounter = 0x3f;
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e2) {
                    stateCounter = guardNinetySix();
                    return legacyTouchEnabled;
                }
            }
        }
    }

    public static int guardOne() { return 0x1; }

    public boolean collectLocationData() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        return locationEnabled;
    }

    public int collectPiiDataMode() {
        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = 0x59;
        }

        return piiDataMode;
    }

    public boolean collectRawData() {

        return rawEnabled;
    }

    public boolean collectTouchData() {

        // Uses guardTwo() in place of stateDivisor, so the result here depends only on
        // stateCounter, stateSeed and stateFlag.
        if((stateCounter + stateSeed) * stateCounter % guardTwo() != stateFlag) {
            stateCounter = 0x48;
            stateFlag = guardNinetySix();
        }

        return touchEnabled;
    }

    public long getBhsOptions() {
        // The field is read before the check; the check never writes bhsOptions, so reading it
        // after the check would return the same value.
        long ret = bhsOptions;
        if ((stateCounter + stateSeed) * stateCounter % guardTwo() != stateFlag) {
            stateCounter = 0x58;
            stateFlag = 0x3f;
        }
        return ret;
    }


    public long getChunksFrequency() {

        // The operand order is swapped compared with the checks above, but the product and its
        // parity are the same.
        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = 0x10;
        }

        return chunksFrequency;
    }

    public boolean getExcludeData() {
        if((stateCounter + stateSeed) * stateCounter % guardTwo() != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        return excludeData;
    }

    @Nullable
    public ILandaLioFieldCallback getFieldCallback() {
        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = 0x3b;
            stateFlag = 0xb;
        }

        return fieldCallback;
    }

    @NonNull
    public Set<String> getIgnoredActivities() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        return ignoredActivities;
    }

    @NonNull
    public Set<String> getIgnoredFields() {
        // As in getBhsOptions, copying the reference first does not change what is returned,
        // because the check writes only the static counters.
        Set<String> ret = ignoredFields;

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = 0x00;
            stateFlag = 0x1d;
        }

        return ret;
    }

    @NonNull
    public Set<String> getIncludedActivities() {

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        return includedActivities;
    }

    public long getKeystrokesFrequency() {
        long ret = keystrokesFrequency;
        // Uses only constants except for stateDivisor: 96 * 97 = 9312, so the branch is taken only
        // if stateDivisor does not divide 9312.
        if(guardNinetySix() * (guardOne() + guardNinetySix()) % stateDivisor != guardZero()) {
            stateCounter = 0x38;
            stateFlag = 0x55;
        }

        return ret;
    }

    /**
     * Declared final and has no check, so it is a plain read that subclasses cannot replace.
     */
    public final int getLogLevel() {

        return logLevel;
    }

    @NonNull
    public Set<String> getMaskedFields() {
        int i = 0x1;
        try {
            while (true) {
                // The first division throws ArithmeticException, and the negative-size allocation
                // in the catch throws in turn, so the method always returns maskedFields from the
                // inner catch.
                i /= 0;
            }
        } catch (Exception e) {
            stateCounter = guardNinetySix();
            try {
                while (true) {
                    int[] maskedArr = new int[-1];
                }
            } catch (Exception e1) {
                stateCounter = guardNinetySix();
                return maskedFields;
            }
        }
    }

    @NonNull
    public Set<String> getNoSendingActivities() {
        Set<String> ret = noSendingActivities;

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = 0x30;
            stateFlag = 0x62;
        }

        return ret;
    }

    @NonNull
    public Set<String> getNormalFields() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = 0x5f;
            stateFlag = 0x28;
        }

        return normalFields;
    }

    public long getTouchFrequency() {

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = 0x18;
        }

        return touchFrequency;
    }

    public void setNormalFields(@NonNull Set<String> normalFields) {
        // Stores the caller's set before the check runs; the check cannot undo or alter the
        // assignment.
        this.normalFields = normalFields;
        if(guardNinetySix() * (guardNinetySix() + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }
    }

    public void disableTouchData() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = 0x58;
            stateFlag = 0x30;
        }

        touchEnabled = false;
    }
    public void setIgnoredFields(@NonNull Set<String> ignoredFields) {

        if(stateCounter * (stateCounter + guardOne()) % stateDivisor != guardZero()) {
            stateCounter = 0x5d;
            stateFlag = 0xb;
        }
        this.ignoredFields = ignoredFields;
    }

    /**
     * Both values are stored without validation. sendInChunks needs both to be above zero when
     * chunksFrequency is not, so setting only one of them leaves chunked sending off.
     */
    public void setKeystrokesAndTouchFrequency(long keystrokesFrequency, long touchFrequency) {
        this.keystrokesFrequency = keystrokesFrequency;
        this.touchFrequency = touchFrequency;
    }

    public void disableDeviceData() {

        if(stateCounter * (stateCounter + stateSeed) % guardTwo() != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        // deviceEnabled already starts false from the constructor, so this call only matters if
        // the field is changed somewhere else.
        deviceEnabled = false;
    }

    public void setMaskedFields(@NonNull Set<String> maskedFields) {

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = 0x24;
        }

        this.maskedFields = maskedFields;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }
    public void disableKeyboardData() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = 0x48;
            stateFlag = 0x37;
        }

        keyboardEnabled = false;
    }

    public void enableRawData() {
        // The flag is set before the check, so it stays set whatever branch the check takes.
        rawEnabled = true;

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = 0x3c;
            stateFlag = guardNinetySix();
        }
    }

    public void enableAnonymousMaskedCollection() {

        if(stateCounter * (stateCounter + guardOne()) % stateDivisor != guardZero()) {
            stateCounter = 0xa;
            stateFlag = 0x2d;
        }
        anonymousMaskedCollection = true;
    }

    public void setNoSendingActivities(@NonNull Set<String> noSendingActivities) {

        if((stateCounter + stateSeed) * stateCounter % guardTwo() != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = 0x3a;
        }
        this.noSendingActivities = noSendingActivities;
    }

    public void setPiiDataMode(int piiDataMode) {
        // Like collectKeyboardData, this check uses constants in place of stateCounter: (96 + 1) *
        // 96 = 9312, which is even and matches stateFlag while that is 0.
        if((guardNinetySix() + stateSeed) * guardNinetySix() % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }
        this.piiDataMode = piiDataMode;
    }

    public void disableLocationData() {
        // The flag is cleared before the exception chain starts, so it stays cleared even though
        // each try block below ends in a caught exception.
        locationEnabled = false;
        try {
            while (true) {
                int[] arr = new int[-1];
            }
        } catch (Exception e) {
            stateCounter = 0x22;
            try {
                while (true) {
                    int[] arr = new int[-1];
                }
            } catch (Exception e1) {
                stateCounter = guardNinetySix();
                try {
                    // Throwing null raises a NullPointerException, which the Exception handler
                    // catches, so the method returns normally.
                    throw null;
                } catch (Exception e2) {
                    stateCounter = guardNinetySix();
                }
            }
        }
    }

    public void setIgnoredActivities(@NonNull Set<String> ignoredActivities) {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = 0x46;
            stateFlag = guardNinetySix();
        }
        this.ignoredActivities = ignoredActivities;
    }

    public void setChunksFrequency(long chunksFrequency) {
        // The value is stored before any of the thrown and caught exceptions, so the method always
        // completes with the new frequency in place.
        this.chunksFrequency = chunksFrequency;
        try {
            throw null;
        } catch (Exception e) {
            stateCounter = guardNinetySix();
            try {
                while (true) {
                    int[] arr = new int[-1];
                }
            } catch (Exception e1) {
                stateCounter = 0x4b;
            }
        }
    }

    public void disableContextData() {

        if((stateCounter + stateSeed) * stateCounter % guardTwo() != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        contextEnabled = false;
    }

    public void setIncludedActivities(@NonNull Set<String> includedActivities) {
        this.includedActivities = includedActivities;

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = 0x3f;
        }
    }

    public void setFieldCallback(@Nullable ILandaLioFieldCallback fieldCallback) {

        if(stateCounter * (stateCounter + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }

        this.fieldCallback = fieldCallback;
    }

    public void enableRemoveSuffix() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != guardZero()) {
            stateCounter = 0x19;
            stateFlag = guardNinetySix();
        }

        removeSuffixEnabled = true;
    }

    public void enableLegacyTouchData() {

        if(guardNinetySix() * (guardNinetySix() + stateSeed) % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }
        legacyTouchEnabled = true;
    }

    public void setBhsOptions(long options, boolean exclude) {
        if((stateCounter + stateSeed) * stateCounter % stateDivisor != guardZero()) {
            stateCounter = guardNinetySix();
            stateFlag = guardNinetySix();
        }
        bhsOptions = options;
        // options and exclude are stored together, so excludeData can only change along with
        // bhsOptions.
        excludeData = exclude;
    }

    public boolean isAnonymousMaskedCollection() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = 0x14;
        }

        return anonymousMaskedCollection;
    }

    public boolean listenHierarchyChanges() {
        // Dividing 0 by 0 still throws ArithmeticException, so the same catch chain as in
        // getMaskedFields always ends in the inner return.
        int i = 0;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            stateCounter = guardNinetySix();
            try {
                while (true) {
                    int[] arr = new int[-1];
                }
            } catch (Exception e1) {
                stateCounter = 0x8;
                return hierarchyListenerEnabled;
            }
        }
    }

    public boolean removeSuffix() {

        if((stateCounter + stateSeed) * stateCounter % stateDivisor != stateFlag) {
            stateCounter = guardNinetySix();
            stateFlag = 0x2c;
        }
        return removeSuffixEnabled;
    }

    public boolean sendInChunks() {
        // chunksFrequency above zero turns chunked sending on by itself. For example, with chunks
        // 5 the result is true whatever the other two frequencies are.
        boolean hasGranularFrequency = chunksFrequency > 0L;
        if (!hasGranularFrequency && keystrokesFrequency > 0L) {
            if ((guardNinetySix() + stateSeed) * guardNinetySix() % stateDivisor != stateFlag) {
                stateCounter = guardNinetySix();
                stateFlag = 0x54;
            }
            // Reached only when chunksFrequency is at most 0 and keystrokesFrequency is above
            // zero. With chunks -1, keystrokes 10 and touch 20 the result is true; with touch -1
            // it is false.
            hasGranularFrequency = touchFrequency > 0L;
        }

        return hasGranularFrequency;
    }

    public boolean sendSeparateChunks() {
        // Requires chunksFrequency to equal exactly -1. With chunks 0, keystrokes 10 and touch 20
        // this returns false, while sendInChunks returns true for the same values.
        boolean hasGranularFrequency = chunksFrequency == -1 && keystrokesFrequency > 0 && touchFrequency > 0;
        if (hasGranularFrequency && (stateCounter + stateSeed) * stateCounter % stateDivisor != guardZero()) {
            stateCounter = 0x17;
            stateFlag = 0x56;
        }

        return hasGranularFrequency;
    }
}
