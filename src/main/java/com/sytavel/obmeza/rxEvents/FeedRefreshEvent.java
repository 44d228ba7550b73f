package com.sytavel.obmeza.rxEvents;

/**
 * Asks the life feeds to reload; it carries no data.
 */
public class FeedRefreshEvent {
}
