// Stand-in for the anti-fake emulator check's EmulatorDetectUtil (com.snail.antifake, not served
// here): its native probe is not available, so it answers "not an emulator".
package com.snail.antifake.jni;

import android.content.Context;

public final class EmulatorDetectUtil {
    private EmulatorDetectUtil() {
    }

    public static boolean isEmulatorFromAll(Context context) {
        return false;
    }
}
