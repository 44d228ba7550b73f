// Stand-in for the login kit core's token-refresh callback (com.belrorix.corekit.networking, not served
// here).
package com.belrorix.corekit.networking;

public interface RefreshAccessTokenCallback {
    void onRefreshSuccess(String accessToken);

    void onRefreshFailure(RefreshAccessTokenError reason);
}
