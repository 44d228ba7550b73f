// Stand-in for the Emarsys SDK's core.util.Assert (com.emarsys, not served here): argument checks that
// throw IllegalArgumentException with the given message.
package com.emarsys.core.util;

import java.util.List;

public final class Assert {
    private Assert() {
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void elementsNotNull(List<?> list, String message) {
        notNull(list, "List must not be null!");
        for (Object item : list) {
            notNull(item, message);
        }
    }
}
