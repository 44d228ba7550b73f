package app.payment;

import static org.junit.Assert.assertEquals;

import com.sytavel.obmeza.bean.ShippingAddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cash on delivery by address: none where the address does not allow it, its own kind for Hong
 * Kong, Taiwan and Macao, the usual kind elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentUtilsTest {

    private static ShippingAddressBean address(String country, int supportsCod) {
        ShippingAddressBean address = new ShippingAddressBean();
        address.delivery_country = country;
        address.is_support_cod = supportsCod;
        return address;
    }

    @Test
    public void cashOnDeliveryKind() {
        assertEquals(0, PaymentUtils.codType(null));
        assertEquals(0, PaymentUtils.codType(address("Taiwan", 0)));
        assertEquals(2, PaymentUtils.codType(address("HONG KONG", 1)));
        assertEquals(2, PaymentUtils.codType(address("macao", 1)));
        assertEquals(1, PaymentUtils.codType(address("Saudi Arabia", 1)));
    }
}
