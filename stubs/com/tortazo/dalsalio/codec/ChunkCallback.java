// Stand-in for the device-profiling SDK's receiver of behaviour-data chunks (com.tortazo.dalsalio.codec,
// not served here): it is built with the session's settings and would forward each chunk to the
// profiling server; the stand-in sends nothing.
package com.tortazo.dalsalio.codec;

import com.landalio.android.ILandaLioChunkConnector;
import com.tortazo.dalsalio.tmxbhs.SessionConfig;

import java.util.Map;

final class ChunkCallback implements ILandaLioChunkConnector {
    private final SessionConfig config;

    ChunkCallback(SessionConfig config) {
        this.config = config;
    }

    @Override
    public void sendData(Map<String, String> chunk) {
    }
}
