package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the newcomer countdown reached zero.
 */
public class NewcomerCountdownFinishedEvent {
}
