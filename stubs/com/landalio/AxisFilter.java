// Stand-in for the behaviour-collection SDK's per-axis sensor statistics (com.landalio, not served here).
// The SDK's collection is not rebuilt: samples are dropped, so every count and value stays 0.
package com.landalio;

public class AxisFilter {

    public void addSample(float value, long timestamp) {
    }

    public int getPrimaryCount() {
        return 0;
    }

    public double getPrimaryValue() {
        return 0.0;
    }

    public double getPrimarySpread() {
        return 0.0;
    }

    public int getSecondaryCount() {
        return 0;
    }

    public double getSecondaryValue() {
        return 0.0;
    }

    public int getTertiaryCount() {
        return 0;
    }

    public double getTertiaryValue() {
        return 0.0;
    }
}
