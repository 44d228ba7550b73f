package network;

import org.json.JSONObject;

/**
 * A reply of the marketing SDK's server; in-app messages come in its JSON body.
 */
public interface ApiResponse {
    JSONObject getJsonBody();
}
