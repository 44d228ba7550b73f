package com.sytavel.obmeza.rxEvents;

/**
 * Posted after the currency changed; the home page reloads its tabs.
 */
public class CurrencyRefreshEvent {
}
