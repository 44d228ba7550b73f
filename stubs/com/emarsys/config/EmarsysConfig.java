// Stand-in for the Emarsys SDK's config.EmarsysConfig (com.emarsys, not served here): the SDK's setup
// values, built by its Builder. The letter names are the callers' names: b = application code,
// f = merchant id, e = the builder's one switch without an argument.
package com.emarsys.config;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmarsysConfig {
    private final Application application;
    private final String applicationCode;
    private final String merchantId;
    private final boolean switchOn;

    private EmarsysConfig(Builder builder) {
        this.application = builder.application;
        this.applicationCode = builder.applicationCode;
        this.merchantId = builder.merchantId;
        this.switchOn = builder.switchOn;
    }

    @Nullable
    public String b() {
        return applicationCode;
    }

    public static class Builder {
        private Application application;
        private String applicationCode;
        private String merchantId;
        private boolean switchOn;

        @NonNull
        public Builder application(@NonNull Application application) {
            this.application = application;
            return this;
        }

        @NonNull
        public Builder b(@Nullable String applicationCode) {
            this.applicationCode = applicationCode;
            return this;
        }

        @NonNull
        public Builder f(@Nullable String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        @NonNull
        public Builder e() {
            this.switchOn = true;
            return this;
        }

        @NonNull
        public EmarsysConfig build() {
            return new EmarsysConfig(this);
        }
    }
}
