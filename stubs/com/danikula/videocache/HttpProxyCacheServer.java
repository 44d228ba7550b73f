// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served here):
// the local proxy that caches videos while they play. No proxy runs here, so every URL is handed
// back unchanged and the player streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
