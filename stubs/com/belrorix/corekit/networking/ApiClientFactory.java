// Stand-in for the login kit core's API client factory (com.belrorix.corekit.networking, not served here).
// Sign-in is not rebuilt, so nothing is sent: every call of a created client answers HTTP 401, as the
// server does when no user is signed in.
package com.belrorix.corekit.networking;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiClientFactory {

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return new UnauthorizedCall<>();
                });
    }

    private static final class UnauthorizedCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            return Response.error(401, ResponseBody.create(MediaType.parse("application/json"), "{}"));
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Response<T> response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new UnauthorizedCall<>();
        }

        @Override
        public Request request() {
            throw new UnsupportedOperationException("nothing is sent");
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
