/*
 * computeMac feeds the data, with one zero byte appended for LEGACY keys, to cmac, which derives
 * the subkeys K1 and K2 through CmacBlocks, chains the blocks through single-block AES and masks
 * the final block. The result is cut to the tag size and placed after the key's output prefix.
 * verifyMac recomputes that full output, prefix included, and compares it with
 * MessageDigest.isEqual.
 */
package crypto.cmac;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CMAC (RFC 4493) as a Tink Mac for an AesCmacKey: the tag is the key's output prefix
 * followed by the CMAC, cut to the key's tag size.
 */
public final class AesCmac implements Mac {
   private static final TinkFipsUtil.AlgorithmFipsCompatibility fipsMode = TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;
   /**
    * AES block size in bytes; xor and the block slicing in cmac both rely on it.
    */
   private static final int BLOCK = 16;
   private final AesCmacKey key;

   public AesCmac(AesCmacKey key) throws GeneralSecurityException {
      // fipsMode is constant, so every construction fails whenever fipsMode.isCompatible() returns false.
      if (!fipsMode.isCompatible()) {
         throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
      } else {
         this.key = key;
      }
   }

   private byte[] cmac(byte[] data) throws GeneralSecurityException {
      Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
      aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getAesKey().toByteArray(InsecureSecretKeyAccess.get()), "AES"));
      // K1 is the doubled encryption of the all-zero block, and K2 is K1 doubled again.
      byte[] k1 = CmacBlocks.doubleBlock(aes.doFinal(new byte[BLOCK]));
      byte[] k2 = CmacBlocks.doubleBlock(k1);

      // Empty data still counts as one block. Example: 20 bytes gives (20+15)/16 = 2 blocks, and
      // the 4-byte tail is padded and masked with K2. 32 bytes gives 2 complete blocks, and the
      // last one is masked with K1.
      int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
      boolean complete = data.length > 0 && data.length % BLOCK == 0;
      byte[] last = complete
              ? xor(Arrays.copyOfRange(data, (blocks - 1) * BLOCK, blocks * BLOCK), k1)
              : xor(CmacBlocks.pad(Arrays.copyOfRange(data, (blocks - 1) * BLOCK, data.length)), k2);

      byte[] x = new byte[BLOCK];
      // CBC chaining, starting from a zero block, over every block except the last.
      for (int i = 0; i < blocks - 1; i++) {
         x = aes.doFinal(xor(x, Arrays.copyOfRange(data, i * BLOCK, (i + 1) * BLOCK)));
      }
      return aes.doFinal(xor(x, last));
   }

   private static byte[] xor(byte[] a, byte[] b) {
      byte[] out = new byte[BLOCK];
      for (int i = 0; i < BLOCK; i++) {
         out[i] = (byte) (a[i] ^ b[i]);
      }
      return out;
   }

   @Override
   public byte[] computeMac(byte[] data) throws GeneralSecurityException {
      AesCmacParameters parameters = key.getParameters();
      byte[] input = data;
      // Legacy keys MAC the data followed by one zero byte.
      if (parameters.getVariant() == AesCmacParameters.Variant.LEGACY) {
         input = Arrays.copyOf(data, data.length + 1);
      }
      // Truncates the 16-byte CMAC to the tag size set in the key's parameters.
      byte[] tag = Arrays.copyOf(cmac(input), parameters.getCryptographicTagSizeBytes());
      byte[] prefix = key.getOutputPrefix().toByteArray();
      byte[] out = Arrays.copyOf(prefix, prefix.length + tag.length);
      System.arraycopy(tag, 0, out, prefix.length, tag.length);
      return out;
   }

   @Override
   public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
      if (!MessageDigest.isEqual(computeMac(data), mac)) {
         throw new GeneralSecurityException("invalid MAC");
      }
   }
}
