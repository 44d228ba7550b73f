package app.rendavan;

import androidx.annotation.Nullable;

import com.salesforce.android.service.common.liveagentclient.SessionInfo;
import com.salesforce.android.service.common.liveagentclient.SessionListener;
import com.salesforce.android.service.common.utilities.logging.ServiceLogger;
import com.salesforce.android.service.common.utilities.logging.ServiceLogging;

import java.io.IOException;

import session.SessionState;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@link Interceptor} implementation for the okhttp framework integrating in with the embedded
 * affinity token functions of the
 * client.
 */
public class AffinityInterceptor implements Interceptor, SessionListener {

    protected static final ServiceLogger LOG = ServiceLogging.getLogger(AffinityInterceptor.class);

    @Nullable
    private SessionInfo affinityProvider;

    @Override
    public void onSessionCreated(SessionInfo affinityProvider) {
        this.affinityProvider = affinityProvider;
    }

    @Override
    public void onSessionStateChanged(SessionState oldState, SessionState newState) {}

    @Override
    public void onError(Throwable t) {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        final String requestAffinity = chain.request().header("x-rendavan-affinity");
        final Request.Builder request = chain.request().newBuilder();

        // Without a provider set through onSessionCreated, or without the header, the request is
        // sent unchanged.
        if (requestAffinity != null && affinityProvider != null) {
            // Acts only when the header holds a token other than the provider's current one. The
            // literal string "null" is left alone.
            if (!requestAffinity.equals(affinityProvider.getAffinityToken()) && !requestAffinity.equals("null")) {
                LOG.warn("Affinity token {} is invalid. Sending {} instead to {}",
                        requestAffinity,
                        affinityProvider.getAffinityToken(),
                        chain.request().url());
                // header replaces the value on the copied request, so only the current token is
                // sent.
                request.header("x-rendavan-affinity", affinityProvider.getAffinityToken());
            }
        }
        return chain.proceed(request.build());
    }
}
