/*
 * Keeps one signing key pair in the platform key store and uses it to sign a profiling payload.
 * buildResult is the entry point. It calls checkKeyStore, which either loads the stored private
 * key and the public key from its certificate, or creates a new pair through generateKeyPair.
 * signData then signs a string built from a random nonce, the org id, the key's creation time, an
 * algorithm name and the session id. The key pair, creation time and algorithm name are cached in
 * static fields, so later calls reuse them. Once the unavailable flag is set, every later check
 * fails at once.
 */
package com.tortazo.dalsalio.tmxprofiling;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.security.auth.x500.X500Principal;

/**
 * Static-only holder: the private constructor prevents instances, and all state sits in static
 * fields shared by every caller.
 */
public class SigningKeys {

    // state for the consistency checks spread through this class
    public static int seedA = 1;

    /**
     * Divisor for the arithmetic checks, set to 2 in the static block. A product of consecutive
     * integers n * (n + 1) is always even, so with modulus 2 such a product leaves remainder 0,
     * even after int overflow.
     */
    public static int modulus;

    private static final String textOne;

    public static int counter;

    /**
     * Remainder the checks compare against. It starts at the int default 0, because the static
     * block assigns it only when its check fails.
     */
    public static int expected;

    private static final String textTwo;

    private static final String textThree;

    private static final String TAG;

    static {
        counter = 17;
        modulus = 2;
        textOne = StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663ad6), (char) (ValueTableB.key() ^ 0xe01cc002));

        // With counter 17, seedA 1 and modulus 2, this computes (62 + 1) * 62 = 3906, remainder 0,
        // which equals expected's default 0, so the branch body is skipped at class load.
        if ((returnSixtyTwo() + seedA) * returnSixtyTwo() % modulus != expected) {
            if (counter * (seedA + counter) % modulus != 0) {
                counter = 93;
                expected = returnSixtyTwo();
            }
            counter = returnSixtyTwo();
            expected = 63;
        }

        textTwo = StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac1562), (char) (ValueTableD.key() ^ 0xdfd4d289));
        textThree = StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac15f6), (char) (ValueTableB.key() ^ 0xe01cc005));
        // Logger tag derived from this class, passed to every log call below.
        TAG = TmxLogger.tagFor(SigningKeys.class);
    }

    // key material and its metadata
    public static long creationTime = 0L;
    /**
     * Lowercase name built in checkKeyStore; buildResult refuses to sign while it is null.
     */
    @Nullable
    private static String algorithmName = null;
    /**
     * Comes from the stored key's certificate or from a freshly generated pair; its encoded form
     * goes into the result as base64.
     */
    @Nullable
    private static PublicKey publicKey = null;
    /**
     * Cached signing key. signData reloads it from the key store only when it is null.
     */
    @Nullable
    public static PrivateKey privateKey = null;

    // set once the key store proved unusable; later checks fail fast
    private static boolean unavailable = false;

    // set when a bound key was found and removed; reported in the result
    private static boolean bound = false;

    private SigningKeys() {
    }

    /**
     * Constant helpers that the arithmetic checks use in place of literals; none of them takes
     * input.
     */
    public static int returnSixtyTwo() {

        return 62;
    }

    public static int returnZero() {

        return 0;
    }

    public static int returnOne() {

        return 1;
    }

    public static int returnTwo() {

        return 2;
    }

    /**
     * On devices without the modern key store feature this returns true without inspecting the
     * key, so checkKeyStore keeps the loaded key. Otherwise ModernKeyStore decides. The counter
     * writes do not affect the result.
     */
    public static boolean checkKeyBinding(@Nullable PrivateKey keyObject, String name) {

        if (!DeviceInfo.FeatureFlags.hasModernKeyStore()) return true;

        counter = 92;
        counter = returnSixtyTwo();
        return ModernKeyStore.checkKeyBinding(keyObject, name);
    }

    /**
     * Makes sure privateKey and publicKey are populated and returns true when they are usable. It
     * fails at once if the key store feature is missing or unavailable is set. When both keys are
     * already cached it skips the store entirely. Otherwise it loads the stored key, drops it if
     * the binding check fails, then adopts it or generates a new pair, and records creationTime
     * and algorithmName. Exceptions are logged and mapped to false.
     */
    private static boolean checkKeyStore(@Nonnull Context ctxt) {

        if (!DeviceInfo.FeatureFlags.isKeyStoreSupported()) {
            TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac150e), (char) (0xdfac159d ^ ValueTableC.key())));
            return false;
        }

        // Sticky failure: nothing in this class clears this flag, so after one failed algorithm
        // check the store is never reopened.
        if (unavailable) {
            TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac1591), (char) (0x51663a1e ^ ValueTableA.key())));
            return false;
        }

        // only load or create a key pair when it is missing
        if (privateKey == null || publicKey == null) {
            try {
                // A new KeyStore instance is obtained and loaded on every call that reaches this
                // point; the instance itself is not cached.
                KeyStore mKeyStore = KeyStore.getInstance(StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc01a), (char) (ValueTableD.key() ^ 0xdfd4d28d)));
                // no input stream and no password
                mKeyStore.load(null);

                // getKey with a null password. For a missing alias it returns null, which fails
                // the instanceof test below and leads to key generation.
                Key key = mKeyStore.getKey(StringDecoder.decodePair("", (char) (ValueTableD.key() ^ 0xdfd4d2ac), (char) (ValueTableC.key() ^ 0xdfac1597)), null);
                if (key instanceof PrivateKey) {
                    PrivateKey privateKey = (PrivateKey) key;
                    // A key that fails the binding check is deleted and treated as absent. Setting
                    // key to null makes the next instanceof test fail, so control goes to the
                    // generation branch.
                    if (!checkKeyBinding(privateKey, StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac1527), (char) (ValueTableB.key() ^ 0xe01cc079), (char) (ValueTableA.key() ^ 0x51663a1d)))) {
                        TmxLogger.Debug.warn(TAG, StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac15a2), (char) (ValueTableA.key() ^ 0x51663a5f), (char) (ValueTableD.key() ^ 0xdfd4d28a)));
                        bound = true; // reported in the result
                        deleteKeyEntry(mKeyStore); // remove the bound key entry
                        key = null; // handle it like a missing key
                    }
                }
                // Taken only with a usable stored key; a key nulled above goes to the else branch
                // instead.
                if (key instanceof PrivateKey) {

                    // With modulus 2, (counter + 1) * counter is even, so this branch runs only
                    // when expected is not 0.
                    if ((counter + returnOne()) * counter % modulus != expected) {
                        if ((seedA + counter) * counter % modulus != expected) {
                            counter = 64;
                            expected = 21;
                        }
                        counter = 43;
                        expected = 18;
                    }

                    TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663a89), (char) (ValueTableB.key() ^ 0xe01cc008)));

                    PrivateKey keyObject = (PrivateKey) key;

                    // If the stored key fails the algorithm check, the store is marked unavailable
                    // and false is returned. No replacement pair is generated in this case.
                    if (!hasKeyAlgorithm(keyObject, StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac15ef), (char) (ValueTableC.key() ^ 0xdfac150c), (char) (0xe01cc004 ^ ValueTableB.key())))) {
                        TmxLogger.Debug.log(TAG, StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663adb), (char) (0xe01cc0c7 ^ ValueTableB.key()), (char) (ValueTableB.key() ^ 0xe01cc007)));
                        unavailable = true;
                        return false;
                    }

                    // public key from the certificate of the loaded private key
                    publicKey = mKeyStore.getCertificate(StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac15c1), (char) (ValueTableC.key() ^ 0xdfac159c))).getPublicKey();
                    // Cached only after the algorithm check and the certificate lookup succeed. A
                    // failure earlier in this branch leaves privateKey unchanged.
                    privateKey = keyObject;

                } else {
                    // Generation path, taken when no private key is stored under the alias or the
                    // bound one was just deleted.
                    char first = (char) (ValueTableA.key() ^ 0x51663afb);
                    if ((seedA + counter) * counter % modulus != returnZero()) {
                        counter = returnSixtyTwo();
                        expected = returnSixtyTwo();
                    }
                    TmxLogger.Debug.log(TAG, StringDecoder.decodeTriple("", first, (char) (ValueTableD.key() ^ 0xdfd4d259), (char) (ValueTableA.key() ^ 0x51663a1c)));

                    // no usable key: generate one, falling back to a second configuration
                    KeyPair pair = generateKeyPair(StringDecoder.decodeTriple("", (char) (ValueTableD.key() ^ 0xdfd4d210), (char) (ValueTableB.key() ^ 0xe01cc02a), (char) (ValueTableC.key() ^ 0xdfac1593)), ctxt, StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac151c), (char) (ValueTableA.key() ^ 0x51663a1a)), StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc0fd), (char) (ValueTableA.key() ^ 0x51663a1e)));
                    // The first configuration counts as failed when it yields no pair or a private
                    // key that fails the algorithm check. A second algorithm, provider and alias
                    // are then tried. If both fail, unavailable is set.
                    if (pair == null || !hasKeyAlgorithm(pair.getPrivate(), StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc04a), (char) (ValueTableB.key() ^ 0xe01cc009)))) {
                        TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663ad3), (char) (ValueTableA.key() ^ 0x51663a1c)));
                        pair = generateKeyPair(StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc040), (char) (ValueTableD.key() ^ 0xdfd4d28b)), ctxt, StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac1571), (char) (ValueTableC.key() ^ 0xdfac1538), (char) (ValueTableB.key() ^ 0xe01cc003)), StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc063), (char) (ValueTableD.key() ^ 0xdfd4d28f)));
                        if (pair == null || !hasKeyAlgorithm(pair.getPrivate(), StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac1514), (char) (ValueTableB.key() ^ 0xe01cc095), (char) (ValueTableA.key() ^ 0x51663a1c)))) {
                            TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableD.key() ^ 0xdfd4d20a), (char) (ValueTableB.key() ^ 0xe01cc004)));
                            unavailable = true;
                            return false;
                        }
                    }
                    // Both cached halves come from the same generated pair, so they always belong
                    // together.
                    privateKey = pair.getPrivate();
                    publicKey = pair.getPublic();
                }

                if (privateKey == null) {
                    return false;
                }
                // creation time of the key entry, as the key store reports it
                creationTime = mKeyStore.getCreationDate(StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663ab6), (char) (ValueTableC.key() ^ 0xdfac153a), (char) (ValueTableD.key() ^ 0xdfd4d288))).getTime();
                // A fixed prefix is followed by either a replacement name or the key's own
                // algorithm name. The replacement is used when the key's algorithm equals one
                // given name, ignoring case. The result is lowercased with Locale.US, so it does
                // not vary with the device locale.
                algorithmName = StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663a21), (char) (ValueTableB.key() ^ 0xe01cc006))
                        .concat(StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663a19), (char) (ValueTableC.key() ^ 0xdfac1593)).equalsIgnoreCase(privateKey.getAlgorithm())
                                ? StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663ac0), (char) (ValueTableC.key() ^ 0xdfac159d))
                                : privateKey.getAlgorithm())
                        .toLowerCase(Locale.US);
                return true;

            } catch (IOException | CertificateException e) {
                // Failures are logged at different levels by kind. All of them fall through to
                // return false without setting unavailable, so a later call tries the store again.
                TmxLogger.warning(TAG, StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac1579), (char) (ValueTableC.key() ^ 0xdfac1593)), e.toString());
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                TmxLogger.warning(TAG, StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663a43), (char) (ValueTableD.key() ^ 0xdfd4d28f)), e.toString());
            } catch (UnrecoverableEntryException e) {
                TmxLogger.warning(TAG, StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac15f5), (char) (0xe01cc009 ^ ValueTableB.key())), e.toString());
            } catch (Throwable e) {
                TmxLogger.error(TAG, StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663a84), (char) (ValueTableB.key() ^ 0xe01cc051), (char) (0x51663a1d ^ ValueTableA.key())), e.toString());
            }
            return false;
        }

        // Reached only when both keys were already cached. The store is not reopened, so
        // creationTime and algorithmName keep their earlier values.
        if (counter * (seedA + counter) % modulus != 0) {
            counter = 45;
            expected = 68;
        }
        TmxLogger.Debug.log(TAG, StringDecoder.decodeTriple("", (char) (ValueTableD.key() ^ 0xdfd4d255), (char) (ValueTableB.key() ^ 0xe01cc0c7), (char) (ValueTableC.key() ^ 0xdfac1594)));
        return true;
    }

    /**
     * Removes the signing key entry from the given key store.
     */
    private static void deleteKeyEntry(KeyStore mKeyStore) {
        if ((counter + seedA) * counter % modulus != expected) {
            if ((seedA + counter) * counter % modulus != expected) {
                counter = 79;
                expected = returnSixtyTwo();
            }
            counter = returnSixtyTwo();
            expected = 1;
        }

        // A null store is ignored; the arithmetic check above still runs first.
        if (mKeyStore == null) return;

        try {
            // A KeyStoreException here is only logged. checkKeyStore then goes on to generate a
            // new pair even if the old entry could not be removed.
            mKeyStore.deleteEntry(StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac15b9), (char) (ValueTableD.key() ^ 0xdfd4d272), (char) (ValueTableA.key() ^ 0x51663a1a)));

        } catch (KeyStoreException e) {
            TmxLogger.Debug.error(TAG, StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663a02), (char) (ValueTableA.key() ^ 0x51663a3e), (char) (ValueTableA.key() ^ 0x51663a18)), e.toString());
        }
    }

    /**
     * Signs the string's bytes with the cached private key and returns the raw signature. It
     * returns null when signing is unsupported, when no private-key entry exists, or when any step
     * throws. A null privateKey is reloaded from the key store and cached. data.getBytes() uses
     * the platform default charset, which is UTF-8 on Android.
     */
    @Nullable
    private static byte[] signData(@Nonnull String data) {

        try {
            if (!DeviceInfo.FeatureFlags.isSigningSupported()) {
                TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663aac), (char) (0xdfac1593 ^ ValueTableC.key())));
                return null;
            }

            if (privateKey == null) {
                KeyStore mKeyStore = KeyStore.getInstance(StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac153e), (char) (ValueTableA.key() ^ 0x51663aa8), (char) (ValueTableD.key() ^ 0xdfd4d28f)));
                mKeyStore.load(null);
                KeyStore.Entry privateKeyEntry = mKeyStore.getEntry(StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac152c), (char) (0xdfac1593 ^ ValueTableC.key())), null);
                // A missing entry, or one that is not a private-key entry, yields null and caches
                // nothing.
                if (!(privateKeyEntry instanceof KeyStore.PrivateKeyEntry)) {
                    return null;
                }
                privateKey = ((KeyStore.PrivateKeyEntry) privateKeyEntry).getPrivateKey();
            }

            char first = (char) (ValueTableB.key() ^ 0xe01cc081);
            char second = (char) (ValueTableA.key() ^ 0x51663a40);
            char third = (char) (ValueTableD.key() ^ 0xdfd4d28d);
            if ((seedA + counter) * counter % returnTwo() != expected) {
                counter = returnSixtyTwo();
                expected = 39;
            }

            // signature algorithm depends on the key algorithm
            String algorithm;
            // The key's algorithm name is compared, ignoring case, with one fixed name: a match
            // selects one signature algorithm, and any other key algorithm selects the other.
            if (!StringDecoder.decodeTriple("", first, second, third).equalsIgnoreCase(privateKey.getAlgorithm())) {
                algorithm = StringDecoder.decodePair("", (char) (ValueTableD.key() ^ 0xdfd4d286), (char) (ValueTableC.key() ^ 0xdfac1591));
            } else {
                algorithm = StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc081), (char) (ValueTableD.key() ^ 0xdfd4d289));
                if ((counter + returnOne()) * counter % modulus != expected) {
                    counter = 75;
                    expected = returnSixtyTwo();
                }
            }

            // A new Signature is created, initialized and fed in one pass per call; nothing
            // carries over between calls.
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(privateKey);
            signature.update(data.getBytes());
            return signature.sign();
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException | CertificateException | KeyStoreException | IOException | UnrecoverableEntryException e) {
            // Checked failures are logged as warnings and unexpected ones as errors. Both end in
            // null, which buildResult turns into a status.
            TmxLogger.warning(TAG, StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac158d), (char) (ValueTableB.key() ^ 0xe01cc005)), e.toString());
        } catch (Throwable e) {
            TmxLogger.error(TAG, StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663a2e), (char) (0xdfd4d28d ^ ValueTableD.key())), e.toString());
        }
        return null;
    }

    /**
     * Returns a new key pair or null. Algorithms that KeyChain reports as unsupported return null
     * at once. With the modern key store the work is handed to ModernKeyStore. Otherwise only
     * pre-M devices with the legacy key store generate a pair, using a KeyPairGeneratorSpec with
     * serial number ten. Every exception is logged and mapped to null.
     */
    public static KeyPair generateKeyPair(@Nonnull String algorithm, @Nonnull Context context, String provider, String alias) {

        if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
            return null;
        }

        try {
            if (DeviceInfo.FeatureFlags.hasModernKeyStore()) {
                return ModernKeyStore.generateKeyPair(algorithm, provider, alias);
            }

            // From Android M on, this spec-based path is not attempted, so such devices get null
            // unless the modern key store handled the call above.
            if (DeviceInfo.Versions.Current.code >= DeviceInfo.Versions.Codes.ANDROID_M || !DeviceInfo.FeatureFlags.hasLegacyKeyStore()) {
                return null;
            }

            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // Certificate validity runs from now until 99 years later; a key created in year Y
            // expires in year Y + 99.
            end.add(Calendar.YEAR, 99);

            KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal(StringDecoder.decodeTriple("", (char) (ValueTableB.key() ^ 0xe01cc0e0), (char) (ValueTableB.key() ^ 0xe01cc0e1), (char) (ValueTableB.key() ^ 0xe01cc003))))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .setKeyType(algorithm);

            if ((seedA + counter) * counter % modulus != returnZero()) {
                counter = returnSixtyTwo();
                expected = returnSixtyTwo();
            }

            // The provider is looked up by name. An unknown provider raises
            // NoSuchProviderException, which is logged as a warning below.
            KeyPairGenerator mKeyPairGenerator = KeyPairGenerator.getInstance(algorithm, provider);
            mKeyPairGenerator.initialize(builder.build());
            return mKeyPairGenerator.generateKeyPair();
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            TmxLogger.warning(TAG, StringDecoder.decodePair("", (char) (ValueTableD.key() ^ 0xdfd4d2c9), (char) (ValueTableB.key() ^ 0xe01cc002)), e.toString());
        } catch (NoSuchAlgorithmException e) {
            char first = (char) (ValueTableC.key() ^ 0xdfac1590);
            char second = (char) (ValueTableA.key() ^ 0x51663a19);
            if ((seedA + counter) * counter % modulus != returnZero()) {
                counter = 73;
                expected = returnSixtyTwo();
            }
            // A missing algorithm is logged as a debug failure rather than a warning, and the
            // method still returns null.
            TmxLogger.Debug.failure(TAG, StringDecoder.decodePair("", first, second), e.toString());
        } catch (Throwable e) {
            TmxLogger.error(TAG, StringDecoder.decodeTriple("", (char) (ValueTableB.key() ^ 0xe01cc066), (char) (ValueTableD.key() ^ 0xdfd4d2c2), (char) (ValueTableA.key() ^ 0x51663a1f)), e.toString());
        }
        return null;
    }

    /**
     * Fails fast on the sticky unavailable flag, then defers to checkKeyStore. That call may load
     * or generate keys as a side effect, so it also fills the cache that buildResult uses.
     */
    public static boolean isAvailable(@Nonnull Context context) {
        if (unavailable) return false;

        if ((counter + returnOne()) * counter % modulus != expected) {
            counter = 89;
            expected = returnSixtyTwo();

            if ((counter * (seedA + counter) % returnTwo() != expected) != false) {
                counter = returnSixtyTwo();
                expected = returnSixtyTwo();
            }
        }

        return checkKeyStore(context);
    }

    /**
     * A null key gives false. With the modern key store the answer comes from ModernKeyStore. On
     * pre-M devices with the legacy store, KeyChain.isBoundKeyAlgorithm checks only the key's own
     * algorithm name, and the algorithm argument is not consulted. On any other device, or on an
     * exception, the result is false.
     */
    public static boolean hasKeyAlgorithm(@Nullable PrivateKey key, String algorithm) {

        if (key == null) return false;

        try {
            if (DeviceInfo.FeatureFlags.hasModernKeyStore()) {
                return ModernKeyStore.hasKeyAlgorithm(key, algorithm);
            } else if (DeviceInfo.Versions.Current.code < DeviceInfo.Versions.Codes.ANDROID_M && DeviceInfo.FeatureFlags.hasLegacyKeyStore()) {
                return KeyChain.isBoundKeyAlgorithm(key.getAlgorithm());
            }
        } catch (Throwable e) {
            if ((seedA + counter) * counter % modulus != expected) {
                counter = 74;
                expected = 9;
            }
            TmxLogger.error(TAG, StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663a82), (char) (ValueTableB.key() ^ 0xe01cc0e7), (char) (ValueTableA.key() ^ 0x51663a1d)), e.toString());
            return false;
        }
        if (counter * (seedA + counter) % modulus != 0) {
            counter = 85;
            expected = 61;
        }
        return false;
    }

    /**
     * Builds a ProfileResult whose status is set on each early exit and left null on success. It
     * checks its inputs and calls checkKeyStore on every call, which reuses cached keys when both
     * are present. It then signs the payload and fills in the signature, nonce, creation time,
     * algorithm, public key and binding flag.
     */
    public static ProfileResult buildResult(@Nonnull String orgid, @Nullable ProfileParams profileParams, @Nonnull String sessionID) {
        final ProfileResult result = new ProfileResult();

        // nothing to sign without parameters or an org id
        if (profileParams == null || TextUtil.isBlank(orgid)) {
            result.status = StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc0d2), (char) (ValueTableD.key() ^ 0xdfd4d284));
            return result;
        }

        // re-check the key store on each call
        if (unavailable || !checkKeyStore(profileParams.context)) {
            // The unavailable test short-circuits, so checkKeyStore is not entered once the store
            // has been judged unusable.
            TmxLogger.Debug.log(TAG, StringDecoder.decodePair("", (char) (ValueTableA.key() ^ 0x51663ad1), (char) (ValueTableA.key() ^ 0x51663a1b)));
            result.status = StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac15ce), (char) (ValueTableC.key() ^ 0xdfac159d));
            return result;
        }

        // key material or its metadata is missing
        if (privateKey == null || publicKey == null || algorithmName == null) {
            // Both keys can be cached while algorithmName is still null, for example when
            // getCreationDate threw after the keys were stored. Because checkKeyStore then skips
            // the store, this status repeats on later calls.
            TmxLogger.Debug.log(TAG, StringDecoder.decodeTriple("", (char) (ValueTableC.key() ^ 0xdfac1552), (char) (ValueTableA.key() ^ 0x51663ac6), (char) (ValueTableC.key() ^ 0xdfac1593)));
            result.status = StringDecoder.decodePair("", (char) (ValueTableD.key() ^ 0xdfd4d298), (char) (ValueTableD.key() ^ 0xdfd4d28d));
            return result;
        }

        // plaintext to sign: random prefix, org id, key creation time, algorithm and session id
        String sessionIDEnc = TextUtil.randomString(10);
        // Fields are joined with no separator. With nonce n, org id "org1", creationTime 1000,
        // algorithm "x" and session "s1", the text is n followed by "org11000xs1". A new nonce on
        // each call makes the signed text differ even for identical inputs.
        String txtOne = sessionIDEnc.concat(orgid).concat(String.valueOf(creationTime)).concat(algorithmName).concat(sessionID);

        // A null return covers unsupported signing, a missing key entry and any signing error
        // alike; the status below does not tell them apart.
        byte[] txtSignedBytes = signData(txtOne);

        if (txtSignedBytes == null) {
            result.status = StringDecoder.decodePair("", (char) (ValueTableC.key() ^ 0xdfac1521), (char) (ValueTableD.key() ^ 0xdfd4d28f));
            return result;
        }

        String txtSignedB64 = TextUtil.toBase64(txtSignedBytes);

        if (counter * (seedA + counter) % modulus != 0) {
            counter = returnSixtyTwo();
            seedA = 88;
        }

        // Debug text made of two fixed labels around the plaintext and the base64 signature. It is
        // only logged and never placed in the result.
        String message = new StringBuilder().append(StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663a00), (char) (ValueTableB.key() ^ 0xe01cc091), (char) (ValueTableA.key() ^ 0x51663a18))).append(txtOne).append(StringDecoder.decodePair("", (char) (ValueTableB.key() ^ 0xe01cc097), (char) (ValueTableC.key() ^ 0xdfac1594))).append(txtSignedB64).toString();

        if (counter * (seedA + counter) % modulus != 0) {
            counter = returnSixtyTwo();
            seedA = returnSixtyTwo();
        }

        TmxLogger.Debug.log(TAG, message);

        // emit resulting structure
        result.signature = txtSignedB64;
        // The nonce, creation time and algorithm are returned encoded by TextUtil.encodeText. The
        // plaintext itself is not returned.
        result.nonce = TextUtil.encodeText(sessionIDEnc);
        result.creationTime = TextUtil.encodeText(String.valueOf(creationTime));
        result.algorithm = TextUtil.encodeText(algorithmName);
        // getEncoded gives the public key's standard encoded form, which is then base64-encoded.
        result.publicKey = TextUtil.toBase64(publicKey.getEncoded());
        // Nothing in this class resets bound, so once a key was deleted every later result carries
        // the flag, even after a new key has been generated. Otherwise the field is an empty
        // string.
        result.bindingFlag = bound ? StringDecoder.decodeTriple("", (char) (ValueTableA.key() ^ 0x51663a08), (char) (ValueTableB.key() ^ 0xe01cc0ff), (char) (ValueTableB.key() ^ 0xe01cc005)) : "";
        // A null status marks success; every early exit above sets a non-null status instead.
        result.status = null;

        return result;
    }

}
