/*
 * Turns a view's MotionEvents into recorded touch strokes and queues them as JSON batches. Each
 * touch's stroke is kept in activePointers by pointer id on the calling thread until the pointer
 * lifts or the gesture is cancelled. The stroke is then handed to a BatchTask on the single-thread
 * executor. That task adds a down-sampled copy to BatchStore when bsdkEnabled is set, and adds one
 * batch to pendingEvents or overflowEvents. Reads and resets are submitted to the same executor,
 * so they run after every task queued before them.
 */
package com.landalio;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landalio.android.BehavioButtonTouchListener;
import com.landalio.android.LogBridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class TouchRecorder {
  private static final String tagKey = StringDecoder.decodePair("",
      (char) (KeyProviderC.key() ^ 0x2c91eba0),
      (char) (StringDecoderC.key() ^ 0x801b86d1));

  /**
   * One worker thread runs every batch task, read and reset in the order they were submitted.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  private boolean bsdkEnabled;

  private BehavioButtonTouchListener touchListener = null;

  /**
   * Owned by {@link #executor}.
   */
  private Queue<JSONArray> pendingEvents = new ConcurrentLinkedQueue<>();
  private Queue<JSONArray> overflowEvents = new ConcurrentLinkedQueue<>();

  /**
   * Maps each pointer id to its stroke while the finger is down, in insertion order; only the
   * touch callbacks use it.
   */
  private final Map<Integer, TouchPoint.TouchStroke> activePointers = new LinkedHashMap<>();

  private final BatchStore batchStore = new BatchStore();

  public ViewGroup rootView;
  public ViewGroup touchView;
  private static final int pendingLimit = 100;
  private static final int batchLimit = 100;

  public TouchRecorder(
      boolean bsdkEnabled, ViewGroup rootView, ViewGroup touchView) {
    this.bsdkEnabled = bsdkEnabled;
    this.rootView = rootView;
    this.touchView = touchView;
  }

  /**
   * Static accessors let the inner task and store classes reach this recorder's state.
   */
  public static Queue getPendingEvents(TouchRecorder recorder) {
    return recorder.pendingEvents;
  }

  public static ExecutorService getExecutor(TouchRecorder recorder) {
    return recorder.executor;
  }

  public static boolean isBsdkEnabled(TouchRecorder recorder) {
    return recorder.bsdkEnabled;
  }

  public static BatchStore getBatchStore(TouchRecorder recorder) {
    return recorder.batchStore;
  }

  public static Queue getOverflowEvents(TouchRecorder recorder) {
    return recorder.overflowEvents;
  }

  /**
   * Hit-tests the pointer's coordinates, truncated to int, in touchView, or in rootView when
   * touchView is null. It returns the view found only if the touch listener has registered it; it
   * returns null when no view is hit or no listener is set.
   */
  public View checkIfThisIsACustomKeybEvent(MotionEvent event, int i) {
    int x = (int) event.getX(i);
    int y = (int) event.getY(i);
    ViewGroup targetView = this.touchView != null ? this.touchView : rootView;
    View targetedView = ViewFinder.findViewAt(targetView, x, y);

    return (targetedView == null || touchListener == null || !touchListener.isRegisteredView(
        targetedView)) ? null : targetedView;
  }

  /**
   * Copies one queue into a JSONArray on the executor and blocks until the copy is done. Calling
   * it from the executor's own thread would wait forever. On failure it logs and returns an empty
   * array.
   */
  public JSONArray collectBatches(boolean fromOverflow) {
    try {
      return executor.submit(new Callable<JSONArray>() {
        public JSONArray call() {
          if (fromOverflow) {
            return new JSONArray(TouchRecorder.getOverflowEvents(TouchRecorder.this));
          } else {
            JSONArray localExternalFingerBatch = new JSONArray(TouchRecorder.getPendingEvents(TouchRecorder.this));
            return localExternalFingerBatch;
          }
        }
      }).get();
    } catch (ExecutionException | InterruptedException e) {
      LogBridge.e(StringDecoder.decodePair("",
          (char) (StringDecoderC.key() ^ 0x801b865a),
          (char) (StringDecoderC.key() ^ 0x801b86de)), e.getMessage(), e);

      return new JSONArray();
    }
  }

  /**
   * Requires setTouchListener to have been called first, since the listener is used directly.
   */
  public void onAmbiguousButtonTouch(View view, MotionEvent event) {
    touchListener.onAmbiguousTouch(view, event);
  }

  /**
   * Removing the stroke first means a repeated up for the same id submits nothing. The lifting
   * point's samples are appended before the stroke goes to the worker.
   */
  public void onPointerUp(MotionEvent event, int pointerId, int index) {
    TouchPoint.TouchStroke stroke = activePointers.remove(pointerId);
    if (stroke != null) {
      List<TouchPoint> pointEvents = stroke.getEvents();

      pointEvents.addAll(TouchPoint.extractEvents(event, index));
      executor.submit(new BatchTask(stroke));
    }
  }

  /**
   * Only queues the clearing and returns at once, so batches already queued are still processed
   * before the clear runs.
   */
  public void resetState() {
    LogBridge.d(
        StringDecoder.decodePair("", (char) (KeyProviderC.key() ^ 0x2c91eb5f),
            (char) (StringDecoderC.key() ^ 0x801b86da)),
        StringDecoder.decodeTriple("", (char) (KeyProviderC.key() ^ 0x2c91eb08),
            (char) (KeyProviderC.key() ^ 0x2c91eb3b),
            (char) (StringDecoderC.key() ^ 0x801b86d8)));

    executor.submit(new Runnable() {
      public void run() {
        TouchRecorder.getBatchStore(TouchRecorder.this).clearOnError();
        TouchRecorder.getPendingEvents(TouchRecorder.this).clear();
        TouchRecorder.getOverflowEvents(TouchRecorder.this).clear();
      }
    });
  }

  public void setTouchListener(BehavioButtonTouchListener listener) {
    touchListener = listener;
  }

  /**
   * masked is the Android action code: 3 is ACTION_CANCEL and 2 is ACTION_MOVE. A pointer missing
   * from this event (index -1) is skipped.
   */
  public void appendPointerEvents(int masked, MotionEvent event) {
    for (Map.Entry<Integer, TouchPoint.TouchStroke> entry : this.activePointers.entrySet()) {
      int pointerId = entry.getKey();
      TouchPoint.TouchStroke stroke = entry.getValue();

      if (stroke == null)
        continue;
      int pointerIndex = event.findPointerIndex(pointerId);
      if (pointerIndex == -1)
        continue;

      // Cancel closes every active stroke: each one gets its last samples and is submitted as if
      // lifted.
      if (masked == 3) {
        stroke.getEvents().addAll(TouchPoint.extractEvents(event, pointerIndex));
        this.executor.submit(new BatchTask(stroke));
      } else if (masked == 2) {
        // A stroke of size 1 holds only its down point, so the move is always appended. Otherwise
        // it is appended only when the pointer has moved from the last stored point.
        TouchPoint lastEvent = stroke.getEvents().size() == 1 ? null
            : (TouchPoint) stroke.getEvents().get(stroke.getEvents()
                .size() - 1);
        if ((stroke.getEvents().size() == 1) || lastEvent.hasMoved(event, pointerIndex))
          stroke.getEvents().addAll(TouchPoint.extractEvents(event, pointerIndex));
      }
    }
  }

  public void onTouchEvent(MotionEvent event) {
    int actionIndex = event.getActionIndex();
    int actionMasked = event.getActionMasked();
    int pointerId = event.getPointerId(actionIndex);

    // ACTION_DOWN starts a new gesture, so strokes left from an earlier gesture are discarded
    // first.
    if (actionMasked == 0) {
      this.activePointers.clear();
    }

    switch (actionMasked) {
      // DOWN (0) and POINTER_DOWN (5) open a stroke, flagged by whether it began on a registered
      // view.
      case 0:
      case 5:
        boolean isBsdkTouch = checkIfThisIsACustomKeybEvent(event, actionIndex) != null;
        TouchPoint.TouchStroke stroke = TouchPoint.buildStroke(event, actionIndex, isBsdkTouch);
        this.activePointers.put(pointerId, stroke);
        break;

      // UP (1) and POINTER_UP (6) close the pointer at actionIndex.
      case 1:
      case 6:
        onPointerUp(event, pointerId, actionIndex);
        break;

      case 2:
      case 3:
        appendPointerEvents(actionMasked, event);
        // After a cancel all strokes have been submitted, so the map is emptied.
        if (actionMasked == 3) {
          activePointers.clear();
        }
        break;

      // Any other action code is only logged together with the event.
      default:
        LogBridge.w(StringDecoder.decodePair("", (char) (KeyProviderD.key() ^ 0xb69c234),
            (char) (SeedTable.seed() ^ 0x7595844e)),
            StringDecoder.decodeTriple("", (char) (KeyProviderC.key() ^ 0x2c91eb33),
                (char) (SeedTable.seed() ^ 0x759584c8),
                (char) (StringDecoderC.key() ^ 0x801b86d8)) + event);
        break;
    }
  }

  public JSONArray drainBatches() {
    return batchStore.drainAll();
  }

  /**
   * Runs on the executor. It shares the stroke's event list, not a copy, and empties that list
   * when done.
   */
  private class BatchTask
      implements Runnable {
    private final List<TouchPoint> events;
    private final boolean isBsdkTouch;

    private BatchTask(TouchPoint.TouchStroke stroke) {
      this.isBsdkTouch = stroke.isBsdkTouch();
      this.events = stroke.getEvents();
    }

    public void run() {
      int numberOfPoints = this.events.size();
      if (TouchRecorder.isBsdkEnabled(TouchRecorder.this)) {
        // Strokes with up to 10 points are stored raw. Strokes with 11–49 points are sampled with
        // 10 steps, 50–149 with 50, and 150–499 with 150. Strokes with 500 or more add nothing to
        // the store.
        if (numberOfPoints <= 10) {
          TouchRecorder.getBatchStore(TouchRecorder.this).addSingleBatch(this.events);
        } else if (numberOfPoints < 50) {
          TouchRecorder.getBatchStore(TouchRecorder.this).addSampledBatch(this.events, 10);
        } else if (numberOfPoints < 150) {
          TouchRecorder.getBatchStore(TouchRecorder.this).addSampledBatch(this.events, 50);
        } else if (numberOfPoints < 500)
          TouchRecorder.getBatchStore(TouchRecorder.this).addSampledBatch(this.events, 150);
      }
      Queue queueToWriteIn;
      if (!this.isBsdkTouch) {
        // Each queue takes a new batch only while it holds fewer than 100; past that the batch is
        // dropped.
        if (TouchRecorder.getPendingEvents(TouchRecorder.this).size() < 100) {
          queueToWriteIn = TouchRecorder.getPendingEvents(TouchRecorder.this);
          queueToWriteIn.add(TouchPoint.toJsonBatch(this.events, 100));
        }
      } else if (TouchRecorder.getOverflowEvents(TouchRecorder.this).size() < 100) {
        queueToWriteIn = TouchRecorder.getOverflowEvents(TouchRecorder.this);
        queueToWriteIn.add(TouchPoint.toJsonBatch(this.events, 100));
      }

      this.events.clear();
    }
  }

  public class BatchStore {
    /**
     * Created with a bound of 100.
     */
    private Queue<JSONArray> batches = new BoundedQueue<>(100);

    public static Queue<JSONArray> getBatches(BatchStore store) {
      return store.batches;
    }

    public void addSingleBatch(List<TouchPoint> events) {
      JSONArray jsonSingle = new JSONArray();
      for (Iterator localIteratorSingle = events.iterator(); localIteratorSingle.hasNext(); jsonSingle.put(
          ((TouchPoint) localIteratorSingle.next()).toJson()))
        ;
      batches.add(jsonSingle);
    }

    /**
     * Emits the first point, then points interpolated every stepDt ms, then the last point.
     * Example: 20 points at times 0,5,…,95 with samplingSize 10 give stepDt 95/10 = 9. That yields
     * interpolated points at 0,9,…,81, twelve entries in all. The loop stops at i = n-3, so the
     * final interval adds no interpolated point.
     */
    public void addSampledBatch(List<TouchPoint> events, int samplingSize) {
      int n = events.size();
      long first = ((TouchPoint) events.get(0)).eventTime;
      long last = ((TouchPoint) events.get(n - 1)).eventTime;
      long stepDt = (last - first) / samplingSize;

      JSONArray json = new JSONArray();
      json.put(((TouchPoint) events.get(0)).toJson());
      long nextTimeToWriteAt = first;

      // When the time span is shorter than samplingSize ms, stepDt is 0 and nothing is stored.
      if (stepDt < 1L)
        return;
      for (int i = 0; i < n - 2; ) {
        TouchPoint event1 = events.get(i);
        TouchPoint event2 = events.get(i + 1);

        if ((event1.eventTime <= nextTimeToWriteAt) && (nextTimeToWriteAt < event2.eventTime)) {
          json.put(TouchPoint.interpolate(event1, event2, nextTimeToWriteAt).toJson());
          nextTimeToWriteAt += stepDt;
        } else if (nextTimeToWriteAt >= event2.eventTime)
          i++;
      }
      json.put(((TouchPoint) events.get(n - 1)).toJson());
      this.batches.add(json);
    }

    /**
     * Copies each stored batch into one outer array on the executor; the store keeps its contents.
     * On failure it logs and returns an empty array.
     */
    public JSONArray drainAll() {
      try {
        return (JSONArray) TouchRecorder.getExecutor(TouchRecorder.this).submit(new Callable() {
          public JSONArray call() {
            JSONArray localJSONArray = new JSONArray();
            for (JSONArray batch : TouchRecorder.BatchStore.getBatches(TouchRecorder.BatchStore.this))
              localJSONArray.put(batch);
            return localJSONArray;
          }
        }).get();
      } catch (ExecutionException | InterruptedException localExecutionException) {
        LogBridge.e(StringDecoder.decodePair("",
            (char) (KeyProviderC.key() ^ 0x2c91eb67),
            (char) (KeyProviderC.key() ^ 0x2c91eb4d)), localExecutionException.getMessage(),
            localExecutionException);
      }

      return new JSONArray();
    }

    public void clearOnError() {
      // The allocation always throws, so the store is cleared in the handler.
      try {
        while (true) {
          int[] array = new int[-1];
        }
      } catch (Exception e) {
        this.batches.clear();
      }
    }
  }
}
