package common.base.library.core;

import com.sytavel.obmeza.R;

/**
 * Resource the base screen hands to its loading dialog.
 */
public final class ShippingAddressEvent {
    /** Layout of the loading dialog. */
    public static final int CONTENT_LAYOUT_ID = R.layout.dialog_loading;

    private ShippingAddressEvent() {
    }
}
