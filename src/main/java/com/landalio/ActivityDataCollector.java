/*
 * Collects behavioural data from one Activity (key timings, touch events, orientation readings
 * buffered in a chunk buffer) and hands it out either as one JSON string or as string maps per
 * data mode. initialize must run first: it builds the components and wraps the window callback so
 * input events reach the edit-text handler and the touch collector. The host forwards lifecycle
 * calls (onResume, onPause, onStop, onDestroy), and each one pauses, resumes or tears down
 * whichever components exist. startCollection starts periodic ChunkSendTask runs through the inner
 * CollectionScheduler. Each run calls back into the data sender, which can use collectData to read
 * and clear the data for its mode.
 */
package com.landalio;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.landalio.android.EditTextHandler;
import com.landalio.android.LogBridge;
import com.landalio.android.OrientationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Every component field stays null until initialize runs and is set back to null by onDestroy, so
 * each method that uses one checks it for null first.
 */
public class ActivityDataCollector {
    private static final String logTag;
    /**
     * Reference interval in milliseconds for fillTouchData. When the configured frequency is below
     * it, the multiplier is the number of such periods that fit into 20 seconds.
     */
    private static final long chunkIntervalLimit = 20000;   // 20s

	/**
	 * Receives every scheduled chunk-send callback through ChunkSendTask.
	 */
	private final BehavioLifecycleTracker dataSender;
	private final DataCollectionConfig options;

	/**
	 * Shared sink: the orientation listener and the edit-text handler both get this buffer in
	 * initialize, and it is read in getDataAsJson and collectTimingsMap.
	 */
	private ChunkDataBuffer chunkBuffer;
	private PayloadBuilder jsonFilter;
	private WindowCallbackLogger windowCallback;

	private OrientationListener orientationListener;
	/**
	 * Passed the Activity and driven by the lifecycle methods below, from onCreate(null) in
	 * initialize to onDestroy.
	 */
	private KeyboardMonitor lifecycleTracker;
    private EditTextHandler editTextHandler;
	/**
	 * Created only when touch collection is enabled, so it may stay null even after initialize.
	 * The edit-text handler and window callback then receive null.
	 */
	private FieldEventListener touchCollector;

    private final CollectionScheduler scheduler = new CollectionScheduler();

	/**
	 * Mode stored by startCollection and passed to the timing and touch collectors. It is 0 until
	 * startCollection is first called.
	 */
	private int collectionMode;

    static {
        logTag = StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EBA1),
                (char) (SeedTable.getSeed() ^ 0x7595844E));
    }


	/**
	 * Creates a collector bound to the given data sender and configuration.
	 */
	public ActivityDataCollector(@NonNull BehavioLifecycleTracker plugin, @NonNull DataCollectionConfig options) {
        // Debug log that includes this instance.
        LogBridge.d(StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C2AC),
                (char) (KeyProviderB.getKeyB() ^ 0xB69C224)), StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C2C8),
                (char) (StringDecoderC.getKeyC() ^ 0x801B86D0)) + this);

		this.dataSender = plugin;
		this.options = options;
	}

    /**
     * Inner class, so it reads the outer options and dataSender directly. It owns up to three
     * single-threaded schedulers: one combined scheduler, or separate keystroke and touch
     * schedulers, depending on sendSeparateChunks.
     */
    public class CollectionScheduler {
        /**
         * Mode values are shared with ChunkSendTask, collectData, flushData and fillTouchData.
         * ALL_DATA covers both keystroke and touch data.
         */
        public static final int ALL_DATA = 0;
        public static final int KEYSTROKE_DATA = 1;
        public static final int TOUCH_DATA = 2;

        private TaskScheduler chunkScheduler;
        private TaskScheduler keystrokeScheduler;
        private TaskScheduler touchScheduler;
        /**
         * True after startSchedulers and false after stopSchedulers or shutdownSchedulers. Pausing
         * does not change it, so isCollecting still reports true while paused.
         */
        private boolean running = false;


        public boolean isRunning() {
            return running;
        }


        /**
         * The timers are only used when a scheduler is first created. A later call with a
         * different sendInChunks value reuses the existing schedulers and just resumes them.
         */
        public void startSchedulers(@NonNull Activity activity, boolean sendInChunks) {
            // Without chunking the start values are fixed: 250 ms for keystroke and combined data,
            // and 500 ms for touch data. With chunking, each value comes from the matching option.
            long defaultTimeout = 250;

            long keystrokeTimer = defaultTimeout;
            if (sendInChunks) {
                keystrokeTimer = options.getKeystrokesFrequency();
            }

            long touchTimer = defaultTimeout * 2;
            if (sendInChunks) {
                touchTimer = options.getTouchFrequency();
            }

            long allDataTimer = defaultTimeout;
            if (sendInChunks) {
                allDataTimer = options.getChunksFrequency();
            }

            boolean sendSeparateChunks = options.sendSeparateChunks();

            // Only one layout is built per call. After shutdownSchedulers has nulled the fields,
            // the next call creates fresh schedulers.
            if (sendSeparateChunks) {
                if (null == keystrokeScheduler) {
                    keystrokeScheduler = createScheduler(activity, KEYSTROKE_DATA, keystrokeTimer);
                }
                if (null == touchScheduler) {
                    touchScheduler = createScheduler(activity, TOUCH_DATA, touchTimer);
                }
            } else {
                if (null == chunkScheduler) {
                    chunkScheduler = createScheduler(activity, ALL_DATA, allDataTimer);
                }
            }

            // Runs on every call, so schedulers that already existed and were paused by onPause
            // start again.
            resumeSchedulers();

            running = true;
        }


        public void pauseSchedulers() {
            if (chunkScheduler != null) {
                chunkScheduler.pauseTasks();
            }
            if (keystrokeScheduler != null) {
                keystrokeScheduler.pauseTasks();
            }
            if (touchScheduler != null) {
                touchScheduler.pauseTasks();
            }
        }


        public void resumeSchedulers() {
            if (chunkScheduler != null) {
                chunkScheduler.resumeTasks();
            }
            if (keystrokeScheduler != null) {
                keystrokeScheduler.resumeTasks();
            }
            if (touchScheduler != null) {
                touchScheduler.resumeTasks();
            }
        }


        public void cancelSchedulers() {
            if (chunkScheduler != null) {
                chunkScheduler.cancelTasks();
            }
            if (keystrokeScheduler != null) {
                keystrokeScheduler.cancelTasks();
            }
            if (touchScheduler != null) {
                touchScheduler.cancelTasks();
            }
        }


        /**
         * Unlike stopSchedulers, this drops the scheduler objects, so the next startSchedulers
         * rebuilds them with the current options and timers.
         */
        public void shutdownSchedulers() {
            if (chunkScheduler != null) {
                chunkScheduler.shutdown();
            }
            if (keystrokeScheduler != null) {
                keystrokeScheduler.shutdown();
            }
            if (touchScheduler != null) {
                touchScheduler.shutdown();
            }

            touchScheduler = null;
            keystrokeScheduler = null;
            chunkScheduler = null;

            running = false;
        }


        /**
         * Cancels tasks but keeps the scheduler objects. A later startSchedulers therefore skips
         * creation and only calls resumeSchedulers on them.
         */
        public void stopSchedulers() {
            cancelSchedulers();
            running = false;
        }


        /**
         * Creates a scheduler that periodically sends chunk data for the given mode.
         *
         * @return New TaskScheduler object.
         */
        public TaskScheduler createScheduler(Activity activity, int mode, long repeatFrequency) {
            // One thread per scheduler, so the sends for a mode never overlap with each other.
            TaskScheduler executor = new TaskScheduler(1);

            ChunkSendTask senderTask = new ChunkSendTask(dataSender, activity, mode);

            // The period comes from options for the mode, whatever timer the caller passed. For
            // example, KEYSTROKE_DATA uses getKeystrokesFrequency and any other value falls back
            // to getChunksFrequency.
            long period = options.getChunksFrequency();
            if (mode == KEYSTROKE_DATA) {
                period = options.getKeystrokesFrequency();

            }else if (mode == TOUCH_DATA) {
                period = options.getTouchFrequency();
            }

            // The caller's timer goes in as the first timing argument and the per-mode option as
            // the period, both in milliseconds.
            executor.scheduleAtFixedRate(senderTask, repeatFrequency, period, TimeUnit.MILLISECONDS);

            return executor;
        }
    }


    /**
     * Device orientation enabled here.
     */
    public void initialize(@NonNull Activity activity) {
		// Created and given onCreate(null) before anything else, so the lifecycle methods can
		// forward to it.
		lifecycleTracker = new KeyboardMonitor(activity);
		lifecycleTracker.onCreate(null);

        // Must exist before the orientation listener and the edit-text handler, because both
        // receive it.
        chunkBuffer = new ChunkDataBuffer();
        orientationListener = new OrientationListener(activity.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL, chunkBuffer);
		// On devices where orientation cannot be detected, the listener is created but never
		// enabled.
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}

		if (options.collectTouchData()) {
            LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB66),
                    (char) (StringDecoderC.getKeyC() ^ 0x801B860A),(char) (StringDecoderC.getKeyC() ^ 0x801B86DE)),
                    StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB3A),
                            (char) (StringDecoderC.getKeyC() ^ 0x801B86B0),(char) (StringDecoderC.getKeyC() ^ 0x801B86DF)) + this +
					StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595844F),
                            (char) (SeedTable.getSeed() ^ 0x7595844E)) + activity);

			View rootView = activity.getWindow().getDecorView().getRootView();
            Rect fieldBounds = ViewBoundsResolver.resolveView(rootView, activity);

            // The compute flag is the inverse of the legacy touch option, and the compute mode is
            // fixed at 2.
            boolean computeEnabled = !options.collectLegacyTouchData();
            int computeMode = 2;
			touchCollector = new FieldEventListener(activity, fieldBounds, computeEnabled, computeMode, options.getBhsOptions());
			// Static setter, so the raw-data flag applies to every FieldEventListener, not just
			// this one.
			FieldEventListener.setRawDataEnabled(options.collectRawData());
		}

		if (options.collectKeyboardData()) {
            LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EBC3),
                    (char) (StringDecoderC.getKeyC() ^ 0x801B86EB),(char) (KeyProviderA.getKeyA() ^ 0x2C91EB4A)),
                    StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595841C),
                            (char) (SeedTable.getSeed() ^ 0x7595844E)) + this
							+ StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584BA),
                            (char) (KeyProviderB.getKeyB() ^ 0xB69C292),(char) (KeyProviderB.getKeyB() ^ 0xB69C228)) + activity);

			View rootView = activity.getWindow().getDecorView().getRootView();
			// Gets touchCollector, which is null here when touch collection is disabled.
			editTextHandler = new EditTextHandler(activity, touchCollector, rootView, chunkBuffer, options);
		}

		Window window = activity.getWindow();
		// The current callback is kept inside the logger so that restoreWindowCallback can put it
		// back later. The logger is installed in every case, even when both handlers are null.
		Window.Callback originalWindowCallback = window.getCallback();
		windowCallback = new WindowCallbackLogger(originalWindowCallback, editTextHandler, touchCollector, activity.getClass().getSimpleName());
		window.setCallback(windowCallback);
	}


    /**
     * Resumes the components in order and restarts the schedulers only when sending in chunks is
     * configured.
     */
    public void onResume() {
		LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB36),
                (char) (KeyProviderB.getKeyB() ^ 0xB69C28B),(char) (SeedTable.getSeed() ^ 0x75958441)),
                new StringBuilder().append(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584FC),
                        (char) (SeedTable.getSeed() ^ 0x75958442),(char) (KeyProviderB.getKeyB() ^ 0xB69C22E))).append(this).toString());

		if (lifecycleTracker != null) {
			lifecycleTracker.onResume();
		}
		if (chunkBuffer != null) {
			chunkBuffer.onResume();
		}
		if (touchCollector != null) {
			touchCollector.resumeRecording();
		}
		if (options.sendInChunks()) {
            scheduler.resumeSchedulers();
		}
	}


	public void onPause() {
        LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB8B),
                (char) (KeyProviderB.getKeyB() ^ 0xB69C2F3),(char) (StringDecoderC.getKeyC() ^ 0x801B86DB)),
                new StringBuilder().append(StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C2BA),
                        (char) (SeedTable.getSeed() ^ 0x75958447))).append(this).toString());

		// Schedulers pause first, so no chunk send runs while the components below are being
		// paused.
		if (options.sendInChunks()) {
            scheduler.pauseSchedulers();
        }

        if (lifecycleTracker != null) {
			lifecycleTracker.onPause();
		}

        if (chunkBuffer != null) {
            chunkBuffer.onPause();
        }

        if (touchCollector == null) {
			return;
		}
		touchCollector.pauseRecording();
	}


	/**
	 * Only the keyboard monitor and touch recording are affected. The chunk buffer and schedulers
	 * keep their state until onPause or onDestroy.
	 */
	public void onStop() {
        LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB57),
                (char) (KeyProviderA.getKeyA() ^ 0x2C91EB4F)),
                new StringBuilder().append(StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C2BD),
                        (char) (KeyProviderA.getKeyA() ^ 0x2C91EB4A))).append(this).toString());

		if (lifecycleTracker != null) {
			lifecycleTracker.onStop();
		}

		if (touchCollector != null) {
			touchCollector.pauseRecording();
		}
	}

	/**
	 * Full teardown: after this every component is null, and initialize must run again before
	 * collecting.
	 */
	public void onDestroy() {
        LogBridge.d(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958484),
                (char) (KeyProviderA.getKeyA() ^ 0x2C91EB49)),
                new StringBuilder().append(StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C212),
                        (char) (SeedTable.getSeed() ^ 0x75958474),(char) (SeedTable.getSeed() ^ 0x75958444))).append(this).toString());

        // Shutdown nulls the schedulers, so a later startCollection builds new ones.
        scheduler.shutdownSchedulers();

		// Must run before editTextHandler is nulled below, or the handlers registered by it could
		// no longer be removed.
		removeEditTextHandlers();

		if (lifecycleTracker != null) {
			lifecycleTracker.onDestroy();
			lifecycleTracker = null;
		}

		orientationListener = null;

        chunkBuffer = null;
		touchCollector = null;
        editTextHandler = null;
		windowCallback = null;
		jsonFilter = null;
	}

	/* End of lifecycle */

    /**
     * Execute sender task from scheduler.
     */
    public static class ChunkSendTask implements Runnable {
        /**
         * Holds a reference to the Activity for as long as its scheduler keeps the task.
         */
        private final Activity activity;
        private final BehavioLifecycleTracker dataSender;
        private final int collectionMode;

        private int runCount;


        public ChunkSendTask(BehavioLifecycleTracker pluginInstance, Activity activityBase, int mode) {
            dataSender = pluginInstance;
            activity = activityBase;
            collectionMode = mode;
            runCount = 0;
        }

        /**
         * The third argument is true only on the first run of this task instance, because runCount
         * is compared before it is incremented: run 1 passes true, and runs 2 and later pass
         * false.
         */
        @Override public void run() {
            if (!Thread.currentThread().isInterrupted()) {
                dataSender.sendChunkData(activity, collectionMode, runCount++ == 0);
            }
        }
    }


	/**
	 * Add touch data to the results map.
	 */
	public void fillTouchData(Map<String, String> results, int collectionMode, boolean lastChunk) {

        int multiplier = 1;
		if (collectionMode == CollectionScheduler.ALL_DATA) {
			if (options.getChunksFrequency() < chunkIntervalLimit) {
				// Example: a chunks frequency of 5000 ms gives 20000 / 5000 = 4.0, so the
				// multiplier is 4. A frequency of 3000 ms gives 6.67, rounded up to 7. At 20000 ms
				// or more the multiplier stays 1.
				multiplier = (int) Math.ceil(chunkIntervalLimit / (options.getChunksFrequency() * 1.0f));
			}
		} else {
			// For the separate modes the check still compares the chunks frequency, but the
			// division uses the touch frequency.
			if (options.getChunksFrequency() < chunkIntervalLimit) {
				multiplier = (int) Math.ceil(chunkIntervalLimit / (options.getTouchFrequency() * 1.0f));
			}
		}
        // Passes the stored collectionMode field, not the mode parameter, which only affected the
        // multiplier. touchCollector must be non-null; collectData checks this before calling.
        touchCollector.collectTouchTimings(results, this.collectionMode, lastChunk, multiplier);
	}

	/**
	 * Collect the gathered data as JSON and reset it.
	 * @return JSON with user data.
	 */
	public String getDataAsJson(@NonNull Activity activity) {
		LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB6F),
                (char) (SeedTable.getSeed() ^ 0x759584ED),(char) (KeyProviderB.getKeyB() ^ 0xB69C22A)),
				StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958436),
                        (char) (StringDecoderC.getKeyC() ^ 0x801B86DA)) + this +
				StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB9D),
                        (char) (SeedTable.getSeed() ^ 0x7595844E)) + activity);

		// The array starts with the timings for the resolved source view. Each later step adds to
		// it or replaces it with the array its collector returns.
		View sourceView = BehaviorMonitor.resolveSource(activity);

        JSONArray results = BehaviorMonitor.getTimingsAsJSON(sourceView, activity);

        if (chunkBuffer != null) {
            // The whole chunk buffer content goes in as one array element.
            results.put(chunkBuffer.getData());
        }

        if (touchCollector != null) {
            results = touchCollector.appendEvents(results);
        }

		if (jsonFilter != null) {
			results = jsonFilter.appendFrame(results);
		}

		// Serialized before reset, so the returned string still holds the data that reset is about
		// to clear.
		String resultsAsString = results.toString();

		reset(activity);

		return resultsAsString;
	}


    /**
     * Clear collected data after it has been returned.
     */
    public void reset(@NonNull Activity activity) {
        if (chunkBuffer != null) {
            chunkBuffer.clearData();
        }
        if (touchCollector != null) {
            touchCollector.clearEvents();
        }
        // Passes false here, while flushData passes true for the same call.
        BehaviorMonitor.cleanTimings(activity, false);
    }


    /**
     * Cancels the tasks but keeps the components and scheduler objects, so onResume can restart
     * them and startCollection resumes them.
     */
    public void stopCollection() {
        LogBridge.d(StringDecoder.decode("", (char) (StringDecoderC.getKeyC() ^ 0x801B8634),
                (char) (StringDecoderC.getKeyC() ^ 0x801B8665),(char) (KeyProviderA.getKeyA() ^ 0x2C91EB4C)),
				StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C2B3),
                        (char) (SeedTable.getSeed() ^ 0x75958441)) + this);

        scheduler.stopSchedulers();
    }


    public void startCollection(@NonNull Activity activity, boolean lightMode, int collectionMode) {
        LogBridge.d(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EBD6),
                (char) (SeedTable.getSeed() ^ 0x75958445)),
				StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB19),
                        (char) (SeedTable.getSeed() ^ 0x75958444)) + this +
				StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EB6F),
                        (char) (KeyProviderB.getKeyB() ^ 0xB69C22F)) + activity +
				StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EBEF),
                        (char) (KeyProviderA.getKeyA() ^ 0x2C91EB4B)) + lightMode +
				StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595840A),
                        (char) (KeyProviderB.getKeyB() ^ 0xB69C271), (char) (KeyProviderB.getKeyB() ^ 0xB69C22B)) + collectionMode);

        // lightMode becomes sendInChunks. When it is true, the start timers come from the
        // configured frequencies instead of the fixed 250 or 500 ms defaults.
        scheduler.startSchedulers(activity, lightMode);

        // Read later by collectTimingsMap and fillTouchData during scheduled sends.
        this.collectionMode = collectionMode;
    }


	/**
	 * Restore original window callback.
	 */
	public void restoreWindowCallback(@NonNull Activity activity) {
		Window window = activity.getWindow();
		Window.Callback currentCallback = window.getCallback();

        // Removes only the outermost logger. If initialize ran twice, one wrapped layer remains.
        if (currentCallback instanceof WindowCallbackLogger) {
            window.setCallback(((WindowCallbackLogger) currentCallback).getWindowCallback());
        }
	}

    /**
     * Clears only the parts that match the mode, so the separate keystroke and touch schedulers do
     * not erase each other's pending data. An unknown mode clears nothing.
     */
    public void flushData(@NonNull Activity activity, int dataMode) {
        if ((dataMode == CollectionScheduler.ALL_DATA) || (dataMode == CollectionScheduler.TOUCH_DATA)) {
            if (touchCollector != null) {
                touchCollector.clearEvents();
            }
        }

        if ((dataMode == CollectionScheduler.ALL_DATA) || (dataMode == CollectionScheduler.KEYSTROKE_DATA)) {
            if (chunkBuffer != null) {
                chunkBuffer.clearChunk();
            }
            BehaviorMonitor.cleanTimings(activity, true);
        }
    }

    /**
     * Reflects whether the schedulers were started, not whether they are currently paused.
     */
    public boolean isCollecting() {
        return scheduler.isRunning();
    }

    /**
	 * Collect data for the given mode into a map and clear the used data.
	 *
	 * @return Collection results.
	 */
	@NonNull
	public Map<String, String> collectData(@NonNull Activity activity, int dataMode, boolean isLastChunk) {
        // Debug log with this instance, the activity and the last-chunk flag.
        LogBridge.d(StringDecoder.decode("", (char) (StringDecoderC.getKeyC() ^ 0x801B86F0),
                (char) (StringDecoderC.getKeyC() ^ 0x801B86DB)),
                new StringBuilder().append(StringDecoder.decode("", (char) (KeyProviderA.getKeyA() ^ 0x2C91EBCC),
                        (char) (KeyProviderB.getKeyB() ^ 0xB69C2C0),
                        (char) (SeedTable.getSeed() ^ 0x75958442))).append(this)
						.append(StringDecoder.decode("", (char) (KeyProviderB.getKeyB() ^ 0xB69C246),
                        (char) (KeyProviderA.getKeyA() ^ 0x2C91EB04),(char) (SeedTable.getSeed() ^ 0x75958440)))
                        .append(activity).append(StringDecoder.decode("", (char) (StringDecoderC.getKeyC() ^ 0x801B86E1),
                        (char) (StringDecoderC.getKeyC() ^ 0x801B86D0)))
                        .append(isLastChunk).toString());

		Map<String, String> results = null;
        // Example: KEYSTROKE_DATA fills only timings, TOUCH_DATA fills only touch data, and
        // ALL_DATA fills both into the same map.
        if ((dataMode == CollectionScheduler.ALL_DATA) || (dataMode == CollectionScheduler.KEYSTROKE_DATA)) {
            results = collectTimingsMap(activity, isLastChunk);
        }

        if ((dataMode == CollectionScheduler.ALL_DATA) || (dataMode == CollectionScheduler.TOUCH_DATA)) {
            if (touchCollector != null) {
                // A map is created here for touch data when no timing map was built, or when the
                // timing collector returned null.
                if (results == null) {
                    results = new HashMap<>();
                }
                fillTouchData(results, dataMode, isLastChunk);
            }
        }

        // Clears exactly the data that was just read for this mode.
        flushData(activity, dataMode);

        // Never returns null. An unknown mode, or TOUCH_DATA without a touch collector, yields an
        // empty map.
        if (results == null) {
            results = new HashMap<>(); // empty
        }
        return results;
	}


    /**
     * Run timing collecting and insert performed data to the results map.
     */
    public Map<String, String> collectTimingsMap(@NonNull Activity activity, boolean isLastChunk) {
        Map<String, String> results;

        View sourceView = BehaviorMonitor.resolveSource(activity);
        // Uses the stored collectionMode from startCollection, not a mode argument.
        results = BehaviorMonitor.getTimingsAsMap(sourceView, activity, collectionMode, isLastChunk);

        if (chunkBuffer != null) {
            // Lets the chunk buffer add its own entries to the timing map for the current mode.
            chunkBuffer.addChunkData(results, collectionMode);
        }

        return results;
    }


	/**
	 * Safe to call before initialize or after onDestroy, because a null handler is skipped.
	 */
	public void removeEditTextHandlers() {
		if (editTextHandler != null) {
            editTextHandler.removeAll();
		}
	}

	/**
	 * Returns null when touch collection is disabled or after onDestroy.
	 */
	public FieldEventListener getTouchCollector() {
        return touchCollector;
    }
}
