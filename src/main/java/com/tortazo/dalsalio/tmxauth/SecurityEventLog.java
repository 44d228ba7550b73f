/*
 * Keeps a process-wide set of distinct message strings taken from SecurityException instances
 * passed to recordSecurityException, and hands out copies through snapshotMessages. Every add and
 * every copy synchronizes on the one private lock object, so a snapshot never sees a half-finished
 * add.
 */
package com.tortazo.dalsalio.tmxauth;

import com.tortazo.dalsalio.tmxdsh.StringUtils;

import java.util.HashSet;
import java.util.Set;

public final class SecurityEventLog {
    public static int cachedScale;
    public static int cachedStep;
    public static int fixedTwo;

    private static final String label;
    static {
        cachedScale = 98;
        cachedStep = 1;
        fixedTwo = 2;

        char first = (char) (IntConstantsA.nextSeed() ^ 0xfb971f71);
        char second = (char) (IntConstantsA.nextSeed() ^ 0xfb971f47);
        int third = IntConstantsB.getConstantB() ^ 0xfddfbe4e;

        if (cachedScale * (cachedStep + cachedScale) % fixedTwo !=
                getZero())
        {
            cachedScale = getTen();
            cachedStep = getTen();
        }

        label = StringDecoder2.decodeB("", first, second, (char) third);
    }

    private static final Object lock = new Object();

    private static Set<String> reportedMessages = new HashSet<String>();

    /**
     * Fills a new set while holding the lock, so callers can iterate or change the result without
     * touching the recorded messages.
     */
    public static Set<String> snapshotMessages()
    {
        Set<String> result = new HashSet<String>();
        synchronized (lock)
        {
            if (!reportedMessages.isEmpty())
                result.addAll(reportedMessages);
        }
        return result;
    }

    public static int getTen()
    {
        return 10;
    }

    public static int getZero()
    {
        return 0;
    }

    private SecurityEventLog() {}

    /**
     * Handles only SecurityException and its subclasses; anything else, including null, is
     * ignored. It passes toString() and two delimiters built at runtime to
     * StringUtils.substringBetween. The result is stored only when StringUtils.isNotEmpty accepts
     * it, and the set drops duplicates.
     */
    public static void recordSecurityException(Exception exp) {


        if (exp instanceof SecurityException)
        {
            String instanceString = exp.toString();
            String message = StringUtils.substringBetween(
                    instanceString,
                    StringDecoder2.decodeA("", (char) (KeyProviderD.getKeyConstant() ^ 0xb61d9318), (char) (IntSeedSource.nextIntSeed() ^ 0x176bc894)),
                    StringDecoder2.decodeB("", (char) (IntConstantsA.nextSeed() ^ 0xfb971ff8), (char) (IntConstantsB.getConstantB() ^ 0xfddfbe9b), (char) (IntConstantsA.nextSeed() ^ 0xfb971ff0)),
                    true);

            if (StringUtils.isNotEmpty(message)) {
                synchronized (lock) {
                    reportedMessages.add(message);
                }
            }

        }
    }


}
