/*
 * Manages signing keys in the platform key store for a strong-authentication flow and reports
 * every outcome through TMXStrongAuth.generateAuthParamResult. register, deregisterContext and
 * checkRegistration lower-case and hash the identifier to hex, which becomes part of the alias.
 * register checks for an existing entry, asks checkAuthenticationStatus, tries up to three key
 * generators and returns the certificate chain as hex. authenticate sends user presence to a
 * stored key and device presence to a supplied key or KeystoreSigner; both end in
 * authenticateWithIdentity, which encodes, signs and wraps an assertion. Checks rewrite the shared
 * static guard fields, but no returned value reads them.
 */
package com.tortazo.dalsalio.tmxauth;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import com.tortazo.dalsalio.TMXStrongAuth;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.security.auth.x500.X500Principal;

import static com.tortazo.dalsalio.tmxauth.StringDecoder.decodePair;
import static com.tortazo.dalsalio.tmxauth.StringDecoder.decodeTriple;

/**
 * All members are static; the outer class holds no instance state, only the shared guard counters
 * and three strings fixed at class load.
 */
public class KeyStoreAuthenticator {
    /**
     * Public, mutable counters that many methods read and overwrite in their guard checks; callers
     * get the same results whatever these hold.
     */
    public static int guardOffset = 1;
    public static int guardMod;
    public static int guardValue;
    public static int guardExpected;
    /**
     * Final, so the static initializer must assign each of these exactly once.
     */
    private static final String keyPrefix;
    private static final String keySuffix;
    /**
     * Tag passed to every AuthLog call in this class.
     */
    private static final String logTag;

    static {
        // Set before the first check so it reads defined values: with guardOffset 1, guardValue 1,
        // guardMod 2 and guardExpected still 0, (1+1)*1 % 2 is 0 and the branch is skipped.
        guardValue = 1;
        guardMod = 2;

        char ckP = (char) (IntConstantsB.nextIntSeed() ^ 0x176bc891);
        char ckP2 = (char) (IntConstantsB.nextIntSeed() ^ 0x176bc89a);

        if ((guardOffset + guardValue) * guardValue % guardMod != guardExpected) {
            guardValue = 43;
            guardExpected = constantEighteen();
        }
        keyPrefix = decodePair("", ckP, ckP2);

        char ckS = (char) (IntConstantsC.nextConstant() ^ 0xb61d93cd);
        char ckS2 = (char) (KeyProviderD.nextValue() ^ 0xfddfbeb3);
        char ckS3 = (char) (IntConstantsB.nextIntSeed() ^ 0x176bc892);
        keySuffix = decodeTriple("", ckS, ckS2, ckS3);

        logTag = AuthLog.tagFor(KeyStoreAuthenticator.class);
    }

    /**
     * Constant helpers used by the guard checks in place of literals.
     */
    public static int constantTwo() {
        return 2;
    }

    public static int constantEighteen(){
        return 18;
    }

    public static int constantOne(){
        return 1;
    }

    /**
     * Public route to buildSubjectBytes; KeyStoreSigningIdentity uses it to turn the user id into
     * a single common-name subject.
     */
    public static byte[] getSubjectBytes(String identity) {
        if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
            guardValue = constantEighteen();
            guardExpected = 1;
        }
        return buildSubjectBytes(identity);
    }

    /**
     * Device-presence path. Unlike authenticateUserPresence it looks up no stored key first: it
     * only asks checkAuthenticationStatus and, on TMX_STRONG_AUTH_OK, lets authenticateUsingKey
     * pick the signer. NOT_POSSIBLE maps to NOT_SUPPORTED, CANCELLED to STEPUP_CANCELLED, and any
     * other status to STEPUP_FAILED, logged as an error with the status appended.
     */
    private static TMXStrongAuth.AuthParamResult authenticateDevicePresence(@Nonnull Context context,
                                                                            @Nonnull String userId,
                                                                            @Nonnull String keyId,
                                                                            @Nonnull String varIdentifier,
                                                                            @Nonnull byte[] payload,
                                                                            @Nonnull TMXStrongAuth.AuthMethod authMethod,
                                                                            @Nonnull TMXStrongAuth.StrongAuthCallback callback,
                                                                            boolean keycloakRequest,
                                                                            PrivateKey keyFromKeycloak,
                                                                            long keycloakId
                                                                            ) {

        // keyId goes in as the user reference and varIdentifier as the token, in the order
        // checkAuthenticationStatus declares them.
        TMXStrongAuth.AuthenticationStatus authenticationStatus = checkAuthenticationStatus(context, keyId, varIdentifier, callback);

        switch (authenticationStatus) {
            case TMX_STRONG_AUTH_OK:
                // varIdentifier, not keyId, travels on as authenticateUsingKey's keyId, so it is
                // the value digested into the message-digest attribute.
                return authenticateUsingKey(context, userId, varIdentifier, payload, authMethod, keycloakRequest, keyFromKeycloak, keycloakId);

            case TMX_STRONG_AUTH_NOT_POSSIBLE:
                AuthLog.i(logTag, decodePair("", (char) (IntConstantsC.nextConstant() ^ 0xb61d937b), (char) (IntConstantsC.nextConstant() ^ 0xb61d93fa)));
                if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                    guardValue = constantEighteen();
                    guardExpected = constantEighteen();
                }
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);

            case TMX_STRONG_AUTH_CANCELLED:
                AuthLog.i(logTag, decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f61), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff6)));
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_CANCELLED, null);

            default:
                AuthLog.logger.e(logTag, decodePair("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8c7), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc894)) + authenticationStatus);
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        }
    }

    /**
     * Looks up an entry whose alias is a decoded prefix plus the given identifier. load(null) must
     * run before getEntry, because a KeyStore that has not been loaded throws KeyStoreException on
     * use. Every listed exception is swallowed and reported as null, the same answer getEntry
     * gives for an absent alias, so callers cannot tell a failure from a missing key.
     */
    private static KeyStore.Entry getKeyEntry(@Nonnull String identifier) {
        try {
            String keyFullId = decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f18), (char) (IntConstantsC.nextConstant() ^ 0xb61d938b), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc890)).concat(identifier);
            KeyStore keyStore = KeyStore.getInstance(decodePair("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc818), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc894)));
            keyStore.load(null);
            return keyStore.getEntry(keyFullId, null);

        } catch (IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | KeyStoreException ignored) {

        }
        if ((guardOffset + guardValue) * guardValue % guardMod != guardExpected) {
            guardValue = constantEighteen();
            guardExpected = constantEighteen();
        }
        return null;
    }


    // Signs data with the given private key; the signature algorithm is chosen from the key's algorithm.
    public static byte[] signData2(PrivateKey privateKey, byte[] data) {
        if ((constantEighteen() + guardOffset) * constantEighteen() % guardMod != guardExpected) {
            guardValue = constantEighteen();
            guardExpected = constantEighteen();
        }
        // Delegates to signWithPrivateKey, so the result is null when FeatureFlags disables
        // signing or the signature fails; KeyMaterial.signData relies on this path.
        return signWithPrivateKey(privateKey, data);
    }

    /**
     * Gate used before any key work: a null callback or FeatureFlags.sdkInt below 21 yields
     * TMX_STRONG_AUTH_NOT_POSSIBLE without calling NativeAuth, so NativeAuth.checkStatus only
     * receives a non-null callback. For example, sdkInt 19 with a callback still returns
     * NOT_POSSIBLE.
     */
    public static TMXStrongAuth.AuthenticationStatus checkAuthenticationStatus(Context context, String userRef, String token, @Nullable TMXStrongAuth.StrongAuthCallback callback) {
        if (callback == null || FeatureFlags.sdkInt < 21) {
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        } else {
            if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                guardValue = 8;
                guardExpected = 28;
            }
            return NativeAuth.checkStatus(context, userRef, token, callback);
        }
    }


    /**
     * Chooses the signature-algorithm OID by a case-insensitive match of the key's algorithm name
     * against the decoded ECTYPE string: a match gives ECDSA_WITH_SHA256_OID, while any other
     * name, including null, gives SHA256_WITH_RSA_OID.
     */
    private static byte[] getKeyOid(PrivateKey privateKey) {
        String ECTYPE = decodeTriple("", (char) (KeyProviderD.nextValue() ^ 0xfddfbe12), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc89a), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc890));
        if ((constantEighteen() + guardOffset) * constantEighteen() % guardMod != guardExpected) {
            guardExpected = constantEighteen();
        }
        return !ECTYPE.equalsIgnoreCase(privateKey.getAlgorithm()) ? DerEncoder.SHA256_WITH_RSA_OID : DerEncoder.ECDSA_WITH_SHA256_OID;
    }

    /**
     * Public wrapper over getKeyOid; KeyMaterial.getOid calls it.
     */
    public static byte[] lookupKeyOid(PrivateKey privateKey) {
        return getKeyOid(privateKey);
    }

    /**
     * Removes the key registered for keyId. The id is lower-cased before hashing, the same rule
     * register and checkRegistration use, so differently cased ids reach the same alias. Blank
     * input gives MISSING_PARAMETER, an absent alias CONTEXT_NOT_FOUND and a successful delete
     * DEREGISTERED; a blank digest or any exception while opening, loading or deleting falls
     * through to DEREGISTRATION_FAILED.
     */
    @Nonnull
    public static TMXStrongAuth.AuthParamResult deregisterContext(@Nullable String keyId) {
        if (TextUtils.isBlank(keyId)) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        } else {
            String id = TextUtils.digestToHex(keyId.toLowerCase().getBytes());
            if (!TextUtils.isBlank(id)) {
                String keyFullId = decodePair("", (char) (IntConstantsC.nextConstant() ^ 0xb61d937d), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc892)).concat(id);

                try {
                    KeyStore keyStore = KeyStore.getInstance(decodePair("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8f4), (char) (IntConstantsC.nextConstant() ^ 0xb61d93f9)));
                    keyStore.load(null);
                    // Checking containsAlias first lets a missing key be reported as
                    // CONTEXT_NOT_FOUND instead of reaching deleteEntry.
                    if (!keyStore.containsAlias(keyFullId)) {
                        AuthLog.i(logTag, decodePair("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc80e), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc894)));
                        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
                    }

                    keyStore.deleteEntry(keyFullId);
                    return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.DEREGISTERED, null);
                } catch (RuntimeException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                    StringBuilder builder = new StringBuilder()
                            .append(decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971fe3), (char) (KeyProviderD.nextValue() ^ 0xfddfbe90), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc890))).append(keyFullId);
                    if (guardValue * (guardOffset + guardValue) % constantTwo() != 0) {
                        guardValue = constantEighteen();
                        guardExpected = 40;
                    }
                    AuthLog.logger.d(logTag, builder.toString());
                }
            }
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.DEREGISTRATION_FAILED, null);
        }
    }

    /**
     * Tries one algorithm and provider pair and returns null on every refusal, so register can
     * move on to its next candidate. Checks run in order: KeyChain must support the algorithm;
     * FeatureFlags.useCustomKeyGen hands all arguments, including s, to KeyPairFactory; with
     * throwLockedException set, the algorithm must be hardware-bound; the KeyPairGeneratorSpec
     * path runs only when allowKeyPairSpec is set.
     */
    @Nullable
    private static KeyPair generateKeyPair(@Nonnull String algorithm, @Nonnull Context context,
                                           String alt, String altId, String keyId, @Nonnull BigInteger serialNumber,
                                           @Nonnull Calendar startDate, @Nonnull Calendar endDate,
                                           boolean requireEncryption, boolean throwLockedException,
                                           byte[] s) {
        if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
            return null;
        }
        if (FeatureFlags.useCustomKeyGen) {
            return KeyPairFactory.createKeyPair(algorithm, alt, altId, keyId, serialNumber,
                    startDate, endDate, requireEncryption, throwLockedException, s);
        }
        try {
            if (throwLockedException && !KeyChain.isBoundKeyAlgorithm(algorithm)) {
                return null;
            }
            int intVal = FeatureFlags.sdkInt;
            // The spec path needs sdkInt from 19 up to 22, so sdkInt 23 returns null here even
            // when allowKeyPairSpec is set.
            if (intVal < 19 || intVal >= 23 || !FeatureFlags.allowKeyPairSpec) {
                return null;
            }
            // On this path altId becomes the alias the pair is stored under, keyId follows a
            // decoded prefix in the subject, and the validity window comes from the caller's
            // calendars; register later reads the certificate chain back under that alias.
            KeyPairGeneratorSpec.Builder specBuilder = new KeyPairGeneratorSpec.Builder(context).setAlias(altId)
                    .setSubject(new X500Principal(decodePair("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8cb), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc89b)) + keyId))
                    .setSerialNumber(serialNumber).setStartDate(startDate.getTime()).setEndDate(endDate.getTime());
            specBuilder.setKeyType(algorithm);
            if (requireEncryption) {
                specBuilder.setEncryptionRequired();
            }
            // alt names the provider; an unknown provider ends in NoSuchProviderException and a
            // null result.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm, alt);
            keyPairGenerator.initialize(specBuilder.build());
            return keyPairGenerator.generateKeyPair();
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            AuthLog.i(logTag, decodePair("", (char) (IntConstantsC.nextConstant() ^ 0xb61d93a9), (char) (0x176bc89b ^ IntConstantsB.nextIntSeed())), e.toString());
            if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                guardValue = constantEighteen();
                guardExpected = constantEighteen();
            }
            return null;
        } catch (NoSuchAlgorithmException e) {
            AuthLog.logger.warn(logTag, decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d9306), (char) (SeedGenerator.nextSeed() ^ 0xfb971f7a), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff5)), e.toString());
            return null;
        } catch (IllegalStateException e) {
            AuthLog.logger.warn(logTag, decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d9324), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc87d), (char) (IntConstantsC.nextConstant() ^ 0xb61d93fd)), e.toString());
            return null;
        }
    }

    /**
     * User-presence path. The stored key is loaded before the status check, so an unregistered
     * identifier returns CONTEXT_NOT_FOUND without going through the callback. identifierSubject
     * is used as the key-store identifier as given, with no lower-casing or hashing here.
     * authenticate passes its userId as identifierSubject, its keyId as userRef and its var as
     * keyId, so var is the value digested.
     */
    private static TMXStrongAuth.AuthParamResult authenticateUserPresence(@Nonnull Context context, @Nonnull String identifierSubject,
                                            @Nonnull String userRef, @Nonnull String keyId, @Nonnull byte[] payload,
                                            @Nonnull TMXStrongAuth.AuthMethod authenticationMethod, @Nullable TMXStrongAuth.StrongAuthCallback callback) {

        KeyStoreAuthenticator.KeyMaterial keyMaterial = loadSigningIdentity(identifierSubject);

        if (keyMaterial == null) {
            AuthLog.i(logTag, decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971fad), (char) (IntConstantsC.nextConstant() ^ 0xb61d93fd)));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
        } else {
            // Same status mapping as the device path, except that unexpected statuses are logged
            // at info level.
            TMXStrongAuth.AuthenticationStatus authStatus = checkAuthenticationStatus(context, userRef, keyId, callback);
            switch (authStatus) {
                case TMX_STRONG_AUTH_OK:
                    return authenticateWithIdentity(keyId, payload, authenticationMethod, keyMaterial);
                case TMX_STRONG_AUTH_NOT_POSSIBLE:
                    int seed = SeedGenerator.nextSeed();
                    if (guardValue * (guardOffset + guardValue) % constantTwo() != 0) {
                        guardValue = constantEighteen();
                        guardExpected = 97;
                    }
                    AuthLog.i(logTag, decodeTriple("", (char) (seed ^ 0xfb971f0e), (char) (SeedGenerator.nextSeed() ^ 0xfb971fb3), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff0)));
                    return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
                case TMX_STRONG_AUTH_CANCELLED:
                    AuthLog.i(logTag, decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971fb7), (char) (IntConstantsC.nextConstant() ^ 0xb61d93fa)));
                    return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_CANCELLED, null);
                default:
                    AuthLog.i(logTag, decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f82), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc89a)));
                    return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
            }
        }
    }

    /**
     * Builds and signs the assertion returned on success. keyId is hashed with the decoded digest
     * algorithm. The digest, the caller's payload as a nonce, a data content type and the method
     * name are DER-encoded as signed attributes, logged in hex and signed by signingIdentity. The
     * signature is then wrapped with the signer details into a signed-data content info and
     * returned hex-encoded with STEPUP_COMPLETE.
     */
    private static TMXStrongAuth.AuthParamResult authenticateWithIdentity(@Nonnull String keyId, @Nonnull byte[] payload,
                                                            @Nonnull TMXStrongAuth.AuthMethod authenticationMethod,
                                                            @Nonnull KeyStoreAuthenticator.SigningIdentity signingIdentity){
        MessageDigest messageDigest;
        try {
            // An unavailable digest algorithm is reported as NOT_SUPPORTED before anything is
            // encoded.
            messageDigest = MessageDigest.getInstance(decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d932f), (char) (SeedGenerator.nextSeed() ^ 0xfb971fa1), (char) (KeyProviderD.nextValue() ^ 0xfddfbe4b)));
        } catch (NoSuchAlgorithmException e) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
        }

        byte[] keyIdBytes;
        byte[] keyIdDigest;
        try {
            // keyId is encoded as UTF-8 here, and the same bytes are reused below as the
            // encapsulated content, so the digest attribute matches that content.
            keyIdBytes = keyId.getBytes(StandardCharsets.UTF_8);
            messageDigest.update(keyIdBytes);
            keyIdDigest = messageDigest.digest();
            messageDigest.reset();
        } catch (IllegalArgumentException e) {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
        }

        // Each attribute is a two-element list holding an OID and a one-element set with its
        // value.
        Set attributes = new HashSet<>(3);
        attributes.add(Arrays.asList(new Object[]{DerEncoder.MESSAGE_DIGEST_OID,
                new HashSet<>(Collections.singletonList(DerEncoder.encodeOctetString(keyIdDigest)))}));
        attributes.add(Arrays.asList(new Object[]{DerEncoder.RANDOM_NONCE_OID,
                new HashSet<>(Collections.singletonList(DerEncoder.encodeOctetString(payload)))}));
        attributes.add(Arrays.asList(new Object[]{DerEncoder.CONTENT_TYPE_OID,
                new HashSet<>(Collections.singletonList(DerEncoder.DATA_OID))}));
        // The method name is taken with getBytes in the platform default charset.
        attributes.add(Arrays.asList(new Object[]{DerEncoder.LOCAL_KEY_ID_OID,
                new HashSet<>(Collections.singletonList(DerEncoder.encodeOctetString(authenticationMethod.methodName.getBytes())))}));
        // These exact bytes are both signed and embedded in the signer info below, so the two uses
        // must share one encoding.
        byte[] signedAttributes = DerEncoder.encodeValue(attributes);
        AuthLog.logger.d(logTag, decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971fbf), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc893)) + TextUtils.toHex(signedAttributes));

        // A null signature, for example from KeyMaterial with signing disabled, ends as
        // STEPUP_FAILED.
        byte[] signature = signingIdentity.signData(signedAttributes);
        if (signature == null) {
            AuthLog.logger.e(logTag, decodePair("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8f5), (char) (KeyProviderD.nextValue() ^ 0xfddfbe4a)));
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.STEPUP_FAILED, null);
        } else {
            // Layout: version 1; a set of one digest algorithm, the SHA-256 OID with null
            // parameters; the encapsulated content, the data OID plus the keyId bytes as an octet
            // string inside encodeContextTagged; and a set of one signer info holding version 1,
            // subject and serial number, the digest algorithm, the tagged signed attributes, the
            // identity's signature-algorithm OID and the signature as an octet string.
            List signedData = Arrays.asList(new Object[]{1,
                    new HashSet<>(Collections.singletonList(Arrays.asList(new byte[][]{DerEncoder.SHA256_OID, null}))),
                    Arrays.asList(new byte[][]{DerEncoder.DATA_OID,
                            DerEncoder.encodeContextTagged(Collections.singletonList(DerEncoder.encodeOctetString(keyIdBytes)), (byte) 2, (byte) 0)}),
                    new HashSet<>(Collections.singletonList(Arrays.asList(new Object[]{1,
                            Arrays.asList(new Serializable[]{signingIdentity.getSubject(), signingIdentity.getSerialNumber()}),
                            Arrays.asList(new byte[][]{DerEncoder.SHA256_OID, null}),
                            DerEncoder.encodeContextTagged(signedAttributes, (byte) 2, (byte) 0),
                            Arrays.asList(new byte[][]{signingIdentity.getOid()}),
                            DerEncoder.encodeOctetString(signature)})))});
            // The outer content info pairs SIGNED_DATA_OID with the signed data, wrapped by
            // encodeContextTagged with the same arguments as the inner wrappers.
            byte[] encoded = DerEncoder.encodeValue(Arrays.asList(new byte[][]{DerEncoder.SIGNED_DATA_OID,
                    DerEncoder.encodeContextTagged(Collections.singletonList(signedData), (byte) 2, (byte) 0)}));

            TMXStrongAuth.AuthResult result = TMXStrongAuth.AuthResult.STEPUP_COMPLETE;
            if ((guardValue + constantOne()) * guardValue % guardMod != guardExpected) {
                guardValue = 64;
                guardExpected = constantEighteen();
            }
            return TMXStrongAuth.generateAuthParamResult(result, TextUtils.toHex(encoded));
        }
    }

    /**
     * Encodes a name with one relative distinguished name: a set holding a single
     * [COMMON_NAME_OID, identity] pair, wrapped in a list. Used where no X.509 certificate
     * supplies a subject: stored entries with another certificate type, the keyCloakRequest path
     * and KeyStoreSigningIdentity.
     */
    private static byte[] buildSubjectBytes(String identity) {
        Set set = new HashSet(Arrays.asList(Arrays.asList(DerEncoder.COMMON_NAME_OID, identity)));
        if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
            guardValue = constantEighteen();
            guardExpected = constantEighteen();
        }
        return DerEncoder.encodeValue(Arrays.asList(set));
    }

    /**
     * Creates a key for varIdentifier unless one exists. The lower-cased, hashed identifier serves
     * as the lookup id, the alias suffix and the subject's key id. Once the status check passes,
     * up to three algorithm and provider candidates are tried in order, the first two with
     * throwLockedException true and the last with it false; the first non-null pair wins. Success
     * returns the hex of the stored chain or of a locally re-signed certificate.
     */
    @Nonnull
    public static TMXStrongAuth.AuthParamResult register(@Nonnull Context context,
                                           @Nonnull String userId, @Nonnull String keyId,
                                           @Nullable String varIdentifier, @Nonnull byte[] param,
                                           @Nullable TMXStrongAuth.StrongAuthCallback callback) {

        TMXStrongAuth.AuthResult authResult;
        // Blank input fails before any hashing or key-store access.
        if (TextUtils.isBlank(varIdentifier)) {
            authResult = TMXStrongAuth.AuthResult.MISSING_PARAMETER;
        } else {
            String identifier = TextUtils.digestToHex(varIdentifier.toLowerCase().getBytes());
            // A null digest cannot form an alias, so registration fails here.
            if (identifier == null) {
                authResult = TMXStrongAuth.AuthResult.REGISTRATION_FAILED;
            } else {
                KeyStore.Entry keyEntry = getKeyEntry(identifier);
                // Only a PrivateKeyEntry counts as registered; a null result, including one from a
                // failed lookup, or another entry type lets registration continue.
                if (keyEntry instanceof KeyStore.PrivateKeyEntry) {
                    AuthLog.i(logTag, decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f81), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8ad), (char) (IntConstantsC.nextConstant() ^ 0xb61d93ff)));
                    authResult = TMXStrongAuth.AuthResult.ALREADY_REGISTERED;
                } else {

                    if ((constantEighteen() + guardOffset) * constantEighteen() % constantTwo() != guardExpected) {
                        guardValue = constantEighteen();
                        guardExpected = constantEighteen();
                    }
                    // The status check comes after the duplicate check, so an existing
                    // registration answers ALREADY_REGISTERED without any callback interaction.
                    TMXStrongAuth.AuthenticationStatus authStatus = checkAuthenticationStatus(context, userId, keyId, callback);
                    if (authStatus == TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE) {
                        AuthLog.i(logTag, decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f87), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8c6), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff5)));
                        authResult = TMXStrongAuth.AuthResult.NOT_SUPPORTED;
                    } else if (authStatus == TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_CANCELLED) {
                        AuthLog.i(logTag, decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f87), (char) (KeyProviderD.nextValue() ^ 0xfddfbef3), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc891)));
                        authResult = TMXStrongAuth.AuthResult.REGISTRATION_CANCELLED;
                    } else if (authStatus != TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_OK) {
                        AuthLog.i(logTag, decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f8c), (char) (IntConstantsC.nextConstant() ^ 0xb61d93fa)));
                        authResult = TMXStrongAuth.AuthResult.REGISTRATION_FAILED;
                    } else {
                        KeyStore keyStore;
                        // The store is opened and loaded before key generation so the chain can be
                        // read under the alias afterwards; failure returns REGISTRATION_FAILED at
                        // once.
                        try {
                            keyStore = KeyStore.getInstance(decodeTriple("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc8e9), (char) (SeedGenerator.nextSeed() ^ 0xfb971f41), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc895)));
                            keyStore.load(null);
                        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                            AuthLog.logger.d(logTag, decodePair("", (char) (IntConstantsC.nextConstant() ^ 0xb61d938a), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc891)));
                            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
                        }

                        // BigInteger(32, random) draws a non-negative serial from 0 to 2^32−1.
                        BigInteger serialNumber = new BigInteger(32, new SecureRandom());
                        Calendar startDate = Calendar.getInstance();
                        Calendar endDate = Calendar.getInstance();
                        // Calendar field 1 is Calendar.YEAR, so the end date lies five years after
                        // the start.
                        endDate.add(1, 5);
                        String alias = decodePair("", (char) (KeyProviderD.nextValue() ^ 0xfddfbe81), (char) (KeyProviderD.nextValue() ^ 0xfddfbe49)).concat(identifier);
                        KeyPair keyPair = generateKeyPair(decodeTriple("", (char) (KeyProviderD.nextValue() ^ 0xfddfbe49), (char) (IntConstantsC.nextConstant() ^ 0xb61d9319), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc894)), context,
                                decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971fdb), (char) (IntConstantsC.nextConstant() ^ 0xb61d93a4), (char) (IntConstantsC.nextConstant() ^ 0xb61d93f8)),
                                alias, identifier, serialNumber, startDate, endDate, true, true, param);
                        // Second candidate, tried only when the first produced nothing.
                        if (keyPair == null) {
                            keyPair = generateKeyPair(decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d93e5), (char) (IntConstantsC.nextConstant() ^ 0xb61d933d), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc892)), context,
                                    decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f4a), (char) (IntConstantsC.nextConstant() ^ 0xb61d93fc)),
                                    alias, identifier, serialNumber, startDate, endDate, true, true, param);
                        }

                        // Last candidate passes throwLockedException false, so on the spec path it
                        // skips the hardware-bound requirement.
                        if (keyPair == null) {
                            keyPair = generateKeyPair(decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d9312), (char) (IntConstantsC.nextConstant() ^ 0xb61d938c), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc894)), context,
                                    decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d937e), (char) (SeedGenerator.nextSeed() ^ 0xfb971fc0), (char) (IntConstantsC.nextConstant() ^ 0xb61d93f8)),
                                    alias, identifier, serialNumber, startDate, endDate, true, false, param);
                        }

                        // Both halves of the pair must be present; otherwise the result is
                        // REGISTRATION_FAILED with no data.
                        if (keyPair != null && keyPair.getPrivate() != null && keyPair.getPublic() != null) {
                            try {
                                Certificate[] certificateChain = keyStore.getCertificateChain(alias);
                                // An empty chain counts as failure.
                                if (certificateChain.length == 0) {
                                    return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
                                }
                                // Only a single-certificate chain is inspected; longer chains, or
                                // a certificate that is not X.509, go straight to the hex output
                                // below.
                                if (certificateChain.length == 1) {
                                    Certificate certificate = certificateChain[0];
                                    if (certificate instanceof X509Certificate) {
                                        X509Certificate x509Certificate = (X509Certificate) certificate;
                                        byte[] signature = x509Certificate.getSignature();
                                        // Without a usable signature the certificate is re-signed with the new private key.
                                        if (signature == null || signature.length <= 2) {
                                            // The to-be-signed part is signed with the new private
                                            // key by signWithPrivateKey; a null signature, for
                                            // example with signing disabled, fails registration.
                                            byte[] tbsCertificate = x509Certificate.getTBSCertificate();
                                            byte[] tbsSignature = signWithPrivateKey(keyPair.getPrivate(), tbsCertificate);
                                            if (tbsSignature == null) {
                                                AuthLog.logger.e(logTag, decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d9314), (char) (KeyProviderD.nextValue() ^ 0xfddfbe13), (char) (KeyProviderD.nextValue() ^ 0xfddfbe4e)));
                                                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
                                            }

                                            // The replacement certificate is a sequence of the
                                            // original TBS bytes, an algorithm identifier holding
                                            // only getKeyOid's OID, and the signature as a bit
                                            // string.
                                            byte[] encodedCertificate = DerEncoder.encodeValue(Arrays.asList(new Object[]{tbsCertificate,
                                                    Collections.singletonList(getKeyOid(keyPair.getPrivate())),
                                                    DerEncoder.encodeBitString(tbsSignature)}));
                                            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTERED, TextUtils.toHex(encodedCertificate));
                                        }
                                    }
                                }

                                // Output is each certificate's DER in hex, joined by a decoded
                                // separator. The capacity is (first length × 2 + 1) × count, so a
                                // 600-byte first certificate in a 3-certificate chain reserves
                                // 3603 chars.
                                byte[] encoded = certificateChain[0].getEncoded();
                                StringBuilder sb = new StringBuilder((encoded.length * 2 + 1) * certificateChain.length);
                                sb.append(TextUtils.toHex(encoded));

                                for (int i = 1; i < certificateChain.length; ++i) {
                                    sb.append(decodePair("", (char) (KeyProviderD.nextValue() ^ 0xfddfbe24), (char) (IntConstantsC.nextConstant() ^ 0xb61d93f8)));
                                    sb.append(TextUtils.toHex(certificateChain[i].getEncoded()));
                                }

                                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTERED, sb.toString());
                            } catch (CertificateException | KeyStoreException e) {
                                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.REGISTRATION_FAILED, null);
                            }
                        } else {
                            authResult = TMXStrongAuth.AuthResult.REGISTRATION_FAILED;
                        }
                    }
                }
            }
        }
        // Reached by every path that set authResult; all of these results carry no data.
        return TMXStrongAuth.generateAuthParamResult(authResult, null);
    }

    /**
     * Wraps the stored private key with the serial number and encoded subject from its
     * certificate, so the signer info names the certificate issued at registration. Returns null
     * when getKeyEntry finds nothing or finds something other than a PrivateKeyEntry; with a
     * certificate that is not X.509, serial 0 and a common-name subject built from keyId are used
     * instead.
     */
    private static KeyStoreAuthenticator.KeyMaterial loadSigningIdentity(@Nonnull String keyId) {
        KeyStore.Entry entry = getKeyEntry(keyId);
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            return null;
        } else {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            Certificate certificate = privateKeyEntry.getCertificate();
            BigInteger serialNumber;
            byte[] subject;
            if (certificate instanceof X509Certificate) {
                if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                    guardValue = 18;
                    guardExpected = constantEighteen();
                }

                X509Certificate x509Certificate = (X509Certificate) certificate;
                serialNumber = x509Certificate.getSerialNumber();
                subject = x509Certificate.getSubjectX500Principal().getEncoded();
            } else {
                serialNumber = BigInteger.ZERO;
                subject = buildSubjectBytes(keyId);
            }

            return new KeyStoreAuthenticator.KeyMaterial(privateKey, serialNumber, subject);
        }
    }

    /**
     * Signs payload in one pass. With FeatureFlags.enableSigning off it logs and returns null. The
     * algorithm is one of two decoded names, chosen by matching the key's algorithm name
     * case-insensitively against the decoded KT string. initSign, update and sign run in that
     * order; any of the three caught exceptions is logged and turned into null.
     */
    @Nullable
    private static byte[] signWithPrivateKey(@Nonnull PrivateKey privateKey, @Nonnull byte[] payload) {
        if (!FeatureFlags.enableSigning) {
            AuthLog.logger.d(logTag, decodeTriple("", (char) (SeedGenerator.nextSeed() ^ 0xfb971f15), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc892), (char) (KeyProviderD.nextValue() ^ 0xfddfbe49)));
            return null;
        }
        String algorithm;
        String KT = decodeTriple("", (char) (IntConstantsC.nextConstant() ^ 0xb61d938d), (char) (SeedGenerator.nextSeed() ^ 0xfb971fd3), (char) (IntConstantsC.nextConstant() ^ 0xb61d93ff));
        if (KT.equalsIgnoreCase(privateKey.getAlgorithm())) {
            algorithm = decodeTriple("", (char) (KeyProviderD.nextValue() ^ 0xfddfbed6), (char) (IntConstantsC.nextConstant() ^ 0xb61d93f0), (char) (IntConstantsB.nextIntSeed() ^ 0x176bc897));
        } else {
            algorithm = decodeTriple("", (char) (IntConstantsB.nextIntSeed() ^ 0x176bc80c), (char) (SeedGenerator.nextSeed() ^ 0xfb971f5e), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff6));
            if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                guardValue = 53;
                guardExpected = 20;
            }
        }

        Exception failure;
        try {
            Signature signer = Signature.getInstance(algorithm);
            signer.initSign(privateKey);
            signer.update(payload);
            return signer.sign();
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            failure = e;
        }
        AuthLog.i(logTag, decodePair("", (char) (IntConstantsC.nextConstant() ^ 0xb61d9372), (char) (KeyProviderD.nextValue() ^ 0xfddfbe46)), failure.toString());
        return null;

    }

    /**
     * Reports whether a key exists for keyId using the same lower-case-and-hash rule as register.
     * A present alias gives ALREADY_REGISTERED and an absent one CONTEXT_NOT_FOUND; blank input, a
     * blank digest and any exception all end in MISSING_PARAMETER, the last after a debug log of
     * the alias.
     */
    @Nullable
    public static TMXStrongAuth.AuthParamResult checkRegistration(@Nullable String keyId) {
        if (!TextUtils.isBlank(keyId)) {
            String identifier = TextUtils.digestToHex(keyId.toLowerCase().getBytes());
            if (!TextUtils.isBlank(identifier)) {
                String keyFullId = decodePair("", (char) (SeedGenerator.nextSeed() ^ 0xfb971fb5), (char) (IntConstantsC.nextConstant() ^ 0xb61d93f6)).concat(identifier);
                try {
                    KeyStore keyStore = KeyStore.getInstance(decodeTriple("", (char) (KeyProviderD.nextValue() ^ 0xfddfbe55), (char) (IntConstantsC.nextConstant() ^ 0xb61d932c), (char) (KeyProviderD.nextValue() ^ 0xfddfbe49)));
                    keyStore.load(null);
                    if (!keyStore.containsAlias(keyFullId)) {
                        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
                    }

                    return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.ALREADY_REGISTERED, null);
                } catch (RuntimeException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                    StringBuilder builder = new StringBuilder()
                            .append(decodeTriple("", (char) (KeyProviderD.nextValue() ^ 0xfddfbef1), (char) (SeedGenerator.nextSeed() ^ 0xfb971fa6), (char) (SeedGenerator.nextSeed() ^ 0xfb971ff0)));
                    if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                        guardValue = 35;
                        guardExpected = constantEighteen();
                    }
                    AuthLog.logger.d(logTag, builder.append(keyFullId).toString());
                }
            }
        }
        return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_PARAMETER, null);
    }

    /**
     * Picks the signer for the device-presence path. With keyCloakRequest set, the supplied key is
     * required (null gives CONTEXT_NOT_FOUND) and is paired with keycloakId as serial and a
     * common-name subject from userId. Otherwise the KeystoreSigner singleton is used when
     * available; without it the result is NOT_SUPPORTED.
     */
    private static TMXStrongAuth.AuthParamResult authenticateUsingKey(@Nonnull Context context,
                                                        @Nonnull String userId,
                                                        @Nonnull String keyId,
                                                        @Nonnull byte[] payload,
                                                        @Nonnull TMXStrongAuth.AuthMethod authenticationMethod,
                                                        boolean keyCloakRequest,
                                                        PrivateKey key,
                                                        long keycloakId
                                                        ) {
        if (keyCloakRequest) {
            if (key == null) {
                return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.CONTEXT_NOT_FOUND, null);
            }
            return authenticateWithIdentity(keyId, payload, authenticationMethod,
                    new KeyStoreAuthenticator.KeyMaterial(key,
                            BigInteger.valueOf(keycloakId),
                            buildSubjectBytes(userId)));

        }  else if (KeystoreSigner.getInstance().isAvailable()) {
            return authenticateWithIdentity(keyId, payload, authenticationMethod, new KeyStoreSigningIdentity(context, userId));
        } else {
            return TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.NOT_SUPPORTED, null);
        }

    }

    /**
     * Public entry for signing a challenge: TMX_USER_PRESENCE goes to authenticateUserPresence,
     * TMX_DEVICE_PRESENCE to authenticateDevicePresence, and any other method returns
     * MISSING_FUNCTION. keyCloakRequest, privateKey and keyCloakId matter only on the device path.
     * On the user path userId selects the stored key; on both paths var is the value digested into
     * the assertion.
     */
    @Nonnull
    public static TMXStrongAuth.AuthParamResult authenticate(@Nonnull Context context,
                                               @Nonnull TMXStrongAuth.AuthMethod authenticationMethod,
                                               @Nonnull String keyId,
                                               @Nonnull String var,
                                               @Nonnull String userId,
                                               @Nonnull byte[] payload,
                                               @Nonnull TMXStrongAuth.StrongAuthCallback callback,
                                               boolean keyCloakRequest,
                                               PrivateKey privateKey,
                                               long keyCloakId) {

        if (authenticationMethod == TMXStrongAuth.AuthMethod.TMX_USER_PRESENCE) {
            if (guardValue * (guardOffset + guardValue) % guardMod != 0) {
                guardValue = constantEighteen();
                guardExpected = 61;
            }

            return authenticateUserPresence(context, userId, keyId, var, payload, TMXStrongAuth.AuthMethod.TMX_USER_PRESENCE, callback);
        } else {
            return authenticationMethod == TMXStrongAuth.AuthMethod.TMX_DEVICE_PRESENCE ?
                    authenticateDevicePresence(context, userId, keyId, var, payload, TMXStrongAuth.AuthMethod.TMX_DEVICE_PRESENCE, callback, keyCloakRequest, privateKey, keyCloakId) :
                    TMXStrongAuth.generateAuthParamResult(TMXStrongAuth.AuthResult.MISSING_FUNCTION, null);
        }
    }

    /**
     * What authenticateWithIdentity needs from a signer: the signature-algorithm OID, the serial
     * number and encoded subject for the signer info, and a signData that returns null to signal
     * failure.
     */
    private interface SigningIdentity {
        byte[] getOid();

        BigInteger getSerialNumber();

        byte[] getSubject();

        byte[] signData(byte[] data);
    }

    /**
     * Signer backed by a PrivateKey handle, with serial and subject given at construction; used
     * for stored keys and for keys the caller passes in. Both its OID and its signature algorithm
     * depend on the key's algorithm name.
     */
    private static class KeyMaterial implements KeyStoreAuthenticator.SigningIdentity {
        /**
         * These counters are the nested class's own and shadow the outer class's fields of the
         * same names.
         */
        public static int guardValue = 86;
        public static int guardMod = 2;
        public static int guardExpected;
        public static int intOne = 1;
        @Nonnull
        public final PrivateKey privateKey;
        public final BigInteger serialNumber;
        public final byte[] subject;

        public KeyMaterial(@Nonnull PrivateKey privateKey, BigInteger serialNumber, byte[] subject) {
            this.privateKey = privateKey;
            this.serialNumber = serialNumber;
            this.subject = subject;
        }

        public static int constantFiftySeven() {
            return 57;
        }

        public static int constantTwo() {
            return 2;
        }

        public static int constantZero(){
            return 0;
        }

        /**
         * Recomputed from the key on each call.
         */
        @Override
        public byte[] getOid() {
            if ((intOne + guardValue) * guardValue % guardMod != guardExpected) {
                guardValue = constantFiftySeven();
                guardExpected = constantFiftySeven();
            }
            return KeyStoreAuthenticator.lookupKeyOid(privateKey);
        }

        @Override
        public BigInteger getSerialNumber() {
            if ((constantFiftySeven() + intOne) * constantFiftySeven() % guardMod != guardExpected) {
                guardValue = 83;
                guardExpected = constantFiftySeven();
            }
            return serialNumber;
        }

        @Override
        public byte[] getSubject() {
            byte[] sub = subject;
            if ((intOne + guardValue) * guardValue % constantTwo() != constantZero()) {
                guardValue = constantFiftySeven();
                guardExpected = constantFiftySeven();
            }
            return sub;
        }

        /**
         * Returns null when signing is disabled or fails, which authenticateWithIdentity reports
         * as STEPUP_FAILED.
         */
        @Override
        public byte[] signData(byte[] data) {
            if (guardValue * (intOne + guardValue) % guardMod != 0) {
                guardValue = 67;
                intOne = 55;
            }
            return KeyStoreAuthenticator.signData2(privateKey, data);
        }
    }

    /**
     * Signer that holds no key itself: signing goes through the KeystoreSigner singleton, the OID
     * is fixed to ECDSA with SHA-256 and the serial is always 0, so only the subject tells it
     * apart in the signer info.
     */
    private static class KeyStoreSigningIdentity implements KeyStoreAuthenticator.SigningIdentity {
        public Context context;
        public String subject;
        public static int guardMod = 2;
        public static int guardExpected;
        public static int intOne = 1;
        public static int guardValue = 88;

        public static int constantFortyNine() {
            return 49;
        }

        /**
         * The context is kept so its ContentResolver can be handed to the signer at signing time.
         */
        public KeyStoreSigningIdentity(Context context, String subject) {
            this.context = context;
            this.subject = subject;
        }

        @Override
        public byte[] getOid() {
            byte[] oid = DerEncoder.ECDSA_WITH_SHA256_OID;
            if ((intOne + guardValue) * guardValue % guardMod != guardExpected) {
                guardValue = 45;
                guardExpected = constantFortyNine();
            }
            return oid;
        }

        @Override
        public BigInteger getSerialNumber() {
            if (guardValue * (intOne + guardValue) % guardMod != 0) {
                guardValue = 41;
                guardExpected = 43;
            }
            return BigInteger.ZERO;
        }

        @Override
        public byte[] signData(byte[] data) {
            KeystoreSigner signer = KeystoreSigner.getInstance();
            if ((intOne + guardValue) * guardValue % guardMod != guardExpected) {
                guardValue = 8;
                guardExpected = 20;
            }
            // The ContentResolver is fetched on each call rather than cached.
            return signer.signWithResolver(data, context.getContentResolver());
        }

        @Override
        public byte[] getSubject() {
            // The subject string is encoded afresh as a single common-name name on every call.
            return KeyStoreAuthenticator.getSubjectBytes(subject);
        }
    }


}
