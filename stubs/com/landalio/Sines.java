// Stand-in for the behaviour-collection SDK's sine row of a discrete Fourier transform (com.landalio, not
// served here): sample j times sin(harmonic * angle j).
package com.landalio;

public final class Sines {
    public double[] calc(double[] radians, double[] samples, int harmonic) {
        double[] row = new double[samples.length];
        for (int j = 0; j < samples.length; j++) {
            row[j] = samples[j] * Math.sin(harmonic * radians[j]);
        }
        return row;
    }
}
