/*
 * Detects the soft keyboard by watching global layouts of a root view; it registers itself in the
 * constructor, so checks begin at once. On each layout it compares the root height with the
 * visible window frame. A difference crossing 500 px flips the visible state and notifies every
 * listener with that difference. A static helper asks the input method service to show the
 * keyboard for a view.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements
  ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Set only by showKeyboard and replaced on each call.
   */
  private static InputMethodManager inputMethodManager;

  private final View rootView;
  private boolean keyboardVisible;
  /**
   * Updated only when the keyboard is shown, never when it is hidden.
   */
  private int keyboardHeight;
  private final List<KeyboardListener> listeners = new LinkedList<>();

  public KeyboardVisibilityListener(View rootView) {
    this(rootView, false);
  }

  public KeyboardVisibilityListener(View rootView, boolean isVisible) {
    this.rootView = rootView;
    keyboardVisible = isVisible;
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  public void addListener(KeyboardListener listener) {
    listeners.add(listener);
  }

  private void notifyKeyboardHidden(int keyboardHeight) {
    for (KeyboardListener keyboardListener : listeners) {
      // Null entries in the list are skipped rather than failing the loop.
      if (keyboardListener != null) {
        keyboardListener.onKeyboardHidden(keyboardHeight);
      }
    }
  }

  private void notifyKeyboardShown(int keyboardHeight) {
    this.keyboardHeight = keyboardHeight;
    for (KeyboardListener keyboardListener : listeners) {
      if (keyboardListener != null) {
        keyboardListener.onKeyboardShown(keyboardHeight);
      }
    }
  }

  public static void showKeyboard(Context context, View view) {
    inputMethodManager =
      (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null) {
      inputMethodManager.showSoftInput(view, 0);
    }
  }


  @Override
  public void onGlobalLayout() {
    Rect rect = new Rect();
    rootView.getWindowVisibleDisplayFrame(rect);
    View rootView2 = rootView.getRootView();
    // A root height of 2340 with a frame from 80 to 1400 leaves 1320 visible, a difference of
    // 1020.
    int heightDiff = rootView2.getHeight() - (rect.bottom - rect.top);
    // Only a transition notifies; repeated layouts in the same state stay silent. A difference of
    // exactly 500 changes nothing.
    if (!keyboardVisible && heightDiff > 500) {
      keyboardVisible = true;
      notifyKeyboardShown(heightDiff);
    } else if (keyboardVisible && heightDiff < 500) {
      keyboardVisible = false;
      notifyKeyboardHidden(heightDiff);
    }


  }

  public interface KeyboardListener {
    void onKeyboardHidden(int keyboardHeight);

    void onKeyboardShown(int keyboardHeight);
  }
}
