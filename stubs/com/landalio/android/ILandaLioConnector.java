// Stand-in for the behaviour-collection SDK's whole-journey data receiver (com.landalio.android, not served
// here): what BehavioLifecycleTracker hands its collected data and journey id to.
package com.landalio.android;

public interface ILandaLioConnector {
    void sendData(String data);

    void setNewJourneyId(String journeyId);
}
