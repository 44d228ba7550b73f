/*
 * Accumulates a stream of numbers and reports their summary statistics. Each addDouble or addLong
 * call updates the count, minimum, maximum, running mean and the second to fourth central moment
 * sums in one pass. It also stores the raw value so the median, quantiles, mode and histogram can
 * be read later. Getters derive variance, standard deviation, skewness, excess kurtosis and a
 * Welch t statistic from the moments, and toJsonObject and toJsonArray gather them into JSON, each
 * rounded by roundOrFallback. getMedian and sorted quantile calls reorder the stored samples in
 * place, and the JSON methods rely on this when they read quantiles without sorting.
 */
package com.landalio;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunningStatistics {
    private double mean;
    /**
     * These hold sums of squared, cubed and fourth-power deviations from the running mean, not
     * divided by count; getVariance, getSkewness and getExcessKurtosis do the dividing.
     */
    private double centralMoment2;
    private double centralMoment3;
    private double centralMoment4;
    /**
     * reset sets these to Double.MAX_VALUE and -Double.MAX_VALUE, so the first added sample
     * replaces both.
     */
    private double minValue;
    private double maxValue;
    private long count;

    /**
     * These are sentinel defaults: buildHistogram uses the observed minValue and maxValue unless a
     * bound differs from these exact values.
     */
    private double lowerBound = Double.MIN_VALUE;
    private double upperBound = Double.MAX_VALUE;
    /**
     * This is the divisor for the histogram bin width, set by the three-argument constructor or
     * setBinCount.
     */
    private int binCount = 20;

    // Raw samples, kept for the median, quantiles, mode and histogram
    private ArrayList<Double> doubleSamples;
    private ArrayList<Long> longSamples;
    /**
     * Maps each long sample to how many times it was added, which gives an exact mode for integer
     * data without binning.
     */
    private HashMap<Long, Long> longCounts;

    private static final String keyPrefix;
    // Opaque-predicate state; the checks on it only change these fields
    public static int opaqueModulus = 2;
    public static int opaqueState;
    public static int opaqueOffset = 1;
    public static int opaqueCheck;


    static {
        opaqueState = 27;
        char first = (char) (PrimaryCipherKey.value() ^ 0x2c91ebb6);
        char second = (char) (SecondaryCipherKey.value() ^ 0x75958444);
        keyPrefix = StringDecoder.decodeWithTwoKeys("", first, second);
        if (opaqueState * (opaqueOffset + opaqueState) % opaqueModulus != 0) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = 24;
        }
    }

    public static int getOpaqueOne(){
        return 1;
    }

    public static int getOpaqueTwo(){
        return 2;
    }

    public static int getOpaqueNinetyThree(){
        return 93;
    }

    public static int getOpaqueZero(){
            return 0;
            }

    /**
     * Class for calculating standard statistics on a stream of data.
     * Mean, variance, skewness and kurtosis are updated in a single pass.
     */
    public RunningStatistics() {
        // Uses the default 20 bins and sentinel bounds, so the histogram spans whatever range is
        // observed.
        reset();
    }

    /**
     * Fixes the histogram range. Samples below lowerBound are counted in the first bin and samples
     * above upperBound in the last, because buildHistogram clamps the bin index.
     */
    public RunningStatistics(int binCount, double lowerBound, double upperBound) {
        this.binCount = binCount;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        reset();
    }

    public RunningStatistics(double mean, double centralMoment2, double centralMoment3, double centralMoment4, long count) {
        // reset runs first so its zeroing does not overwrite the given sums. Afterwards the sample
        // lists are empty, so median, quantiles and mode return 0, and minValue and maxValue keep
        // their sentinels; only the moment-based getters reflect the arguments.
        reset();
        this.mean = mean;
        this.centralMoment2 = centralMoment2;
        this.centralMoment3 = centralMoment3;
        this.centralMoment4 = centralMoment4;
        this.count = count;
    }

    // Counts the double samples per bin, keyed by the upper edge of each bin
    private HashMap<Double, Long> buildHistogram() {
        HashMap<Double, Long> table = new HashMap<>();
        double min = this.minValue;
        double max = this.maxValue;
        // An explicit bound replaces the observed extreme on that side.
        if (upperBound != Double.MAX_VALUE) {
            max = upperBound;
        }
        if (lowerBound != Double.MIN_VALUE) {
            min = lowerBound;
        }

        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = getOpaqueNinetyThree();
        }
        // For example, min 0, max 10 and 20 bins give a width of 0.5.
        double width = (max - min) / binCount;
        for (Double t : doubleSamples) {
            // With width 0.5 and min 0, sample 3.2 gives bin 6. Sample 10 gives 20, which is
            // clamped to 19. If all samples are equal the width is 0 and 0.0/0.0 is NaN, which the
            // int cast turns into bin 0.
            int bin = (int) ((t - min) / width);
            if (bin < 0) {
                bin = 0;
            } else if (bin >= binCount) {
                bin = binCount - 1;
            }
            // The key is (bin + 1) times width, measured from zero with no min added; bin 6 at
            // width 0.5 gives key 3.5.
            double key = width * (bin + 1);

            Long entry = table.get(key);
            if (entry == null) {
                table.put(key, 1L);
            } else
                table.put(key, entry + 1);
        }
        return table;
    }

    /**
     * Returns the key with the largest count. Because the comparison is strict, a tie goes to
     * whichever entry the HashMap iterates first, and an empty map yields 0.
     */
    private double findMode(HashMap<Double, Long> values) {
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = 10;
        }
        long popular = 0;
        double modeValue = 0;
        for (Map.Entry<Double, Long> entry : values.entrySet()) {
            if (entry.getValue() > popular) {
                popular = entry.getValue();
                modeValue = entry.getKey();
            }
        }
        return modeValue;
    }

    /**
     * Same selection as findMode, but over exact long values rather than bin keys.
     */
    private long findLongMode(HashMap<Long, Long> values) {
        long popular = 0;
        long modeValue = 0;
        for (Map.Entry<Long, Long> entry : values.entrySet()) {
            if (entry.getValue() > popular) {
                popular = entry.getValue();
                modeValue = entry.getKey();
            }
            if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
                opaqueState = 18;
                opaqueCheck = 17;
            }
        }
        return modeValue;
    }

    public double getExcessKurtosis() {
        // Works out as n times M4 divided by M2 squared, minus 3. For samples 2 and 4, n=2, M4=2
        // and M2=2, so the result is 4/4 - 3 = -2. If M2 is 0, the result is NaN or infinite.
        double scaledMoment4 = count * centralMoment4;
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = getOpaqueNinetyThree();
        }
        return scaledMoment4 / (centralMoment2 * centralMoment2) - 3.0;
    }

    public double getMean() {
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != getOpaqueZero()) {
            opaqueState = 57;
            opaqueCheck = getOpaqueNinetyThree();
        }
        return mean;
    }

    /**
     * Records the value for the exact long mode, then updates the same moments as addDouble. This
     * means mixing addLong and addDouble feeds one mean but two separate sample lists.
     */
    public void addLong(long x) {
        longSamples.add(x);
        Long entry = longCounts.get(x);
        if (entry == null) {
            longCounts.put(x, 1L);
        } else
            longCounts.put(x, entry + 1);

        double deltaN;
        // Comparisons here widen x to double, so minValue and maxValue stay doubles for both kinds
        // of input.
        if (x < this.minValue) {
            this.minValue = x;
        }
        double maxValue = this.maxValue;
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != getOpaqueZero()) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = getOpaqueNinetyThree();
        }
        if (x > maxValue) {
            this.maxValue = x;
        }
        long nLast = this.count;
        long n = nLast + 1L;
        // Count is raised before dividing by n, so n is at least 1 and delta / n never divides by
        // zero.
        this.count = n;

        double mean = this.mean;
        double delta = x - mean;
        deltaN = delta / n;
        double deltaN2 = deltaN * deltaN;
        double I = delta * deltaN * (double) nLast;
        this.mean = mean + deltaN;
        // The new M4 depends on the old M2 and M3, and the new M3 on the old M2. So M4 is kept in
        // a local, M3 and M2 are updated after it, and M4 is stored last. Reordering these lines
        // would mix new and old sums.
        double centralMoment4 = this.centralMoment4 + (I * deltaN2 * ((double) (n * n - 3L * n + 3L)) + 6.0 * deltaN2 * this.centralMoment2 - 4.0 * deltaN * this.centralMoment3);
        this.centralMoment3 = this.centralMoment3 + (I * deltaN * (double) (n - 2L) - 3.0 * deltaN * this.centralMoment2);
        this.centralMoment2 += I;
        this.centralMoment4 = centralMoment4;
    }

    public double getMedian() {
        // Returns the upper middle element, e.g. index 2 of 4 sorted samples. Doubles take
        // priority over longs, and two or fewer samples yield 0. The sort reorders the stored list
        // in place.
        if (doubleSamples.size() > 2) {
            Collections.sort(doubleSamples);
            return doubleSamples.get(doubleSamples.size() / 2);
        } else if (longSamples.size() > 2) {
            Collections.sort(longSamples);
            long value = longSamples.get(longSamples.size() / 2);
            if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
                opaqueState = 82;
                opaqueCheck = 93;
            }
            return value;
        } else
            return 0;
    }

    public long getCount() {
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != getOpaqueZero()) {
            opaqueState = 42;
            opaqueCheck = getOpaqueNinetyThree();
        }
        return count;
    }


    public double roundOrFallback(double value, double fallback, int digit) {
        // A NaN or infinite value is replaced by fallback before rounding. For instance,
        // getVariance with one sample gives 0/0 = NaN, which is reported as the rounded fallback
        // 0.
        if (!Double.isNaN(value)) {
            boolean infinite = Double.isInfinite(value);
            if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
                opaqueState = 35;
                opaqueCheck = getOpaqueNinetyThree();
            }
            if (!infinite) {
                return roundTo(value, digit);
            }
        }
        return roundTo(fallback, digit);
    }


    public void addDouble(double x) {
        // Mirrors addLong but stores the value only in doubleSamples, with no count table.
        doubleSamples.add(x);
        double deltaN;
        if (x < this.minValue) {
            this.minValue = x;
        }
        if (x > this.maxValue) {
            this.maxValue = x;
        }
        long nLast = this.count;
        long n = nLast + 1L;
        this.count = n;

        double mean = this.mean;
        double delta = x - mean;
        deltaN = delta / n;
        double deltaN2 = deltaN * deltaN;
        double dNNm1 = delta * deltaN;
        if ((opaqueState + opaqueOffset)* opaqueState % getOpaqueTwo() != opaqueCheck) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = getOpaqueNinetyThree();
        }
        double I = dNNm1 * (double) nLast;
        this.mean = mean + deltaN;
        double centralMoment4 = this.centralMoment4 + (I * deltaN2 * ((double) (n * n - 3L * n + 3L)) + 6.0 * deltaN2 * this.centralMoment2 - 4.0 * deltaN * this.centralMoment3);
        this.centralMoment3 = this.centralMoment3 + (I * deltaN * (double) (n - 2L) - 3.0 * deltaN * this.centralMoment2);
        this.centralMoment2 += I;
        this.centralMoment4 = centralMoment4;

    }

    public void reset() {
        // Fresh lists are allocated rather than cleared, so any list obtained before reset keeps
        // its old contents. Bounds and binCount are left unchanged.
        doubleSamples = new ArrayList<>();
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
            opaqueState = 50;
            opaqueCheck = 44;
        }
        longSamples = new ArrayList<>();
        longCounts = new HashMap<>();
        // The chained assignment starts from count = 0 and widens it to 0.0 for each double sum.
        this.mean = this.centralMoment2 = this.centralMoment3 = this.centralMoment4 = this.count = 0;
        this.minValue = Double.MAX_VALUE;
        this.maxValue = -Double.MAX_VALUE;
    }

    public double getStandardDeviation() {

        return Math.sqrt(getVariance());
    }

    public double getVariance() {
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = getOpaqueNinetyThree();
        }
        // This is the sample variance, M2 / (n - 1). For samples 2 and 4 it gives 2/1 = 2. With
        // one sample it is 0/0 = NaN, and with none it is 0/-1.
        return this.centralMoment2 / ((double) this.count - 1);
    }

    public double getUpperQuantile(boolean sort) {
        // Requires more than four doubles and returns 0 otherwise.
        if (doubleSamples.size() > 4) {
            if (sort) {
                Collections.sort(doubleSamples);
            }
            if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
                opaqueState = getOpaqueNinetyThree();
                opaqueCheck = getOpaqueNinetyThree();
            }
            // Index 4n/5 uses integer division: 10 samples give index 8. With sort false the list
            // is assumed to be already sorted.
            return doubleSamples.get(4 * doubleSamples.size() / 5);
        }
        return 0;
    }


    public void setBinCount(int count) {
        // The new count takes effect on the next buildHistogram call.
        this.binCount = count;
    }


    public JSONObject toJsonObject(int digit) {
        // This text is used only as context in the error log below.
        String prefix = StringDecoder.decodeWithTwoKeys("", (char) (SecondaryCipherKey.value() ^ 0x75958441),
                (char) (SecondaryCipherKey.value() ^ 0x75958444)) + digit
                + StringDecoder.decodeWithTwoKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b86de),
                (char) (PrimaryCipherKey.value() ^ 0x2c91eb4c));
        JSONObject result = new JSONObject();
        // With no samples the object stays empty.
        if (getCount() > 0) {
            try {
                result.put(StringDecoder.decodeWithTwoKeys("", (char) (QuaternaryCipherKey.value() ^ 0xb69c265),
                        (char) (TertiaryCipherKey.value() ^ 0x801b86dd)), roundOrFallback(getMean(), 0, digit));

                result.put(StringDecoder.decodeWithThreeKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b8625),
                        (char) (QuaternaryCipherKey.value() ^ 0xb69c276), (char) (TertiaryCipherKey.value() ^ 0x801b86df)),
                        roundOrFallback(getStandardDeviation(), 0, digit));
                result.put(StringDecoder.decodeWithThreeKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b86bf),
                        (char) (QuaternaryCipherKey.value() ^ 0xb69c23b), (char) (0x2c91eb4c ^ PrimaryCipherKey.value())),
                        roundOrFallback(getCount(), 0, digit));
                result.put(StringDecoder.decodeWithTwoKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b862d),
                        (char) (TertiaryCipherKey.value() ^ 0x801b86d0)), roundOrFallback(getSkewness(), 0, digit));
                result.put(StringDecoder.decodeWithThreeKeys("", (char) (PrimaryCipherKey.value() ^ 0x2c91ebdf),
                        (char) (TertiaryCipherKey.value() ^ 0x801b86e0), (char) (PrimaryCipherKey.value() ^ 0x2c91eb4f)),
                        roundOrFallback(getExcessKurtosis(), 0, digit));
                result.put(StringDecoder.decodeWithThreeKeys("", (char) (QuaternaryCipherKey.value() ^ 0xb69c283),
                        (char) (TertiaryCipherKey.value() ^ 0x801b863a), (char) (SecondaryCipherKey.value() ^ 0x75958443)),
                        roundOrFallback(minValue, 0, digit));
                result.put(StringDecoder.decodeWithTwoKeys("", (char) (PrimaryCipherKey.value() ^ 0x2c91eb92),
                        (char) (SecondaryCipherKey.value() ^ 0x75958446)), roundOrFallback(maxValue, 0, digit));

                // When more than two doubles are held, getMedian sorts doubleSamples here. The
                // quantile calls below, which need more than four, therefore read a sorted list
                // even though they pass false.
                result.put(StringDecoder.decodeWithThreeKeys("", (char) (SecondaryCipherKey.value() ^ 0x75958473),
                        (char) (PrimaryCipherKey.value() ^ 0x2c91ebea), (char) (TertiaryCipherKey.value() ^ 0x801b86dd)),
                        roundOrFallback(getMedian(), 0, digit));
                char lowerQuantileKey = (char) (TertiaryCipherKey.value() ^ 0x801b861c);
                if (opaqueState * (opaqueOffset + opaqueState) % getOpaqueTwo() != 0) {
                    opaqueState = 43;
                    opaqueCheck = getOpaqueNinetyThree();
                }
                result.put(StringDecoder.decodeWithTwoKeys("", lowerQuantileKey,
                        (char) (PrimaryCipherKey.value() ^ 0x2c91eb4b)), roundOrFallback(getLowerQuantile(false), 0, digit));
                result.put(StringDecoder.decodeWithThreeKeys("", (char) (SecondaryCipherKey.value() ^ 0x759584c6),
                        (char) (PrimaryCipherKey.value() ^ 0x2c91ebc1), (char) (0x75958444 ^ SecondaryCipherKey.value())),
                        roundOrFallback(getUpperQuantile(false), 0, digit));
                // Unlike getMode, this prefers doubles when both kinds of sample exist. Doubles
                // report a binned mode and histogram; longs report exact counts.
                if (!longSamples.isEmpty() || !doubleSamples.isEmpty()) {

                    if (doubleSamples.size() > 0) {
                        HashMap<Double, Long> list = buildHistogram();
                        result.put(StringDecoder.decodeWithTwoKeys("", (char) (SecondaryCipherKey.value() ^ 0x759584c9),
                                (char) (PrimaryCipherKey.value() ^ 0x2c91eb4d)), roundOrFallback(findMode(list), 0, digit));
                        // Each histogram entry becomes a two-element array of the rounded bin key
                        // and its count, in HashMap iteration order.
                        JSONArray oa = new JSONArray();
                        for (Map.Entry<Double, Long> entry : list.entrySet()) {
                            JSONArray oi = new JSONArray();
                            oi.put(roundOrFallback(entry.getKey(), 0, digit));
                            oi.put(entry.getValue());
                            oa.put(oi);
                        }
                        result.put(StringDecoder.decodeWithTwoKeys("", (char) (PrimaryCipherKey.value() ^ 0x2c91ebbf),
                                (char) (PrimaryCipherKey.value() ^ 0x2c91eb48)), oa);
                    } else {
                        result.put(StringDecoder.decodeWithTwoKeys("", (char) (SecondaryCipherKey.value() ^ 0x7595845c),
                                (char) (QuaternaryCipherKey.value() ^ 0xb69c22a)),
                                roundOrFallback(findLongMode(longCounts), 0, digit));
                        JSONArray oa = new JSONArray();
                        for (Map.Entry<Long, Long> entry : longCounts.entrySet()) {
                            JSONArray oi = new JSONArray();
                            oi.put(entry.getKey());
                            oi.put(entry.getValue());
                            oa.put(oi);
                            if (opaqueState * (opaqueOffset + opaqueState) % opaqueModulus != 0) {
                                opaqueState = 95;
                                opaqueCheck = 47;
                            }
                        }
                        result.put(StringDecoder.decodeWithTwoKeys("", (char) (SecondaryCipherKey.value() ^ 0x75958428),
                                (char) (QuaternaryCipherKey.value() ^ 0xb69c22b)), oa);
                    }
                }
            } catch (JSONException e) {
                // On a JSON error the fields already put are kept and the partial object is
                // returned.
                LogBridge.e(StringDecoder.decodeWithTwoKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b863f),
                        (char) (PrimaryCipherKey.value() ^ 0x2c91eb4e)), prefix, e);
            }
        }
        return result;
    }

    public double getMode() {
        // Prefers the exact long mode when longs were added, otherwise falls back to the most
        // populated histogram bin key.
        if (longSamples.size() > 0) {
            Long value = findLongMode(longCounts);
            return value;
        } else if (doubleSamples.size() > 0) {
            return findMode(buildHistogram());
        }
        return 0;
    }

    public double getSkewness() {
        if ((getOpaqueNinetyThree() + getOpaqueOne())* getOpaqueNinetyThree() % opaqueModulus != opaqueCheck) {
            opaqueState = 58;
            opaqueCheck = getOpaqueNinetyThree();
        }
        // Computes the population skewness sqrt(n) times M3 over M2 to the power 1.5. For samples
        // 2 and 4, M3 is 0, so the result is 0; equal samples give 0/0 = NaN.
        return (Math.sqrt(count) * this.centralMoment3) / (Math.pow(this.centralMoment2, 1.5));
    }

    public String toJsonString(int digit) {
        return toJsonObject(digit).toString();
    }

    public double getLowerQuantile(boolean sort) {
        // Returns the element at index n/5, e.g. index 2 of 10 samples, and 0 unless more than
        // four doubles are held.
        if (doubleSamples.size() > 4) {
            if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != getOpaqueZero()) {
                opaqueState = 23;
                opaqueCheck = getOpaqueNinetyThree();
            }
            if (sort) {
                Collections.sort(doubleSamples);
            }

            return doubleSamples.get(doubleSamples.size() / 5);
        }
        return 0;
    }

    public double welchTStatistic(RunningStatistics welchTStatistics) {
        // Computes (mean1 - mean2) / sqrt(var1/n1 + var2/n2). For means 5 and 3, variance 4 with n
        // 4 and variance 9 with n 9, it gives 2 / sqrt(1 + 1), about 1.414.
        final double r = getMean() - welchTStatistics.getMean()  ;
        final double c = getVariance() / (double) getCount();
        final double y1 = welchTStatistics.getVariance();
        if ((opaqueState + opaqueOffset)* opaqueState % opaqueModulus != opaqueCheck) {
            opaqueState = getOpaqueNinetyThree();
            opaqueCheck = 42;
        }
        final double y2 = y1 / welchTStatistics.getCount();
        return (r) / Math.sqrt(c + y2);
    }

    // Rounds x to the given number of decimal digits
    public double roundTo(double x, int digit) {
        try {
            // throw null raises a NullPointerException, which the catch takes, so the rounding in
            // the catch runs on every call.
            throw null;
        } catch (Exception e) {
            opaqueState = 8;
            // For example, 3.14159 at 2 digits becomes round(314.159) / 100 = 3.14. Math.round
            // breaks ties toward positive infinity, so -2.5 at 0 digits becomes -2.
            return (double) (Math.round(x * Math.pow(10.0, digit))) / Math.pow(10.0, digit);
        }
    }

    public JSONArray toJsonArray(int digit){
        String prefix = StringDecoder.decodeWithTwoKeys("", (char) (QuaternaryCipherKey.value() ^ 0xb69c20a),
                (char) (TertiaryCipherKey.value() ^ 0x801b86d0)) + digit
                + StringDecoder.decodeWithTwoKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b8658),
                (char) (PrimaryCipherKey.value() ^ 0x2c91eb4e));
        // Fewer than two samples gives an empty array, which keeps the n - 1 divisor of the
        // variance at least 1. The nine values follow a fixed order: mean, standard deviation,
        // min, max, skewness, kurtosis, median, lower and upper quantile.
        if (getCount() < 2) {
            return new JSONArray();
        }
        JSONArray result = new JSONArray();
        try {
            result.put(roundOrFallback(getMean(), 0, digit))
                    .put(roundOrFallback(getStandardDeviation(), 0, digit))
                    .put(roundOrFallback(minValue, 0, digit))
                    .put(roundOrFallback(maxValue, 0, digit))
                    .put(roundOrFallback(getSkewness(), 0, digit))
                    .put(roundOrFallback(getExcessKurtosis(), 0, digit))
                    .put(roundOrFallback(getMedian(), 0, digit))
                    .put(roundOrFallback(getLowerQuantile(false), 0, digit))
                    .put(roundOrFallback(getUpperQuantile(false), 0, digit));
        } catch (JSONException e) {
            LogBridge.e(StringDecoder.decodeWithThreeKeys("", (char) (TertiaryCipherKey.value() ^ 0x801b86a2),
                    (char) (SecondaryCipherKey.value() ^ 0x759584a1), (char) (TertiaryCipherKey.value() ^ 0x801b86df)),
                    prefix, e);
            // Unlike toJsonObject, a JSON error discards all partial values and returns an empty
            // array.
            result = new JSONArray();
            if ((opaqueState + getOpaqueOne())* opaqueState % opaqueModulus != opaqueCheck) {
                opaqueState = getOpaqueNinetyThree();
                opaqueCheck = getOpaqueNinetyThree();
            }
        }
        return result;
    }
}
