package crypto.cmac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

import org.junit.Test;

/**
 * AES-CMAC against the NIST SP 800-38B AES-256 examples (the RFC 4493 algorithm; Tink keys are
 * 256-bit): empty, one complete block, a padded last block and several complete blocks, which go
 * through both subkeys of CmacBlocks.
 */
public class AesCmacTest {
    private static final byte[] KEY = hex("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
    private static final String M64 = "6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710";

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static AesCmac mac(AesCmacParameters parameters, Integer id) throws GeneralSecurityException {
        SecretBytes key = SecretBytes.copyFrom(KEY, InsecureSecretKeyAccess.get());
        return new AesCmac(id == null ? AesCmacKey.create(parameters, key) : AesCmacKey.createForKeyset(parameters, key, id));
    }

    @Test
    public void computesNistTags() throws Exception {
        AesCmac mac = mac(AesCmacParameters.create(16), null);
        assertArrayEquals(hex("028962f61b7bf89efc6b551f4667d983"), mac.computeMac(new byte[0]));
        assertArrayEquals(hex("28a7023f452e8f82bd4bf28d8c37c35c"), mac.computeMac(hex(M64.substring(0, 32))));
        assertArrayEquals(hex("aaf3d8f1de5640c232f5b169b9c911e6"), mac.computeMac(hex(M64.substring(0, 80))));
        assertArrayEquals(hex("e1992190549f6ed5696a2c056c315410"), mac.computeMac(hex(M64)));
    }

    @Test
    public void prefixesKeysetTagsAndRejectsWrongOnes() throws Exception {
        AesCmacParameters tink = AesCmacParameters.createForKeysetWithCryptographicTagSize(10, AesCmacParameters.Variant.TINK);
        AesCmac mac = mac(tink, 0x01020304);
        byte[] tag = mac.computeMac(new byte[0]);
        assertArrayEquals(hex("0101020304028962f61b7bf89efc6b"), tag);
        mac.verifyMac(tag, new byte[0]);

        tag[tag.length - 1] ^= 1;
        byte[] wrong = tag;
        assertThrows(GeneralSecurityException.class, () -> mac.verifyMac(wrong, new byte[0]));
        assertThrows(IllegalArgumentException.class, () -> CmacBlocks.pad(new byte[16]));
    }
}
