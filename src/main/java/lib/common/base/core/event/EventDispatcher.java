package lib.common.base.core.event;

import com.selvenor.rxbus.RxBus;

/**
 * The app's event bus (RxBus) under the name these callers use.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static RxBus getDefault() {
        return RxBus.getInstance();
    }

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
