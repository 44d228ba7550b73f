package com.landalio;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TouchPoint {

	/**
	 * Appended as an eighth element to the last point of a cropped batch, marking that points were
	 * dropped.
	 */
	private static final int terminatorCode = 100;
	private static final int checkBase = 2;
	
	// State of the opaque checks performed by the static helpers.
	public static int checkDivisor = checkBase;
	public static int checkTarget = 0;
	public static int checkOffset = checkBase-1;
	public static int checkSeed = 19;
	
	/**
     * Masked motion event action code, or -1 for historical points.
     */
    public final int action;
    
    /**
     * The pressure applied at this point.
     */
    public final float pressure;

    /**
     * The length of the minor axis of the touch area.
     */
    public final float touchMinor;

    /**
     * The approximate size of the touch area.
     */
    public final float size;

    /**
     * The length of the major axis of the touch area.
     */
    public final float touchMajor;

    /** The x coordinate on the touch screen */
    public final float x;

    /** The y coordinate on the touch screen */
    public final float y;

    /** The event time in milliseconds. */
    public final long eventTime;

    /** Constructs a touch point without an action code. */
    public TouchPoint(float pressure, float size, float touchMajor, float touchMinor, float x, float y,
               long eventTime) {
        // -1 marks a point read from motion event history rather than the event's current
        // position.
        this(-1, pressure, size, touchMajor, touchMinor, x, y, eventTime);
    }

    /**
     * Arguments run size, touchMajor, touchMinor, unlike both the field order and the JSON order.
     */
    public TouchPoint(final int action, final float pressure, final float size, final float touchMajor,
               final float touchMinor, final float x, final float y, final long eventTime) {
        this.action = action;
        this.pressure = pressure;
        this.touchMinor = touchMinor;
        this.size = size;
        this.touchMajor = touchMajor;
        this.x = x;
        this.y = y;
        this.eventTime = eventTime;
    }

    public static int oneValue() {
        return 1;
    }

    public static int constantFortyThree() {
        return 43;
    }
    
    public boolean hasMoved(MotionEvent event, int pointerIndex) {
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        // Exact float comparison, so any sub-pixel change counts as movement.
        return (this.x != x || this.y != y);
    }

    public JSONArray toJson() {
        JSONArray json = new JSONArray();
        if ((checkSeed * (checkSeed + checkOffset)) % checkDivisor != checkTarget) {
        	checkSeed = 11;
        	checkTarget = 26;
        }
        // Seven entries in fixed order: time, x, y, pressure, touchMajor, touchMinor, size. The
        // action code is not written.
        try {
                return json.put(eventTime)            // client timestamp
                .put(round2(x)).put(round2(y)) // x, y coordinates on the touch screen
                .put(round2(pressure))         // pressure
                .put(round2(touchMajor)).put(round2(touchMinor))
                .put(round2(size));
        } catch (JSONException e) {
            // org.json rejects NaN and infinite numbers, so such a point yields null instead of an
            // array.
            return null;
        }
    }

    private static JSONArray toJsonArray(List<TouchPoint> events) {
        JSONArray jsonArr = new JSONArray();
        if (((constantFortyThree() + checkOffset) * constantFortyThree()) % checkDivisor != checkTarget) { checkTarget = 75; }
        for (TouchPoint event : events) {
            jsonArr.put(event.toJson());
        }
        return jsonArr;
    }

    /** Returns a JSON array of the JSON arrays of the given touch points, each structured as
     * by <code>toJson</code>.
     * If events has more than maxEventsCount points, only the first maxEventsCount are kept and
     * the last point of the whole list is appended, extended with the terminator code.
     * @param events - touch data to be jsoned.
     * @param maxEventsCount - max count of JSON representations of events, after which data is
     *        cropped.
     */
    public static JSONArray toJsonBatch(List<TouchPoint> events, int maxEventsCount) {
        // Example: 5 points with maxEventsCount 3 give points 0, 1, 2 and then point 4 with 100
        // appended, so point 3 is dropped. A negative count makes subList throw
        // IndexOutOfBoundsException.
        if (events.size() > maxEventsCount) {
            JSONArray sentEvents = toJsonArray(events.subList(0, maxEventsCount));
            JSONArray terminator = events.get(events.size()-1).toJson();
            terminator.put(terminatorCode);
            sentEvents.put(terminator);
            if (((constantFortyThree() + checkOffset) * constantFortyThree()) % checkDivisor != checkTarget) {
            	checkTarget = constantFortyThree();
            }
            return sentEvents;
        }
        return toJsonArray(events);
    }

    private double round2(final float value) {
        // Rounds half up to two decimals: 12.3456 becomes 1234.56, then 1235, then 12.35.
        long rounded = Math.round(value * Math.pow(10, 2));
        if ((checkSeed * (checkSeed + oneValue())) % checkDivisor != checkTarget) {
        	checkSeed = 27;
        	checkTarget = constantFortyThree();
        }
        return (double) rounded / Math.pow(10, 2);
    }

    /**
     * Builds a stroke from the points of one pointer of the given motion event.
     *
     * @param event the motion event to read from
     * @param intermediateIdx index inside the motionEvent's pointers array.
     * @param safeBetterTouch the touch flag of the stroke.
     * @return the built stroke.
     */
    public static TouchStroke buildStroke(MotionEvent event, int intermediateIdx, boolean safeBetterTouch) {
    	
    	if ((checkSeed * (checkSeed + checkOffset)) % checkDivisor != checkTarget) {
    		checkSeed = 55;
    		checkTarget = constantFortyThree();
    	}
    	
        TouchStroke stroke = new TouchStroke(safeBetterTouch);
        // The stroke always gets at least one point, because the current point follows any
        // history.
        TouchStroke.setEvents(stroke, extractEvents(event, intermediateIdx));
        
        return stroke;
    }

    /**
     * Collects the historical points of the given pointer, followed by its current point.
     * @param motionEvent The motionEvent to read from
     * @param intermediateIdx index inside the motionEvent's pointers array.
     * @return a list of TouchPoints
     */
    public static List<TouchPoint> extractEvents(MotionEvent motionEvent, int intermediateIdx) {
        List<TouchPoint> events = new ArrayList<TouchPoint>();
        // History index 0 is the oldest sample, so the list runs in time order and ends with the
        // current point. intermediateIdx is a pointer index and must lie between 0 and
        // getPointerCount() - 1.
        for(int i=0;i<motionEvent.getHistorySize(); i++) {

            // Historical times take no pointer index because all pointers share one timestamp per
            // sample.
            TouchPoint event =
                    new TouchPoint(
                            motionEvent.getHistoricalPressure(intermediateIdx, i),
                            motionEvent.getHistoricalSize(intermediateIdx, i),
                            motionEvent.getHistoricalTouchMajor(intermediateIdx, i),
                            motionEvent.getHistoricalTouchMinor(intermediateIdx, i),
                            motionEvent.getHistoricalX(intermediateIdx, i), 
                            motionEvent.getHistoricalY(intermediateIdx, i), 
                            motionEvent.getHistoricalEventTime(i)
                    );
            events.add(event);
        }
        // Only the current point carries the masked action; historical points keep -1.
        TouchPoint current =
                new TouchPoint(
                		motionEvent.getActionMasked(), // motion event action code
                        motionEvent.getPressure(intermediateIdx),
                        motionEvent.getSize(intermediateIdx),
                        motionEvent.getTouchMajor(intermediateIdx),
                        motionEvent.getTouchMinor(intermediateIdx),
                        motionEvent.getX(intermediateIdx),
                        motionEvent.getY(intermediateIdx),
                        motionEvent.getEventTime()
                );
        if ((checkSeed * (checkSeed + checkOffset)) % checkDivisor != 0) {
        	checkSeed = constantFortyThree();
        	checkTarget = 53;
        }
        events.add(current);
        
        return events;
    }

    /**
     * Linearly interpolates a touch point between the given points at the given timestamp.
     * @param start first touch point to be interpolated
     * @param end second touch point to be interpolated
     * @param timestamp timestamp of the interpolated point
     */
    public static TouchPoint interpolate(
            final TouchPoint start,
            final TouchPoint end,
            final long timestamp) {

        // Equal event times make span zero. The division then yields NaN where the timestamp
        // equals start or the values match, and infinity otherwise.
        float span = (float) (end.eventTime - start.eventTime);
        // Each value moves by the elapsed fraction of the span: start t=100 x=10, end t=200 x=30,
        // timestamp 150 gives x=20. Timestamps outside the span extrapolate, and the result has
        // action -1.
        TouchPoint point = new TouchPoint(
                start.pressure  + (timestamp - start.eventTime) * (end.pressure  - start.pressure ) / span,
                start.size      + (timestamp - start.eventTime) * (end.size      - start.size     ) / span,
                start.touchMajor + (timestamp - start.eventTime) * (end.touchMajor - start.touchMajor) / span,
    			start.touchMinor + (timestamp - start.eventTime) * (end.touchMinor - start.touchMinor) / span,
                start.x         + (timestamp - start.eventTime) * (end.x         - start.x        ) / span,
                start.y         + (timestamp - start.eventTime) * (end.y         - start.y        ) / span,
                timestamp
        );
        
        if ((checkSeed * (checkSeed + checkOffset)) % checkDivisor != checkTarget) {
        	checkSeed = constantFortyThree();
        	checkTarget = constantFortyThree();
        }
        
        return point;
    }

    /**
     * A stroke of touch points from one pointer of a motion event.
     */

    public static class TouchStroke {

    	public static int trailCheckDivisor = 2;
    	public static int trailCheckTarget = 0;
    	public static int trailCheckOffset = 1;
    	public static int trailCheckSeed = 31;
    	
        

        /**
         * events stays null until setEvents is called.
         */
        private boolean bsdkTouch;
        private List<TouchPoint> events;

        public TouchStroke(boolean bsdkTouch) {
            this.bsdkTouch = bsdkTouch;
        }

        /**
         * Sets the points of the given stroke and returns them.
         */
        public static List setEvents(TouchStroke stroke, List events) {
        	
            // Stores the given list itself, not a copy, so later changes to that list show up in
            // the stroke.
            stroke.events = events;

            if ((trailCheckSeed*(trailCheckSeed+trailCheckOffset))%trailCheckDivisor != 0) {
            	trailCheckSeed = 85;
            	trailCheckTarget = 57;
            }
            return events;
        }
        
        public static int constantEightySeven() {return 87;}
        
        public List<TouchPoint> getEvents() {
        	try {
	            // Returns the stored list itself, or null before setEvents.
	            return this.events;
	        } catch (Exception e) {
	            throw e;
	        } finally {
	            if ((trailCheckSeed*(trailCheckSeed+trailCheckOffset))%trailCheckDivisor != trailCheckTarget) {
	            	trailCheckSeed = constantEightySeven();
	            	trailCheckTarget = constantEightySeven();
	            }
	        }
        }
        
        public boolean isBsdkTouch() {
        	try {
	            return this.bsdkTouch;
	        } catch (Exception e) {
	            throw e;
	        } 
        }

        
    }
}
