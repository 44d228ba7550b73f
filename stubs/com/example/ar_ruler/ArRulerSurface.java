// Stand-in for the AR ruler module's ArRulerSurface (com.example.ar_ruler, a local module that is not
// here): the camera surface on which the user places measuring anchors. AR is not available here, so
// it shows nothing, takes no anchor and never calls back.
package com.example.ar_ruler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.ar_ruler.helper.TapHelper;

import java.util.ArrayList;
import java.util.List;

public class ArRulerSurface extends View {
    private final List<Object> anchors = new ArrayList<>();
    private TapHelper tapHelper;
    private MotionEvent motionEvent;
    private Object callBack;

    public ArRulerSurface(Context context) {
        super(context);
    }

    public ArRulerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTapHelper(TapHelper tapHelper) {
        this.tapHelper = tapHelper;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    /**
     * The listener told of measured values (callback.numeric.DoubleValueListener at its caller).
     */
    public void setArRulerCallBack(Object callBack) {
        this.callBack = callBack;
    }

    public boolean canAddAnchor() {
        return false;
    }

    public List<Object> getAnchorList() {
        return anchors;
    }

    /**
     * Removes the last anchor; gives how many are left.
     */
    public int undoLastAnchor() {
        if (!anchors.isEmpty()) {
            anchors.remove(anchors.size() - 1);
        }
        return anchors.size();
    }

    public void clearAnchors() {
        anchors.clear();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
