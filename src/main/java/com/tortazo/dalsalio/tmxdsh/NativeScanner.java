/*
 * Wraps one DSHNativeGathererHelper behind a lazily created singleton and guards every native call
 * with the loaded flag. loadLibrary, called directly or through isLibraryPresent, must succeed
 * first; until then the scan, process, permission and tamper queries return null, -1 or 0 without
 * reaching native code. scanPackages sets up the helper's package manager once and passes it a
 * list of APK source paths, which listInstalledApkPaths caches for sixty seconds. The scan,
 * process and URL-check queries log and swallow helper failures, then check the thread's interrupt
 * flag and throw InterruptedException if it was set. reset finalises the helper and clears loaded
 * and packageManagerReady, so a later loadLibrary call loads again and a later scanPackages call
 * sets the package manager up again.
 */
package com.tortazo.dalsalio.tmxdsh;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tortazo.dalsalio.DSHNativeGathererHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Singleton front end to the native gatherer helper.
 */
public class NativeScanner {

    // Guard values read and updated by consistency checks throughout this class.
    public static int guardValue = 39;
    public static int guardStep = 1;
    public static int guardModulus = 2;
    /**
     * Defaults to 0, so checks that compare a remainder against guardExpected expect 0 until a
     * branch changes it.
     */
    public static int guardExpected;

    /**
     * Each NativeScanner owns one helper, and there is one NativeScanner, so every caller shares
     * this helper and its native state.
     */
    private final DSHNativeGathererHelper helper = new DSHNativeGathererHelper();

    /**
     * Written under the lock in loadLibrary and without it in reset; each native-calling method
     * reads it first and skips the helper when it is false.
     */
    public boolean loaded = false;
    /**
     * Set only by isLibraryPresent after a failed load; reset does not clear it.
     */
    public boolean fallbackNeeded = false;

    private static final String settingKey =
        StringDecoder.decodeTwoKeys("", (char) (CharKey.get() ^ 0x6550a94e), (char) (SeedHolder.getSeedValue() ^ 0x98c3009));
    private static final String settingValue =
        StringDecoder.decodeTwoKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe29309), (char) (SeedHolder.getSeedValue() ^ 0x98c3008));

    /**
     * Shared tag for every log call in this class.
     */
    private static final String logTag = TmxLogger.buildTag(NativeScanner.class);

    /**
     * Initialization-on-demand holder: the JVM runs this static block once, on the first access to
     * InstanceHolder, so the single NativeScanner is built lazily on the first getInstance call.
     */
    private static class InstanceHolder {
        public static int holderModulus;
        public static int holderValue;
        public static int holderStep;
        private static final NativeScanner INSTANCE;

        static {
            holderStep = 1;
            holderValue = 31;
            holderModulus = 2;
            NativeScanner scanner = new NativeScanner();
            // With the initial values, 31 * (1 + 31) = 992, which is even, so the remainder is 0
            // and the fields stay as set.
            if (holderValue * (holderStep + holderValue) % holderModulus != 0) {
                holderValue = 98;
                holderStep = seventyNine();
            }
            INSTANCE = scanner;
        }

        /**
         * Constant helper used only in the holder's guard arithmetic.
         */
        public static int seventyNine() {
            return 79;
        }

        public static NativeScanner get() {
            if (holderValue * (holderStep + holderValue) % holderModulus != 0) {
                holderValue = seventyNine();
                holderStep = 98;
            }
            return INSTANCE;
        }

        private InstanceHolder() {}
    }

    /**
     * Entry point for every user of the scanner; the guard check runs before the holder is
     * touched, so the first call also triggers holder initialisation.
     */
    public static NativeScanner getInstance() {
        if ((guardStep + guardValue) * guardValue % guardModulus != zero()) {
            guardValue = 92;
            guardStep = 97;
        }
        return InstanceHolder.get();
    }

    public static int zero(){
        return 0;
    }

    private final Lock lock = new ReentrantLock();

    /**
     * Double-checked load: a loaded instance returns true without locking, while others take the
     * lock and check again, so concurrent callers make at most one successful native load. Both
     * failure paths log and leave loaded false, so a later call tries again. The four arguments
     * reach the helper unchanged.
     */
    public boolean loadLibrary(String str, String str2, boolean sourceSpecified, boolean prioritizeSource) {
        if (loaded) {
            return true;
        }
        lock.lock();
        try {
            // checked again now that the lock is held
            if (loaded) {
                return true;
            }
            try{
                // The helper's boolean result becomes the loaded state; false is logged but not
                // treated as an error.
                loaded = helper.loadNativeLibrary(str, str2, sourceSpecified, prioritizeSource);
                TmxLogger.i(logTag, loaded ? StringDecoder.decodeTwoKeys("", (char) (CharMask.get() ^ 0x37b93a8b), (char) (CharKey.get() ^ 0x6550a960)) :
                        StringDecoder.decodeThreeKeys("", (char) (CharMask.get() ^ 0x37b93a26), (char) (CharMask.get() ^ 0x37b93ad1), (char) (SeedHolder.getSeedValue() ^ 0x98c300c)));
            } catch (UnsatisfiedLinkError e) {
                if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
                    guardValue = twelve();
                    guardStep = 10;
                }
                TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c30dc), (char) (CharMask.get() ^ 0x37b93a78), (char) (CharKey.get() ^ 0x6550a966)) + e.getMessage());
                // Explicitly false so that a retry after this failure takes the full path again.
                loaded = false;
            } catch (Throwable th) {
                TmxLogger.e(logTag, StringDecoder.decodeTwoKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c3033), (char) (SeedHolder.getSeedValue() ^ 0x98c300f)), th);
                loaded = false;
            }
            return loaded;
        } finally {
            // Releasing in finally also covers the early return inside the lock when another
            // thread finished loading first.
            lock.unlock();
        }
    }

    /**
     * finit runs only when loaded, so an unloaded helper is never finalised; clearing
     * packageManagerReady makes the next scanPackages call run initPackageManager again.
     */
    public void reset() {
        if (loaded) {
            helper.finit();
        }
        loaded = false;
        packageManagerReady = false;
    }

    /**
     * True only when loading failed and isLibraryPresent later found a matching file in the native
     * library directory.
     */
    public boolean needsLibraryFallback() {
        if ((guardStep + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 54;
            guardExpected = twelve();
        }
        return !loaded && fallbackNeeded;
    }

    /**
     * Tries a load with the app's files directory as the first argument and substring as the
     * second, returning true on success. Otherwise it lists the native library directory for names
     * containing substring and, if any match, sets fallbackNeeded. It returns loaded in every
     * case, so a false result does not mean that no file was found.
     */
    public boolean isLibraryPresent(@Nonnull final Context context, @Nonnull final String substring, boolean str, boolean shouldFallback){
        final File filesDir = context.getFilesDir();
        String absolutePath = filesDir.getAbsolutePath();
        String absolutePath2 = context.getApplicationInfo().nativeLibraryDir;
        if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
            guardValue = 80;
            guardStep = 90;
        }
        if (loadLibrary(absolutePath, substring, str, shouldFallback)) {
            return loaded;
        }
        // The static helpers in this anonymous class are not called by accept.
        FilenameFilter filenameFilter = new FilenameFilter() {

            public static int zero(){
                return 0;
            }

            public static int two(){
                return 2;
            }

            public static int seventySix(){
                return 76;
            }

            public static int one() {
                return 1;
            }

            @Override
            public boolean accept(File dir, @Nonnull String name) {
                // Plain substring match anywhere in the file name, case-sensitive; with substring
                // "abc", "libabc.so" matches but "libABC.so" does not.
                return name.contains(substring);
            }
        };
        // File.list returns null when the path is not a readable directory; both null and an empty
        // array leave fallbackNeeded unchanged.
        String[] list = new File(absolutePath2).list(filenameFilter);
        if (list == null || list.length == 0){
            return loaded;
        }
        fallbackNeeded = true;
        return loaded;
    }

    public static int one(){
        return 1;
    }

    /**
     * Becomes true once initPackageManager has returned; reset clears it.
     */
    private boolean packageManagerReady = false;

    /**
     * Returns the helper's code when loaded; returns -1 when not loaded or when the helper throws,
     * after a no-op log.
     */
    public int cancel() {
        guardValue = twelve();
        try {
            if (loaded) {
                return helper.cancel();
            }
        } catch (Throwable th) {
            TmxLogger.NoOpLogger.e(logTag, StringDecoder.decodeTwoKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe293c9), (char) (CharKey.get() ^ 0x6550a964)), th);
        }
        return -1;
    }

    /**
     * Does nothing but the interrupt check when not loaded. Package paths are listed on the first
     * call, before the package manager is set up, or whenever flag bit 16 is set; otherwise
     * findPackages receives null.
     */
    public void scanPackages(@Nonnull final Context context, final int flags, final int retCode, final boolean fallback)
        throws InterruptedException {
        try {
            if (loaded) {
                String[] packageUrls = null;
                if (packageManagerReady) {
                    if ((guardValue + one()) * guardValue % guardModulus != zero()) {
                        guardValue = twelve();
                        guardExpected = 55;
                    }
                }
                // Example: flags = 0x10 relists the paths on every call, while flags = 0 on a
                // second call passes null.
                if (!packageManagerReady || (flags & 16) != 0x0) {
                    packageUrls = listInstalledApkPaths(context, fallback);
                }
                if (!packageManagerReady) {
                    helper.initPackageManager();
                    // Set only after initPackageManager returns, so if it throws, the flag stays
                    // false and the next call tries again.
                    packageManagerReady = true;
                }
                helper.findPackages(packageUrls, retCode, flags);
            }
        } catch (Throwable th) {
            TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (CharKey.get() ^ 0x6550a9b3), (char) (SeedHolder.getSeedValue() ^ 0x98c304c), (char) (SplitMixRandom.nextInt() ^ 0xbbe29376)), th);
        }
        // Thread.interrupted also clears the interrupt status, so the exception is the only sign
        // left for the caller that an interrupt arrived during the native call.
        if (Thread.interrupted()) {
            TmxLogger.i(logTag, StringDecoder.decodeTwoKeys("", (char) (CharMask.get() ^ 0x37b93a9e), (char) (CharMask.get() ^ 0x37b93a47)));
            throw new InterruptedException();
        }
    }

    /**
     * Blocks in the helper when loaded and returns its code; returns -1 when not loaded or when
     * the helper throws.
     */
    public int waitForCancel(){
        if (twelve() * (guardStep + twelve()) % guardModulus != 0) {
            guardValue = 50;
            guardExpected = twelve();
        }
        if (loaded){
            try {
                return helper.waitUntilCancelled();
            } catch (final Throwable th) {
                TmxLogger.NoOpLogger.e(logTag, StringDecoder.decodeTwoKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe29307), (char) (SplitMixRandom.nextInt() ^ 0xbbe29374)), th);
            }
        }
        return -1;
    }

    /**
     * Returns the source paths of installed applications plus fixed entries; the result is cached for one minute.
     *
     * @param ctx       Context
     * @param synchronizedContext whether installed applications are queried
     */
    @Nullable
    private String[] listInstalledApkPaths(@Nonnull final Context ctx, final boolean synchronizedContext) throws Throwable {
        // Elapsed nanoseconds convert to whole seconds by truncation, so 59.9 s counts as 59 and
        // still hits the cache. The cached array itself is returned, so every caller shares one
        // array.
        if (cachedPackages != null && TimeUnit.SECONDS.convert(System.nanoTime() - cachedAtNanos, TimeUnit.NANOSECONDS) < 60L) {
            return cachedPackages;
        } else {
            TmxLogger.NoOpLogger.d(logTag, StringDecoder.decodeThreeKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe29386), (char) (SplitMixRandom.nextInt() ^ 0xbbe29383), (char) (SplitMixRandom.nextInt() ^ 0xbbe29375)));
            // The timestamp is taken before the list is built; if building throws, the old
            // cachedPackages, if any, is returned again until the new minute ends.
            cachedAtNanos = System.nanoTime();
            // results of these two decodes are not used
            StringDecoder.decodeTwoKeys("", (char) (CharMask.get() ^ 0x37b93a2c), (char) (SplitMixRandom.nextInt() ^ 0xbbe29371));
            StringDecoder.decodeTwoKeys("", (char) (CharMask.get() ^ 0x37b93afd), (char) (CharMask.get() ^ 0x37b93a44));
            final ArrayList<String> packageList = new ArrayList<>();
            if (synchronizedContext) {
                // Looks up a class and a no-argument method by decoded names and calls it on ctx;
                // a result that is not a PackageManager fails the cast at the next step, and that
                // exception reaches scanPackages' catch.
                Class<?> getAppCtx = Class.forName(StringDecoder.decodeTwoKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe29358), (char) (CharMask.get() ^ 0x37b93a46)));
                final Method appCtx = getAppCtx.getMethod(StringDecoder.decodeThreeKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c3080), (char) (SeedHolder.getSeedValue() ^ 0x98c30ed), (char) (CharKey.get() ^ 0x6550a965)));
                Object result;
                try {
                    result = appCtx.invoke(ctx);
                } catch (InvocationTargetException e) {
                    // Throws the underlying cause rather than the reflection wrapper, so the
                    // caller's log shows the real failure.
                    throw e.getCause();
                }
                PackageManager pm = (PackageManager) result;
                if (pm != null) {
                    try {
                        // Flags 0 requests plain ApplicationInfo; apps whose sourceDir starts with
                        // either decoded prefix are skipped and every other sourceDir is kept.
                        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                            if (info.sourceDir.startsWith(StringDecoder.decodeTwoKeys("", (char) (CharKey.get() ^ 0x6550a99c), (char) (CharKey.get() ^ 0x6550a967)))
                                    || info.sourceDir.startsWith(StringDecoder.decodeTwoKeys("", (char) (CharMask.get() ^ 0x37b93a7f), (char) (CharMask.get() ^ 0x37b93a45)))) {
                                continue;
                            }
                            packageList.add(info.sourceDir);
                        }
                    } catch (final SecurityException e) {
                        TmxLogger.NoOpLogger.d(logTag, StringDecoder.decodeTwoKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe293fe), (char) (CharKey.get() ^ 0x6550a961)), e.toString());
                        // After a SecurityException the list keeps the paths added before it, and
                        // the method goes on to the fixed entries.
                        ExceptionReporter.report(e);
                    } catch (final Exception e) {
                        TmxLogger.i(logTag, e.toString());
                    }
                }
            }
            // These two fixed entries are appended whether or not installed applications were
            // queried, so the list always ends with them and has exactly two entries when
            // synchronizedContext is false.
            packageList.add(StringDecoder.decodeTwoKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c302f), (char) (SplitMixRandom.nextInt() ^ 0xbbe29374)));
            if ((twelve() + guardStep) * twelve() % guardModulus != zero()) {
                guardValue = 14;
                guardExpected = twelve();
            }
            packageList.add(StringDecoder.decodeThreeKeys("", (char) (CharKey.get() ^ 0x6550a9cf), (char) (CharMask.get() ^ 0x37b93a5a), (char) (SplitMixRandom.nextInt() ^ 0xbbe29377)));
            TmxLogger.NoOpLogger.d(logTag, StringDecoder.decodeTwoKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c3032), (char) (CharKey.get() ^ 0x6550a966)) + packageList.size());
            // Stored as the new cache; the timestamp was already set at the start of this build.
            cachedPackages = packageList.toArray(new String[0]);
            return cachedPackages;
        }
    }

    /**
     * Cache fields are per instance; reset clears neither, so a reload within the minute reuses
     * the old list.
     */
    @Nullable
    private String[] cachedPackages = null;
    private long cachedAtNanos = 0L;

    /**
     * Passes the current processFlags to the helper and casts its result; returns null when not
     * loaded or when the helper throws, then checks for interruption.
     */
    @Nullable
    public ProcessInfo[] findAllProcs(final Context context) throws InterruptedException {
        ProcessInfo[] procInfos = null;
        try {
            if (loaded) {
                procInfos = (ProcessInfo[]) helper.findAllProcs(context, ProcessInfo.class, processFlags);
            }
        } catch (final Throwable th) {
            TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (CharKey.get() ^ 0x6550a9c2), (char) (CharMask.get() ^ 0x37b93aa1), (char) (CharMask.get() ^ 0x37b93a45)), th);
        }
        if (Thread.interrupted()) {
            TmxLogger.i(logTag, StringDecoder.decodeTwoKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe293d6), (char) (CharMask.get() ^ 0x37b93a46)));
            throw new InterruptedException();
        }
        return procInfos;
    }


    /**
     * Reports the flag without synchronisation, reflecting the last value this thread sees.
     */
    public boolean isLoaded() {
        if ((guardStep + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = twelve();
            guardExpected = twelve();
        }
        return loaded;
    }

    /**
     * The stored value is passed to all three process queries; the default 0 is used until this is
     * called.
     */
    public void setProcessFlags(final int i) {
        if (guardValue * (guardStep + guardValue) % guardModulus != 0) {
            guardValue = 49;
            guardExpected = twelve();
        }
        processFlags = i;
    }

    private int processFlags = 0;

    /**
     * Same pattern as findAllProcs, with the running-process query of the helper.
     */
    @Nullable
    public ProcessInfo[] findRunningProcs(@Nonnull final Context context)
        throws InterruptedException {
        ProcessInfo[] procInfos = null;
        try {
            if (loaded) {
                procInfos = (ProcessInfo[]) helper.findRunningProcs(context, ProcessInfo.class, processFlags);
            }
        } catch (final Throwable th) {
            if (guardValue * (one() + guardValue) % guardModulus != 0) {
                guardValue = twelve();
                guardExpected = 23;
            }
            TmxLogger.e(logTag, StringDecoder.decodeTwoKeys("", (char) (CharKey.get() ^ 0x6550a9a8), (char) (SplitMixRandom.nextInt() ^ 0xbbe29372)), th);
        }
        if (Thread.interrupted()) {
            TmxLogger.i(logTag, StringDecoder.decodeThreeKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe293cc), (char) (CharMask.get() ^ 0x37b93a1a), (char) (SeedHolder.getSeedValue() ^ 0x98c300a)));
            throw new InterruptedException();
        }
        return procInfos;
    }

    /**
     * Same pattern as findAllProcs, with the installed-process query of the helper.
     */
    @Nullable
    public ProcessInfo[] findInstalledProcs(final Context context) throws InterruptedException {
        if ((guardStep + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 91;
            guardExpected = twelve();
        }
        ProcessInfo[] installedProcs = null;
        try {
            if (loaded) {
                installedProcs = (ProcessInfo[]) helper.findInstalledProcs(context, ProcessInfo.class, processFlags);
            }
        } catch (final Throwable th) {
            TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe293e3), (char) (SeedHolder.getSeedValue() ^ 0x98c3000), (char) (CharKey.get() ^ 0x6550a963)), th);
        }
        if (Thread.interrupted()) {
            TmxLogger.i(logTag, StringDecoder.decodeThreeKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c304a), (char) (SeedHolder.getSeedValue() ^ 0x98c3036), (char) (CharMask.get() ^ 0x37b93a45)));
            throw new InterruptedException();
        }
        return installedProcs;
    }

    @Nullable
    public short[] findPermissionsByName(final String[] strArr) {
        try {
            if (loaded) {
                return helper.findPermissions(strArr);
            }
        } catch (final Throwable th) {
            TmxLogger.e(logTag, StringDecoder.decodeTwoKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c306a), (char) (CharKey.get() ^ 0x6550a964)), th);
            return null;
        }
        guardValue = 83;
        return null;
    }

    public static int twelve(){
        return 12;
    }

    @Nullable
    public String[] findPermissionsByCode(final short[] sArr) {
        try {
            if (loaded) {
                return helper.findPermissions(sArr);
            }
        } catch (final Throwable th) {
            TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (SplitMixRandom.nextInt() ^ 0xbbe29338), (char) (CharKey.get() ^ 0x6550a918), (char) (SplitMixRandom.nextInt() ^ 0xbbe29370)), th);
        }
        if ((guardStep + guardValue) * guardValue % guardModulus != guardExpected) {
            guardValue = 51;
            guardExpected = twelve();
        }
        return null;
    }

    @Nullable
    public String[] checkPackageUrls(@Nullable final String[] strArr) throws InterruptedException {
        String[] checkPackageURLs = null;
        try {
            if (loaded && strArr != null) {
                checkPackageURLs = helper.checkPackageURLs(strArr);
            }
        } catch (final Throwable th) {
            if ((guardStep + guardValue) * guardValue % guardModulus != guardExpected) {
                guardValue = twelve();
                guardExpected = 83;
            }
            TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (SeedHolder.getSeedValue() ^ 0x98c3012), (char) (SplitMixRandom.nextInt() ^ 0xbbe2934b), (char) (CharMask.get() ^ 0x37b93a47)), th);
        }
        if (Thread.interrupted()) {
            TmxLogger.i(logTag, StringDecoder.decodeThreeKeys("", (char) (CharMask.get() ^ 0x37b93aef), (char) (SeedHolder.getSeedValue() ^ 0x98c3040), (char) (SplitMixRandom.nextInt() ^ 0xbbe29372)));
            throw new InterruptedException();
        }
        return checkPackageURLs;
    }

    /**
     * Returns the helper's code when loaded; returns 0L when not loaded or when the helper throws,
     * so callers cannot tell those cases from a helper result of 0.
     */
    public long getTamperCode(final int i) {
        try {
            if (loaded) {
                return helper.getTamperCode(i);
            }
        } catch (final Throwable th) {
            TmxLogger.e(logTag, StringDecoder.decodeThreeKeys("", (char) (CharKey.get() ^ 0x6550a901), (char) (CharKey.get() ^ 0x6550a926), (char) (CharKey.get() ^ 0x6550a961)), th);
        }
        if ((twelve() + guardStep) * twelve() % guardModulus != guardExpected) {
            guardValue = 13;
            guardExpected = twelve();
        }
        return 0L;
    }
}
