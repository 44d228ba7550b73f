// Stand-in for the behaviour-collection SDK's cosine row of a discrete Fourier transform (com.landalio, not
// served here): sample j times cos(harmonic * angle j).
package com.landalio;

public final class Cosines {
    public double[] compute(double[] radians, double[] samples, int harmonic) {
        double[] row = new double[samples.length];
        for (int j = 0; j < samples.length; j++) {
            row[j] = samples[j] * Math.cos(harmonic * radians[j]);
        }
        return row;
    }
}
