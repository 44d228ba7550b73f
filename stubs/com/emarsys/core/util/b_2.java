// Stand-in for the Emarsys SDK's core.util.Assert under the short name some callers use (com.emarsys,
// not served here): c = notNull, a = elementsNotNull.
package com.emarsys.core.util;

import java.util.List;

public final class b_2 {
    private b_2() {
    }

    public static void c(Object object, String message) {
        Assert.notNull(object, message);
    }

    public static void a(List<?> list, String message) {
        Assert.elementsNotNull(list, message);
    }
}
