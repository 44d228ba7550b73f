/*
 * Interpolates linearly between two floats, so lerp(10, 4, 0.5) gives 10 - 6 * 0.5 = 7; a fraction
 * outside 0 to 1 returns start.
 */
package com.obmeza.lib_patui.utils;

public class MathUtils {

    public static float lerp(float start, float to, float percent) {
        if (percent < 0f || percent > 1f) {
            return start;
        }
        if (start == to) {
            return start;
        }
        if (start < to) {
            return start + (to - start) * percent;
        }
        return start - (start - to) * percent;
    }
}
