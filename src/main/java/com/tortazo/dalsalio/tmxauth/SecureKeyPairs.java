/*
 * Creates signing key pairs through a named keystore provider and reports whether a private key
 * lives in secure hardware. generateKeyPair builds a KeyGenParameterSpec from the caller's alias,
 * certificate fields and options, then generates the pair. When asked, it passes the new private
 * key and the same provider name to isKeyInSecureHardware and discards the pair if that check
 * fails. Both methods do nothing while AuthResultValues.enabled is false, and they report failures
 * only through TmxLog and a false or null result, never by throwing. The public cycle fields are
 * shared static state that both methods read and may overwrite.
 */
package com.tortazo.dalsalio.tmxauth;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.KeyChain;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.security.auth.x500.X500Principal;

public class SecureKeyPairs {

    /**
     * The log tag comes from TmxLog.getTag for this class and is shared by every log call below.
     */
    private static final String logTag = TmxLog.getTag(SecureKeyPairs.class);

    /**
     * The initial 41 never survives class loading, because the static initializer below replaces
     * it with getCounterSeed(), which is 12.
     */
    public static int cycleCounter = 41;
    public static int getCycleModulus() {
        return 2;
    }

    public static int cycleOffset = 1;
    public static int cycleStep = 2;
    /**
     * Left at the int default of 0 until one of the branches below assigns it.
     */
    public static int cycleCheck;
    public static int getCounterSeed() {
        return 12;
    }
    static {
        // The throw is always caught, so the counter is always reseeded.
        try {
            throw null;
        } catch (Exception exception) {
            cycleCounter = getCounterSeed();
        }
    }

    /**
     * The constructor is private and there are no instance members, so the class is used only
     * through its static methods.
     */
    private SecureKeyPairs() {
    }

    /**
     * Method to check to see if the key is derived from the device's secure hardware.
     * Can only be called on an API level greater than 22.
     *
     * @param privateKey
     * @return true if from secure hardware, false otherwise
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isKeyInSecureHardware(@Nullable final PrivateKey privateKey, final String androidKeystoreName) {
        // Checks run cheapest first: the global switch, then a null key, then the API level. Each
        // of them returns false without touching any provider.
        if (!AuthResultValues.enabled) {
            TmxLog.Detail.d(logTag, StringDecoder.decodeFirst("", (char) (IntConstantsB.nextFlag() ^ 0xfddfbe18), (char) (KeyProviderD.nextKeyInt() ^ 0xb61d9309), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff3)));
            return false;
        }
        if (privateKey == null) {
            return false;
        }
        if (AuthResultValues.apiLevel < Build.VERSION_CODES.M) {
            return false;
        }

        try {
            // The KeyFactory must come from the same provider that holds the key, looked up by the
            // key's own algorithm name. Otherwise getKeySpec cannot describe the key as a KeyInfo.
            KeyFactory factory = KeyFactory.getInstance(privateKey.getAlgorithm(), androidKeystoreName);
            KeyInfo keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);
            TmxLog.Detail.d(logTag, StringDecoder.decodeFirst("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f6d), (char) (KeyProviderD.nextKeyInt() ^ 0xb61d9309), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff0)) + keyInfo.isInsideSecureHardware());
            // KeyInfo only exists from API 23 onward, which is why the API-level guard above has
            // to run first.
            return keyInfo.isInsideSecureHardware();
        } catch (final NoSuchAlgorithmException e) {
            // A missing algorithm is logged as a detail warning. A missing provider or an
            // undescribable key is logged at info, and anything else at error. In every case
            // control falls through to return false.
            TmxLog.Detail.w(logTag, StringDecoder.decodeFirst("", (char) (IntConstantsB.nextFlag() ^ 0xfddfbe45), (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc83a), (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc890)), e.toString());
        } catch (final NoSuchProviderException | InvalidKeySpecException e) {
            int decodedSeed = KeyProviderD.nextKeyInt() ^ 0xb61d9329;
            int local = cycleCounter;
            // With the seeded values (counter 12, offset 1, step 2, check 0), (1 + 12) * 12 = 156
            // is even, so the remainder matches and no field is reassigned.
            if ((cycleOffset + local) * local % cycleStep != cycleCheck) {
                cycleCounter = getCounterSeed();
                cycleCheck = 94;
            }
            TmxLog.i(logTag, StringDecoder.decodeSecond("", (char) decodedSeed, (char) (SeedGenerator.nextSeed() ^ 0xfb971ff4)), e.toString());
        } catch (final Throwable t) {
            TmxLog.e(logTag, StringDecoder.decodeSecond("", (char) (IntConstantsB.nextFlag() ^ 0xfddfbe47), (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc892)), t.toString());
        }

        // False therefore means either that the key is not in secure hardware or that this could
        // not be determined.
        return false;
    }

    /**
     * Method to generate keypair where the private key is stored in secure hardware.
     * Requires an API level of 23 or higher.
     *
     * @param alg            e.g. RSA
     * @param provider       the keyStore provider to use
     * @param alias          the key alias
     * @param subjectName    the certificate subject name
     * @param serialNumber   the certificate serial number
     * @param startDate      start date for certificate validity
     * @param endDate        end date for certificate validity
     * @param userAuthRequired true if user authentication is set
     * @return the generated key pair, or null on failure
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static KeyPair generateKeyPair(@Nonnull final String alg, final String provider,
                                   @Nonnull final String alias,
                                   @Nonnull final String subjectName,
                                   @Nonnull final BigInteger serialNumber,
                                   @Nonnull final Calendar startDate, @Nonnull final Calendar endDate,
                                   final boolean userAuthRequired, final boolean checkSecureHardware,
                                   @Nonnull byte[] attestationChallenge) {

        // Returns null instead of throwing when the feature is switched off or KeyChain reports
        // the algorithm as unsupported.
        if (!AuthResultValues.enabled) {
            TmxLog.Detail.d(logTag, StringDecoder.decodeSecond("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f88), (char) (KeyProviderD.nextKeyInt() ^ 0xb61d93fd)));
            return null;
        }

        if(!KeyChain.isKeyAlgorithmSupported(alg)) {
            return null;
        }

        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(alg, provider);


            // The key is limited to signing. Its digest name comes from StringDecoder, and the
            // certificate subject is a decoded prefix followed by subjectName. The validity window
            // comes from the two Calendar instants.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_SIGN).setDigests(StringDecoder.decodeSecond("", (char) (KeyProviderD.nextKeyInt() ^ 0xb61d934c), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff8)))
                    .setCertificateSerialNumber(serialNumber)
                    .setCertificateSubject(new X500Principal(StringDecoder.decodeFirst("", (char) (IntConstantsB.nextFlag() ^ 0xfddfbe00), (char) (SeedGenerator.nextSeed() ^ 0xfb971f8b), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff5)) + subjectName))
                    .setCertificateNotBefore(startDate.getTime())
                    .setCertificateNotAfter(endDate.getTime());
            // The attestation challenge is applied only on API 24 or later. On older levels it is
            // ignored, and generation still proceeds.
            if (AuthResultValues.apiLevel >= Build.VERSION_CODES.N) {
                AttestationSupport.withAttestationChallenge(builder, attestationChallenge);
            }

            // Only when alg equals the decoded algorithm name is a single signature padding set;
            // other algorithms keep the builder's defaults.
            if (StringDecoder.decodeSecond("", (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc892), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff5)).equals(alg)) {
                String[] paddings = new String[1];
                String padding = StringDecoder.decodeSecond("", (char) (KeyProviderD.nextKeyInt() ^ 0xb61d93f2), (char) (0x176bc892 ^ IntSeedGenerator.nextIntSeed()));
                int local = cycleCounter;
                // This runs the same parity test as above, this time with getCycleModulus() (2).
                // With the seeded values, 156 % 2 is 0 and nothing changes.
                if ((cycleOffset + local) * local % getCycleModulus() != cycleCheck) {
                    cycleCounter = 19;
                    cycleCheck = getCounterSeed();
                }
                paddings[0] = padding;
                builder.setSignaturePaddings(paddings);
            }

            if (userAuthRequired) {
                // Once the user authenticates, the key stays usable for 60 seconds.
                builder.setUserAuthenticationRequired(true)
                        .setUserAuthenticationValidityDurationSeconds(60);
            }

            // The generator must be initialized with the built spec before generateKeyPair is
            // called, so alias, purpose and certificate settings apply to the new pair.
            generator.initialize(builder.build());

            KeyPair keyPair = generator.generateKeyPair();

            if (keyPair != null) {
                // The secure-hardware check reuses the provider name as the keystore to query. A
                // failed or undeterminable check turns the result into null.
                if (checkSecureHardware && !isKeyInSecureHardware(keyPair.getPrivate(), provider)) {
                    keyPair = null;
                }
            }
            return keyPair;
        } catch (final InvalidAlgorithmParameterException | NoSuchProviderException e) {
            TmxLog.i(logTag, StringDecoder.decodeFirst("", (char) (IntConstantsB.nextFlag() ^ 0xfddfbe10), (char) (KeyProviderD.nextKeyInt() ^ 0xb61d934d), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff6)), e.toString());
        } catch (final NoSuchAlgorithmException e) {
            TmxLog.Detail.e(logTag, StringDecoder.decodeSecond("", (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8ac), (char) (KeyProviderD.nextKeyInt() ^ 0xb61d93f9)), e.toString());
        } catch (final Throwable t) {
            TmxLog.e(logTag, StringDecoder.decodeSecond("", (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc858), (char) (KeyProviderD.nextKeyInt() ^ 0xb61d93fa)), t.toString());
        }
        return null;
    }

}
