/*
 * Carries only the notification returned by the shipping-info request. The field starts null.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class BlockShippingInfoResponse implements Serializable {
    public System_notification system_notification;
}
