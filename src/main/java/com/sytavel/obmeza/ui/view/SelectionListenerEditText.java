/*
 * EditText that publishes each new selection start to a BehaviorSubject, which replays the latest
 * position to new subscribers, and drops selection changes that arrive within 200 ms of a delete
 * key press.
 */
package com.sytavel.obmeza.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import io.reactivex.subjects.BehaviorSubject;

@SuppressLint("AppCompatCustomView")
public class SelectionListenerEditText extends EditText {

    /**
     * Time in ms of the last delete key-down; 0 means none yet.
     */
    long lastDeleteTime =0;
    BehaviorSubject<Integer> selectionSubject;
    private void initSubject() {
        selectionSubject = BehaviorSubject.create();
    }


    public SelectionListenerEditText(Context context) {
        super(context);
        initSubject();
    }

    public SelectionListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSubject();
    }

    public SelectionListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSubject();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_DEL)
            lastDeleteTime = System.currentTimeMillis();
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // selectionSubject is assigned only after the superclass constructor returns, so a
        // selection callback during that constructor sees null. Example: a delete at t=1000
        // suppresses emissions until after t=1200.
        if(selectionSubject != null && (System.currentTimeMillis()-lastDeleteTime) > 200) selectionSubject.onNext(selStart);
    }
}
