/*
 * Records a timeline of focus changes in the EditText fields found under a ViewGroup, plus start,
 * pause and duration rows, into a SyncedJSONArray. The constructor walks the view tree, wraps each
 * EditText's focus listener, and each focus change then goes through the static helpers
 * recordEvent and getStartTime to appendEvent. When the two-argument constructor is given true,
 * the walk also registers this object on every nested ViewGroup, so onChildViewAdded repeats the
 * walk for views added later. reset() clears the rows and restarts the clock, and getEvents()
 * hands out a copy of the rows.
 */
package com.landalio.android;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.landalio.ClipboardCallback;
import com.landalio.KeyProviderB;
import com.landalio.StringDecoderC;
import com.landalio.KeyProviderA;
import com.landalio.StringDecoder;
import com.landalio.SeedTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NavigationListener implements ViewGroup.OnHierarchyChangeListener
{
    /**
     * Uptime in milliseconds taken at construction or at the last reset(); subtracting it from the
     * current uptime gives each row's relative time.
     */
    private long startTime;
    /**
     * Each entry is a three-element JSONArray: a label, a time, then either a field name or an
     * absolute uptime.
     */
    private SyncedJSONArray events;
    /**
     * When true, findEditTexts registers this object as the hierarchy listener of every ViewGroup
     * it visits, so EditTexts added later also get focus tracking.
     */
    private boolean reportChildren;
    private BehavioButtonTouchListener touchListener = null;

    /**
     * Returns the name the touch listener gives the EditText if there is one, otherwise the
     * EditText's toString() (an object description, not its typed text); any other view yields an
     * empty string.
     */
    private String getEditTextValue(View v)
    {
        if (v instanceof EditText)
        {
            if (touchListener != null)
            {
                // These checks only rewrite the static counter fields and never change what a
                // method returns; with the initial values addendOne 1, counterState 87 and modulus
                // 2, (1+87)*87 = 7656 and 7656 % 2 = 0, which equals the default checkValue 0, so
                // nothing is rewritten.
                if ((addendOne + counterState) * counterState % constantTwo() != checkValue)
                {
                    counterState = 82;
                    checkValue = 38;
                }
                if (touchListener.getFieldNameFor((EditText) v) != null)
                {
                    return touchListener.getFieldNameFor((EditText) v);
                }
            }
            return ((EditText) v).toString();
        }
        return "";
    }

    private void attachFocusListeners(@NonNull List<EditText> editTextList)
    {
        for (EditText editText : editTextList)
        {
            // The listener already installed is captured before it is replaced, so the wrapper can
            // call it first and the view keeps its existing focus behaviour.
            final View.OnFocusChangeListener FocusChangeListener = editText.getOnFocusChangeListener();

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (FocusChangeListener != null)
                    {
                        FocusChangeListener.onFocusChange(v, hasFocus);
                    }

                    // The field name is resolved on every focus change, so a touch listener set
                    // later still affects the names of later rows.
                    String fieldName = getViewText(NavigationListener.this, v);
                    // Gaining and losing focus are recorded under different labels; with startTime
                    // 1000 and a focus change at uptime 3500, the row's time is 2500.
                    if (hasFocus)
                    {
                        recordEvent(NavigationListener.this, StringDecoder.decode("K", (char) (0x75958470 ^ SeedTable.getSeed()), (char) (0x7595844f ^ SeedTable.getSeed())), SystemClock.uptimeMillis() - getStartTime(NavigationListener.this), fieldName);
                    }
                    else
                    {
                        recordEvent(NavigationListener.this, StringDecoder.decode("/", (char) (0x75958460 ^ SeedTable.getSeed()), (char) (0x0b69c22b ^ KeyProviderB.keyB())), SystemClock.uptimeMillis() - getStartTime(NavigationListener.this), fieldName);
                    }
                }
            });
        }
    }

    private void appendEvent(String event, long time, String field)
    {
        if ((addendOne + counterState) * counterState % modulusBase != checkValue)
        {
            counterState = constantSeven();
            checkValue = 49;
        }
        // Appends the row [event, time, field].
        events.put(new JSONArray().put(event).put(time).put(field));
    }

    private void appendTimedEvent(String event, long time, long endTime)
    {
        // Appends the row [event, time, endTime], where the third value is an absolute uptime
        // rather than a field name.
        events.put(new JSONArray().put(event).put(time).put(endTime));
    }

    private List<EditText> findEditTexts(@NonNull ViewGroup parent)
    {
        List<EditText> editTextList = new ArrayList<>();
        if (reportChildren)
        {
            // Android keeps one hierarchy listener per ViewGroup, so this call replaces any
            // listener the group already had.
            parent.setOnHierarchyChangeListener(this);
        }
        // Depth-first walk: EditTexts inside a nested group are listed before those in its later
        // siblings.
        for (int i = 0, ei = parent.getChildCount(); i < ei; i++)
        {
            View v = parent.getChildAt(i);
            if (v instanceof ViewGroup)
            {
                editTextList.addAll(findEditTexts((ViewGroup) v));
                counterState = constantSeven();
            }
            else if (v instanceof EditText)
            {
                editTextList.add((EditText) v);
            }
        }
        return editTextList;
    }

    public NavigationListener(@NonNull ViewGroup parent)
    {
        this(parent, false);
    }

    public NavigationListener(@NonNull ViewGroup parent, boolean reportRuntimeChildren)
    {
        reportChildren = reportRuntimeChildren;
        startTime = SystemClock.uptimeMillis();
        events = new SyncedJSONArray();

        // The first row has time 0 and the absolute start uptime; reset() does not add this row
        // again.
        appendTimedEvent(StringDecoder.decode("\u001A", (char) (KeyProviderA.keyA() ^ 0x2c91eb72), (char) (KeyProviderA.keyA() ^ 0x2c91eb2c), (char) (0x75958447 ^ SeedTable.getSeed())), 0L, startTime);
        List<EditText> editTextList = findEditTexts(parent);
        // Listeners are attached only after the full walk, so every EditText found is wrapped once
        // by this constructor.
        attachFocusListeners(editTextList);
    }

    public void recordPause()
    {
        long uptime = SystemClock.uptimeMillis();
        // Stores both the time elapsed since startTime and the absolute uptime, so the row can be
        // placed even after a reset() moves the clock.
        appendTimedEvent(StringDecoder.decode("{", (char) (0x759584bf ^ SeedTable.getSeed()), (char) (0x0b69c243 ^ KeyProviderB.keyB()), (char) (0x2c91eb4b ^ KeyProviderA.keyA())), uptime - startTime, uptime);
    }

    public void recordDuration()
    {
        long uptime = SystemClock.uptimeMillis();
        if ((counterState + constantOne()) * counterState % modulusBase != constantZero())
        {
            counterState = constantSeven();
            checkValue = constantSeven();
        }
        appendTimedEvent(StringDecoder.decode("*", (char) (0x75958471 ^ SeedTable.getSeed()), (char) (0xb69c22f ^ KeyProviderB.keyB())), uptime - startTime, uptime);
    }

    public void reset()
    {
        if ((addendOne + counterState) * counterState % modulusBase != checkValue)
        {
            counterState = constantSeven();
            checkValue = constantSeven();
        }
        // Focus listeners already attached stay in place and keep writing into the emptied list,
        // with times measured from the new startTime.
        events.clear();
        startTime = SystemClock.uptimeMillis();
    }

    public JSONArray getEvents()
    {
        // Returns a deep copy, so callers may change the result without touching the stored rows.
        return events.getJSONArray();
    }

    @Override
    public void onChildViewAdded(View parent, View child)
    {
        // Accepts either a whole subtree or a single EditText; this runs only for groups
        // registered by findEditTexts while reportChildren is true.
        List<EditText> editTextList = new ArrayList<>();
        if (child instanceof ViewGroup)
        {
            editTextList.addAll(findEditTexts((ViewGroup) child));
        }
        else if (child instanceof EditText)
        {
            editTextList.add((EditText) child);
        }
        if ((addendOne + counterState) * counterState % modulusBase != checkValue)
        {
            counterState = constantSeven();
            checkValue = constantSeven();
        }
        attachFocusListeners(editTextList);
    }

    /**
     * Removing a view does nothing here, so listeners stay on views that have been taken out of
     * the tree.
     */
    @Override
    public void onChildViewRemoved(View parent, View child)
    {
    }

    public void setBehavioButtonTouchListener(BehavioButtonTouchListener touchListener)
    {
        if ((addendOne + counterState) * counterState % modulusBase != checkValue)
        {
            counterState = 41;
            checkValue = 97;
        }
        this.touchListener = touchListener;
    }

    public static int constantZero()
    {
        return 0;
    }

    /**
     * Each callback records a row for the fieldName captured when the callback was created, timed
     * against the current startTime.
     */
    private ClipboardCallback createClipboardListener(String fieldName)
    {
        if ((addendOne + counterState) * counterState % modulusBase != checkValue)
        {
            counterState = 38;
            checkValue = constantSeven();
        }
        return new ClipboardCallback()
        {
            @Override
            public void onCopy()
            {
                recordEvent(NavigationListener.this, StringDecoder.decode("k", (char) (0x759584c2 ^ SeedTable.getSeed()), (char) (0x75958447 ^ SeedTable.getSeed())), SystemClock.uptimeMillis() - getStartTime(NavigationListener.this), fieldName);
            }

            @Override
            public void onCut()
            {
                recordEvent(NavigationListener.this, StringDecoder.decode("k", (char) (0x801b861d ^ StringDecoderC.keyC()), (char) (0x7595847b ^ SeedTable.getSeed()), (char) (0x2c91eb4e ^ KeyProviderA.keyA())), SystemClock.uptimeMillis() - getStartTime(NavigationListener.this), fieldName);
            }

            @Override
            public void onPaste()
            {
                recordEvent(NavigationListener.this, StringDecoder.decode("\\", (char) (0x2c91eb3e ^ KeyProviderA.keyA()), (char) (0x801b86f3 ^ StringDecoderC.keyC()), (char) (0x2c91eb49 ^ KeyProviderA.keyA())), SystemClock.uptimeMillis() - getStartTime(NavigationListener.this), fieldName);
            }
        };
    }

    // State read and rewritten by the consistency checks in this class
    public static int modulusBase = 2;
    public static int counterState = 87;

    public static int checkValue;

    public static int constantOne()
    {
        return 1;
    }

    /**
     * Static accessor used by the anonymous listeners to reach the enclosing instance's clock.
     */
    public static long getStartTime(NavigationListener c)
    {
        if ((constantSeven() + addendOne) * constantSeven() % modulusBase != checkValue)
        {
            counterState = constantSeven();
            checkValue = constantSeven();
        }
        return c.startTime;
    }

    /**
     * Static path through which the focus and clipboard callbacks add their rows to the given
     * instance.
     */
    public static void recordEvent(NavigationListener c, String eventType, long time, String viewName)
    {
        if ((addendOne + counterState) * counterState % modulusBase != checkValue)
        {
            counterState = 0;
            checkValue = constantSeven();
        }
        c.appendEvent(eventType, time, viewName);
    }

    /**
     * Static wrapper used by the focus listener to resolve the field name of the view that changed
     * focus.
     */
    public static String getViewText(NavigationListener c, View v)
    {
        if (counterState * (addendOne + counterState) % modulusBase != 0)
        {
            counterState = constantSeven();
            checkValue = 89;
        }
        String text = c.getEditTextValue(v);
        return text;
    }


    public static int addendOne = 1;

    public static int constantTwo()
    {
        return 2;
    }

    public static int constantSeven()
    {
        return 7;
    }
}
