package event;

import com.sytavel.obmeza.bean.ShippingAddressBean;

/**
 * Tells pages that an address was saved, with the phone number and the saved address when known.
 */
public class AddressSavedEvent {
    public final String phoneNumber;
    public final ShippingAddressBean address;

    public AddressSavedEvent() {
        this(null, null);
    }

    public AddressSavedEvent(String phoneNumber, ShippingAddressBean address) {
        this.phoneNumber = phoneNumber;
        this.address = address;
    }
}
