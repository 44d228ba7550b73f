/*
 * Tracks every Activity through the platform lifecycle callbacks and keeps one
 * ActivityDataCollector per Activity in a weak-keyed map. Create and start make the collector,
 * pause, resume and stop are passed to it, and destroy removes it. Collected data leaves in one of
 * two modes picked by config.sendInChunks(): whole-journey JSON through connector, or numbered
 * chunk maps through chunkConnector, with numbers taken from the shared sequence counter.
 * finishActivity switches on chunkMode, which changes how later starts number chunks and stops the
 * chunk send in handleStop. setConfig must run before any callback, because most paths read config
 * without a null check.
 */
package com.landalio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;
import com.landalio.android.LogBridge;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The platform calls the ActivityLifecycleCallbacks methods once this is registered. The public
 * methods below let the host app report page changes, finishes and page names that the lifecycle
 * alone does not show.
 */
public class BehavioLifecycleTracker
  implements Application.ActivityLifecycleCallbacks
{
  private static final String logTag;
  /**
   * Lazily created singleton, assigned only inside getInstance.
   */
  private static BehavioLifecycleTracker instance = null;
  public static int scratchInt = 0, guardCheck = 0;
  public static int constantOne = 1, constantTwo = 2;
  /**
   * Keys are weak, so an Activity that is garbage-collected drops its collector even if
   * onActivityDestroyed never ran. WeakHashMap is not synchronized; platform lifecycle callbacks
   * arrive on the main thread.
   */
  private final WeakHashMap<Activity, ActivityDataCollector> sessions = new WeakHashMap<>();
  /**
   * Null until setConfig. handleStart, handleStop, isIgnoredActivity, finishActivity and resetAll
   * dereference it directly, so calling them earlier throws NullPointerException.
   */
  private DataCollectionConfig config;
  /**
   * Nullable. While it is null, sendJourneyData and setJourneyId send nothing and getActivityData
   * can return collector JSON.
   */
  private ILandaLioConnector connector;
  /**
   * Source of chunk sequence numbers. It starts at 0 in the constructor, and resetAll replaces it
   * with a fresh counter at 0.
   */
  private AtomicInteger sequence;
  /**
   * While this is null, sendChunkData logs and returns without collecting or sending.
   */
  private ILandaLioChunkConnector chunkConnector;
  /**
   * Starts false and is set true only by finishActivity; nothing in this class sets it back. Once
   * true, handleStart reuses the last number (get() - 1) instead of taking a new one, and
   * handleStop only logs a warning instead of sending chunks.
   */
  private boolean chunkMode;
  
  static {
    try {
      scratchInt = 30;
      logTag = StringDecoder.decode2("",(char) (0x2c91ebee ^ KeyProviderA.keyA()), (char) (0x2c91eb4a ^ KeyProviderA.keyA()));
      if ((constantOne + scratchInt) * scratchInt % getTwo() != guardCheck) {
        scratchInt = getOne();
        guardCheck = 42;
      }
    } catch (Exception exception) {
      throw exception;
    }
  }
  
  /**
   * Private and reached only from getInstance while instance is still null, so the early return is
   * not taken there and sequence is always initialised.
   */
  private BehavioLifecycleTracker() {
    if (instance != null) {
      return;
    }
    sequence = new AtomicInteger(0);
  }
  
  /**
   * Looks up an existing collector without creating one. A missing session is logged by getSession
   * and the pause is dropped.
   */
  private void handlePause(@NonNull Activity activity) {
    LogBridge.d(StringDecoder.decode3("",(char) (0x2c91eb03 ^ KeyProviderA.keyA()), (char) (0x2c91eb9a ^ KeyProviderA.keyA()), (char) (0xb69c22e ^ KeyProviderB.keyB())), StringDecoder.decode3("",(char) (0xb69c2ac ^ KeyProviderB.keyB()), (char) (0xb69c2d6 ^ KeyProviderB.keyB()), (char) (0x2c91eb4e ^ KeyProviderA.keyA())) + this + activity.getLocalClassName());
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    }
    activityDataCollector.onPause();
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = 40;
      guardCheck = getOne();
    }
  }
  
  /**
   * Serialises the Activity's collected data as JSON and hands the string to connector.sendData.
   * It only sends when a connector is set and the checked permission is granted.
   */
  private void sendJourneyData(@NonNull Activity activity) {
    LogBridge.d(StringDecoder.decode3("",(char) (0x7595842c ^ SeedTable.getSeed()), (char) (0x75958425 ^ SeedTable.getSeed()), (char) (0x75958447 ^ SeedTable.getSeed())), StringDecoder.decode2("",(char) (0x75958406 ^ SeedTable.getSeed()), (char) (0xb69c22f ^ KeyProviderB.keyB())) + this + StringDecoder.decode3("",(char) (0xb69c270 ^ KeyProviderB.keyB()), (char) (0x801b86a3 ^ DecoderC.decoderC()), (char) (0x2c91eb49 ^ KeyProviderA.keyA())) + activity.getLocalClassName());
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    }
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = 27;
      guardCheck = 50;
    }
    String string = activityDataCollector.getDataAsJson(activity);
    // checkSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0, when the
    // permission is held. Any other result skips the send silently.
    if (connector != null && ContextCompat.checkSelfPermission(activity, StringDecoder.decode2("",(char) (0xb69c27b ^ KeyProviderB.keyB()), (char) (0x801b86df ^ DecoderC.decoderC()))) == 0) {
      LogBridge.i(StringDecoder.decode2("",(char) (0x7595848a ^ SeedTable.getSeed()), (char) (0x75958441 ^ SeedTable.getSeed())), StringDecoder.decode2("",(char) (0x801b864f ^ DecoderC.decoderC()), (char) (0x7595844e ^ SeedTable.getSeed())) + this + StringDecoder.decode2("",(char) (0x2c91eb1d ^ KeyProviderA.keyA()), (char) (0x2c91eb48 ^ KeyProviderA.keyA())) + activity.getLocalClassName());
      connector.sendData(string);
    }
  }
  
  /**
   * Uses a plain map lookup first, so the error log in getSession is avoided. A collector is still
   * created here if onActivityCreated did not make one.
   */
  private void handleStart(@NonNull Activity activity) {
    LogBridge.d(StringDecoder.decode2("",(char) (0x75958488 ^ SeedTable.getSeed()), (char) (0x7595844e ^ SeedTable.getSeed())), StringDecoder.decode2("",(char) (0x801b86fc ^ DecoderC.decoderC()), (char) (0x801b86db ^ DecoderC.decoderC())) + this + StringDecoder.decode2("",(char) (0x2c91ebc0 ^ KeyProviderA.keyA()), (char) (0xb69c22d ^ KeyProviderB.keyB())) + activity.getLocalClassName());
    ActivityDataCollector activityDataCollector = sessions.get(activity);
    if (activityDataCollector == null) {
      activityDataCollector = getOrCreateSession(activity);
    }
    // In chunk mode, a collector that is already collecting is left untouched, and the return also
    // skips initialize for it.
    if (config.sendInChunks()) {
      if (activityDataCollector.isCollecting()) {
        return;
      }
      String string = StringDecoder.decode3("",(char) (0x2c91eb85 ^ KeyProviderA.keyA()), (char) (0xb69c270 ^ KeyProviderB.keyB()), (char) (0x2c91eb4c ^ KeyProviderA.keyA()));
      StringBuilder stringBuilder = new StringBuilder().append(StringDecoder.decode3("",(char) (0x2c91eb0f ^ KeyProviderA.keyA()), (char) (0x801b8612 ^ DecoderC.decoderC()), (char) (0x801b86df ^ DecoderC.decoderC()))).append(this);
      char c = (char) (0xb69c26c ^ KeyProviderB.keyB());
      int n = SeedTable.getSeed();
      if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
        scratchInt = getOne();
        guardCheck = getOne();
      }
      LogBridge.d(string, stringBuilder.append(StringDecoder.decode2("",c, (char) (n ^ 0x7595844f))).append(activity).append(StringDecoder.decode2("",(char) (0xb69c298 ^ KeyProviderB.keyB()), (char) (0xb69c22c ^ KeyProviderB.keyB()))).append(sequence).append(StringDecoder.decode2("",(char) (0xb69c27e ^ KeyProviderB.keyB()), (char) (0x801b86d0 ^ DecoderC.decoderC()))).append(chunkMode).toString());
      // Chooses the chunk number. With sequence at 3 and chunkMode false, the number is 3 and the
      // counter becomes 4. With chunkMode true, the number is 2 and the counter stays 3, reusing
      // the number of the chunk last started.
      activityDataCollector.startCollection(activity, false, chunkMode ? sequence.get() - 1 : sequence.getAndIncrement());
    }
    // Runs on every start in whole-journey mode, but in chunk mode only after a fresh
    // startCollection.
    activityDataCollector.initialize(activity);
  }
  
  /**
   * Flushes the current chunk: stops collection, sends the data, then calls reset so the collector
   * starts empty. It returns the collector so the caller can restart collection, or null when the
   * Activity has no session.
   */
  private ActivityDataCollector sendCollectedChunks(@NonNull Activity activity) {
    String string = StringDecoder.decode3("",(char) (0x2c91ebf7 ^ KeyProviderA.keyA()), (char) (0x75958455 ^ SeedTable.getSeed()), (char) (0x2c91eb4e ^ KeyProviderA.keyA()));
    StringBuilder stringBuilder = new StringBuilder().append(StringDecoder.decode2("",(char) (0x2c91ebd2 ^ KeyProviderA.keyA()), (char) (0x75958443 ^ SeedTable.getSeed()))).append(this);
    char c = (char) (0x2c91eb64 ^ KeyProviderA.keyA());
    int n = KeyProviderA.keyA();
    if ((getOne() + constantOne) * getOne() % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = getOne();
    }
    Log.d(string, stringBuilder.append(StringDecoder.decode2("",c, (char) (n ^ 0x2c91eb4a))).append(activity).toString());
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return null;
    }
    // Collection is already stopped here, so the sendChunkData calls below pass false for their
    // stop flag.
    activityDataCollector.stopCollection();
    // With separate chunks the data goes out as two sends with indices 1 and 2; otherwise it goes
    // out as one send with index 0. reset runs only after every send has returned.
    if (config.sendSeparateChunks()) {
      sendChunkData(activity, 1, false);
      sendChunkData(activity, 2, false);
    } else {
      sendChunkData(activity, 0, false);
    }
    activityDataCollector.reset(activity);
    return activityDataCollector;
  }
  
  /**
   * Returns the existing collector when one is mapped, so repeated creates or starts never replace
   * a live collector. Otherwise it builds one from the singleton and the current config.
   */
  private ActivityDataCollector getOrCreateSession(@NonNull Activity activity) {
    LogBridge.d(StringDecoder.decode2("",(char) (0x801b8666 ^ DecoderC.decoderC()), (char) (0x801b86d9 ^ DecoderC.decoderC())), StringDecoder.decode3("",(char) (0x7595842e ^ SeedTable.getSeed()), (char) (0xb69c281 ^ KeyProviderB.keyB()), (char) (0x2c91eb4b ^ KeyProviderA.keyA())) + this + StringDecoder.decode2("",(char) (0x759584ab ^ SeedTable.getSeed()), (char) (0xb69c22c ^ KeyProviderB.keyB())) + activity.getLocalClassName());
    if (sessions.containsKey(activity)) {
      return sessions.get(activity);
    }
    ActivityDataCollector activityDataCollector = new ActivityDataCollector(instance, config);
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = 2;
      guardCheck = getOne();
    }
    sessions.put(activity, activityDataCollector);
    return activityDataCollector;
  }
  
  /**
   * Order matters: onStop, then stopCollection, then an optional send, then detach,
   * removeEditTextHandlers and cleanAll. The cleanup steps run even for Activities excluded from
   * sending. The map entry is kept until onActivityDestroyed, so a later restart reuses this
   * collector.
   */
  private void handleStop(@NonNull Activity activity) {
    LogBridge.d(StringDecoder.decode2("",(char) (0x759584c9 ^ SeedTable.getSeed()), (char) (0x2c91eb45 ^ KeyProviderA.keyA())), StringDecoder.decode3("",(char) (0x801b8681 ^ DecoderC.decoderC()), (char) (0xb69c227 ^ KeyProviderB.keyB()), (char) (0x801b86df ^ DecoderC.decoderC())) + this + activity.getLocalClassName());
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    }
    activityDataCollector.onStop();
    activityDataCollector.stopCollection();
    // getNoSendingActivities is matched against the simple class name, so same-named classes in
    // different packages are treated alike.
    if (!config.getNoSendingActivities().contains(activity.getClass().getSimpleName())) {
      // Three outcomes. Whole-journey mode sends JSON when a connector exists. Chunk mode before
      // finishActivity flushes the chunks. Once chunkMode is set, the stop only logs a warning.
      if (!config.sendInChunks()) {
        if (connector != null) {
          sendJourneyData(activity);
        }
      } else if (!chunkMode) {
        sendCollectedChunks(activity);
      } else {
        char c = (char) (0x2c91ebd6 ^ KeyProviderA.keyA());
        int n = SeedTable.getSeed();
        if ((constantOne + scratchInt) * scratchInt % getTwo() != guardCheck) {
          scratchInt = 53;
          guardCheck = 19;
        }
        String string = StringDecoder.decode2("",c, (char) (0x75958445 ^ n));
        StringBuilder stringBuilder = new StringBuilder();
        LogBridge.w(string, stringBuilder.append(StringDecoder.decode2("",(char) (0xb69c242 ^ KeyProviderB.keyB()), (char) (0x2c91eb48 ^ KeyProviderA.keyA()))).append(this).append(StringDecoder.decode3("",(char) (0x759584d5 ^ SeedTable.getSeed()), (char) (0x801b867d ^ DecoderC.decoderC()), (char) (0x801b86db ^ DecoderC.decoderC()))).append(activity).toString());
      }
    }
    activityDataCollector.detach();
    activityDataCollector.removeEditTextHandlers(activity);
    BehaviorMonitor.cleanAll(activity);
  }
  
  /**
   * Flushes the pending chunk and immediately starts a new collection with the flag set to true.
   * advanceSequence picks the number: with sequence at 5, true gives 5 and leaves 6, while false
   * gives 4 and leaves 5.
   */
  private void sendPendingChunk(@NonNull Activity activity, boolean advanceSequence) {
    ActivityDataCollector activityDataCollector = sendCollectedChunks(activity);
    // A null result means the Activity has no session. Control leaves the method through the
    // handler below, and no new collection is started.
    if (activityDataCollector == null) {
      // each allocation always throws; the handlers only update scratchInt
      try {
        while (true) {
          int[] array = new int[-1];
        }
      } catch (Exception exception) {
        scratchInt = getOne();
        try {
          while (true) {
            int[] array = new int[-1];
          }
        } catch (Exception exception1) {
          scratchInt = 84;
          return;
        }
      }
    }
    int sequenceNumber = advanceSequence ? sequence.getAndIncrement() : sequence.get() - 1;
    activityDataCollector.startCollection(activity, true, sequenceNumber);
  }
  
  /**
   * Forwards onResume only to an existing collector; a missing session is logged by getSession.
   */
  private void handleResume(@NonNull Activity activity) {
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = getOne();
      guardCheck = getOne();
    }
    LogBridge.d(StringDecoder.decode2("",(char) (0x7595842a ^ SeedTable.getSeed()), (char) (0x75958443 ^ SeedTable.getSeed())), StringDecoder.decode2("",(char) (0x801b86ad ^ DecoderC.decoderC()), (char) (0xb69c22e ^ KeyProviderB.keyB())) + this + activity.getLocalClassName());
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    }
    activityDataCollector.onResume();
  }
  
  /**
   * Filters by simple class name in two steps. A non-empty ignored list wins first: a name on it
   * is always ignored, even if it is also on the included list. A non-empty included list then
   * acts as an allow-list. For example, with the ignored list empty and the included list
   * {"Main"}, "Settings" gives true and "Main" gives false. With both lists empty, the result is
   * false.
   */
  private boolean isIgnoredActivity(@NonNull Activity activity) {
    boolean bl = false;
    // bl stays false when the ignored list is empty, which is also the fallback returned at the
    // end.
    bl = (!config.getIgnoredActivities().isEmpty()) ? config.getIgnoredActivities().contains(activity.getClass().getSimpleName()) : bl;
    if (bl) {
      LogBridge.v(StringDecoder.decode3("",(char) (0x801b8682 ^ DecoderC.decoderC()), (char) (0x801b86ad ^ DecoderC.decoderC()), (char) (0xb69c22b ^ KeyProviderB.keyB())), StringDecoder.decode3("",(char) (0x759584d7 ^ SeedTable.getSeed()), (char) (0x2c91eb81 ^ KeyProviderA.keyA()), (char) (0xb69c22d ^ KeyProviderB.keyB())) + this + StringDecoder.decode3("",(char) (0x2c91eb64 ^ KeyProviderA.keyA()), (char) (0x801b862a ^ DecoderC.decoderC()), (char) (0x2c91eb4d ^ KeyProviderA.keyA())) + activity);
      return true;
    } 
    if (scratchInt * (constantOne + scratchInt) % getTwo() != guardCheck) {
      scratchInt = getOne();
      guardCheck = 93;
    } 
    return (!config.getIncludedActivities().isEmpty()) ? (!config.getIncludedActivities().contains(activity.getClass().getSimpleName())) : bl;
  }
  
  public static int getOne() {
    return 1;
  }
  
  public static int getTwo() {
    return 2;
  }
  
  public static int getOneAlt() {
    return 1;
  }
  
  /**
   * The fast path returns without taking the lock. Inside the class lock the null check is
   * repeated, so threads that race past the first check still construct only one instance.
   */
  public static BehavioLifecycleTracker getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (BehavioLifecycleTracker.class) {
      if (instance == null)
        instance = new BehavioLifecycleTracker(); 
    } 
    return instance;
  }
  
  /**
   * Passing null switches off whole-journey sends and journey-id forwarding.
   */
  public void setConnector(@Nullable ILandaLioConnector connector) {
    this.connector = connector;
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = 56;
    } 
  }
  
  /**
   * Passing null turns sendChunkData into a log-and-return.
   */
  public void setChunkConnector(@Nullable ILandaLioChunkConnector chunkConnector) {
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = 36;
      guardCheck = 83;
    } 
    try {
      this.chunkConnector = chunkConnector;
    } catch (Exception exception) {
      throw exception;
    } 
  }
  
  /**
   * Besides storing the config, copies the location, context and option settings into
   * BehaviorMonitor's static state. A later setConfig overwrites those settings for all
   * Activities.
   */
  public void setConfig(@NonNull DataCollectionConfig config) {
    this.config = config;
    BehaviorMonitor.setLocationData(config.collectLocationData());
    BehaviorMonitor.setContextData(this.config.collectContextData());
    BehaviorMonitor.setOptions(this.config.getBhsOptions(), this.config.getExcludeData());
  }
  
  /**
   * Attaches the collector's detector to the given layout. Returns false when the Activity has no
   * session or the collector has no detector. The plain map lookup means a missing session is not
   * logged as an error.
   */
  public boolean displayInGroup(@NonNull Activity activity, @NonNull ViewGroup parentLayout) {
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = 37;
      guardCheck = 70;
    } 
    FieldEventListener detector = null;
    ActivityDataCollector activityDataCollector = sessions.get(activity);
    if (activityDataCollector != null)
      detector = activityDataCollector.getDetector(); 
    if (detector != null) {
      detector.attachToGroup(parentLayout);
      return true;
    } 
    return false;
  }
  
  /**
   * Detaches the collector's detector. Returns true only when a detector existed, with the same
   * lookup rules as displayInGroup.
   */
  public boolean hideOverlay(@NonNull Activity activity) {
    FieldEventListener detector = null;
    ActivityDataCollector activityDataCollector = sessions.get(activity);
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = getOne();
      guardCheck = 38;
    } 
    if (activityDataCollector != null)
      detector = activityDataCollector.getDetector(); 
    if (detector != null) {
      detector.detach();
      return true;
    } 
    return false;
  }
  
  /**
   * Returns collector JSON for pulling. It returns "" for ignored Activities, for missing sessions
   * and whenever a connector is set. Never null.
   */
  @NonNull
  public String getActivityData(@NonNull Activity activity) {
    String string;
    LogBridge.v(StringDecoder.decode3("",(char) (0x759584ca ^ SeedTable.getSeed()), (char) (0x801b868a ^ DecoderC.decoderC()), (char) (0x75958443 ^ SeedTable.getSeed())), StringDecoder.decode2("",(char) (0x759584e8 ^ SeedTable.getSeed()), (char) (0x75958440 ^ SeedTable.getSeed())) + this + StringDecoder.decode3("",(char) (0x2c91eb9e ^ KeyProviderA.keyA()), (char) (0x7595845e ^ SeedTable.getSeed()), (char) (0x2c91eb4f ^ KeyProviderA.keyA())) + activity);
    if (isIgnoredActivity(activity))
      return ""; 
    if (connector != null) {
      string = StringDecoder.decode3("",(char) (0xb69c244 ^ KeyProviderB.keyB()), (char) (0x759584fe ^ SeedTable.getSeed()), (char) (0x75958446 ^ SeedTable.getSeed()));
      if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
        scratchInt = getOne();
        guardCheck = getOne();
      } 
      LogBridge.v(string, StringDecoder.decode2("",(char) (0x75958424 ^ SeedTable.getSeed()), (char) (0x2c91eb4f ^ KeyProviderA.keyA())));
      return "";
    } 
    ActivityDataCollector activityDataCollector = getSession(activity);
    return (activityDataCollector != null) ? activityDataCollector.getDataAsJson(activity) : "";
  }
  
  /**
   * Lookup only; it never creates a collector. On a miss it logs an error and returns null, so
   * every caller must check for null.
   */
  public ActivityDataCollector getSession(@NonNull Activity activity) {
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = getOne();
      constantOne = getOne();
    } 
    ActivityDataCollector activityDataCollector = sessions.get(activity);
    if (activityDataCollector == null) {
      LogBridge.e(StringDecoder.decode3("",(char) (0x2c91ebf6 ^ KeyProviderA.keyA()), (char) (0x75958441 ^ SeedTable.getSeed()), (char) (0x75958447 ^ SeedTable.getSeed())), StringDecoder.decode3("",(char) (0x2c91ebde ^ KeyProviderA.keyA()), (char) (0x2c91ebe5 ^ KeyProviderA.keyA()), (char) (0xb69c228 ^ KeyProviderB.keyB())) + this);
      activityDataCollector = null;
    } 
    return activityDataCollector;
  }
  
  /**
   * Clears an existing collector's data through reset when the host reports a new page start; no
   * collector is created.
   */
  public void onActivityPageStart(@NonNull Activity activity) {
    if (getOne() * (constantOne + getOne()) % constantTwo != 0) {
      scratchInt = 49;
      guardCheck = getOne();
    } 
    LogBridge.v(StringDecoder.decode3("",(char) (0xb69c253 ^ KeyProviderB.keyB()), (char) (0x759584ae ^ SeedTable.getSeed()), (char) (0xb69c229 ^ KeyProviderB.keyB())), StringDecoder.decode2("",(char) (0xb69c2df ^ KeyProviderB.keyB()), (char) (0x75958447 ^ SeedTable.getSeed())) + this + StringDecoder.decode2("",(char) (0x2c91eb30 ^ KeyProviderA.keyA()), (char) (0x75958445 ^ SeedTable.getSeed())) + activity);
    if (isIgnoredActivity(activity))
      return; 
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    } 
    activityDataCollector.reset(activity);
  }
  
  /**
   * Accepts null and then does nothing. Otherwise it takes the same path as onActivityPaused.
   */
  public void onPauseSession(@Nullable Activity activity) {
    if (activity == null) {
      return;
    } 
    LogBridge.v(StringDecoder.decode2("",(char) (0x2c91eb1c ^ KeyProviderA.keyA()), (char) (0x801b86d1 ^ DecoderC.decoderC())), new StringBuilder().append(StringDecoder.decode2("",(char) (0xb69c256 ^ KeyProviderB.keyB()), (char) (0x801b86db ^ DecoderC.decoderC()))).append(this).append(StringDecoder.decode3("",(char) (0x2c91eb71 ^ KeyProviderA.keyA()), (char) (0x2c91ebac ^ KeyProviderA.keyA()), (char) (0x2c91eb4b ^ KeyProviderA.keyA()))).append(activity.getLocalClassName()).toString());
    if (!isIgnoredActivity(activity)) {
      handlePause(activity);
      return;
    } 
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = getOne();
      guardCheck = 29;
    } 
  }
  
  /**
   * Logs the id and passes it to the connector. With no connector set the id is not kept anywhere
   * in this class.
   */
  public void setJourneyId(@NonNull String paramString) {
    String string = StringDecoder.decode2("",(char) (0x7595848d ^ SeedTable.getSeed()), (char) (0x2c91eb4b ^ KeyProviderA.keyA()));
    StringBuilder stringBuilder = new StringBuilder().append(StringDecoder.decode2("",(char) (0xb69c2fa ^ KeyProviderB.keyB()), (char) (0x801b86d8 ^ DecoderC.decoderC()))).append(this);
    char c = (char) (0x75958457 ^ SeedTable.getSeed());
    int n = SeedTable.getSeed();
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = getOne();
    } 
    LogBridge.v(string, stringBuilder.append(StringDecoder.decode3("",c, (char) (n ^ 0x759584e8), (char) (0x2c91eb4c ^ KeyProviderA.keyA()))).append(paramString).toString());
    if (this.connector != null) {
      this.connector.setNewJourneyId(paramString);
    } 
  }
  
  /**
   * Handles a page change inside a running Activity. In chunk mode it flushes the chunk and
   * restarts under the last number, because advanceSequence is false. Otherwise it sends journey
   * JSON when a connector exists, else only logs. No check against getNoSendingActivities is made
   * on this path.
   */
  public void trackActivityChange(@NonNull Activity activity) {
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = 59;
      guardCheck = getOne();
    } 
    LogBridge.v(StringDecoder.decode2("",(char) (0x759584ff ^ SeedTable.getSeed()), (char) (0x801b86d0 ^ DecoderC.decoderC())), new StringBuilder().append(StringDecoder.decode3("",(char) (0x7595845a ^ SeedTable.getSeed()), (char) (0xb69c2fe ^ KeyProviderB.keyB()), (char) (0x801b86d9 ^ DecoderC.decoderC()))).append(this).append(StringDecoder.decode2("",(char) (0x801b866c ^ DecoderC.decoderC()), (char) (0x2c91eb49 ^ KeyProviderA.keyA()))).append(activity)
      .append(StringDecoder.decode2("",(char) (0x2c91eb26 ^ KeyProviderA.keyA()), (char) (0x2c91eb45 ^ KeyProviderA.keyA())))
      .append(BehaviorMonitor.getActivityTag(activity))
      .toString());
    if (isIgnoredActivity(activity))
      return; 
    if (config.sendInChunks()) {
      sendPendingChunk(activity, false);
    } else if (connector != null) {
      sendJourneyData(activity);
    } else {
      LogBridge.v(StringDecoder.decode2("",(char) (0x75958488 ^ SeedTable.getSeed()), (char) (0xb69c22f ^ KeyProviderB.keyB())), StringDecoder.decode2("",(char) (0x2c91eb57 ^ KeyProviderA.keyA()), (char) (0xb69c22e ^ KeyProviderB.keyB())));
    } 
  }
  
  /**
   * Acts only in chunk mode; otherwise it warns and returns before chunkMode is touched.
   */
  public void finishActivity(@NonNull Activity activity) {
    char c = (char) (0x801b8642 ^ DecoderC.decoderC());
    int n = DecoderC.decoderC();
    if ((getOne() + getOneAlt()) * getOne() % getTwo() != guardCheck) {
      scratchInt = getOne();
      guardCheck = 10;
    } 
    Log.d(StringDecoder.decode3("",c, (char) (0x801b867f ^ n), (char) (0x801b86de ^ DecoderC.decoderC())), StringDecoder.decode3("",(char) (0x75958429 ^ SeedTable.getSeed()), (char) (0xb69c2a0 ^ KeyProviderB.keyB()), (char) (0x2c91eb4e ^ KeyProviderA.keyA())) + this + StringDecoder.decode3("",(char) (0x2c91eb63 ^ KeyProviderA.keyA()), (char) (0xb69c2d3 ^ KeyProviderB.keyB()), (char) (0xb69c22e ^ KeyProviderB.keyB())) + activity);
    if (!config.sendInChunks()) {
      LogBridge.w(StringDecoder.decode2("",(char) (0x2c91ebb9 ^ KeyProviderA.keyA()), (char) (0x801b86d1 ^ DecoderC.decoderC())), StringDecoder.decode2("",(char) (0x75958409 ^ SeedTable.getSeed()), (char) (0xb69c225 ^ KeyProviderB.keyB())));
      return;
    } 
    // Set before the flush, so the onActivityStopped that follows for this Activity takes the
    // warning branch in handleStop and does not send the same chunks again.
    chunkMode = true;
    // Advances the sequence, so the collection restarted here gets a new number.
    if (!config.getNoSendingActivities().contains(activity.getClass().getSimpleName()))
      sendPendingChunk(activity, true); 
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    } 
    // Detaches and cleans up, but leaves the map entry; only onActivityDestroyed or clearSessions
    // removes it.
    activityDataCollector.detach();
    BehaviorMonitor.cleanAll(activity);
  }
  
  /**
   * Does nothing outside chunk mode. In chunk mode it restarts numbering at 0 and resets the
   * counters kept by the three helper classes. chunkMode and the sessions are left as they are.
   */
  public void resetAll() {
    if (config.sendInChunks()) {
      sequence = new AtomicInteger(0);
      BehaviorMonitor.resetCounters();
      ChunkDataBuffer.resetCounters();
      FieldEventListener.reset();
    } 
  }
  
  /**
   * Runs the full stop path for every tracked Activity, which may send its data, then destroys
   * each collector and empties the map. handleStop reads the map but does not add or remove
   * entries while the iterator is live.
   */
  public void clearSessions() {
    Iterator<Map.Entry<Activity, ActivityDataCollector>> iterator = sessions.entrySet().iterator();
    while (true) {
      if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
        scratchInt = getOne();
        guardCheck = getOne();
      } 
      if (!iterator.hasNext())
        break; 
      Map.Entry<Activity, ActivityDataCollector> entry = iterator.next();
      handleStop(entry.getKey());
      // onDestroyed comes after handleStop, so any send happens while the collector is still
      // intact.
      entry.getValue().onDestroyed();
    } 
    sessions.clear();
  }
  
  /**
   * Only creates the collector here; collection and initialisation wait for onActivityStarted. The
   * saved-state bundle is not read.
   */
  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle paramBundle) {
    if ((constantOne + scratchInt) * scratchInt % getTwo() != guardCheck) {
      scratchInt = 9;
      guardCheck = 59;
    } 
    LogBridge.i(StringDecoder.decode2("",(char) (0xb69c265 ^ KeyProviderB.keyB()), (char) (0x2c91eb4e ^ KeyProviderA.keyA())), new StringBuilder().append(StringDecoder.decode3("",(char) (0x801b865b ^ DecoderC.decoderC()), (char) (0x801b8698 ^ DecoderC.decoderC()), (char) (0x75958444 ^ SeedTable.getSeed()))).append(this).append(StringDecoder.decode2("",(char) (0x801b861d ^ DecoderC.decoderC()), (char) (0x75958446 ^ SeedTable.getSeed()))).append(activity.getLocalClassName()).toString());
    if (isIgnoredActivity(activity))
      return; 
    getOrCreateSession(activity);
  }
  
  /**
   * Removing the entry means a new instance of the same Activity class starts with a fresh
   * collector. Ignored Activities return before any lookup.
   */
  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = getOne();
    } 
    LogBridge.i(StringDecoder.decode3("",(char) (0x7595846c ^ SeedTable.getSeed()), (char) (0xb69c29b ^ KeyProviderB.keyB()), (char) (0x2c91eb4b ^ KeyProviderA.keyA())), new StringBuilder().append(StringDecoder.decode3("",(char) (0x2c91eb0e ^ KeyProviderA.keyA()), (char) (0x2c91eb65 ^ KeyProviderA.keyA()), (char) (0x801b86dc ^ DecoderC.decoderC()))).append(this).append(StringDecoder.decode3("",(char) (0x801b86e8 ^ DecoderC.decoderC()), (char) (0x801b8696 ^ DecoderC.decoderC()), (char) (0x2c91eb49 ^ KeyProviderA.keyA()))).append(activity.getLocalClassName()).toString());
    if (isIgnoredActivity(activity))
      return; 
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    } 
    activityDataCollector.onDestroyed();
    BehaviorMonitor.cleanAll(activity);
    sessions.remove(activity);
  }
  
  /**
   * Ignored Activities are filtered here, so handlePause only sees tracked ones.
   */
  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = getOne();
    } 
    LogBridge.i(StringDecoder.decode2("",(char) (0x7595843c ^ SeedTable.getSeed()), (char) (0x801b86df ^ DecoderC.decoderC())), new StringBuilder().append(StringDecoder.decode2("",(char) (0x2c91eb9d ^ KeyProviderA.keyA()), (char) (0x801b86df ^ DecoderC.decoderC()))).append(this).append(StringDecoder.decode2("",(char) (0xb69c225 ^ KeyProviderB.keyB()), (char) (0xb69c22e ^ KeyProviderB.keyB()))).append(activity.getLocalClassName()).toString());
    if (isIgnoredActivity(activity)) {
      return;
    } 
    handlePause(activity);
  }
  
  /**
   * Ignored Activities are filtered before handleResume runs.
   */
  @Override
  public void onActivityResumed(@NonNull Activity paramActivity) {
    if (scratchInt * (constantOne + scratchInt) % constantTwo != 0) {
      scratchInt = 33;
      guardCheck = getOne();
    } 
    LogBridge.i(StringDecoder.decode3("",(char) (0x759584f0 ^ SeedTable.getSeed()), (char) (0xb69c2ce ^ KeyProviderB.keyB()), (char) (0x75958445 ^ SeedTable.getSeed())), new StringBuilder().append(StringDecoder.decode2("",(char) (0x75958456 ^ SeedTable.getSeed()), (char) (0x75958441 ^ SeedTable.getSeed()))).append(this).append(StringDecoder.decode3("",(char) (0x75958425 ^ SeedTable.getSeed()), (char) (0xb69c21b ^ KeyProviderB.keyB()), (char) (0x2c91eb4b ^ KeyProviderA.keyA()))).append(paramActivity.getLocalClassName()).toString());
    if (isIgnoredActivity(paramActivity)) {
      return;
    } 
    handleResume(paramActivity);
  }
  
  /**
   * Nothing is saved or restored; collector state lives only in the sessions map.
   */
  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle paramBundle) {}
  
  /**
   * handleStart can create the collector if onActivityCreated did not.
   */
  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    LogBridge.i(StringDecoder.decode2("",(char) (0x2c91ebdb ^ KeyProviderA.keyA()), (char) (0x2c91eb4f ^ KeyProviderA.keyA())), StringDecoder.decode3("",(char) (0x801b86a9 ^ DecoderC.decoderC()), (char) (0x801b86d2 ^ DecoderC.decoderC()), (char) (0x75958443 ^ SeedTable.getSeed())) + this + StringDecoder.decode3("",(char) (0x7595847a ^ SeedTable.getSeed()), (char) (0x759584bb ^ SeedTable.getSeed()), (char) (0xb69c229 ^ KeyProviderB.keyB())) + activity.getLocalClassName());
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = 80;
      guardCheck = 35;
    } 
    if (isIgnoredActivity(activity))
      return; 
    handleStart(activity);
  }
  
  /**
   * All sending on stop happens inside handleStop, after the ignore filter.
   */
  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = 10;
    } 
    LogBridge.i(StringDecoder.decode2("",(char) (0xb69c237 ^ KeyProviderB.keyB()), (char) (0x2c91eb48 ^ KeyProviderA.keyA())), new StringBuilder().append(StringDecoder.decode2("",(char) (0x801b8678 ^ DecoderC.decoderC()), (char) (0x801b86d8 ^ DecoderC.decoderC()))).append(this).append(StringDecoder.decode3("",(char) (0x801b86b6 ^ DecoderC.decoderC()), (char) (0x2c91ebec ^ KeyProviderA.keyA()), (char) (0xb69c22e ^ KeyProviderB.keyB()))).append(activity.getLocalClassName()).toString());
    if (isIgnoredActivity(activity)) {
      return;
    } 
    handleStop(activity);
  }
  
  /**
   * Collects one chunk from the collector and passes the resulting map to chunkConnector.sendData.
   * The checks run in order: no chunk connector, ignored Activity, missing session. index values
   * used in this class are 0 for a whole chunk and 1 and 2 for separate parts. stopCollection is
   * passed through to collectData unchanged.
   */
  public void sendChunkData(@NonNull Activity activity, int index, boolean stopCollection) {
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = 9;
    } 
    LogBridge.v(StringDecoder.decode2("",(char) (0xb69c2d5 ^ KeyProviderB.keyB()), (char) (0xb69c22a ^ KeyProviderB.keyB())), new StringBuilder().append(StringDecoder.decode3("",(char) (0xb69c2d3 ^ KeyProviderB.keyB()), (char) (0x2c91eb6d ^ KeyProviderA.keyA()), (char) (0xb69c229 ^ KeyProviderB.keyB()))).append(this).append(StringDecoder.decode2("",(char) (0x801b8697 ^ DecoderC.decoderC()), (char) (0x801b86db ^ DecoderC.decoderC()))).append(activity).append(StringDecoder.decode2("",(char) (0x801b86a6 ^ DecoderC.decoderC()), (char) (0x75958445 ^ SeedTable.getSeed()))).append(BehaviorMonitor.getActivityTag(activity)).toString());
    if (chunkConnector == null) {
      LogBridge.v(StringDecoder.decode2("",(char) (0x801b8663 ^ DecoderC.decoderC()), (char) (0x2c91eb44 ^ KeyProviderA.keyA())), StringDecoder.decode2("",(char) (0x2c91eb5a ^ KeyProviderA.keyA()), (char) (0xb69c22e ^ KeyProviderB.keyB())) + this);
      return;
    } 
    if (isIgnoredActivity(activity))
      return; 
    ActivityDataCollector activityDataCollector = getSession(activity);
    if (activityDataCollector == null) {
      return;
    } 
    Map<String,String> map = activityDataCollector.collectData(activity, index, stopCollection);
    // A result of 0 means PERMISSION_GRANTED. If the permission is not held, the collected map is
    // not sent.
    if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode3("",(char) (0xb69c23d ^ KeyProviderB.keyB()), (char) (0xb69c2fc ^ KeyProviderB.keyB()), (char) (0x2c91eb48 ^ KeyProviderA.keyA()))) == 0) {
      LogBridge.i(StringDecoder.decode2("",(char) (0x75958470 ^ SeedTable.getSeed()), (char) (0x75958442 ^ SeedTable.getSeed())), StringDecoder.decode2("",(char) (0x7595844d ^ SeedTable.getSeed()), (char) (0xb69c229 ^ KeyProviderB.keyB())) + this + StringDecoder.decode2("",(char) (0x2c91eb30 ^ KeyProviderA.keyA()), (char) (0x75958447 ^ SeedTable.getSeed())) + activity.getLocalClassName());
      chunkConnector.sendData(map);
    } 
  }
  
  /**
   * Logs the page name and hands it with the Activity to BehaviorMonitor.setPage. No session is
   * looked up and no ignore check is made.
   */
  public void setPageName(@NonNull Activity activity, @NonNull String pageName) {
    String string = StringDecoder.decode2("",(char) (0x7595846c ^ SeedTable.getSeed()), (char) (0xb69c225 ^ KeyProviderB.keyB()));
    StringBuilder stringBuilder = new StringBuilder();
    int n = KeyProviderA.keyA();
    if ((constantOne + scratchInt) * scratchInt % constantTwo != guardCheck) {
      scratchInt = getOne();
      guardCheck = getOne();
    } 
    stringBuilder.append(StringDecoder.decode3("",(char) (n ^ 0x2c91eb19), (char) (0x801b863c ^ DecoderC.decoderC()), (char) (0xb69c22b ^ KeyProviderB.keyB()))).append(this)
      .append(StringDecoder.decode2("",(char) (0xb69c2d7 ^ KeyProviderB.keyB()), (char) (0xb69c22e ^ KeyProviderB.keyB()))).append(activity);
    Log.d(string, stringBuilder.append(StringDecoder.decode3("",(char) (0x759584dd ^ SeedTable.getSeed()), (char) (0x801b8674 ^ DecoderC.decoderC()), (char) (0x801b86db ^ DecoderC.decoderC()))).append(pageName).toString());
    BehaviorMonitor.setPage(pageName, activity);
  }
}
