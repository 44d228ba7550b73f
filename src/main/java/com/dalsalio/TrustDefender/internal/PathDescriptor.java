package com.dalsalio.TrustDefender.internal;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Descriptor of a file-system path and associated list of files */
class PathDescriptor
{
    final String name;
    final String sourceId;
    final int kind;
    /**
     * Must be sorted ascending, because appendEncoded uses Arrays.binarySearch on it.
     */
    private final short[] sortedIds;
    private final long timestamp;


    public PathDescriptor(String name, String sourceId, short[] sortedIds, long timestamp, int kind)
    {
        this.name = name;
        this.kind = kind;
        this.sortedIds = sortedIds;
        this.sourceId = sourceId;
        this.timestamp = timestamp;
    }

    /** Calculates the number of hex digits required to represent x */
    static int hexDigitCount(int x)
    {
        final int bitCount = 32 - Integer.numberOfLeadingZeros(x);
        return (bitCount + 3) / 4;
    }

    /**
     * Append a fragment to the builder.
     * An example is "r:/system:000059697c"
     * @param dst Destination to alter
     * @param names All names to consider scanning for
     */
    @SuppressWarnings("WeakerAccess")
    final void appendEncoded(@Nonnull StringBuilder dst, @Nullable short[] names)
    {
        dst.append(kind > 0 ? "r" : "i");
        dst.append(":");

        if(name != null)
        {
            dst.append(name);
        }

        if(names != null)
        {
            dst.append(":");
            // With null sortedIds the trailing ":" is still written, with no indices after it.
            if (sortedIds != null)
            {
                final int count = hexDigitCount(names.length);
                for (int i = 0; i < names.length; i++)
                {
                    if (Arrays.binarySearch(sortedIds, names[i]) >= 0) // check for presence in mask as well
                    {
                        final String number = Integer.toHexString(i);
                        // count - number.length() is never negative, because i < names.length. The
                        // eight-zero pad covers the widest int.
                        dst.append("00000000".substring(0, count - number.length()));
                        dst.append(number);
                    }
                }
            }
        }
    }

    @Override
    @Nonnull
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append(":n;");
        sb.append(this.sourceId);
        sb.append(":s;");
        sb.append(this.timestamp);
        sb.append(":p");

        final String[] names = HashRegistry.getInstance().namesForIds(sortedIds);
        if(names != null)
        {
            for(String s : names)
            {
                sb.append(";");
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
