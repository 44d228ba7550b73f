package crypto.cmac;

import com.google.crypto.tink.mac.g_2;

import java.security.GeneralSecurityException;

public final class AesCmac implements g_2 {
   private static final com.google.crypto.tink.config.internal.b_2.b_3 fipsMode = com.google.crypto.tink.config.internal.b_2.b_3.ALGORITHM_NOT_FIPS;
   private final com.google.crypto.tink.mac.a key;

   public AesCmac(com.google.crypto.tink.mac.a key) throws GeneralSecurityException {
      // fipsMode is constant, so every construction fails whenever fipsMode.a() returns false.
      if (!fipsMode.a()) {
         throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
      } else {
         this.key = key;
      }
   }
}
