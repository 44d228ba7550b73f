/*
 * Wraps one EditText supplied by the app and turns its key presses, focus changes and input
 * attributes into data for a per-field InputSession and the shared BehaviorMonitor. The static
 * create checks its inputs, unwraps the Context and hands out sequential ids. The constructor then
 * builds the session, registers the field with BehaviorMonitor and attaches the session as the
 * view's text watcher. Until onKeyPreIme runs, key events count as ignored. Both key paths stamp
 * each event relative to the session's start time, attach the sensor statistics gathered by
 * BehaviorMonitor.sensorCollector, and then reset those statistics.
 */
package com.landalio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.landalio.android.LogBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTextMonitor {

    private static final String tagSeed = StringCipher.decodeTwoKeys("", (char) (StringKey0B69.value() ^ 0xb69c284), (char) (StringKey7595.value() ^ 0x7595844e));
    public static final String DEFAULT_FIELD_NAME = StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb6d), (char) (StringKey801B.value() ^ 0x801b86dc));
    
    /**
     * Shared by all instances. create reads and increments it once per successful creation, so ids
     * run 0, 1, 2 in creation order and a rejected call uses none.
     */
    private static int instanceCount = 0;
    private int viewId;
    /**
     * Created in the constructor with the initial fieldType and fieldName, and registered by init
     * as the EditText's text-change listener. setFieldName and setFieldType forward their changes
     * to it.
     */
    public InputSession keystrokeRecorder;   
    public EditText editText;
    private String fieldName = StringCipher.decodeThreeKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb8f), (char) (StringKey801B.value() ^ 0x801b869e), (char) (StringKey0B69.value() ^ 0xb69c228));
    public String fieldType;
    /**
     * Starts true, so shouldIgnoreEvent treats every key event as ignored. Only onKeyPreIme clears
     * it, and nothing sets it back.
     */
    private boolean ignoreEvents = true;
    /**
     * Holds the key code of the last onKeyDown, so onKeyDown can skip a repeat of the same code.
     * onKeyUp resets it to -2 so the next press always passes, and the initial -1 lets the first
     * press through.
     */
    private int lastKeyCode = -1;
    public int inputType;
    public int imeOptions;
    public int autofillType;
    /**
     * Counts calls to getEditTextProperties and is read by shouldSendEditTextProperties.
     */
    private int editEventCount = 0;
    public final Context context;
    
    
    /**
     * Create a new instance of EditTextMonitor and returns the object if success
     *
     * @param context The context needed for some configuration.
     * @param editText The EditText to register.
     * @param fieldType The type of the field.
     */
    public static EditTextMonitor create(Context context, EditText editText, String fieldType) {
        
        // fieldType must equal one of two accepted values. Any other value, including null, is
        // logged and returns null before the EditText or Context is checked.
        if (!StringCipher.decodeTwoKeys(" ", (char) (StringKey801B.value() ^ 0x801b867b), (char) (StringKey0B69.value() ^ 0xb69c228)).equals(fieldType) && !StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c206), (char) (StringKey0B69.value() ^ 0xb69c2b8), (char) (StringKey2C91.value() ^ 0x2c91eb4e)).equals(fieldType)) {
            LogBridge.e(StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c29a), (char) (StringKey801B.value() ^ 0x801b8617), (char) (StringKey0B69.value() ^ 0xb69c22a)), StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb11), (char) (StringKey7595.value() ^ 0x75958447)));
            return null;
        }

        if (editText == null) {
            LogBridge.e(StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x75958429), (char) (StringKey2C91.value() ^ 0x2c91eb72), (char) (StringKey0B69.value() ^ 0xb69c22e)), StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb4b), (char) (StringKey2C91.value() ^ 0x2c91eb4a)));
            return null;
        }

        // Only this branch consumes the id counter, so three successful calls after two rejected
        // ones still get ids 0, 1 and 2.
        if (context != null) {
            Context unwrappedContext = unwrapContext(context);
            EditTextMonitor monitor = new EditTextMonitor(unwrappedContext, editText, fieldType, instanceCount++);
            return monitor;
        } else {
            LogBridge.e(StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb65), (char) (StringKey2C91.value() ^ 0x2c91eb4c)), StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b8690), (char) (StringKey801B.value() ^ 0x801b86d0)));
            return null;
        }
    }
    
    /**
     * Unwrap the context
     *
     * @param context The context to unwrap.
     * @return The first Activity in the wrapper chain, or the innermost base context.
     */
    private static Context unwrapContext(Context context) {
        // Peels off ContextWrapper layers until it meets an Activity or a context that is not a
        // wrapper. For a ContextThemeWrapper around an Activity, one step reaches the Activity and
        // returns it. A chain with no Activity returns its innermost base context.
        while (true) {
            if (context instanceof Activity) {
                return context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return context;
            }
        }
    }
    
    /**
     * Order matters here. The session must exist before init adds it as the text watcher, and init
     * also hands this monitor to BehaviorMonitor.addField. loadInputAttributes runs last to cache
     * the view's attributes.
     */
    private EditTextMonitor(Context context, EditText editText, String fieldType, int viewId) {
        this.context = context;
        this.editText = editText;
        this.fieldType = fieldType;
        this.viewId = viewId;
        this.keystrokeRecorder = new InputSession(fieldType, fieldName, editText);
        init();
        loadInputAttributes();
    }

    /**
     * Caches the view's attributes so the getters can still answer after detach clears editText.
     * autofillType is read only on API 26 (O) and later; otherwise it keeps its default 0. If the
     * view is already null, the cached values stay as they were.
     */
    private void loadInputAttributes(){
      EditText et = getEditText();
      if(et != null){
          this.inputType = et.getInputType();
          this.imeOptions = et.getImeOptions();
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              this.autofillType =  et.getAutofillType();
          }
      }
    }
    /**
     * Passes the EditText to BehaviorMonitor with the fixed arguments 0, 0, -1, -1, and does
     * nothing once the monitor is detached.
     */
    public void addViewListener(){
        EditText ed = getEditText();
        if(ed == null) return;
        BehaviorMonitor.addViewListener(0,0,-1,-1,ed);
    }
    /**
     * Empties the visible text only if the view is still attached, but clears the session's
     * recorded data either way. Because the session is a text watcher on the view, setText fires
     * its callbacks before clear runs.
     */
    public void clearText() {
        TextView ed = getEditText();
        if (ed != null) {
            ed.setText("");
        }
        keystrokeRecorder.clear();             
    }
    // Events from a virtual device (id -1 or lower) are ignored, as is every event until onKeyPreIme has run.
    private boolean shouldIgnoreEvent(KeyEvent e){
        String fieldName = StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b86d8), (char) (StringKey0B69.value() ^ 0xb69c22b)) + getFieldName() + StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x759584e5), (char) (StringKey2C91.value() ^ 0x2c91eb17), (char) (StringKey7595.value() ^ 0x75958444));
        // A null event is judged on ignoreEvents alone.
        boolean isUseDefaultInputConnection = ignoreEvents;
        if (e != null) {
            isUseDefaultInputConnection |= (e.getDeviceId() <= -1);
        }
        LogBridge.d(getLogTag(), fieldName + StringCipher.decodeThreeKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb88), (char) (StringKey2C91.value() ^ 0x2c91eb59), (char) (StringKey801B.value() ^ 0x801b86dd)) + isUseDefaultInputConnection);

        return isUseDefaultInputConnection;        
    }
    /**
     * The cast requires the session to be an EditTextSession. A null session makes this a no-op.
     */
    public void setRegistered() {
        if (keystrokeRecorder == null) return;
        EditTextSession session = (EditTextSession) keystrokeRecorder;
        session.markRegistered();        
    }
    /**
     * Set the field name.
     *
     */
    public void setFieldName(String fieldName) {
        // Updates both the local name used in log text and the session's copy, keeping the two in
        // step.
        this.fieldName = fieldName;
        keystrokeRecorder.setFieldName(fieldName);
    }

    /**
     * Get the field name.
     *
     * @return The field name for this EditText.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Set the field type.
     *
     * @param fieldType The field type to set.
     */
    public void setFieldType(String fieldType) {
        // Setting the current type again is a no-op, and a detached monitor keeps its old type. So
        // the session only hears of a real change on a live view.
        if (this.fieldType.equals(fieldType)) {
            return;
        }
        if (editText == null) {
            return;
        }
        this.fieldType = fieldType;
        this.keystrokeRecorder.changeFieldType(fieldType);
    }

    /**
     * Get the field id.
     *
     * @return The field id for this EditText.
     */
    public int getId() {
      return viewId;
    }

    /**
     * Get the field type.
     *
     * @return The field type.
     */
    public String getFieldType() {
        return fieldType;
    }

    /**
     * Get the EditText for this monitor.
     *
     * @return The EditText for this monitor.
     */
    public synchronized EditText getEditText() {
        return editText;
    }

    /**
     * Get the input session of this monitor.
     *
     * @return The keystroke recorder for this monitor.
     */
    public InputSession getKeystrokeRecorder() {
        return keystrokeRecorder;
    }

    /**
     * Get the context used when the new monitor was created.
     *
     * @return The context for this monitor.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Each call registers the field with BehaviorMonitor and adds the session as a text watcher.
     * The constructor's single call is what gives each view exactly one watcher from this monitor.
     */
    public void init() {

        String assignment = StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91ebfa), (char) (StringKey2C91.value() ^ 0x2c91eb4d)) + getFieldName() + StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b86f0), (char) (StringKey2C91.value() ^ 0x2c91eb4b));
        LogBridge.d(getLogTag(), assignment);
        BehaviorMonitor.addField(this, context);
        editText.addTextChangedListener(keystrokeRecorder);
    }

    /**
     * Detach this monitor from its EditText, keeping the last input attributes
     * read from it.
     */
    public synchronized void detach() {
        // Refreshes the cached attributes while editText is still set, so later getInputType and
        // similar calls return the last live values. It is synchronized like getEditText, so a
        // reader sees either the live view or null.
        loadInputAttributes();
        if (keystrokeRecorder != null) {
            keystrokeRecorder.removeEditTextRef();
        }
        editText = null;
    }

    /**
     * Unlike detach, this drops only the session's view reference. The monitor keeps its editText,
     * so equality and hashing are unchanged.
     */
    public void remove() {
        if (keystrokeRecorder != null) {
            keystrokeRecorder.removeEditTextRef();
        }
    }

    public void updateFocus(boolean hasFocus) {
        
         // When monitoring is off, focus changes are neither logged nor acted on.
         if(BehaviorMonitor.monitoringEnabled == false){
        
          return;
        }
         
        String assignment = StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c2dd), (char) (StringKey2C91.value() ^ 0x2c91eb6a), (char) (StringKey7595.value() ^ 0x75958446)) + getFieldName() + StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x75958475), (char) (StringKey0B69.value() ^ 0xb69c23d), (char) (StringKey801B.value() ^ 0x801b86de)) + hasFocus + StringCipher.decodeThreeKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb2c), (char) (StringKey2C91.value() ^ 0x2c91eb63), (char) (StringKey801B.value() ^ 0x801b86dd));
        LogBridge.d(getLogTag(), assignment);

       if (hasFocus) {

            EditText edittext = getEditText();
            if (edittext == null) return;
           
            // On gaining focus, the view listener is registered only when both the window and the
            // view report focus, so a focus event in a background window adds nothing. Losing
            // focus always removes the listener.
            if (edittext.hasWindowFocus() && edittext.hasFocus()) {
                addViewListener(); 
            }
        } else { //focus lost
            BehaviorMonitor.removeViewListener();
        }
    }

    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        String assignment = StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x759584e6), (char) (StringKey7595.value() ^ 0x7595846c), (char) (StringKey2C91.value() ^ 0x2c91eb4b)) + getFieldName() + StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x759584fe), (char) (StringKey801B.value() ^ 0x801b86ac), (char) (StringKey2C91.value() ^ 0x2c91eb48)) + hasFocus + StringCipher.decodeThreeKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb1c), (char) (StringKey801B.value() ^ 0x801b8631), (char) (StringKey7595.value() ^ 0x75958443)) + direction + StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b8607), (char) (StringKey2C91.value() ^ 0x2c91eb48));
        LogBridge.d(getLogTag(), assignment + StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x75958479), (char) (StringKey801B.value() ^ 0x801b8628), (char) (StringKey0B69.value() ^ 0xb69c22c)) + previouslyFocusedRect);

        // Unlike updateFocus, this path also re-registers the field with BehaviorMonitor and
        // starts sensor gathering on focus gain, and stops gathering on focus loss. The log lines
        // above run even when monitoring is off.
        if (BehaviorMonitor.monitoringEnabled) {
            if (!hasFocus) {
                BehaviorMonitor.removeViewListener();
                BehaviorMonitor.sensorCollector.stopGatherSensorData();
            } else {
                BehaviorMonitor.addField(this, getContext());
                addViewListener();
                BehaviorMonitor.sensorCollector.startGatherSensorData();
            }
        }
    }
    

    /**
     * Get the timings recorded so far.
     *
     * @return The timings recorded by the keystroke recorder.
     *
     */
    public JSONArray getTimingsJson() {
        return keystrokeRecorder.getJSONArrayEditTextTimings();        
    }
    
    
    /**
     * Builds a JSON object of field type, id, input type, IME options and autofill type, using
     * live view values or the cached ones after detach. A JSONException is logged and the partly
     * filled object is returned. The call counter rises either way.
     */
    public JSONObject getEditTextProperties() { 
        StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c25d), (char) (StringKey0B69.value() ^ 0xb69c2b7), (char) (StringKey0B69.value() ^ 0xb69c229));
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put(StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c2cf), (char) (StringKey801B.value() ^ 0x801b86db), (char) (StringKey0B69.value() ^ 0xb69c228)), getFieldType());                  
            jsonobject.put(StringCipher.decodeThreeKeys("", (char) (StringKey801B.value() ^ 0x801b86d2), (char) (StringKey801B.value() ^ 0x801b8638), (char) (StringKey2C91.value() ^ 0x2c91eb48)), getId());            
            jsonobject.put(StringCipher.decodeTwoKeys("", (char) (StringKey7595.value() ^ 0x75958456), (char) (StringKey2C91.value() ^ 0x2c91eb4d)), getInputType());
            jsonobject.put(StringCipher.decodeThreeKeys("", (char) (StringKey2C91.value() ^ 0x2c91ebb1), (char) (StringKey2C91.value() ^ 0x2c91ebe5), (char) (StringKey801B.value() ^ 0x801b86de)),getImeOptions());
            jsonobject.put(StringCipher.decodeTwoKeys("", (char) (StringKey0B69.value() ^ 0xb69c2a2), (char) (StringKey7595.value() ^ 0x75958440)),getAutofillType());
        } catch (JSONException e) {
            LogBridge.e(StringCipher.decodeTwoKeys("", (char) (StringKey7595.value() ^ 0x759584b9), (char) (StringKey0B69.value() ^ 0xb69c224)), StringCipher.decodeThreeKeys("", (char) (StringKey2C91.value() ^ 0x2c91ebfd), (char) (StringKey7595.value() ^ 0x759584f2), (char) (StringKey7595.value() ^ 0x75958441)), e);                  
        }
        editEventCount++;       
        return jsonobject;
     }
    
    /**
     * True while at most two property snapshots have been built. After zero, one or two calls to
     * getEditTextProperties it returns true; after the third call the count is 3 and it returns
     * false.
     */
    public boolean shouldSendEditTextProperties(){   
        return editEventCount <= 2;
    }

    /**
     * Prefers the live view's value and falls back to the value cached by loadInputAttributes once
     * detached.
     */
    public int getInputType() {
        TextView ed = getEditText();
        if (ed != null) {
            return ed.getInputType();
        }
        return inputType;
    }

    public int getImeOptions() {
        TextView ed = getEditText();
        if (ed != null) {
            return ed.getImeOptions();
        }
        return imeOptions;
    }

    public int getAutofillType() {
        EditText ed = getEditText();
        // Below API 26 the cached autofillType, which is then 0, is returned even with a live
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ed != null) {
            return ed.getAutofillType();
        }
        return autofillType;
    }

    @Override
    public boolean equals(Object o) {
        // Two monitors are equal when they wrap the same EditText instance. After detach both
        // refer to null, so any two detached monitors compare equal.
        if(o instanceof EditTextMonitor) {
            EditTextMonitor otherEditTextMonitor = (EditTextMonitor) o;
            if (otherEditTextMonitor.getEditText() == getEditText()) {
                return true;
            }
        }    
        
        return false;
    }

    /**
     * The hash code is the EditText hash code.
     *
     * @return The hash code for this EditText, or -1 without one.
     *
     */
    @Override
    public int hashCode() {

        // Consistent with equals: monitors on the same view share its hash, and detached ones all
        // get -1. Because the value changes on detach, a monitor held in a hashed collection is
        // looked up under a different hash afterwards.
        EditText ed = getEditText();
        if(ed != null){
            return ed.hashCode();
        }
        
        return -1;    
    }

    public String getLogTag(){
        return StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c26f), (char) (StringKey7595.value() ^ 0x75958433), (char) (StringKey2C91.value() ^ 0x2c91eb49)) ;   
    }
    
    public void onKeyDown(int keyCode, KeyEvent event) {
        String assignment =  StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91ebe2), (char) (StringKey7595.value() ^ 0x7595844e)) + getFieldName() + StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x75958488), (char) (StringKey2C91.value() ^ 0x2c91eb07), (char) (StringKey7595.value() ^ 0x75958445)) + keyCode + StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c2b0), (char) (StringKey2C91.value() ^ 0x2c91eb3c), (char) (StringKey0B69.value() ^ 0xb69c22b));
        LogBridge.d(getLogTag(), assignment + StringCipher.decodeThreeKeys("", (char) (StringKey801B.value() ^ 0x801b865a), (char) (StringKey2C91.value() ^ 0x2c91ebb0), (char) (StringKey2C91.value() ^ 0x2c91eb4c)) + event);
        
        if(BehaviorMonitor.monitoringEnabled == false){       
            return;
        }
        // The logging above runs before the enabled and null checks, so a null event is logged but
        // never recorded.
        if(event == null) return;        
        boolean isUseDefaultInputConnection = shouldIgnoreEvent(event);
        // Records a press only when BehaviorMonitor reports the default input connection and the
        // key differs from the last press, so auto-repeat downs of a held key add one entry.
        // Example: A down, then A down (repeat), records once; A up sets lastKeyCode to -2, so the
        // next A down records again.
        if (BehaviorMonitor.isUseDefaultInputConnection() && lastKeyCode != keyCode) {
            long eventTime = SystemClock.uptimeMillis();
            long keyEncountedAt = event.getEventTime();
            
            LogBridge.d(getLogTag(), assignment + StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b8624), (char) (StringKey0B69.value() ^ 0xb69c22d)) + keyEncountedAt);
            
            // For an ignored event (before onKeyPreIme or from a virtual device), the timestamp
            // comes from BehaviorMonitor.getLastDown() instead of the current uptime.
            if(isUseDefaultInputConnection){
                eventTime = BehaviorMonitor.getLastDown();
            }
            // Time of the event relative to the recorder's start time, in ms.
            long eventTot = (((EditTextSession) keystrokeRecorder) != null ? ((EditTextSession) keystrokeRecorder).getStartTime() : keyEncountedAt);
            // Example: a session start of 10000 ms uptime and a current uptime of 12350 ms give
            // 2350 ms. The event's own time is the base only when there is no session.
            eventTot = eventTime - eventTot;
            
           LogBridge.d(getLogTag(), assignment +  StringCipher.decodeTwoKeys("", (char) (StringKey2C91.value() ^ 0x2c91eb03), (char) (StringKey7595.value() ^ 0x75958441)) + keystrokeRecorder);
             
            // Down events pass 0 as the first argument, along with the last touch pressure and the
            // flight-phase sensor statistics. Those statistics are reset right after, so the next
            // key starts from fresh values.
            keystrokeRecorder.addKeyEvent(0, event.getUnicodeChar(),
                eventTot, -1, BehaviorMonitor.getLastPressure(), BehaviorMonitor.sensorCollector.keyFlightAcc,
                 BehaviorMonitor.sensorCollector.keyFlightGyro);
             BehaviorMonitor.sensorCollector.resetKeyFlightStatistics();    
        }
        // Updated on every press that reaches this point, recorded or not, so a skipped repeat
        // still counts as the last code.
        lastKeyCode = keyCode;
    }    
    /**
     * Marks that key events reach this monitor before the IME.
     *
     * @param keyCode The event code of the key.
     * @param event The event for the key.
     */
    public void onKeyPreIme(int keyCode, KeyEvent event) {
   
        String assignment = StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c240), (char) (StringKey801B.value() ^ 0x801b8638), (char) (StringKey0B69.value() ^ 0xb69c22f)) + getFieldName() + StringCipher.decodeThreeKeys("", (char) (StringKey0B69.value() ^ 0xb69c288), (char) (StringKey7595.value() ^ 0x75958402), (char) (StringKey7595.value() ^ 0x75958443));
        LogBridge.d(getLogTag(), assignment+ StringCipher.decodeThreeKeys("", (char) (StringKey7595.value() ^ 0x75958420), (char) (StringKey801B.value() ^ 0x801b8611), (char) (StringKey801B.value() ^ 0x801b86dd)) + event);

        // Once any key passes through here, this flag stops marking events as ignored, and only
        // the device id check in shouldIgnoreEvent remains.
        ignoreEvents = false;    
    }

    /**
     * Records a key release.
     *
     * @param keyCode The event code of the key.
     * @param event The event for the key.
     */
    public void onKeyUp(int keyCode, KeyEvent event) {
        String assignment = StringCipher.decodeTwoKeys("", (char) (StringKey7595.value() ^ 0x759584d6), (char) (StringKey0B69.value() ^ 0xb69c22e)) + getFieldName() + StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b86c7), (char) (StringKey801B.value() ^ 0x801b86d1)) + keyCode + StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b868d), (char) (StringKey801B.value() ^ 0x801b86dd));
        LogBridge.d(getLogTag(), assignment + StringCipher.decodeThreeKeys("", (char) (StringKey801B.value() ^ 0x801b86fb), (char) (StringKey0B69.value() ^ 0xb69c256), (char) (StringKey801B.value() ^ 0x801b86da)) + event);
              
        if(BehaviorMonitor.monitoringEnabled == false){
             return;
        }
        if(event == null) return;        
        // Unlike onKeyDown, a release is recorded when either the default input connection is in
        // use or the event is not ignored. Repeated codes are not filtered here.
        if (BehaviorMonitor.isUseDefaultInputConnection() || !shouldIgnoreEvent(event)) {
            long eventTime = SystemClock.uptimeMillis();
            long keyEncountedAt = event.getEventTime();
        
            LogBridge.d(getLogTag(), assignment + StringCipher.decodeTwoKeys("", (char) (StringKey801B.value() ^ 0x801b86cd), (char) (StringKey0B69.value() ^ 0xb69c22a)) + keyEncountedAt);
        
            // Time of the event relative to the recorder's start time, in ms.
            long eventTot = (((EditTextSession) keystrokeRecorder) != null ? ((EditTextSession) keystrokeRecorder).getStartTime() : keyEncountedAt);
            eventTot = eventTime - eventTot ;
        
            LogBridge.d(getLogTag(), assignment +  StringCipher.decodeTwoKeys("", (char) (StringKey0B69.value() ^ 0xb69c276), (char) (StringKey7595.value() ^ 0x75958446)) + keystrokeRecorder);
        
            if (keystrokeRecorder != null) {
                // Up events pass 1 as the first argument and -1.0 in place of pressure, together
                // with the press-phase sensor statistics, which are then reset.
                keystrokeRecorder.addKeyEvent(1, event.getUnicodeChar(),
                        eventTot, -1, -1.0, BehaviorMonitor.sensorCollector.keyPressAcc,
                        BehaviorMonitor.sensorCollector.keyPressGyro);
                BehaviorMonitor.sensorCollector.resetKeyPressStatistics();
            }
        }
        // Set after every non-null release while monitoring is on, recorded or not, so the next
        // onKeyDown of any code passes the repeat check.
        lastKeyCode = -2;        
    }
    
}
