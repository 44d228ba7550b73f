package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the order confirmation page is left towards the reviews.
 */
public class ReviewReturnEvent {
}
