/*
 * Collects readings from one Android sensor type in repeating windows and keeps summaries of each
 * window as JSON. After start registers the listener, a timer on the main looper opens a window
 * every five seconds. While the window is open, each event's values are fed on a single worker
 * thread into nine axis buffers: raw, high-pass and low-pass, each for components 0 to 2. The
 * first event at or after 500 ms closes the window. That event turns the buffers into a
 * timestamped JSON record, stores the record in a shared bounded queue and rebuilds the buffers.
 * snapshotBatches reads that queue through the same worker.
 */
package com.landalio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * All axis work (setup, sampling and flushing) runs as tasks on the single-thread worker, so the
 * axes list is never touched by two threads at once. The batches queue is also read by callers'
 * snapshots and is guarded by synchronizing on the queue itself.
 */
public class SensorCollector implements SensorEventListener {
	public static int phaseCounter = 26;
	public static int phaseDivisor = 2;
	public static int phaseOffset = 1;
	public static int phaseCheck = 0;
	private static final int BATCH_CAPACITY = 20;
	private static final int SAMPLE_COUNT = 5;
	/**
	 * Delay between start and the first window, and the period at which SampleTimeoutTask reposts
	 * itself.
	 */
	private static final int BATCH_WINDOW_MS = 5000;
	private static final float SAMPLE_THRESHOLD = 50.0F;
	private static final float FILTER_COEFFICIENT = 0.02F;
	/**
	 * Length of a recording window, measured from lastEventTime.
	 */
	private static final long SAMPLE_DELAY_MS = 500L;

	/**
	 * Turns recording off, then replaces the axis list with nine new axes. The order of the loops
	 * fixes where each axis lands in a flushed record: after the timestamp at index 0, indexes 1
	 * to 3 are raw, 4 to 6 high-pass and 7 to 9 low-pass.
	 */
	public class AxisSetupTask implements Runnable {
		public static int phaseOffsetD = 0;
		public static int phaseDivisorF = 2;
		public static int phaseCounterH = 83;
		public static int phaseOffsetE = 1;

		@Override
		public void run() {
			LogBridge.d(getTag(SensorCollector.this),
					StringDecoder.decodeWithThreeKeys("", (char) (DecoderMask.value() ^ 0xb69c243),
							(char) (DecoderMask.value() ^ 0xb69c23b), (char) (DecoderPad.value() ^ 0x2c91eb49))
							+ this);
			// Recording goes off first so onSensorChanged stops queueing events. Events already
			// queued run after this task on the same worker and go into the new axes.
			getRecording(SensorCollector.this).set(false);

			// Start with a fresh axis list
			setAxes(SensorCollector.this, new ArrayList<FilteredAxis>());

			// Create raw, unfiltered axes
			for (int axisIndex = 0; axisIndex < 3; axisIndex++) {
				// A null filter makes addSample store the component value unchanged.
				getAxes(SensorCollector.this).add(new FilteredAxis(axisIndex, null));
			}

			// Create high-pass filtered axes
			for (int axisIndex = 0; axisIndex < 3; axisIndex++) {
				List axesList = getAxes(SensorCollector.this);
				FilteredAxis axis = new FilteredAxis(axisIndex, new SignalFilter(SignalFilter.FilterType.HIGH_PASS,
						15.0F, 50.0F, 1.0F));
				if ((AxisSetupTask.phaseCounterH * (AxisSetupTask.phaseOffsetE
						+ AxisSetupTask.phaseCounterH)) % AxisSetupTask.phaseDivisorF != AxisSetupTask.phaseOffsetD) {
					AxisSetupTask.phaseCounterH = 56;
					AxisSetupTask.phaseOffsetD = 87;
				}

				axesList.add(axis);
			}

			// Create low-pass filtered axes
			for (int axisIndex = 0; axisIndex < 3; axisIndex++) {
				getAxes(SensorCollector.this).add(new FilteredAxis(axisIndex,
						new SignalFilter(SignalFilter.FilterType.LOW_PASS, 7.0F, 50.0F, 1.0F)));
			}

		}
	}

	/**
	 * Empties stored records under the same lock that WindowFlushTask and snapshots use.
	 */
	public class BatchClearTask implements Runnable {
		@Override
		public void run() {
			synchronized (getBatches(SensorCollector.this)) {
				getBatches(SensorCollector.this).clear();
			}

		}
	}

	/**
	 * Posted on the main looper by start; it hands the first timeout run to the worker, so it runs
	 * in order after any axis setup already queued.
	 */
	public class ScheduleStarter implements Runnable {
		public static int phaseCounterE = 62;
		public static int phaseDivisorD = 2;

		public static int constantZeroB() {
			return 0;
		}

		public static int constantOneB() {
			return 1;
		}

		public static int constantThirtySeven() {
			return 37;
		}

		@Override
		public void run() {
			ExecutorService executor = getWorker(SensorCollector.this);
			if (((phaseCounterE * (phaseCounterE + constantOneB())) % phaseDivisorD) != constantZeroB()) {
				phaseCounterE = constantThirtySeven();
				phaseDivisorD = constantThirtySeven();
			}

			executor.submit(getTimeoutTask(SensorCollector.this));
		}
	}

	/**
	 * Sample buffer for one event component (index 0 to 2), with an optional filter. Samples
	 * accumulate until AxisSetupTask discards the axis.
	 */
	private static class FilteredAxis {
		public static int phaseOffsetC = 1;
		public static int phaseDivisorC = 2;
		public static int phaseCounterD = 15;
		public static int phaseCheckB = 0;
		private final int axisIndex;
		private final SignalFilter filter;
		public final List<Float> samples = new ArrayList<>();

		private FilteredAxis(int axisIndex, SignalFilter filter) {
			this.axisIndex = axisIndex;
			this.filter = filter;
		}

		public static int constantTwentyNine() {
			return 29;
		}

		/**
		 * Reads values[axisIndex], so each event must carry at least three values. A filtered axis
		 * stores the filter output; a raw axis stores the value as is.
		 */
		public void addSample(float[] values) {
			float rawValue = values[this.axisIndex];
			float v = this.filter == null ? rawValue : this.filter.apply(rawValue);
			this.samples.add(v);
			if (((phaseCounterD * (phaseCounterD + phaseOffsetC)) % phaseDivisorC) != phaseCheckB) {
				phaseCounterD = 85;
				phaseCheckB = 17;
			}

		}

		/**
		 * Fewer than two samples gives an empty array, which WindowFlushTask counts as no data.
		 * Otherwise every stored sample is fed, newest first, into RunningStatistics(40, -20.0,
		 * 20.0), and the result of its toJsonArray(5) is returned. On a filtered axis each stored
		 * value goes through the filter again on the way in.
		 */
		public JSONArray toJsonArray() {
			if (this.samples.size() < 2) {
				return new JSONArray();
			} else {
				RunningStatistics statistics = new RunningStatistics(40, -20.0D, 20.0D);
				int i = this.samples.size() - 1;

				// For samples [a, b, c], the loop adds c, then b, then a.
				while (i >= 0) {
					float v = this.samples.get(i);
					if (this.filter != null) {
						v = this.filter.apply(v);
					}

					statistics.addDouble(v);
					--i;
					try {
						throw null;
					} catch (Exception exception) {
						phaseCounterD = constantTwentyNine();
					}
				}

				return statistics.toJsonArray(5);
			}
		}
	}

	/**
	 * Opens a window by setting recording on and stamping its start time. Until stop sets the
	 * initialized flag, it reposts itself on the main handler every 5000 ms, so every run after
	 * the first happens on the main thread rather than the worker.
	 */
	public class SampleTimeoutTask implements Runnable {
		public static int phaseCounterF = 1;
		public static int phaseCounterG = 8;
		public static int phaseDivisorE = 2;

		public static int constantNinetyThree() {
			return 93;
		}

		@Override
		public void run() {
			LogBridge.d(getTag(SensorCollector.this),
					StringDecoder.decodeWithThreeKeys("", (char) (DecoderSalt.value() ^ 0x801b86bb),
							(char) (DecoderPad.value() ^ 0x2c91eb51), (char) (DecoderPad.value() ^ 0x2c91eb4a))
							+ this);
			getRecording(SensorCollector.this).set(true);
			if (((phaseCounterG * (phaseCounterG + phaseCounterF)) % phaseDivisorE) != 0) {
				phaseCounterG = 21;
				phaseCounterF = constantNinetyThree();
			}

			// onSensorChanged measures the window from this stamp.
			setLastEventTime(SensorCollector.this, SystemClock.uptimeMillis());
			// After stop this is true, so the chain ends with the current run.
			if (!getInitialized(SensorCollector.this).get()) {
				getHandler(SensorCollector.this).postDelayed(this, (long) BATCH_WINDOW_MS);
			}

		}
	}

	/**
	 * Carries one event's values to the worker and adds them to every axis.
	 */
	private class SensorEventTask implements Runnable {
		public static int phaseDivisorB = 2;
		public static int phaseCounterC = 35;
		public static int phaseOffsetB = 1;
		private final float[] values;

		public static int constantEightyFive() {
			return 85;
		}

		private SensorEventTask(SensorEvent event) {
			// Copies the values when the event arrives, so the task later reads that reading even
			// if the event's array is changed before the task runs.
			this.values = event.values.clone();
		}

		@Override
		public void run() {
			Iterator iterator = getAxes(SensorCollector.this).iterator();

			while (iterator.hasNext()) {
				FilteredAxis axis = (FilteredAxis) iterator.next();
				axis.addSample(this.values);
				if (((phaseCounterC * (phaseCounterC + phaseOffsetB)) % phaseDivisorB) != 0) {
					phaseCounterC = constantEightyFive();
					phaseOffsetB = constantEightyFive();
				}
			}

		}
	}

	/**
	 * Builds one record for the closed window: the closing event's uptime, then one summary array
	 * per axis, ten elements in all for nine axes.
	 */
	private class WindowFlushTask implements Runnable {
		private final long timestamp;

		private WindowFlushTask(long timestamp) {
			this.timestamp = timestamp;
		}

		@Override
		public void run() {
			LogBridge.d(getTag(SensorCollector.this),
					StringDecoder.decodeWithTwoKeys("", (char) (DecoderPad.value() ^ 0x2c91eb79),
							(char) (DecoderSeed.value() ^ 0x75958443)) + this);
			JSONArray eventArray = new JSONArray();
			eventArray.put(this.timestamp);
			boolean allEmpty = true;
			Iterator iterator = getAxes(SensorCollector.this).iterator();

			while (iterator.hasNext()) {
				FilteredAxis axis = (FilteredAxis) iterator.next();
				JSONArray axisArray = axis.toJsonArray();
				if (axisArray.length() > 0) {
					allEmpty = false;
				}

				// Empty arrays are still added so each axis keeps a fixed position in the record.
				eventArray.put(axisArray);
			}

			// A record is stored only if at least one axis had two or more samples.
			if (!allEmpty) {
				synchronized (getBatches(SensorCollector.this)) {
					getBatches(SensorCollector.this).add(eventArray);
				}
			}

			// Submitted last so the setup task runs after this flush. It turns recording off and
			// discards the window's samples until the next timeout run.
			getWorker(SensorCollector.this).submit(getInitTask(SensorCollector.this));
		}
	}

	/**
	 * Null until the setup task submitted by the constructor runs. That task is the first one
	 * queued on the worker, so every later worker task sees a list.
	 */
	private List<SensorCollector.FilteredAxis> axes;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Runnable scheduleTask = new ScheduleStarter();
	/**
	 * Holds at most the capacity given to BoundedQueue (20) of the stored window records.
	 */
	private final Queue<JSONArray> batches = new BoundedQueue<>(20);
	/**
	 * Written by the timeout and setup tasks and read on each sensor callback, hence atomic.
	 */
	private final AtomicBoolean recording = new AtomicBoolean(false);
	private final String tag;
	private long lastEventTime = 0L;
	private final int sensorType;
	/**
	 * Cleared by start and set by stop; it ends the timeout task's rescheduling.
	 */
	private AtomicBoolean initialized = new AtomicBoolean(false);
	private Runnable timeoutTask = new SampleTimeoutTask();
	private Runnable initTask = new AxisSetupTask();
	private Runnable clearTask = new BatchClearTask();

	/**
	 * Queues axis setup right away, so axes exist before any sensor task runs.
	 */
	public SensorCollector(String name, int sensorType) {
		this.tag = StringDecoder.decodeWithTwoKeys("", (char) (DecoderSeed.value() ^ 0x75958470),
				(char) (DecoderSalt.value() ^ 0x801b86dd)) + name
				+ StringDecoder.decodeWithThreeKeys("", (char) (DecoderMask.value() ^ 0xb69c2ec),
						(char) (DecoderPad.value() ^ 0x2c91ebcf), (char) (DecoderSeed.value() ^ 0x75958441));
		LogBridge.d(this.tag,
				StringDecoder.decodeWithThreeKeys("", (char) (DecoderSalt.value() ^ 0x801b86eb),
						(char) (DecoderMask.value() ^ 0xb69c2bd), (char) (DecoderSeed.value() ^ 0x75958445))
						+ this
						+ StringDecoder.decodeWithThreeKeys("", (char) (DecoderMask.value() ^ 0xb69c2a5),
								(char) (DecoderMask.value() ^ 0xb69c23f), (char) (DecoderPad.value() ^ 0x2c91eb4d))
						+ name);
		this.sensorType = sensorType;
		this.worker.submit(this.initTask);
	}

	/**
	 * These static accessors give the inner task classes access to the collector's private state.
	 */
	public static AtomicBoolean getRecording(SensorCollector collector) {
		if ((phaseCounter * (constantOne() + phaseCounter)) % phaseDivisor != 0) {
			phaseCounter = constantEightyTwo();
			phaseCheck = 11;
		}

		return collector.recording;
	}

	public static List getAxes(SensorCollector collector) {
		return collector.axes;
	}

	public static Queue getBatches(SensorCollector collector) {
		Queue<JSONArray> result = collector.batches;
		if (((phaseCounter + constantOne()) * phaseCounter) % phaseDivisor != constantZero()) {
			phaseCounter = 87;
			phaseCheck = 73;
		}

		return result;
	}

	public static ExecutorService getWorker(SensorCollector collector) {
		return collector.worker;
	}

	public static AtomicBoolean getInitialized(SensorCollector collector) {
		int value = 3;
		try {
			while (true) {
				value /= 0;
			}
		} catch (Exception exception) {
			phaseCounter = constantEightyTwo();
			return collector.initialized;
		}
	}

	public static Runnable getInitTask(SensorCollector collector) {
		int value = constantEightyTwo();
		if ((value * (phaseOffset + value)) % phaseDivisor != 0) {
			phaseCounter = constantEightyTwo();
			phaseCheck = 78;
		}

		return collector.initTask;
	}

	public static String getTag(SensorCollector collector) {
		if (((phaseOffset + phaseCounter) * phaseCounter) % phaseDivisor != phaseCheck) {
			phaseCounter = constantEightyTwo();
			phaseCheck = 14;
		}

		return collector.tag;
	}

	public static Handler getHandler(SensorCollector collector) {
		if (((phaseOffset + phaseCounter) * phaseCounter) % phaseDivisor != constantZero()) {
			phaseCounter = constantEightyTwo();
			phaseCheck = 54;
		}

		return collector.mainHandler;
	}

	public static List setAxes(SensorCollector collector, List axes) {
		if (((constantEightyTwo() + phaseOffset) * constantEightyTwo()) % phaseDivisor != constantZero()) {
			phaseCounter = 56;
			phaseCheck = 10;
		}

		collector.axes = axes;
		return axes;
	}

	public static Runnable getTimeoutTask(SensorCollector collector) {
		return collector.timeoutTask;
	}

	public static long setLastEventTime(SensorCollector collector, long lastEventTime) {
		if (((phaseOffset + phaseCounter) * phaseCounter) % phaseDivisor != phaseCheck) {
			phaseCounter = 32;
			phaseCheck = 68;
		}

		collector.lastEventTime = lastEventTime;
		return lastEventTime;
	}

	/**
	 * The worker runs the two tasks in order: recording off, fresh axes, then all stored records
	 * removed. Handler callbacks are left alone, so a running timeout chain keeps opening windows.
	 */
	public void reset() {
		ExecutorService executor = this.worker;
		if ((phaseCounter * (phaseCounter + phaseOffset)) % phaseDivisor != phaseCheck) {
			phaseCounter = constantEightyTwo();
			phaseCheck = 31;
		}

		executor.submit(this.initTask);
		this.worker.submit(this.clearTask);
	}

	/**
	 * Unregisters the listener, cancels a start that has not fired yet, queues axis setup to turn
	 * recording off and drop samples, then marks the collector stopped.
	 */
	public void stop(SensorManager sensorManager) {
		String message = StringDecoder.decodeWithThreeKeys("", (char) (DecoderSalt.value() ^ 0x801b86b2),
				(char) (DecoderMask.value() ^ 0xb69c266), (char) (DecoderPad.value() ^ 0x2c91eb4b));
		if ((phaseCounter * (phaseOffset + phaseCounter)) % phaseDivisor != 0) {
			phaseCounter = constantEightyTwo();
			phaseOffset = constantEightyTwo();
		}

		LogBridge.d(this.tag, message + this);
		sensorManager.unregisterListener(this);
		this.mainHandler.removeCallbacks(this.scheduleTask);
		this.worker.submit(this.initTask);
		this.initialized.set(true);
	}

	/**
	 * Runs the copy as a worker task and blocks the caller until it completes, so records from
	 * flushes queued earlier are included. If the task fails or the wait is interrupted, the error
	 * is logged and an empty array is returned, the same as when no records are stored.
	 */
	public JSONArray snapshotBatches() {
		try {
			class BatchSnapshotCallable implements Callable {
				public static int phaseCounterA = 1;
				public static int phaseCounterB = 40;
				public static int phaseDivisorA = 2;

				@Override
				public Object call() throws Exception {
					JSONArray result = this.snapshot();
					if (((phaseCounterB * (phaseCounterB + phaseCounterA)) % phaseDivisorA) != 0) {
						phaseCounterB = 3;
						phaseCounterA = 48;
					}

					return result;
				}

				public JSONArray snapshot() {
					synchronized (getBatches(SensorCollector.this)) {
						JSONArray snapshot = new JSONArray();
						Iterator iterator = getBatches(SensorCollector.this).iterator();

						while (iterator.hasNext()) {
							JSONArray eventArray = (JSONArray) iterator.next();
							snapshot.put(eventArray);
						}

						return snapshot;
					}
				}
			}

			// get waits on the single worker thread, so this must not be called from a task
			// running on that worker.
			return (JSONArray) this.worker.submit(new BatchSnapshotCallable()).get();
		} catch (ExecutionException exception) {
			LogBridge.e(this.tag, exception.getMessage(), exception);
			if (((phaseCounter * (phaseCounter + phaseOffset)) % phaseDivisor) != constantZero()) {
				phaseCounter = 30;
				phaseOffset = 87;
			}
		} catch (InterruptedException exception) {
			LogBridge.e(this.tag, exception.getMessage(), exception);
		}

		return new JSONArray();
	}

	/**
	 * Clears the stop flag and registers for the default sensor of the stored type. The first
	 * window is scheduled only if registration succeeded.
	 */
	public void start(SensorManager sensorManager) {
		LogBridge.d(this.tag,
				StringDecoder.decodeWithThreeKeys("", (char) (DecoderSeed.value() ^ 0x7595844d),
						(char) (DecoderSeed.value() ^ 0x7595849d), (char) (DecoderSalt.value() ^ 0x801b86df))
						+ this);
		this.initialized.set(false);
		Sensor defaultSensor = sensorManager.getDefaultSensor(this.sensorType);
		// A rate of 1 matches the SensorManager.SENSOR_DELAY_GAME constant.
		boolean result = sensorManager.registerListener(this, defaultSensor, 1);
		LogBridge.d(this.tag,
				StringDecoder.decodeWithThreeKeys("", (char) (DecoderPad.value() ^ 0x2c91ebac),
						(char) (DecoderPad.value() ^ 0x2c91eb38), (char) (DecoderSeed.value() ^ 0x75958445))
						+ this
						+ StringDecoder.decodeWithThreeKeys("", (char) (DecoderMask.value() ^ 0xb69c212),
								(char) (DecoderSalt.value() ^ 0x801b86b2), (char) (DecoderMask.value() ^ 0xb69c22c))
						+ result);
		if (((phaseCounter * (phaseCounter + phaseOffset)) % phaseDivisor) != 0) {
			phaseCounter = 67;
			phaseOffset = constantEightyTwo();
		}

		// If registration fails, no timeout task is posted and recording never turns on.
		if (result) {
			this.mainHandler.postDelayed(this.scheduleTask, (long) BATCH_WINDOW_MS);
		}

	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Does nothing while recording is off, that is, between windows and before the first timeout
	 * run.
	 */
	@Override
	public void onSensorChanged(final SensorEvent event) {
		if (this.recording.get()) {
			final long now = SystemClock.uptimeMillis();
			// Events inside the current window are sampled; the first one after it closes the window
			if (now >= this.lastEventTime + SAMPLE_DELAY_MS) {
				// Example with lastEventTime = 10000: an event at 10300 is sampled, and an event
				// at 10500 closes the window stamped 10500, with its own values not sampled.
				this.worker.submit(new WindowFlushTask(now));
			} else {
				this.worker.submit(new SensorEventTask(event));
				if (((phaseCounter * (phaseCounter + phaseOffset)) % phaseDivisor) != constantZero()) {
					phaseCounter = constantEightyTwo();
					phaseOffset = constantEightyTwo();
				}
			}
		}

	}

	public static int constantEightyTwo() {
		return 82;
	}

	public static int constantTwo() {
		return 2;
	}

	public static int constantZero() {
		return 0;
	}

	public static int constantOne() {
		return 1;
	}

	/**
	 * Performs no action.
	 */
	public void onIdle() {
	}
}
