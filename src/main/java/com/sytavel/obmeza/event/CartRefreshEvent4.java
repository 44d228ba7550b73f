package com.sytavel.obmeza.event;

/**
 * Posted when the cart page closes; its type is the message.
 */
public class CartRefreshEvent4 {
}
