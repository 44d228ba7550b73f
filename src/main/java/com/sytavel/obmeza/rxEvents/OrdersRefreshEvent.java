package com.sytavel.obmeza.rxEvents;

/**
 * Asks the account page to reload its order summary.
 */
public class OrdersRefreshEvent {
}
