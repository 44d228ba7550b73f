package lib.common.rx.event.bus;

import com.selvenor.rxbus.RxBus;

/**
 * The app's event bus (RxBus) under the name these callers use.
 */
public final class EventBus {

    private EventBus() {
    }

    public static RxBus getDefault() {
        return RxBus.getInstance();
    }

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
