/*
 * Starts activity-transition monitoring as soon as an ActivityTracker is constructed and collects
 * the resulting events in records. The constructor checks the runtime permission for the current
 * API level, the presence of two classes and Play Services availability, and only when all of
 * these pass does it register a broadcast receiver and ask the recognition client, through
 * reflection, to deliver transitions to a PendingIntent aimed at this app. The tracking flag
 * becomes true only in the asynchronous success callback, and stopTracking and resumeTracking both
 * act only while it is true. Each accepted broadcast adds one entry per event, which callers read
 * through getRecordsJson or empty with clearRecords.
 */
package com.landalio;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.landalio.android.LogBridge;
import com.landalio.android.SyncedJSONArray;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Registers for Google Play Services activity transition updates and records
 * each transition event as [uptimeMillis, activityType] in {@link #records}.
 */
public class ActivityTracker {

    // Counters updated by arithmetic checks spread through this class; they do not
    // influence the tracking logic.
    public static int guardRemainder;
    /**
     * Shared by every arithmetic check in the outer class. With step 1 and modulus 2 the product
     * (step + seed) * seed is a product of two consecutive integers and so is even; for example,
     * (1 + 94) * 94 = 8930 and 8930 % 2 = 0.
     */
    public static int guardModulus = 2;
    public static int guardSeed = 94;
    public static int guardStep = 1;

    /**
     * Two labels built at class load from XOR-ed key values; they are not referenced by the code
     * below.
     */
    private static final String DECODED_LABEL = StringDecoder.decodeA("",
            (char) (KeySeedB69C.value() ^ 0xb69c215), (char) (KeySeed801B.value() ^ 0x801b867c),
            (char) (KeySeed2C91.value() ^ 0x2c91eb4d));
    private static final String DECODED_LABEL_ALT = StringDecoder.decodeA("",
            (char) (KeySeedB69C.value() ^ 0xb69c229), (char) (KeySeed7595.value() ^ 0x759584da),
            (char) (KeySeedB69C.value() ^ 0xb69c228));

    /**
     * Activity transition events stored as a JSONArray:
     *   [ [uptimeMillis, activityType], ... ]
     * activityType is one of the DetectedActivity.* constants.
     */
    public SyncedJSONArray records = new SyncedJSONArray();

    /**
     * Supplies the package name, registers and unregisters the receiver, and creates the
     * recognition client, so every registration path first checks it for null.
     */
    private final android.content.Context context;
    /**
     * Created on each registration; unregistering cancels it only after the removal task succeeds,
     * and the field is not cleared afterwards.
     */
    private PendingIntent pendingIntent;
    /**
     * Non-null only between a registration attempt and the matching unregister;
     * unregisterActivityUpdates sets it back to null so the receiver is not unregistered twice.
     */
    private ActivityRecognitionReceiver receiver;
    /**
     * Set to true only by the success listener of the registration task; the failure paths in
     * checkPrerequisites and in the failure listener set it to false.
     */
    private boolean tracking = false;

    /**
     * Registration starts inside the constructor, but tracking stays false until Play Services
     * reports success, so reading the state immediately after construction still shows it as off.
     */
    public ActivityTracker(android.content.Context context) {
        this.context = context;
        checkPrerequisites();
    }

    /**
     * Each failed precondition logs a message, sets tracking to false and returns early, so
     * registerActivityUpdates runs only when the permission is granted, both classes load and Play
     * Services reports SUCCESS.
     */
    private void checkPrerequisites() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // The required permission name depends on the API level.
            String permission = (sdkInt >= 29)
                    ? StringDecoder.decodeA("", (char) (KeySeed2C91.value() ^ 0x2c91eb85), (char) (KeySeedB69C.value() ^ 0xb69c2ed), (char) (KeySeed7595.value() ^ 0x75958441))
                    : StringDecoder.decodeA("", (char) (KeySeed7595.value() ^ 0x7595841f), (char) (KeySeed801B.value() ^ 0x801b8644), (char) (KeySeed2C91.value() ^ 0x2c91eb48));
            // Without this runtime permission the registration call would be refused, so the code
            // stops here rather than relying on the SecurityException handler further down.
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                LogBridge.i(StringDecoder.decodeA("", (char) (KeySeed801B.value() ^ 0x801b866f), (char) (KeySeed7595.value() ^ 0x75958474), (char) (KeySeedB69C.value() ^ 0xb69c22d)), StringDecoder.decodeA("", (char) (KeySeed7595.value() ^ 0x75958449), (char) (KeySeed2C91.value() ^ 0x2c91eba6), (char) (KeySeedB69C.value() ^ 0xb69c228)) + sdkInt + StringDecoder.decodeA("", (char) (KeySeedB69C.value() ^ 0xb69c299), (char) (KeySeedB69C.value() ^ 0xb69c2bf), (char) (KeySeed7595.value() ^ 0x75958446)));
                tracking = false;
                return;
            }
            // Loads a class only to confirm it is present; if it is missing,
            // ClassNotFoundException skips straight to the catch block below, before the Play
            // Services check runs.
            Class.forName(StringDecoder.decodeA("", (char) (KeySeed2C91.value() ^ 0x2c91ebf5), (char) (KeySeedB69C.value() ^ 0xb69c22a), (char) (0x2c91eb48 ^ KeySeed2C91.value())));
            // Any result other than SUCCESS, such as a missing, disabled or outdated Play Services
            // install, stops the setup here.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                    != ConnectionResult.SUCCESS) {
                LogBridge.i(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b86ee), (char) (KeySeedB69C.value() ^ 0xb69c22b)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeed7595.value() ^ 0x7595844f), (char) (KeySeed2C91.value() ^ 0x2c91eb4a)));
                tracking = false;
                return;
            }
            // A second presence check; only when this class also loads does registration proceed.
            Class.forName(StringDecoder.decodeA("", (char) (KeySeed801B.value() ^ 0x801b868a), (char) (KeySeed7595.value() ^ 0x75958403), (char) (KeySeed7595.value() ^ 0x75958440)));
            registerActivityUpdates();
        } catch (ClassNotFoundException e) {
            LogBridge.i(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b869a), (char) (KeySeed2C91.value() ^ 0x2c91eb4e)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeedB69C.value() ^ 0xb69c298), (char) (KeySeed2C91.value() ^ 0x2c91eb44)));
            tracking = false;
            return;
        }
        // This check runs only on the path where no early return happened, that is, after
        // registerActivityUpdates has been called.
        int seed = guardSeed;
        if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
            guardSeed = 84;
            guardRemainder = 68;
        }
    }

    /**
     * Also called again by resumeTracking; each call builds a new request, PendingIntent and
     * receiver.
     */
    @SuppressLint("WrongConstant")
    private void registerActivityUpdates() {
        if (context == null) {
            tracking = false;
            return;
        }
        // The request covers six activity types, with one ENTER and one EXIT transition for each,
        // for twelve transitions in total.
        ActivityTransitionRequest request = buildTransitionRequest();
        ActivityRecognitionClient client = ActivityRecognition.getClient(context);
        Intent intent = new Intent(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed2C91.value() ^ 0x2c91ebb6), (char) (KeySeed2C91.value() ^ 0x2c91eb4f)));
        // Setting the package makes the broadcast explicit, so it is delivered only to components
        // of this app.
        intent.setPackage(context.getPackageName());
        // FLAG_MUTABLE lets Play Services attach the transition result extras to the intent when
        // it fires; request code 0 with an identical intent would match an existing uncanceled
        // PendingIntent.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_MUTABLE);
        // The receiver is registered before the client call, so on the reflective exception paths
        // below it stays registered even though no updates were requested.
        receiver = new ActivityRecognitionReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which includes the
        // one sent through this app's own PendingIntent.
        context.registerReceiver(receiver, new IntentFilter(StringDecoder.decodeA("", (char) (KeySeed7595.value() ^ 0x759584cc), (char) (KeySeed801B.value() ^ 0x801b862b), (char) (KeySeed801B.value() ^ 0x801b86df))),
                Context.RECEIVER_NOT_EXPORTED);
        // The client method is looked up and invoked via reflection; a returned Task
        // gets success and failure listeners.
        try {
            // Looks up a public method that takes a transition request and a PendingIntent. A
            // missing method, an access failure or an exception thrown inside the call each lands
            // in one of the catch blocks below, which only log, so tracking stays false.
            Object result = client.getClass()
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed7595.value() ^ 0x759584c2), (char) (KeySeed2C91.value() ^ 0x2c91eb4b)), ActivityTransitionRequest.class, PendingIntent.class)
                    .invoke(client, request, pendingIntent);
            // The listeners are attached only when the call returns a Task; any other return value
            // leaves tracking false with no callback.
            if (result instanceof Task) {
                ((Task<?>) result).addOnSuccessListener(new OnSuccessListener() {
                    // These statics belong to the anonymous listener and are separate from the
                    // outer class fields of the same names.
                    public static int guardSeed = 43;
                    public static int guardModulus = 2;
                    public static int guardStep = 1;

                    public static int guardReseedValue() {
                        return 88;
                    }

                    // Task listeners are invoked with Object here, so this bridge casts the value
                    // and forwards it to the Void overload; a non-null value of another type would
                    // throw ClassCastException.
                    @Override
                    public void onSuccess(Object value) {
                        int seed = guardSeed;
                        if (seed * (guardStep + seed) % guardModulus != 0) {
                            guardSeed = 56;
                            guardStep = 97;
                        }
                        onSuccess((Void) value);
                    }

                    // This is the only place where tracking becomes true, and it runs on the
                    // Task's callback thread after registration has been accepted.
                    public void onSuccess(Void unused) {
                        ActivityTracker.setTracking(ActivityTracker.this, true);
                        LogBridge.i(StringDecoder.decodeA("", (char) (KeySeedB69C.value() ^ 0xb69c26f), (char) (KeySeed7595.value() ^ 0x75958421), (char) (KeySeedB69C.value() ^ 0xb69c229)), StringDecoder.decodeA("", (char) (KeySeed2C91.value() ^ 0x2c91eb4a), (char) (KeySeed7595.value() ^ 0x7595849c), (char) (KeySeedB69C.value() ^ 0xb69c22e)));
                    }
                });
                ((Task<?>) result).addOnFailureListener(new OnFailureListener() {
                    public static int guardSeed = 53;
                    public static int guardStep = 1;
                    public static int guardModulus = 2;
                    public static int guardRemainder;

                    public static int guardReseedValue() {
                        return 1;
                    }

                    // Undoes the receiver registration made before the request, but leaves the
                    // receiver field set and the PendingIntent uncanceled.
                    @Override
                    public void onFailure(Exception ex) {
                        ActivityTracker.getContext(ActivityTracker.this)
                                .unregisterReceiver(ActivityTracker.getReceiver(ActivityTracker.this));
                        // With tracking false, both stopTracking and resumeTracking do nothing
                        // until a new tracker is created.
                        ActivityTracker.setTracking(ActivityTracker.this, false);
                        char first = (char) (KeySeedB69C.value() ^ 0xb69c24c);
                        char second = (char) (KeySeed7595.value() ^ 0x759584b4);
                        int key = KeySeed801B.value();
                        int seed = guardSeed;
                        if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                            guardSeed = 71;
                            guardRemainder = guardReseedValue();
                        }
                        LogBridge.e(StringDecoder.decodeA("", first, second, (char) (key ^ 0x801b86de)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b8611), (char) (KeySeed801B.value() ^ 0x801b86d9)), ex);
                    }
                });
            }
        } catch (SecurityException e) {
            // A SecurityException, for example a permission revoked after the earlier check, is
            // logged as a warning together with its text, and tracking keeps its current value.
            LogBridge.w(StringDecoder.decodeA("", (char) (KeySeedB69C.value() ^ 0xb69c2df), (char) (KeySeed801B.value() ^ 0x801b861e), (char) (KeySeed7595.value() ^ 0x75958447)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeed7595.value() ^ 0x759584e7), (char) (KeySeed7595.value() ^ 0x7595844e)) + e.toString());
        } catch (NoSuchMethodException e) {
            LogBridge.i(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b8620), (char) (KeySeed2C91.value() ^ 0x2c91eb44)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeed7595.value() ^ 0x75958477), (char) (KeySeedB69C.value() ^ 0xb69c225)));
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps whatever the client method itself threw; only a
            // fixed message is logged and the cause is dropped.
            String tag = StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b8615), (char) (KeySeedB69C.value() ^ 0xb69c22a));
            char first = (char) (KeySeedB69C.value() ^ 0xb69c250);
            int key = KeySeed2C91.value();
            // This refers to the outer class method and returns 19; 19 * (1 + 19) = 380, and 380 %
            // 2 = 0.
            int reseed = guardReseedValue();
            if (reseed * (guardStep + reseed) % guardModulus != 0) {
                guardSeed = guardReseedValue();
                guardRemainder = 57;
            }
            LogBridge.i(tag, StringDecoder.decodeWithTwoKeys("", first, (char) (key ^ 0x2c91eb48)));
        } catch (IllegalAccessException e) {
            LogBridge.i(StringDecoder.decodeA("", (char) (KeySeed7595.value() ^ 0x759584ba), (char) (KeySeed801B.value() ^ 0x801b86b6), (char) (KeySeed7595.value() ^ 0x75958440)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeedB69C.value() ^ 0xb69c215), (char) (KeySeed7595.value() ^ 0x75958444)));
        }
    }

    /**
     * Removal takes two independent steps: the update request is withdrawn only when a
     * PendingIntent exists, and the receiver is unregistered only when one is registered.
     */
    private void unregisterActivityUpdates() {
        if (context != null && pendingIntent != null) {
            ActivityRecognitionClient client = ActivityRecognition.getClient(context);
            // The client method is looked up and invoked via reflection, as in registerActivityUpdates().
            try {
                // Looks up a public method that takes just the PendingIntent, which is the
                // counterpart of the registration call; reflective failures are caught and logged
                // below.
                Object result = client.getClass()
                        .getMethod(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b86a6), (char) (KeySeedB69C.value() ^ 0xb69c224)), PendingIntent.class)
                        .invoke(client, pendingIntent);
                int seed = guardSeed;
                if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                    guardSeed = 19;
                    guardRemainder = guardReseedValue();
                }
                // The listeners only cancel or log; the receiver is removed further down as soon
                // as the call returns, without waiting for either outcome.
                if (result instanceof Task) {
                    ((Task<?>) result).addOnSuccessListener(new OnSuccessListener() {
                        public static int guardModulus = 2;
                        public static int guardRemainder;
                        public static int guardStep = 1;
                        public static int guardSeed = 27;

                        public static int guardReseedValue() {
                            return 32;
                        }

                        // Same bridge as in the registration listener: the Object value is cast to
                        // Void and forwarded to the overload.
                        @Override
                        public void onSuccess(Object value) {
                            int seed = guardSeed;
                            if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                                guardSeed = 25;
                                guardRemainder = guardReseedValue();
                            }
                            onSuccess((Void) value);
                        }

                        public void onSuccess(Void unused) {
                            // Canceling the PendingIntent after a successful removal means a later
                            // registration creates a new one instead of reusing this token.
                            ActivityTracker.getPendingIntent(ActivityTracker.this).cancel();
                            String tag = StringDecoder.decodeWithTwoKeys("", (char) (KeySeed2C91.value() ^ 0x2c91ebe7), (char) (KeySeed801B.value() ^ 0x801b86de));
                            char first = (char) (KeySeedB69C.value() ^ 0xb69c2d8);
                            char second = (char) (KeySeedB69C.value() ^ 0xb69c232);
                            if ((guardReseedValue() + guardStep) * guardReseedValue() % guardModulus != guardRemainder) {
                                guardRemainder = 93;
                            }
                            LogBridge.i(tag, StringDecoder.decodeA("", first, second, (char) (KeySeed7595.value() ^ 0x75958445)));
                        }
                    });
                    ((Task<?>) result).addOnFailureListener(new OnFailureListener() {
                        public static int guardStep = 1;
                        public static int guardSeed = 30;
                        public static int guardRemainder;
                        public static int guardModulus = 2;

                        public static int guardReseedValue() {
                            return 52;
                        }

                        // A failed removal is only logged; the PendingIntent stays valid and the
                        // receiver is still unregistered by the code below.
                        @Override
                        public void onFailure(Exception ex) {
                            String tag = StringDecoder.decodeWithTwoKeys("", (char) (KeySeed7595.value() ^ 0x7595842c), (char) (KeySeed7595.value() ^ 0x75958444));
                            int key = KeySeed2C91.value();
                            int seed = guardSeed;
                            if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                                guardSeed = 53;
                                guardRemainder = guardReseedValue();
                            }
                            char first = (char) (key ^ 0x2c91eb57);
                            String message = StringDecoder.decodeA("", first, (char) (KeySeed2C91.value() ^ 0x2c91ebfa), (char) (KeySeed7595.value() ^ 0x75958440));
                            LogBridge.e(tag, message, ex);
                        }
                    });
                }
            } catch (SecurityException e) {
                LogBridge.w(StringDecoder.decodeWithTwoKeys("", (char) (KeySeedB69C.value() ^ 0xb69c2c1), (char) (KeySeedB69C.value() ^ 0xb69c22a)), StringDecoder.decodeWithTwoKeys("", (char) (KeySeed2C91.value() ^ 0x2c91eba7), (char) (0x801b86dc ^ KeySeed801B.value())) + e.toString());
            } catch (InvocationTargetException e) {
                LogBridge.i(StringDecoder.decodeA("", (char) (KeySeed7595.value() ^ 0x75958415), (char) (KeySeedB69C.value() ^ 0xb69c25d), (char) (KeySeedB69C.value() ^ 0xb69c22e)), StringDecoder.decodeA("", (char) (KeySeed2C91.value() ^ 0x2c91ebd0), (char) (KeySeed2C91.value() ^ 0x2c91ebca), (char) (KeySeed7595.value() ^ 0x75958440)));
            } catch (NoSuchMethodException e) {
                LogBridge.i(StringDecoder.decodeA("", (char) (KeySeed2C91.value() ^ 0x2c91eb4b), (char) (KeySeed801B.value() ^ 0x801b86bf), (char) (KeySeed2C91.value() ^ 0x2c91eb48)), StringDecoder.decodeA("", (char) (KeySeed801B.value() ^ 0x801b861a), (char) (KeySeed7595.value() ^ 0x7595848a), (char) (KeySeed7595.value() ^ 0x75958443)));
            } catch (IllegalAccessException e) {
                LogBridge.i(StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b86a2), (char) (0x801b86dc ^ KeySeed801B.value())), StringDecoder.decodeWithTwoKeys("", (char) (KeySeed801B.value() ^ 0x801b8678), (char) (KeySeed2C91.value() ^ 0x2c91eb4f)));
            }
        }
        // Runs on every call, including when the removal request failed or threw, and clearing the
        // field makes a repeated call skip the unregister.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Build the list of activity transitions to monitor.
     */
    private ActivityTransitionRequest buildTransitionRequest() {
        // The order of entries only shapes the request; events come back tagged with their
        // activity type, so the order does not affect how they are recorded.
        List<ActivityTransition> transitions = new ArrayList<>();

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        // The bicycle ENTER builder is created before the check and built after it; the resulting
        // list order matches the other pairs, ENTER followed by EXIT.
        ActivityTransition.Builder bicycleEnter = new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        int seed = guardSeed;
        if ((guardStep + seed) * seed % guardModulusValue() != guardRemainder) {
            guardSeed = 63;
            guardRemainder = guardReseedValue();
        }
        transitions.add(bicycleEnter.build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_FOOT)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build());
        transitions.add(new ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_FOOT)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build());

        // The request is built again on each registration, so changing this list changes what a
        // later resumeTracking asks for as well.
        return new ActivityTransitionRequest(transitions);
    }

    // -----------------------------------------------------------------------
    // ActivityRecognitionReceiver — inner class
    // -----------------------------------------------------------------------

    /**
     * Receives activity transition broadcasts and stores each event in {@link #records}
     * as [uptimeMillis, activityType].
     */
    private class ActivityRecognitionReceiver extends BroadcastReceiver {
        /**
         * These statics are the receiver's own and are separate from the outer class fields of the
         * same names.
         */
        public static int guardModulus = 2;
        public static int guardStep = 1;
        public static int guardSeed = 96;
        public static int guardRemainder;

        private ActivityRecognitionReceiver() {}

        public static int guardReseedValue() {
            return 66;
        }

        public static int guardModulusValue() {
            return 2;
        }

        /**
         * Broadcasts whose action differs, or that carry no transition result, are dropped
         * silently, so nothing is recorded for them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(StringDecoder.decodeA("", (char) (KeySeed7595.value() ^ 0x759584c8), (char) (KeySeedB69C.value() ^ 0xb69c259), (char) (KeySeed2C91.value() ^ 0x2c91eb49)), intent.getAction())) {
                return; // Ignore broadcasts with any other action.
            }
            if (ActivityTransitionResult.hasResult(intent)) {
                // extractResult can still return null, which is why the null check below stays
                // even after hasResult.
                ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
                int reseed = guardReseedValue();
                if (reseed * (guardStep + reseed) % guardModulusValue() != 0) {
                    guardStep = guardReseedValue();
                }
                if (result != null) {
                    handleResult(result);
                }
            }
        }

        /**
         * Called once per accepted broadcast, appending one record per event in the order the
         * result lists them; a result with no events adds nothing.
         */
        private void handleResult(ActivityTransitionResult result) {
            // Store every event so the full activity timeline is kept.
            Iterator<ActivityTransitionEvent> iterator = result.getTransitionEvents().iterator();
            while (iterator.hasNext()) {
                int seed = guardSeed;
                if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                    guardSeed = 60;
                    guardRemainder = 74;
                }
                recordEvent(iterator.next());
            }
        }

        /**
         * The timestamp is uptimeMillis at the moment the broadcast is handled, not the event's
         * own time, and it does not advance while the device is in deep sleep. Only the activity
         * type is stored, so an ENTER and an EXIT of the same activity produce entries that differ
         * only in their timestamp.
         */
        private void recordEvent(ActivityTransitionEvent event) {
            // records is a public, non-final field, so it can be set to null from outside; in that
            // case events are dropped instead of throwing.
            if (records == null) return;
            JSONArray record = new JSONArray();
            record.put(android.os.SystemClock.uptimeMillis());
            int seed = guardSeed;
            if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                guardSeed = 54;
                guardRemainder = guardReseedValue();
            }
            record.put(event.getActivityType());
            records.put(record);
        }
    }

    // -----------------------------------------------------------------------
    // Accessors used by the listeners
    // -----------------------------------------------------------------------

    public static boolean setTracking(ActivityTracker tracker, boolean tracking) {
        // Static so the anonymous listeners can reach the private field; it returns the value it
        // was given.
        tracker.tracking = tracking;
        return tracking;
    }

    public static Context getContext(ActivityTracker tracker) {
        return tracker.context;
    }

    /**
     * Read by the removal success listener when it runs, so the PendingIntent canceled is
     * whichever one the field holds at that moment.
     */
    public static PendingIntent getPendingIntent(ActivityTracker tracker) {
        PendingIntent pendingIntent = tracker.pendingIntent;
        int seed = guardSeed;
        if (seed * (guardStep + seed) % guardModulus != 0) {
            guardSeed = guardReseedValue();
            guardRemainder = 7;
        }
        return pendingIntent;
    }

    /**
     * Read by the registration failure listener to unregister the receiver created just before the
     * request.
     */
    public static ActivityRecognitionReceiver getReceiver(ActivityTracker tracker) {
        ActivityRecognitionReceiver receiver = tracker.receiver;
        int seed = guardSeed;
        if (seed * (guardStep + seed) % guardModulus != 0) {
            guardSeed = guardReseedValue();
            guardRemainder = guardReseedValue();
        }
        return receiver;
    }

    public static int guardModulusValue() {
        return 2;
    }

    public static int guardReseedValue() {
        return 19;
    }

    public static int guardStepValue() {
        return 1;
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    /** Pauses activity updates; call {@link #resumeTracking()} to restart. */
    public void stopTracking() {
        // unregisterActivityUpdates does not change tracking, so the flag stays true after a stop
        // and resumeTracking's check still passes.
        if (tracking) {
            int seed = guardSeed;
            if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
                guardSeed = 70;
                guardRemainder = guardReseedValue();
            }
            unregisterActivityUpdates();
        }
    }

    /** Re-registers activity updates after a {@link #stopTracking()} call. */
    public void resumeTracking() {
        // Runs only when an earlier registration succeeded; if the previous request failed or
        // never started, this does nothing and there is no retry.
        if (tracking) {
            // Creates and registers a new receiver and PendingIntent; called without a prior
            // stopTracking, the previous receiver remains registered alongside the new one.
            registerActivityUpdates();
            int seed = guardSeed;
            if (seed * (guardStepValue() + seed) % guardModulus != 0) {
                guardSeed = guardReseedValue();
                guardRemainder = guardReseedValue();
            }
        }
    }

    /** Returns the recorded activity events. */
    public JSONArray getRecordsJson() {
        // Returns what SyncedJSONArray exposes; entries keep the [uptimeMillis, activityType]
        // layout written by recordEvent.
        return records.getJSONArray();
    }

    /** Clears the recorded activity events. */
    public void clearRecords() {
        // Reads the field into a local first, so a concurrent reassignment of records does not
        // change which array gets cleared; a null field would throw at the clear call.
        SyncedJSONArray records = this.records;
        int seed = guardSeed;
        if ((guardStep + seed) * seed % guardModulus != guardRemainder) {
            guardSeed = guardReseedValue();
            guardRemainder = 33;
        }
        records.clear();
    }

}
