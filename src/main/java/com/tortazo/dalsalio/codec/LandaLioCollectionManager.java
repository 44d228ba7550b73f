/*
 * Wraps the LandaLio client so a caller can drive it through reflection. getMethodRegistry maps
 * this instance and each method whose return type is a marker interface to string keys. initialize
 * must run first: it sets the application context and registers an ActivityTracker, and
 * startCollection dereferences both. startCollection turns a SessionConfig into a collector,
 * starts it and posts a StopTask on the main looper that ends collection after a timeout. The
 * static initialized and collecting flags are shared by every instance, while the context, tracker
 * and handler belong to one instance.
 */
package com.tortazo.dalsalio.codec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landalio.android.LandaLioClient;
import com.landalio.android.LandaLioCollector;
import com.tortazo.dalsalio.tmxbhs.SessionConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Collection Management class for LandaLio
 */
public final class LandaLioCollectionManager {

    /**
     * Built once at class load from two chars, each the XOR of a key getter's result with a
     * constant, so its value depends on what those getters return.
     */
    public static final String encodedName = StringDecoder.decodePair("", (char) (BhsConstantsC.getKeyPartA()^0x97cc90a6), (char) (RingRandomGenerator.getCachedKey()^0x98c4addd));

    /**
     * Shared by every log call here and by StopTask; getLogTag exposes it.
     */
    private static final String logTag = Logger.buildTag(LandaLioCollectionManager.class);

    /**
     * Collection Init flag
     */
    private static boolean initialized = false;

    /**
     * Collecting flag
     */
    private static boolean collecting = false;

    /**
     * Set only by the first initialize call in the process, since initialized is static;
     * startCollection casts its application context to Application.
     */
    private Context appContext = null;

    // Time out handler and runnable
    private class StopTask implements Runnable {
        /**
         * Runs on the main thread after the timeout posted by startCollection; it stops the client
         * and clears the shared collecting flag.
         */
        @Override
        public void run() {
            Logger.Log.d(logTag, StringDecoder.decodePair("", (char) (BhsConstantsC.getKeyPartA()^0x97cc90ea), (char) (BhsConstantsC.getKeyPartA()^0x97cc902f)));
            LandaLioClient.stopCollection();
            setCollecting(false);
        }
    }

    /**
     * Replaced by a new main-looper handler on each start; the restart path in startCollection
     * clears its pending StopTask before stopping.
     */
    private Handler timeoutHandler = null;

    /**
     * Reference class for current activity
     */
    private ActivityTracker activityTracker = null;

    /**
     * Tracker for current activity lifecycle
     */
    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * No pause, stop or destroy callback clears this, so it holds the last activity set or
         * seen starting or resuming.
         */
        private Activity currentActivity = null;

        public Activity getActivity() {
            return currentActivity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A created activity is taken only when nothing is tracked yet; later start or resume
            // events overwrite it.
            if (currentActivity == null) {
                currentActivity = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * startCollection calls this when the config carries an activity, so later page and send
         * calls fall back to that activity.
         */
        public void setActivity(@Nonnull Activity activity) {
            this.currentActivity = activity;
        }
    }

    /**
     * Marker return types used to register the methods by kind; the methods return no value
     */
    public interface ConfigResult {
    }

    public interface StartResult {
    }

    public interface StopResult {
    }

    public interface PageResult {
    }

    public interface TimestampResult {
    }

    public interface DataSendResult {
    }

    public interface StatusResult {
    }

    public interface ClearResult {
    }

    public interface MaskResult {
    }


    /**
     * The return value is always null; only the ConfigResult type matters, because
     * getMethodRegistry keys this method by it.
     */
    public ConfigResult initialize(@Nonnull Context application, Map<String, Object> methodRegistry, final List<String> threads) throws Throwable {
        Method targetMethod = Class.forName(StringDecoder.decodePair("", (char) (LongMixer.nextSeed()^0xf421e99f), (char) (RingRandomGenerator.getCachedKey()^0x98c4add5))).getMethod(StringDecoder.decodeTriple("", (char) (KeyTableFour.getKeyPartB()^0x92cb8e74), (char) (BhsConstantsC.getKeyPartA()^0x97cc90d0), (char) (LongMixer.nextSeed()^0xf421e906)));
        Throwable invocationTargetException = null;
        try {
            // invoke(null) needs the named method to be static and take no arguments; reflection
            // failures such as a missing class or method propagate unchanged.
            targetMethod.invoke(null);
        } catch (InvocationTargetException e) {
            invocationTargetException = e.getCause();
        }

        // The real cause is rethrown instead of the wrapper, and no state below is touched on this
        // path.
        if (invocationTargetException != null)
            throw invocationTargetException;

        if (!initialized) {
            appContext = application;
            // The cast below throws if the context is not an Application, leaving the tracker
            // created but initialized still false.
            activityTracker = new ActivityTracker();
            ((Application) application).registerActivityLifecycleCallbacks(activityTracker);
            initialized = true;
            // The first call and every later call each append a different status string to the
            // caller's list.
            threads.add(StringDecoder.decodePair("", (char) (LongMixer.nextSeed()^0xf421e9d4), (char) (LongMixer.nextSeed()^0xf421e907)));
        } else {
            threads.add(StringDecoder.decodePair("", (char) (LongMixer.nextSeed()^0xf421e978), (char) (LongMixer.nextSeed()^0xf421e907)));
        }
        return null;
    }


    /**
     * Appends one fixed decoded entry to the caller's list and returns the null marker.
     */
    public StatusResult addStatusEntry(final List<String> threads) {
        threads.add(StringDecoder.decodeTriple("", (char) (LongMixer.nextSeed()^0xf421e9e6), (char) (LongMixer.nextSeed()^0xf421e97d), (char) (LongMixer.nextSeed()^0xf421e904)));
        return null;
    }


    public PageResult setPageName(Activity invokingActivity, String pageName) {
        // A null activity falls back to the tracked one; if both are null the page name is dropped
        // without error.
        if (invokingActivity == null) {
            if (activityTracker != null) {
                if (activityTracker.getActivity() != null) {
                    invokingActivity = activityTracker.getActivity();
                }
            }
        }

        if (invokingActivity != null) {
            LandaLioClient.setPageName(invokingActivity, pageName);
        }
        return null;
    }


    public DataSendResult sendData() {
        Logger.Log.d(logTag, StringDecoder.decodePair("", (char) (BhsConstantsC.getKeyPartA()^0x97cc908f), (char) (BhsConstantsC.getKeyPartA()^0x97cc902f)));
        // Data is sent only for the tracked activity, so nothing is sent before initialize or
        // before any activity is seen.
        if (activityTracker != null) {
            if (activityTracker.getActivity() != null) {
                LandaLioClient.sendData(activityTracker.getActivity());
            }
        }
        return null;
    }


    public static String getLogTag() {
        return logTag;
    }


    /**
     * Unlike StopTask, this leaves the collecting flag and any pending timeout as they are.
     */
    public StopResult stopCollection() {
        LandaLioClient.stopCollection();
        return null;
    }


    /**
     * Helper to set collecting flag
     *
     * @param collecting the new collection status
     */
    public static boolean setCollecting(boolean collecting) {
        // Writes the static field, so the new value is seen by every instance; the argument is
        // returned unchanged.
        LandaLioCollectionManager.collecting = collecting;
        return collecting;
    }


    public ClearResult clearRegistrations(Activity invokingActivity) {
        // Uses the same tracked-activity fallback as setPageName, and does nothing when no
        // activity is available.
        if (invokingActivity == null) {
            if (activityTracker != null) {
                if (activityTracker.getActivity() != null) {
                    invokingActivity = activityTracker.getActivity();
                }
            }
        }

        if (invokingActivity != null) {
            LandaLioClient.clearRegistrations(invokingActivity);
        }
        return null;
    }


    public MaskResult setMaskedFields(Set<String> fields) {
        // Stub invocation
        return null;
    }


    /**
     * Of the declared methods, only those whose return type is one of the nine marker interfaces
     * are kept, each marker having exactly one method here. Example: getMethodRegistry returns
     * Map, and Map.isAssignableFrom(StatusResult.class) is false, so it is skipped. A method
     * returning Object would match the first branch.
     */
    public Map<String, Object> getMethodRegistry() {
        Map<String, Object> newRegistry = new HashMap<String, Object>();
        newRegistry.put(StringDecoder.decodeTriple("", (char) (LongMixer.nextSeed()^0xf421e9a9), (char) (KeyTableFour.getKeyPartB()^0x92cb8e67), (char) (LongMixer.nextSeed()^0xf421e901)), this);

        for (Method method : LandaLioCollectionManager.class.getDeclaredMethods()) {
            String returnType = null;
            if (method.getReturnType().isAssignableFrom(StatusResult.class)){
                returnType = StringDecoder.decodePair("", (char) (BhsConstantsC.getKeyPartA()^0x97cc90f1), (char) (BhsConstantsC.getKeyPartA()^0x97cc902c));
            } else if (method.getReturnType().isAssignableFrom(ConfigResult.class)){
                returnType = StringDecoder.decodePair("", (char) (KeyTableFour.getKeyPartB()^0x92cb8eb9), (char) (LongMixer.nextSeed()^0xf421e902));
            } else if (method.getReturnType().isAssignableFrom(StartResult.class)) {
                returnType = StringDecoder.decodePair("", (char) (KeyTableFour.getKeyPartB()^0x92cb8ec7), (char) (BhsConstantsC.getKeyPartA()^0x97cc902b));
            } else if (method.getReturnType().isAssignableFrom(StopResult.class)) {
                returnType = StringDecoder.decodePair("", (char) (BhsConstantsC.getKeyPartA()^0x97cc905c), (char) (KeyTableFour.getKeyPartB()^0x92cb8e63));
            } else if (method.getReturnType().isAssignableFrom(TimestampResult.class)) {
                returnType = StringDecoder.decodePair("", (char) (RingRandomGenerator.getCachedKey()^0x98c4ad4d), (char) (KeyTableFour.getKeyPartB()^0x92cb8e6b));
            } else if (method.getReturnType().isAssignableFrom(MaskResult.class)) {
                returnType = StringDecoder.decodePair("", (char) (LongMixer.nextSeed()^0xf421e956), (char) (LongMixer.nextSeed()^0xf421e907));
            } else if (method.getReturnType().isAssignableFrom(DataSendResult.class)) {
                returnType = StringDecoder.decodeTriple("", (char) (LongMixer.nextSeed()^0xf421e923), (char) (BhsConstantsC.getKeyPartA()^0x97cc90bc), (char) (RingRandomGenerator.getCachedKey()^0x98c4addf));
            } else if (method.getReturnType().isAssignableFrom(PageResult.class)) {
                returnType = StringDecoder.decodeTriple("", (char) (KeyTableFour.getKeyPartB()^0x92cb8ece), (char) (LongMixer.nextSeed()^0xf421e918), (char) (BhsConstantsC.getKeyPartA()^0x97cc902b));
            } else if (method.getReturnType().isAssignableFrom(ClearResult.class)) {
                returnType = StringDecoder.decodeTriple("", (char) (RingRandomGenerator.getCachedKey()^0x98c4ad94), (char) (BhsConstantsC.getKeyPartA()^0x97cc90d0), (char) (KeyTableFour.getKeyPartB()^0x92cb8e62));
            } else {
                continue;
            }
            newRegistry.put(returnType, method);
        }
        return newRegistry;
    }

    /**
     * Method to start collection with landalio
     */
    public StartResult startCollection(final Map<String, Object> args, final Map<String, String> returnArgs) {

        // A call during collection restarts it: the pending timeout is cancelled and the client is
        // stopped first. If the new config is then rejected, collection stays stopped.
        if (collecting) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            LandaLioClient.stopCollection();
            setCollecting(false);
        }

        SessionConfig config = new SessionConfig();
        config.loadConfig(args);

        if (!config.hasValidConfig()) {
            Logger.Log.e(logTag, StringDecoder.decodeTriple("", (char) (LongMixer.nextSeed()^0xf421e9c9), (char) (RingRandomGenerator.getCachedKey()^0x98c4ad59), (char) (BhsConstantsC.getKeyPartA()^0x97cc902e)));
            return null;
        }

        // statusCode is passed to sendInChunks and must be nonzero; at least one of retryDelay and
        // intervalSeconds must be nonzero, because the larger sets the timeout.
        if ((config.statusCode == 0) || ((config.retryDelay == 0) && (config.intervalSeconds == 0))) {
            Logger.Log.e(logTag, StringDecoder.decodePair("", (char) (KeyTableFour.getKeyPartB()^0x92cb8e18), (char) (KeyTableFour.getKeyPartB()^0x92cb8e61)));
            return null;
        }

        // If none of the collection flags are set, collection should not happen
        if (((config.timestamp & 0x10003f000000000L) == 0) && ((config.timestamp & 0xe00000000L) == 0)) {
            // The second mask, 0xe00000000, covers both the touch bits 0x600000000 and the
            // keyboard bit 0x800000000 tested below.
            Logger.Log.e(logTag, StringDecoder.decodePair("", (char) (RingRandomGenerator.getCachedKey()^0x98c4ad9d), (char) (KeyTableFour.getKeyPartB()^0x92cb8e61)));
            return null;
        }

        if (collecting) {
            return null;
        }

        // The callback gets the whole config for the chunked sends set up below.
        ChunkCallback chunkCallback = new ChunkCallback(config);

        LandaLioCollector.Builder collectorBuilder = LandaLioCollector.builder()
                .sendInChunks(chunkCallback, config.statusCode)
                .setAdvancedConfig(config.timestamp, true)
                .disableDeviceDataCollection()
                .disableLocationCollection()
                .disableContextDataCollection();

        // Disable touch collection if flags are not set
        if ((config.timestamp & 0x600000000L) == 0) {
            // Example: timestamp 0x800000000 fails this test, so touch is disabled, while keyboard
            // collection stays on.
            collectorBuilder.disableTouchDataCollection();
        }

        // Disable keyboard collection if flags are not set
        if ((config.timestamp & 0x800000000L) == 0) {
            collectorBuilder.disableKeyboardDataCollection();
        }

        // Disable non-included activities
        if ((config.featureNames != null) && (!config.featureNames.isEmpty())) {
            // The same feature list serves as both the included activities and the activities
            // passed to withoutSendingActivities.
            collectorBuilder.withIncludedActivities(config.featureNames);
            collectorBuilder.withoutSendingActivities(config.featureNames);
        }

        // Anonymous collection
        if (config.tracking) {
            // tracking switches the builder to anonymous masked collection.
            collectorBuilder.useAnonymousMaskedCollection();
        }

        // Masked fields
        if ((config.blockedFeatures != null) && (!config.blockedFeatures.isEmpty())) {
            Logger.Log.d(logTag, StringDecoder.decodePair("", (char) (KeyTableFour.getKeyPartB()^0x92cb8e5a), (char) (RingRandomGenerator.getCachedKey()^0x98c4addf)) + config.blockedFeatures.toString());
            // The set is logged with a decoded prefix, then passed on as the masked fields.
            collectorBuilder.withMaskedFields(config.blockedFeatures);
        }

        // If the config carries an activity, collect on that one
        Activity activeActivity = activityTracker.getActivity();
        // Requires initialize to have run, since activityTracker is read just above. A config
        // activity replaces the tracked one for later calls too.
        if (config.activity != null) {
            activityTracker.setActivity(config.activity);
            activeActivity = config.activity;
        }

        // Start collection
        LandaLioClient.startCollection(collectorBuilder.build(),
                (Application) appContext.getApplicationContext(), activeActivity);
        // The flag is set only after the client call returns, so an exception there leaves
        // collecting false.
        setCollecting(true);

        // Setup timeout
        long timeout = Math.max(config.retryDelay, config.intervalSeconds) * 1000L;

        // The timeout is max(retryDelay, intervalSeconds) times 1000 ms; for example, retryDelay
        // 30 and intervalSeconds 0 give 30000 ms.
        timeoutHandler = new Handler(Looper.getMainLooper());

        Runnable timeoutRunnable = new StopTask();

        timeoutHandler.postDelayed(timeoutRunnable, timeout);

        return null;
    }

    /**
     * Adds the converted timestamp of an event to the list.
     *
     * @param aTs the event timestamp
     */
    public TimestampResult addTimestamp(final int aTs, final List<Long> threads) {
        // The int timestamp is converted and appended to the caller's list, which must accept
        // additions.
        threads.add(TimestampConverter.convert(aTs));
        return null;
    }


}
