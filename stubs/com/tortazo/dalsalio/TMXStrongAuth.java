// Stand-in for the device-profiling SDK's strong-authentication API types (com.tortazo.dalsalio, not served
// here): the methods, results and statuses KeyStoreAuthenticator and AuthParamBuilder name, and the
// result holder they build.
package com.tortazo.dalsalio;

public final class TMXStrongAuth {
    private TMXStrongAuth() {
    }

    public enum AuthMethod {
        TMX_USER_PRESENCE,
        TMX_DEVICE_PRESENCE;

        public final String methodName = name();
    }

    public enum AuthResult {
        REGISTERED,
        ALREADY_REGISTERED,
        REGISTRATION_FAILED,
        REGISTRATION_CANCELLED,
        DEREGISTERED,
        DEREGISTRATION_FAILED,
        CONTEXT_NOT_FOUND,
        MISSING_PARAMETER,
        MISSING_FUNCTION,
        NOT_SUPPORTED,
        STEPUP_COMPLETE,
        STEPUP_CANCELLED,
        STEPUP_FAILED
    }

    public enum AuthenticationStatus {
        TMX_STRONG_AUTH_OK,
        TMX_STRONG_AUTH_CANCELLED,
        TMX_STRONG_AUTH_NOT_POSSIBLE
    }

    public interface StrongAuthCallback {
    }

    public static final class AuthParamResult {
        final AuthResult result;
        final String value;

        AuthParamResult(AuthResult result, String value) {
            this.result = result;
            this.value = value;
        }
    }

    public static AuthParamResult generateAuthParamResult(AuthResult result, String value) {
        return new AuthParamResult(result, value);
    }
}
