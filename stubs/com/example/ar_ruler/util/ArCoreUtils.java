// Stand-in for the AR ruler module's ArCoreUtils (com.example.ar_ruler, a local module that is not
// here): the ARCore state of the device. There is no ARCore here: the state is -1, "not supported"
// (1 would ask for an ARCore update, 2 for its install, others mean ready).
package com.example.ar_ruler.util;

import android.content.Context;

public final class ArCoreUtils {
    public static final int STATE_UNSUPPORTED = -1;

    private ArCoreUtils() {
    }

    public static int getArCoreState(Context context) {
        return STATE_UNSUPPORTED;
    }

    public static String describeArCoreState(Context context) {
        return "ARCore is not supported on this device";
    }
}
