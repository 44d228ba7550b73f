package com.landalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class StatisticsRulesTest {

    @Test
    public void covarianceLeavesItsInputsAsGiven() {
        List<Double> x = Collections.unmodifiableList(Arrays.asList(1.0, 2.0, 3.0));
        List<Double> y = Arrays.asList(2.0, 4.0, 9.0);
        double[][] cov = Covariance.covariance(x, y);
        assertEquals(2.0 / 3, cov[0][0], 1e-9);
        assertEquals(7.0 / 3, cov[0][1], 1e-9);
        assertEquals(Arrays.asList(2.0, 4.0, 9.0), y);
    }

    @Test
    public void histogramStartsAtTheConfiguredLowerBound() {
        // Two bins over [0, 10]: all samples fall in the upper bin, keyed by its edge 10.
        RunningStatistics stats = new RunningStatistics(2, 0, 10);
        for (double value : new double[] {6, 7, 8}) {
            stats.addDouble(value);
        }
        assertEquals(10.0, stats.getMode(), 1e-9);
    }

    @Test
    public void spectralKurtosisKeepsItsFourthMomentTerm() {
        SpectralFeatures steady = spectrumOf(1, 2, 3, 2, 1);
        SpectralFeatures uneven = spectrumOf(1, 9, 2, 7, 3);
        assertNotEquals(steady.getKurtosis(), uneven.getKurtosis(), 1e-9);
    }

    private static SpectralFeatures spectrumOf(double... values) {
        SpectralFeatures features = new SpectralFeatures();
        for (double value : values) {
            features.addValue(value);
        }
        features.describeFeatures(3);
        return features;
    }
}
