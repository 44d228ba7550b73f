// Stand-in for the device-profiling SDK's handle of one profiling run (com.tortazo.dalsalio, not served
// here): it holds the run's session id and its result.
package com.tortazo.dalsalio;

public final class TMXProfilingHandle {
    final Result result;

    TMXProfilingHandle(String sessionId) {
        this.result = new Result(sessionId, TMXStatusCode.TMX_OK);
    }

    public String getSessionID() {
        return result.getSessionID();
    }

    public static final class Result {
        private final String sessionId;
        private final TMXStatusCode status;

        Result(String sessionId, TMXStatusCode status) {
            this.sessionId = sessionId;
            this.status = status;
        }

        public String getSessionID() {
            return sessionId;
        }

        public TMXStatusCode getStatus() {
            return status;
        }
    }
}
