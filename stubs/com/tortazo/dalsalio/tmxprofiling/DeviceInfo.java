// Stand-in for the device-profiling SDK's platform facts (com.tortazo.dalsalio.tmxprofiling, not served
// here): the running API level, and no key store for the SDK's signing keys, so SigningKeys stays off.
package com.tortazo.dalsalio.tmxprofiling;

import android.os.Build;

final class DeviceInfo {
    private DeviceInfo() {
    }

    static final class FeatureFlags {
        private FeatureFlags() {
        }

        static boolean hasModernKeyStore() {
            return false;
        }

        static boolean hasLegacyKeyStore() {
            return false;
        }

        static boolean isKeyStoreSupported() {
            return false;
        }

        static boolean isSigningSupported() {
            return false;
        }
    }

    static final class Versions {
        private Versions() {
        }

        static final class Current {
            static final int code = Build.VERSION.SDK_INT;

            private Current() {
            }
        }

        static final class Codes {
            static final int ANDROID_M = Build.VERSION_CODES.M;

            private Codes() {
            }
        }
    }
}
