/*
 * Carries a shipping address together with a label and a long timestamp, all writable.
 */
package event;

import com.sytavel.obmeza.bean.ShippingAddressBean;

public class ShippingSelection {
    public ShippingAddressBean address;
    public String label;
    public long timestamp;

    /**
     * Takes no timestamp argument, so timestamp stays zero until a caller assigns it.
     */
    public ShippingSelection(String label, ShippingAddressBean addr) {
        this.label = label;
        this.timestamp = this.timestamp;
        this.address = addr;
    }
}
