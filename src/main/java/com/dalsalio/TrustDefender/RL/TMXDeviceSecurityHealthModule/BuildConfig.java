package com.dalsalio.TrustDefender.RL.TMXDeviceSecurityHealthModule;

import com.dalsalio.TrustDefender.RL.fjesneplyrrrisc.cacaca;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int BUILD_ID = 13;
  public static final String LIBRARY_PACKAGE_NAME;
  public static final String BUILD_TYPE;
  public static final String FULL_VERSION_NAME;
  public static final String JNI_FILENAME;
  public static final String THIRDPARTY_CUSTOMER;

  public static int stateValue;
  public static int seedOffset;
  public static int hashModulus;
  public static int expectedChecksum;
  static {
    try {
      stateValue = 62;
      seedOffset = 1;
      hashModulus = 2;
      LIBRARY_PACKAGE_NAME = cacaca.b0076v00760076v0076("", 'K', '\u0002');
      BUILD_TYPE = cacaca.b0076v00760076v0076("", '5', '\u0005');
      String fullVersion =
          cacaca.bvv00760076v0076("", '9', '\u00bf', '\u0003');
      // Arithmetic check on the counters; it never affects the string constants.
      if (((stateValue + seedOffset) * stateValue) % hashModulus != expectedChecksum) {
        stateValue = 85;
        expectedChecksum = checksumSeed();
      }
      FULL_VERSION_NAME = fullVersion;
      JNI_FILENAME =
          cacaca.bvv00760076v0076("", '\u00e7', '\u008c', '\u0003');
      THIRDPARTY_CUSTOMER =
          cacaca.b0076v00760076v0076("", '7', '\u0005');
    } catch (java.lang.Exception e) {
      throw e;
    }
  }
  public static int checksumSeed() {
    return 73;
  }
}
