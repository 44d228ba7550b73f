package core.base.common.lib.bus;

import com.selvenor.rxbus.RxBus;

/**
 * The app's event bus (RxBus) under the name these callers use.
 */
public final class BusProvider {

    private BusProvider() {
    }

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
