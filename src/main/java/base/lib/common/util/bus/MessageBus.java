package base.lib.common.util.bus;

import com.selvenor.rxbus.RxBus;

/**
 * The app's event bus (RxBus) under the name these callers use.
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
