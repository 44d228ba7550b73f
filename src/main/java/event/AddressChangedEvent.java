package event;

/**
 * Tells pages that the user's addresses changed; fromCheckout when the change came from the
 * checkout.
 */
public class AddressChangedEvent {
    public final boolean fromCheckout;

    public AddressChangedEvent() {
        this(false);
    }

    public AddressChangedEvent(boolean fromCheckout) {
        this.fromCheckout = fromCheckout;
    }
}
