package lib.base.core.common.bus;

import com.selvenor.rxbus.RxBus;

/**
 * The app's event bus (RxBus) under the name these callers use.
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    public static RxBus getDefault() {
        return RxBus.getInstance();
    }

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
