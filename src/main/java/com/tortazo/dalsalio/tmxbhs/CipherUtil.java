/*
 * Decrypts and encrypts data with a secret-key javax.crypto Cipher, either over a whole byte array
 * or by wrapping an input stream. Each method builds a SecretKeySpec and an IvParameterSpec from
 * the caller's key and IV, then obtains a Cipher. The algorithm and transformation names come from
 * StringDecoder, using characters derived from KeyTable and LongMixer values. Before creating the
 * cipher, each method compares a value computed from the shared static fields against checkValue.
 * On a mismatch it reassigns state and checkValue from literals or from no-argument static methods
 * looked up by reflection.
 */
package com.tortazo.dalsalio.tmxbhs;

import com.tortazo.dalsalio.codec.LongMixer;
import com.tortazo.dalsalio.tmxauth.DecryptingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    /**
     * Shared mutable value that all three public methods read and may rewrite; it starts at 73,
     * and (1 + 73) * 73 = 5402, 5402 % 2 = 0, which matches the initial checkValue.
     */
    public static int state = 73;

    public static int getOne() {return 1;}
    public static int getThirtyThree() {return 33;}
    public static int checkValue = 0;

    /**
     * This class only reads stepOffset and modulus, never writes them. With 1 and 2, (stepOffset +
     * state) * state multiplies two consecutive integers, which is even even after int overflow,
     * so the remainder is 0 for any state.
     */
    public static int stepOffset = 1;
    public static int modulus = 2;

    public static InputStream decryptStream(InputStream stream, byte[] key, byte[] iv) throws IOException {
        IvParameterSpec ivParameterSpec;
        SecretKeySpec secretKeySpec;
        char c1;
        try {
            ivParameterSpec = new IvParameterSpec(iv);
            // The key's algorithm name is decoded at run time; any exception from the decoder, the
            // key table calls or the spec constructors becomes an IOException below, carrying only
            // the message.
            secretKeySpec = new SecretKeySpec(key, StringDecoder.decodeTwo("", (char) (LongMixer.nextSeed() ^ 0xf421e97c), (char) (KeyTableThree.getCachedKey() ^ 0x98c4addd)));
            // c1 is computed here so that a failure is wrapped the same way; it later supplies the
            // first character of the transformation name.
            c1 = (char) (KeyTableThree.getCachedKey() ^ 0x98c4ad65);
        } catch (Exception exception) {
            throw new IOException(exception.getMessage());
        }

        // Updates the shared state values through reflectively resolved static getters
        try {
            // The getter results are cast to Integer and unboxed, so a null or non-Integer result
            // throws NullPointerException or ClassCastException, which these catch blocks do not
            // handle.
            if (((Integer) Class.forName(StringDecoder.decodeTwo("", (char) (0xf421e97c ^ LongMixer.nextSeed()), (char) (KeyTableFour.getKeyValue() ^ 0x92cb8e62))).
                    getMethod(StringDecoder.decodeThree("", (char) (KeyTableFour.getKeyValue() ^ 0x92cb8eda), (char) (LongMixer.nextSeed() ^ 0xf421e926),
                            (char) (LongMixer.nextSeed() ^ 0xf421e900))).invoke(null, new Object[0]) +
                    state)
                    * state % modulus != checkValue) {
                state = (Integer) Class.forName(StringDecoder.decodeTwo("", (char) (LongMixer.nextSeed() ^ 0xf421e9ba),
                        (char) (LongMixer.nextSeed() ^ 0xf421e903))).getMethod(StringDecoder.decodeTwo
                        ("", (char) (LongMixer.nextSeed() ^ 0xf421e90b), (char) (KeyTableThree.getCachedKey() ^ 0x98c4addc))).invoke(null, new Object[0]);

                checkValue = (Integer)
                        Class.forName(StringDecoder.decodeTwo("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc90b1), (char) (KeyTableFour.getKeyValue() ^ 0x92cb8e62))).
                                getMethod(StringDecoder.decodeTwo("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc905e), (char) (KeyTableTwo.getKeyValue() ^ 0x97cc902e))).
                                invoke(null, new Object[0]);

                // Re-checks with stepOffset after state was replaced; if the values still differ,
                // state is replaced again and checkValue is forced to 46.
                if ((stepOffset + state) * state % modulus != checkValue) {
                    state = (Integer) Class.forName(StringDecoder.decodeThree("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc905c),
                            (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9063), (char) (KeyTableThree.getCachedKey() ^ 0x98c4addc))).
                            getMethod(StringDecoder.decodeTwo("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc90e2), (char) (LongMixer.nextSeed() ^ 0xf421e907))).
                            invoke(null, new Object[0]);

                    checkValue = 46;
                }
            }
        } catch (InvocationTargetException exception) {
            // Unwraps the reflective wrapper so the invoked method's own exception propagates
            // unchanged.
            throw CipherUtil.<RuntimeException>sneakyThrow(exception.getCause());
        } catch (ReflectiveOperationException exception) {
            throw CipherUtil.<RuntimeException>sneakyThrow(exception);
        }

        try {
            Cipher cipherDecrypt = Cipher.getInstance(StringDecoder.decodeThree("", c1, (char) (LongMixer.nextSeed() ^ 0xf421e926),
                    (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9029)));
            cipherDecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            // The caller's stream is handed to DecryptingInputStream together with the initialized
            // cipher; no data is read at this point.
            return new DecryptingInputStream(stream, cipherDecrypt);
        } catch (Exception exception) {
            // Failures in cipher lookup, init or stream creation all reach the caller as
            // IOException with the original message.
            throw new IOException(exception.getMessage());
        }
    }

    /**
     * Unlike decryptStream, cryptographic errors propagate with their own checked types, while
     * reflection errors still leave through sneakyThrow.
     */
    public static byte[] decryptBytes(byte[] data, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decodeTwo("", (char) (KeyTableFour.getKeyValue() ^ 0x92cb8efb),
                (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9028)));

        if ((stepOffset + state) * state % modulus != checkValue) {
            try {
                // intValue is fetched before the nested check, but it is stored into state only
                // afterwards, so it overrides any state set in the nested branch.
                int intValue = (Integer)
                        Class.forName(StringDecoder.decodeTwo("", (char) (KeyTableThree.getCachedKey() ^ 0x98c4ad62), (char) (LongMixer.nextSeed() ^ 0xf421e903))).
                                getMethod(StringDecoder.decodeTwo("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9080), (char) (KeyTableFour.getKeyValue() ^ 0x92cb8e6a))).invoke(null, new Object[0]);

                if ((stepOffset + state) * state % modulus != checkValue) {
                    state = (Integer)
                            Class.forName(StringDecoder.decodeTwo("", (char) (KeyTableThree.getCachedKey() ^ 0x98c4ad0e),
                                    (char) (KeyTableThree.getCachedKey() ^ 0x98c4add9))).
                                    getMethod(StringDecoder.decodeThree("", (char) (KeyTableFour.getKeyValue() ^ 0x92cb8ee1), (char) (KeyTableTwo.getKeyValue() ^ 0x97cc906d),
                                            (char) (LongMixer.nextSeed() ^ 0xf421e906))).
                                    invoke(null, new Object[0]);

                    checkValue = 87;
                }

                state = intValue;

                // checkValue is refreshed after state is set, so that the two stay paired for
                // later checks by any of the methods.
                checkValue = (Integer) Class.forName(StringDecoder.decodeThree("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9005), (char) (KeyTableFour.getKeyValue() ^ 0x92cb8e68),
                        (char) (LongMixer.nextSeed() ^ 0xf421e905))).
                        getMethod(StringDecoder.decodeThree("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9040), (char) (KeyTableFour.getKeyValue() ^ 0x92cb8e15), (char) (0xf421e906 ^ LongMixer.nextSeed()))).
                        invoke(null, new Object[0]);
            } catch (InvocationTargetException exception) {
                throw CipherUtil.<RuntimeException>sneakyThrow(exception.getCause());
            } catch (ReflectiveOperationException exception) {
                throw CipherUtil.<RuntimeException>sneakyThrow(exception);
            }
        }

        Cipher cipher = Cipher.getInstance(StringDecoder.decodeTwo("", (char) (KeyTableThree.getCachedKey() ^ 0x98c4adab), (char) (KeyTableThree.getCachedKey() ^ 0x98c4addb)));
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

        // doFinal processes the whole array in one call and returns the result as a new array;
        // input of the wrong length or bad padding surfaces as the declared exceptions.
        return cipher.doFinal(data);
    }

    public static byte[] encryptBytes(byte[] data, byte[] key,  byte[] iv) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decodeTwo("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9093), (char) (LongMixer.nextSeed() ^ 0xf421e903)));

        if ((stepOffset + state) * state % modulus != checkValue) {
            // state is set to 81 before the reflective call, so it stays 81 even if that call
            // throws.
            state = 81;

            try {
                checkValue = (Integer) Class.forName(StringDecoder.decodeTwo("", (char) (KeyTableThree.getCachedKey() ^ 0x98c4ad4b),
                        (char) (LongMixer.nextSeed() ^ 0xf421e904))).
                        getMethod(StringDecoder.decodeTwo("", (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9092), (char) (LongMixer.nextSeed() ^ 0xf421e901))).
                        invoke(null, new Object[0]);
            } catch (InvocationTargetException exception) {
                throw CipherUtil.<RuntimeException>sneakyThrow(exception.getCause());
            } catch (ReflectiveOperationException exception) {
                throw CipherUtil.<RuntimeException>sneakyThrow(exception);
            }
        }

        // c supplies the first character of the transformation name used below.
        char c = (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9022);

        // Same product with its factors swapped; with stepOffset 1 and modulus 2 it comes out
        // even, e.g. 81 * 82 = 6642 and 6642 % 2 = 0, so this branch leaves the fields as they
        // are.
        if (state * (stepOffset + state) % modulus != 0) {
            state = 89;

            checkValue = 22;
        }

        Cipher cipher = Cipher.getInstance(StringDecoder.decodeTwo("", c, (char) (KeyTableTwo.getKeyValue() ^ 0x97cc9029)));
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        return cipher.doFinal(data);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable is thrown as is,
        // checked or not. The RuntimeException return type lets callers write throw before the
        // call so the compiler treats the branch as ending.
        throw (T) thrown;
    }

}
