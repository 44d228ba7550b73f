/*
 * Reads file-system block statistics for a path through the StatFs class, which is resolved by
 * reflection when the class loads. Each query prefers the long-returning method, falls back to the
 * int one, and returns 0 when neither gives a value.
 */
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

class StatFsReader extends ReflectionUtil
{
    private static final String logTag = Logger.getTag(StatFsReader.class);
    private static final Class<?> statFsClass =
            ReflectionUtil.findClass(GmsClassName.STAT_FS);
    private static final Method getBlockSizeMethod =
            ReflectionUtil.findMethod(statFsClass, "getBlockSize");
    private static final Method getBlockSizeLongMethod = ReflectionUtil.findMethod(statFsClass, "getBlockSizeLong");
    static final Method getAvailableBlocksMethod = ReflectionUtil.findMethod(statFsClass, "getAvailableBlocks");
    static final Method getAvailableBlocksLongMethod = ReflectionUtil.findMethod(statFsClass, "getAvailableBlocksLong");
    private static final Method getBlockCountMethod = ReflectionUtil.findMethod(statFsClass, "getBlockCount");
    private static final Method getBlockCountLongMethod = ReflectionUtil.findMethod(statFsClass, "getBlockCountLong");

    @Nullable
    final Object statFs;

    public StatFsReader(String path)
    {
        // statFs stays null when the class is missing; otherwise it is constructed for path.
        if(StatFsReader.statFsClass == null)
        {
            statFs = null;
        }
        else
        {
            statFs = ReflectionUtil.newInstance(statFsClass, new Class[]{String.class},
                    new Object[]{path});
        }
    }

    /**
     * For example, if only getBlockSize resolves and returns 4096, the result is 4096L; the casts
     * assume boxed Long and Integer returns.
     */
    public final long getBlockSize()
    {
        if(StatFsReader.getBlockSizeLongMethod != null)
        {
            final Long blockSize = (Long) ReflectionUtil.invoke(statFs, StatFsReader.getBlockSizeLongMethod);
            if(blockSize != null)
            {
                return blockSize;
            }
        }

        if(StatFsReader.getBlockSizeMethod != null)
        {
            final Integer size = (Integer) ReflectionUtil.invoke(statFs, StatFsReader.getBlockSizeMethod);
            if(size!= null)
            {
                return size;
            }
        }
        return 0L;
    }

    /**
     * Same fallback order as getBlockSize: getBlockCountLong, then getBlockCount, then 0.
     */
    public final long getBlockCount()
    {
        if(StatFsReader.getBlockCountLongMethod != null)
        {
            final Long totalBlocks = (Long) ReflectionUtil.invoke(statFs, StatFsReader.getBlockCountLongMethod);
            if(totalBlocks != null)
            {
                return totalBlocks;
            }
        }

        if(StatFsReader.getBlockCountMethod != null)
        {
            final Integer size = (Integer) ReflectionUtil.invoke(statFs, StatFsReader.getBlockCountMethod);
            if(size!= null)
            {
                return size;
            }
        }
        return 0L;
    }


}
