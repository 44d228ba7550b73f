// Stand-in for the behaviour-collection SDK's reduction of a Fourier row (com.landalio, not served here):
// the row's sum divided by the sample count, the coefficient SpectralFeatures squares into an amplitude.
package com.landalio;

public final class Powers {
    public double reduce(double[] row, int count) {
        double sum = 0.0;
        for (double value : row) {
            sum += value;
        }
        return count == 0 ? 0.0 : sum / count;
    }
}
