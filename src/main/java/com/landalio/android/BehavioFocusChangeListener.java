/*
 * Wraps an optional existing focus listener so that each focus change of a view is logged, passed
 * on to that listener, reported to a field tracker and recorded as an event. A per-direction guard
 * stops a nested callback for the same view and direction, such as one the delegate sets off, from
 * running again. The delegate always runs before the tracker and the recorder.
 */
package com.landalio.android;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalio.KeyProviderB;
import com.landalio.StringDecoderC;
import com.landalio.KeyProviderA;
import com.landalio.StringDecoder;
import com.landalio.SeedTable;
import com.landalio.EditTextMonitor;
import com.landalio.ChunkDataBuffer;

import java.util.WeakHashMap;

public class BehavioFocusChangeListener implements View.OnFocusChangeListener {
    private static final String logTag = StringDecoder.signature("", (char) (KeyProviderB.key() ^ 0xb69c2d5), (char) (SeedTable.key() ^ 0x7595844d), (char) (KeyProviderA.key() ^ 0x2c91eb4d));
    private ChunkDataBuffer eventRecorder;
    private View.OnFocusChangeListener delegate;
    private EditTextMonitor fieldTracker;
    /**
     * Used as identity sets of views whose delegate call is in progress. Weak keys let the views
     * be collected, and separate maps for gain and loss keep a nested change in the opposite
     * direction from being blocked.
     */
    private WeakHashMap<View, View> focusedViews = new WeakHashMap<>();
    private WeakHashMap<View, View> unfocusedViews = new WeakHashMap<>();

    public BehavioFocusChangeListener(@NonNull ChunkDataBuffer parametersRecorder, @NonNull EditTextMonitor field, @Nullable View.OnFocusChangeListener Delegate) {
        eventRecorder = parametersRecorder;
        fieldTracker = field;
        delegate = Delegate;
    }

    public View.OnFocusChangeListener getDelegate() {
        return delegate;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogBridge.i(StringDecoder.signature("", (char) (StringDecoderC.key() ^ 0x801b86ed), (char) (KeyProviderB.key() ^ 0xb69c289), (char) (KeyProviderA.key() ^ 0x2c91eb4b)),
                StringDecoder.decW("", (char) (StringDecoderC.key() ^ 0x801b86e4), (char) (StringDecoderC.key() ^ 0x801b86d1)) +
                v.toString() +
                StringDecoder.decW("", (char) (SeedTable.key() ^ 0x75958423), (char) (KeyProviderB.key() ^ 0xb69c229)) +
                hasFocus);

        WeakHashMap<View, View> map;
        if (hasFocus) {

            map = focusedViews;

        } else {

            map = unfocusedViews;


        }

        // A repeat for the same view and direction during the delegate call returns here. It skips
        // the delegate, the tracker and the recorder for that nested call.
        if (map.containsKey(v)) {
            //avoiding endless loops

            LogBridge.w(StringDecoder.signature("", (char) (KeyProviderB.key() ^ 0xb69c207), (char) (KeyProviderA.key() ^ 0x2c91eb2f), (char) (KeyProviderA.key() ^ 0x2c91eb4b)),
                    StringDecoder.signature("", (char) (SeedTable.key() ^ 0x75958469), (char) (StringDecoderC.key() ^ 0x801b8690), (char) (StringDecoderC.key() ^ 0x801b86dc)));
            return;
        }

        map.put(v, v);

        // The delegate is optional, so a null one just skips forwarding.
        if (delegate != null) {
            delegate.onFocusChange(v, hasFocus);
        }

        // Clears the guard after the delegate returns, so the next real focus change for this view
        // goes through.
        map.remove(v);


        // The tracker is given direction 0 and an empty Rect, not real focus geometry.
        fieldTracker.onFocusChanged(hasFocus, 0, new Rect());

        // Records one of two event labels, chosen by hasFocus, tagged with the tracker's field
        // name.
        eventRecorder.addBKEvent(hasFocus ? StringDecoder.decW("", (char) (SeedTable.key() ^ 0x75958416), (char) (StringDecoderC.key() ^ 0x801b86d8)) : StringDecoder.signature("", (char) (StringDecoderC.key() ^ 0x801b866d), (char) (StringDecoderC.key() ^ 0x801b8669), (char) (StringDecoderC.key() ^ 0x801b86da)), fieldTracker.getFieldName());

    }

}
