// Stand-in for the login kit core's token-refresh failure reasons (com.belrorix.corekit.networking, not
// served here).
package com.belrorix.corekit.networking;

public enum RefreshAccessTokenError {
    NETWORK_ERROR,
    REVOKED_SESSION,
    NO_REFRESH_TOKEN,
    BUSY,
    UNKNOWN
}
