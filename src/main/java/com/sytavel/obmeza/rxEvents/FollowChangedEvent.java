package com.sytavel.obmeza.rxEvents;

/**
 * Posted after a follow state changed; the life page reloads when visible.
 */
public class FollowChangedEvent {
}
