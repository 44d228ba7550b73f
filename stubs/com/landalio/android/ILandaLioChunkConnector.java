// Stand-in for the behaviour-collection SDK's chunk receiver (com.landalio.android, not served here): what
// collected data is handed to, chunk by chunk, as name-value pairs.
package com.landalio.android;

import java.util.Map;

public interface ILandaLioChunkConnector {
    void sendData(Map<String, String> chunk);
}
