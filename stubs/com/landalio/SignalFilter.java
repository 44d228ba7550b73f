// Stand-in for the behaviour-collection SDK's sensor filter (com.landalio, not served here): a first-order
// low- or high-pass filter with the given cut-off and sample rate, fed one value at a time. The last
// constructor argument is kept; a first-order filter has no use for it.
package com.landalio;

public final class SignalFilter {

    public enum FilterType {
        LOW_PASS,
        HIGH_PASS
    }

    private final FilterType type;
    private final float alpha;
    private final float quality;
    private boolean primed;
    private float lastInput;
    private float lastOutput;

    public SignalFilter(FilterType type, float cutoffHz, float sampleRateHz, float quality) {
        this.type = type;
        this.quality = quality;
        float rc = (float) (1.0 / (2.0 * Math.PI * cutoffHz));
        float dt = 1.0f / sampleRateHz;
        this.alpha = type == FilterType.LOW_PASS ? dt / (rc + dt) : rc / (rc + dt);
    }

    public float apply(float input) {
        if (!primed) {
            primed = true;
            lastInput = input;
            lastOutput = type == FilterType.LOW_PASS ? input : 0f;
            return lastOutput;
        }
        if (type == FilterType.LOW_PASS) {
            lastOutput = lastOutput + alpha * (input - lastOutput);
        } else {
            lastOutput = alpha * (lastOutput + input - lastInput);
        }
        lastInput = input;
        return lastOutput;
    }
}
