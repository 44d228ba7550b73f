/*
 * Helpers for CMAC subkey derivation and final-block padding, working only on 16-byte blocks.
 */
package crypto.cmac;

import java.util.Arrays;

public final class CmacBlocks {
   private CmacBlocks() {
   }

   public static byte[] pad(byte[] x) {
      if (x.length >= 16) {
         throw new IllegalArgumentException("x must be smaller than a block.");
      } else {
         byte[] output = Arrays.copyOf(x, 16);
         // Writes 0x80 right after the data; the remaining bytes stay zero.
         output[x.length] = -128;
         return output;
      }
   }

   public static byte[] doubleBlock(byte[] value) {
      if (value.length != 16) {
         throw new IllegalArgumentException("value must be a block.");
      } else {
         byte[] output = new byte[16];

         for(int i = 0; i < 16; ++i) {
            output[i] = (byte)(value[i] << 1 & 254);
            if (i < 15) {
               output[i] = (byte)(output[i] | (byte)(value[i + 1] >> 7 & 1));
            }
         }

         // A set top bit in value[0] sign-extends to -1, so the mask yields 135 (0x87), which
         // reduces the shifted result. A clear top bit yields 0.
         output[15] = (byte)(output[15] ^ (byte)(value[0] >> 7 & 135));
         return output;
      }
   }
}
