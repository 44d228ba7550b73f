package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.CheckInResponse;

/**
 * Posted after the daily check-in state was loaded or changed.
 */
public class CheckInUpdatedEvent {
    public final CheckInResponse checkIn;

    public CheckInUpdatedEvent(CheckInResponse checkIn) {
        this.checkIn = checkIn;
    }
}
