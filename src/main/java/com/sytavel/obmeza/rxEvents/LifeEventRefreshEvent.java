package com.sytavel.obmeza.rxEvents;

/**
 * Asks the life event lists to reload; it carries no data.
 */
public class LifeEventRefreshEvent {
}
