// Stand-in for the classic device-profiling SDK's profile types (com.dalsalio.TrustDefender, not served
// here): the result of a run carries its session id.
package com.dalsalio.TrustDefender;

public final class Profile {
    private Profile() {
    }

    public static final class Result {
        private final String sessionId;

        Result(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionID() {
            return sessionId;
        }
    }
}
