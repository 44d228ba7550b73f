/*
 * Collects raw doubles, turns them into a 101-point weighted harmonic spectrum scaled so its
 * largest entry is 1.0, and reports statistics of that spectrum as JSON. Values go from addValue
 * into valueList, are copied into samples by copyValues, and computeSpectrum writes the result
 * into sortedValues. All the statistic getters read sortedValues up to sampleCount, which only
 * buildFeatureJson sets, so they need that method or an equivalent setup to run first. getMedian
 * and the percentile getters sort sortedValues in place, so later readers see sorted rather than
 * harmonic order.
 */
package com.landalio;

import com.landalio.android.LogBridge;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SpectralFeatures {
    public static int modulusDivisor = 2;
    public static int stepFactor;
    /**
     * Set to 2 in the static block; buildFeatureJson needs more than this many stored values
     * before it computes anything.
     */
    private static final int frameLength;
    /**
     * Raw inputs, appended by addValue and emptied by clearValues.
     */
    private ArrayList<Double> valueList;
    /**
     * Size of the most recent non-empty copy; copyValues leaves it unchanged when the list is
     * empty.
     */
    private int listSize;
    /**
     * Count of sortedValues entries the statistics read, assigned only in buildFeatureJson; while
     * it is 0, getMean divides 0.0 by 0 and returns NaN.
     */
    private int sampleCount;
    /**
     * guardCounter and guardStatus are only read and written by the modulus checks throughout the
     * class; no returned value or JSON entry depends on them.
     */
    public static int guardCounter;
    public static int guardStatus;
    /**
     * Normalized spectrum from computeSpectrum, later reordered in place by getMedian and by
     * percentile calls with sort set to true.
     */
    private double[] sortedValues;
    private double[] samples;

    public SpectralFeatures() {
        // The list must exist before clearValues runs, or clear would throw NullPointerException.
        valueList = new ArrayList<Double>();
        clearValues();
    }

    /**
     * Returns the JSON text of buildFeatureJson, so it runs the whole spectrum and statistics pass
     * each time it is called.
     */
    public String describeFeatures(int decimals) {
        return buildFeatureJson(decimals).toString();
    }

    /**
     * Returns null without touching sortedValues when no values are stored; otherwise it replaces
     * sortedValues with a fresh 101-entry array and returns that same array.
     */
    public double[] computeSpectrum() {
        if (valueList.size() < 1) {
            return null;
        }
        // Each copyValues call allocates a new samples array; both lengths equal the stored value
        // count.
        int determinant1 = copyValues().length;
        int determinant2 = copyValues().length;
        Cosines cosines = new Cosines();
        if ((guardCounter + getOne()) * guardCounter % modulusDivisor != guardStatus) {
            guardCounter = 63;
            guardStatus = getGuardValue();
        }
        Sines sines = new Sines();
        Powers powers = new Powers();
        double[] amplitudes = new double[101];
        double[] phases = new double[101];
        double[] dFT_coefficients = new double[determinant1];
        double[] sineTerms = new double[101];
        double[] radians = new double[determinant1];
        double[] cosineTerms = new double[101];
        // These 101-row arrays are only placeholders, since each row is replaced by the arrays the
        // loops below return.
        double[][] sineRows = (double[][]) Array.newInstance(double.class, new int[] { 101, determinant2 });
        double[][] cosineRows = (double[][]) Array.newInstance(double.class, new int[] { 101, determinant2 });

        if ((guardCounter + stepFactor) * guardCounter % modulusDivisor != getZero()) {
            guardCounter = 56;
            guardStatus = getGuardValue();
        }
        double[] harmonics = new double[101];
        for (int i = 0; i < 101; i++) {
            harmonics[i] = i;
        }
        // sample positions spread evenly over a full circle, in degrees and radians
        for (int i = 0; i < determinant1; i++) {
            // With four samples the angles are 0, 90, 180 and 270 degrees, which become 0, π/2, π
            // and 3π/2 radians.
            radians[i] = (dFT_coefficients[i] = 360.0 / determinant1 * i) * 0.017453292519943295;
        }
        for (int i = 0; i < 101; i++) {
            // Harmonic number i+1 is passed, so row 0 belongs to harmonic 1 and row 100 to
            // harmonic 101.
            cosineRows[i] = cosines.compute(radians, samples, i + 1);
        }
        for (int i = 0; i < 101; i++) {
            cosineTerms[i] = powers.reduce(cosineRows[i], determinant2);
        }
        for (int i = 0; i < 101; i++) {
            sineRows[i] = sines.calc(radians, samples, i + 1);
        }
        for (int i = 0; i < 101; i++) {
            sineTerms[i] = powers.reduce(sineRows[i], determinant2);
        }
        for (int i = 0; i < 101; i++) {
            // Twice the length of the cosine/sine pair, for example terms 0.3 and 0.4 give 2 × 0.5
            // = 1.0.
            amplitudes[i] = Math.sqrt(Math.pow(cosineTerms[i], 2.0) + Math.pow(sineTerms[i], 2.0)) * 2.0;
        }
        for (int i = 0; i < 101; i++) {
            phases[i] = Math.atan(Math.sqrt(Math.pow(sineTerms[i], 2.0) / Math.pow(cosineTerms[i], 2.0)));
        }

        // weight each harmonic amplitude with a low-pass response
        double[] powerSpectrum = new double[101];
        // Starting at 1 leaves entry 0 at 0.0. The weight is 1/√((10πi)^6+1): about 3.2e-5 at i=1
        // and 4.0e-6 at i=2, falling roughly as 1/i³.
        for (int i = 1; i < 101; i++) {
            powerSpectrum[i] = amplitudes[i] * Math.sqrt(1.0 / (Math.pow(31.41592653589793 * i, 6) + 1.0));
        }
        // The search starts from entry 0, which is 0.0. If every weighted amplitude is zero,
        // maxPower stays 0 and each entry becomes 0/0 = NaN.
        double maxPower = powerSpectrum[0];
        for (int i = 1; i < 101; i++) {
            double power = powerSpectrum[i];
            if (power > maxPower) {
                maxPower = power;
            }
        }
        sortedValues = new double[101];
        for (int i = 0; i < 101; i++) {
            // Divides by the peak so the largest entry becomes exactly 1.0.
            sortedValues[i] = powerSpectrum[i] / maxPower;
        }
        return sortedValues;
    }

    /**
     * Scales, rounds half up to a long, then scales back: 3.14159 with 2 places gives 314.159,
     * then 314, then 3.14.
     */
    public double roundTo(double input, int decimalPlaces) {
        double scaled = Math.round(input * Math.pow(10.0, decimalPlaces));
        double divisor = Math.pow(10.0, decimalPlaces);
        if ((stepFactor + guardCounter) * guardCounter % modulusDivisor != guardStatus) {
            guardCounter = 73;
            guardStatus = 4;
        }
        return scaled / divisor;
    }

    /**
     * Index is sampleCount/5, so 101 entries read index 20. With 4 or fewer it returns 0.0, and
     * passing false assumes the array is already sorted.
     */
    public double getPercentile20(boolean sort) {
        if (sampleCount > 4) {
            if (sort) {
                Arrays.sort(sortedValues);
            }
            return sortedValues[sampleCount / 5];
        }
        return 0.0;
    }

    /**
     * NaN or infinite inputs are replaced by the rounded fallback; every caller in
     * buildFeatureJson passes 0.0, so such statistics appear as 0.0.
     */
    public double roundValue(double value, double fallback, int decimalPlaces) {
        if ((stepFactor + guardCounter) * guardCounter % modulusDivisor != guardStatus) {
            guardCounter = getGuardValue();
            guardStatus = 2;
        }
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return roundTo(fallback, decimalPlaces);
        }
        return roundTo(value, decimalPlaces);
    }

    /**
     * Scales the summed cubed deviations by √(n(n−1))/(n−2) over n·σ³; for n=101 the first factor
     * is √10100/99 ≈ 1.015. getMean is recomputed for every element, so cost grows with n².
     */
    public double getSkewness() {
        double[] cubedDeviations = new double[sampleCount];
        double sum = 0.0;
        for (int i = 0; i < sampleCount; i++) {
            sum += cubedDeviations[i] = Math.pow(sortedValues[i] - getMean(), 3.0);
        }
        return Math.sqrt(sampleCount * (sampleCount - 1)) / (sampleCount - 2) * sum / (Math.pow(getStdDev(), 3.0) * sampleCount);
    }

    /**
     * Arithmetic mean of the first sampleCount entries.
     */
    public double getMean() {
        double sum = 0.0;
        for (int i = 0; i < sampleCount; i++) {
            sum += sortedValues[i];
            if (guardCounter * (stepFactor + guardCounter) % modulusDivisor != 0) {
                guardCounter = getGuardValue();
                guardStatus = 68;
            }
        }
        return sum / sampleCount;
    }

    /**
     * Index is 4·sampleCount/5, so 101 entries give 404/5 = 80.
     */
    public double getPercentile80(boolean sort) {
        if (sampleCount > 4) {
            if (sort) {
                Arrays.sort(sortedValues);
            }
            int index = sampleCount * 4;
            if ((stepFactor + guardCounter) * guardCounter % modulusDivisor != guardStatus) {
                guardCounter = getGuardValue();
                guardStatus = 99;
            }
            return sortedValues[index / 5];
        }
        return 0.0;
    }

    /**
     * Only the raw list is emptied; samples, sortedValues, listSize and sampleCount keep their old
     * contents.
     */
    public void clearValues() {
        if ((getGuardValue() + stepFactor) * getGuardValue() % modulusDivisor != guardStatus) {
            guardStatus = 66;
        }
        valueList.clear();
    }

    /**
     * Constant helpers that the guard checks use.
     */
    public static int getGuardValue() {
        return 98;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    private static final String decodedLabel;

    static {
        // Runs once, before any instance exists, and gives the guard arithmetic and frameLength
        // their starting values.
        frameLength = 2;
        guardCounter = 67;
        stepFactor = 1;
        decodedLabel = TextDecoder.decode("",
                (char) (KeyProviderA.getKey() ^ 0x2c91eb71), (char) (KeyProviderA.getKey() ^ 0x2c91eb22),
                (char) (StringDecoderC.getKey() ^ 0x801b86d8));
        if (guardCounter * (stepFactor + guardCounter) % modulusDivisor != 0) {
            guardCounter = 44;
            guardStatus = getGuardValue();
        }
    }

    /**
     * The first division by zero throws ArithmeticException, so the catch block always runs and
     * holds the median logic. It sorts sortedValues in place; 101 entries return index 50, and an
     * even count such as 4 averages indices 1 and 2. With 2 or fewer it returns index 1 unsorted.
     */
    public double getMedian() {
        int zero = 0;
        try {
            while (true) {
                zero /= 0;
            }
        } catch (Exception e) {
            guardCounter = getGuardValue();
            if (sampleCount > 2) {
                Arrays.sort(this.sortedValues);
                if (sampleCount % 2 == 0) {
                    return (this.sortedValues[sampleCount / 2] + this.sortedValues[sampleCount / 2 - 1]) / 2.0;
                }
                return this.sortedValues[sampleCount / 2];
            }
            return this.sortedValues[1];
        }
    }

    /**
     * Each square is divided by sampleCount as it is added, giving the mean of the squared values.
     */
    public double getMeanSquare() {
        double[] squares = new double[sampleCount];
        double sum = 0.0;
        int i = 0;
        while (i < sampleCount) {
            sum += squares[i] = Math.pow(sortedValues[i], 2.0) / sampleCount;
            i++;
            if ((stepFactor + guardCounter) * guardCounter % modulusDivisor != guardStatus) {
                guardCounter = getGuardValue();
                guardStatus = getGuardValue();
            }
        }
        return sum;
    }

    /**
     * Copies the whole array, using its length rather than sampleCount, and fails when
     * sortedValues is null or empty.
     */
    public double getPeakIndex() {
        ArrayList<Double> values = new ArrayList<Double>();
        double[] spectrum = this.sortedValues;
        int length = spectrum.length;
        int i = 0;
        int zero = 0;
        while (i < length) {
            values.add(spectrum[i]);
            i++;
            try {
                // Throwing null raises NullPointerException, which these catches absorb; the
                // nested blocks only assign guardCounter.
                throw null;
            } catch (Exception e) {
                guardCounter = 52;
                try {
                    while (true) {
                        zero /= 0;
                    }
                } catch (Exception e1) {
                    guardCounter = 16;
                    try {
                        throw null;
                    } catch (Exception e2) {
                        guardCounter = getGuardValue();
                    }
                }
            }
        }
        double peak = values.get(0);
        for (Double value : values) {
            double current = value;
            if (current > peak) {
                peak = current;
            }
        }
        // indexOf matches with Double.equals, so ties report the first occurrence. After a median
        // sort this is a position in sorted order rather than a harmonic number, and the index is
        // returned widened to double.
        return values.indexOf(peak);
    }

    /**
     * message is built before the work so that it can be logged if a put fails.
     */
    public JSONObject buildFeatureJson(final int decimals) {
        String message = new StringBuilder()
                .append(TextDecoder.decode("",
                        (char) (KeyProviderA.getKey() ^ 0x2c91eb7f),
                        (char) (KeyProviderA.getKey() ^ 0x2c91ebc6),
                        (char) (KeyProviderB.getKey() ^ 0xb69c22e)))
                .append(decimals)
                .append(TextDecoder.decode("",
                        (char) (KeyProviderB.getKey() ^ 0xb69c2c1),
                        (char) (StringDecoderC.getKey() ^ 0x801b86f9),
                        (char) (StringDecoderC.getKey() ^ 0x801b86df)))
                .toString();
        if (guardCounter * (stepFactor + guardCounter) % modulusDivisor != 0) {
            guardCounter = getGuardValue();
            guardStatus = 26;
        }
        JSONObject json = new JSONObject();
        // Two or fewer stored values give an empty object.
        if (valueList.size() <= frameLength) {
            return json;
        }
        try {
            // The return value is ignored because the statistics below read sortedValues directly.
            computeSpectrum();
            // Always 101 after a successful computeSpectrum, so every statistic covers the full
            // spectrum.
            sampleCount = sortedValues.length;
            json.put(TextDecoder.decode("", (char) (SeedTable.getKey() ^ 0x7595842f),
                    (char) (KeyProviderA.getKey() ^ 0x2c91eb91),
                    (char) (SeedTable.getKey() ^ 0x75958447)),
                    this.roundValue(this.getMean(), 0.0, decimals));
            json.put(TextDecoder.decodeShort("",
                    (char) (SeedTable.getKey() ^ 0x759584c3),
                    (char) (StringDecoderC.getKey() ^ 0x801b86db)),
                    this.roundValue(this.getStdDev(), 0.0, decimals));
            json.put(TextDecoder.decode("",
                    (char) (StringDecoderC.getKey() ^ 0x801b8649),
                    (char) (KeyProviderA.getKey() ^ 0x2c91ebe8),
                    (char) (SeedTable.getKey() ^ 0x75958440)),
                    this.roundValue(this.getSkewness(), 0.0, decimals));
            json.put(TextDecoder.decodeShort("",
                    (char) (KeyProviderA.getKey() ^ 0x2c91ebdf),
                    (char) (StringDecoderC.getKey() ^ 0x801b86da)),
                    this.roundValue(this.getKurtosis(), 0.0, decimals));
            // getEntropy calls getMedian, which sorts sortedValues, so the median and percentile
            // entries below work on sorted data.
            json.put(TextDecoder.decode("",
                    (char) (SeedTable.getKey() ^ 0x75958450),
                    (char) (KeyProviderB.getKey() ^ 0xb69c236),
                    (char) (KeyProviderB.getKey() ^ 0xb69c22d)),
                    this.roundValue(this.getEntropy(), 0.0, decimals));
            json.put(TextDecoder.decodeShort("",
                    (char) (KeyProviderB.getKey() ^ 0xb69c25c),
                    (char) (StringDecoderC.getKey() ^ 0x801b86dc)),
                    this.roundValue(this.getMeanSquare(), 0.0, decimals));
            json.put(TextDecoder.decodeShort("",
                    (char) (KeyProviderA.getKey() ^ 0x2c91eb6c),
                    (char) (StringDecoderC.getKey() ^ 0x801b86de)),
                    this.roundValue(this.getMedian(), 0.0, decimals));
            // Both percentile calls pass false and depend on the sort already done by getEntropy
            // and getMedian in this method.
            json.put(TextDecoder.decodeShort("",
                    (char) (StringDecoderC.getKey() ^ 0x801b8679),
                    (char) (SeedTable.getKey() ^ 0x75958442)),
                    this.roundValue(this.getPercentile20(false), 0.0, decimals));
            json.put(TextDecoder.decode("", (char) (SeedTable.getKey() ^ 0x75958464),
                    (char) (StringDecoderC.getKey() ^ 0x801b86d8),
                    (char) (0x75958440 ^ SeedTable.getKey())),
                    this.roundValue(this.getPercentile80(false), 0.0, decimals));
            return json;
        } catch (JSONException e) {
            LogBridge.e(TextDecoder.decodeShort("", (char) (StringDecoderC.getKey() ^ 0x801b86c3),
                    (char) (SeedTable.getKey() ^ 0x75958443)), message, e);
            return json;
        }
    }

    /**
     * New values affect results only after the next computeSpectrum.
     */
    public void addValue(final double item) {
        valueList.add(item);
    }

    /**
     * Reads the first sampleCount entries; with sampleCount 0 it still returns entry 0.
     */
    public double getMax() {
        double max = this.sortedValues[0];
        for (int i = 1; i < this.sampleCount; i++) {
            double value = this.sortedValues[i];
            if (value > max) {
                if ((guardCounter + getOne()) * guardCounter % getTwo() != guardStatus) {
                    guardCounter = getGuardValue();
                    guardStatus = 58;
                }
                max = value;
            }
        }
        return max;
    }

    /**
     * Adds −p·ln p over entries above the median, where p = v²/Σv²; for example v=3 with squares
     * totalling 25 gives p=0.36 and adds about 0.368. Entries at or below the median add nothing.
     */
    public double getEntropy() {
        double[] probabilities = new double[sampleCount];
        double[] refArray = new double[sampleCount];
        double entropySum = 0.0;
        for (int i = 0; i < this.sampleCount; i++) {
            // Java reads sortedValues[i] before getMedian runs, so at i=0 the element is taken
            // before the first sort; from then on the array is sorted.
            if (sortedValues[i] > getMedian()) {
                double share = Math.pow(sortedValues[i], 2.0) / this.sampleCount;
                if ((stepFactor + guardCounter) * guardCounter % getTwo() != guardStatus) {
                    guardCounter = 60;
                    guardStatus = 22;
                }
                refArray[i] = Math.log(probabilities[i] = share / getMeanSquare());
            } else {
                probabilities[i] = 0.0;
                refArray[i] = 0.0;
            }
            entropySum += probabilities[i] * refArray[i];
        }
        return -entropySum;
    }

    /**
     * Population standard deviation, dividing by n, with the mean recomputed for every element.
     */
    public double getStdDev() {
        double stdDev = 0.0;
        for (int i = 0; i < this.sampleCount; i++) {
            stdDev += Math.pow(sortedValues[i] - getMean(), 2.0) / sampleCount;
        }
        return Math.sqrt(stdDev);
    }

    /**
     * Builds a new samples array each call, so earlier returned arrays are no longer the field's
     * value.
     */
    public double[] copyValues() {
        if (valueList.size() > 0) {
            // After clearValues, listSize keeps the earlier size, and valueList.get then throws
            // IndexOutOfBoundsException.
            listSize = valueList.size();
        }
        samples = new double[listSize];
        for (int i = 0; i < listSize; i++) {
            double value = valueList.get(i).doubleValue();
            if ((stepFactor + guardCounter) * guardCounter % modulusDivisor != guardStatus) {
                guardCounter = getGuardValue();
                guardStatus = 71;
            }
            samples[i] = value;
        }
        return samples;
    }

    /**
     * For n=101 the factor is (102·101)/((100·99)·99) ≈ 0.0105, applied to Σ(v−mean)⁴/σ⁴. The
     * subtracted term is 3·100²/(99·2·98) ≈ 1.546. Products are int but cast to double before
     * dividing.
     */
    public double getKurtosis() {
        double[] fourthPowers = new double[sampleCount];
        double sum = 0.0;
        for (int i = 0; i < sampleCount; i++) {
            sum += fourthPowers[i] = Math.pow(sortedValues[i] - getMean(), 4.0);
            if ((stepFactor + guardCounter) * guardCounter % modulusDivisor != guardStatus) {
                guardCounter = getGuardValue();
                guardStatus = getGuardValue();
            }
        }
        int count = sampleCount;
        int numerator = (count + 1) * count;
        int denominator = (count - 1) * (count - 2);
        count -= 2;
        double scaledMoment = (double) numerator / (denominator * count) * (sum / Math.pow(getStdDev(), 4.0));
        double correction = Math.pow(sampleCount - 1, 2.0) * 3.0;
        return scaledMoment - correction / ((sampleCount - 2) * 2 * (sampleCount - 3));
    }

}
