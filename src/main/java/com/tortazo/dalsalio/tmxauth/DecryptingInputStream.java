/*
 * Wraps a CipherInputStream around a source stream and a cipher, leaves reading to the superclass
 * and overrides only available(). Each available() call looks up static no-argument methods whose
 * class and method names are built at runtime by StringDecoder2. It uses their Integer results to
 * test and possibly reassign the static fields scale and offset, then reports the wrapped stream's
 * own count. That state is static, so every instance and every call reads and changes the same
 * values.
 */
package com.tortazo.dalsalio.tmxauth;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class DecryptingInputStream extends CipherInputStream {
    /**
     * Shared by all instances. available() reads this field and may reset it, so its value depends
     * on how many calls have already run.
     */
    public static int scale = 33;
    public static int offset;
    public static int step = 1;
    public static int divisor = 2;

    public DecryptingInputStream(InputStream is, Cipher c) {
        super(is, c);
    }

    @Override
    public int available() throws IOException
    {
        try {
            // State checks whose helpers are looked up reflectively at runtime
            int current = scale;
            Method first = Class.forName(StringDecoder2.decodeA("",
                    (char) (IntConstantsB.getConstantB() ^ 0xfddfbe19), (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93fd)))
                    .getMethod(StringDecoder2.decodeB("",
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93a0),
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d9357), (char) (IntConstantsB.getConstantB() ^ 0xfddfbe4c)));
            Object firstResult;
            try {
                firstResult = first.invoke(null);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so that the invoked method's own exception
                // reaches the outer catch and then the caller.
                throw e.getCause();
            }
            // With scale 33 and a first result r, product is (33 + r) * 33. Its remainder against
            // the second result is then compared with offset, which starts at 0.
            int product = (current + (Integer) firstResult) * scale;
            Method second = Class.forName(StringDecoder2.decodeB("",
                    (char) (IntConstantsA.nextSeed() ^ 0xfb971fec),
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d9358), (char) (IntConstantsB.getConstantB() ^ 0xfddfbe4e)))
                    .getMethod(StringDecoder2.decodeA("",
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc8be),
                    (char) (IntConstantsB.getConstantB() ^ 0xfddfbe46)));
            Object secondResult;
            try {
                secondResult = second.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (product % (Integer) secondResult != offset)
            {
                scale = 44;
                offset = 17;
            }
            // With the starting values (scale 33, step 1, divisor 2) this is 33 * 34 = 1122, and
            // 1122 % 2 = 0, so the third lookup is skipped. After the reset to scale 44 it is 44 *
            // 45 = 1980, which is also even.
            if (scale * (scale + step) % divisor != 0)
            {
                Method third = Class.forName(StringDecoder2.decodeB("",
                        (char) (IntConstantsB.getConstantB() ^ 0xfddfbeee),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971fbe),
                        (char) (IntSeedSource.nextIntSeed() ^ 0x176bc891)))
                        .getMethod(StringDecoder2.decodeB("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f52),
                        (char) (IntSeedSource.nextIntSeed() ^ 0x176bc828),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff0)));
                Object thirdResult;
                try {
                    thirdResult = third.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                scale = (Integer) thirdResult;
                offset = 37;
            }
            // Reads the count from the inherited in field rather than the superclass's buffer of
            // already decrypted bytes, so the figure refers to bytes that have not yet passed
            // through the cipher.
            return in.available();
        } catch (Throwable t) {
            // Any failure leaves available() as an unchecked throw, even types that available()
            // does not declare. This covers ClassNotFoundException or NoSuchMethodException from
            // the lookups and the unwrapped cause from an invoked method.
            throw sneakyThrow(t);
        }
    }

    /**
     * Constant accessors with no parameters and an int result, the same shape that getMethod(name)
     * followed by invoke(null) can reach.
     */
    public static int getBlockLimit()
    {
        return 80;
    }

    public static int getUnit()
    {
        return 1;
    }

    public static int getDivisor()
    {
        return 2;
    }

    /**
     * Because T is inferred as RuntimeException at each call site, any Throwable, checked or not,
     * passes the compiler. The erased cast rethrows the original object unchanged. The method
     * never returns, and writing throw at the call site marks that path as ending there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
