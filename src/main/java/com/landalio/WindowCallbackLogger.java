/*
 * Wraps a window's Window.Callback so that each callback goes to the wrapped delegate when one is
 * set. When the delegate is null, the wrapper instead makes a LogBridge call and returns a fixed
 * answer: true for the boolean dispatch and menu methods, null for the view and action-mode
 * methods. Touch events go to the gesture recorder before the delegate sees them. Focus changes
 * go, in order, to the recorder (re-attach on gaining focus), then the edit text handler, then the
 * delegate, each step guarded so one failure does not stop the rest. The active flag, fixed by the
 * constructor used, decides whether this wrapper attaches and detaches the recorder along with the
 * window. Many methods also read and rewrite the static counters, which all instances share and
 * which never change what a method returns.
 */
package com.landalio;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.landalio.android.EditTextHandler;
import com.landalio.android.LogBridge;

/**
 * Wrapper around Android's {@link Window.Callback}.
 * <p>
 * Forwards every event to the wrapped callback and logs a warning when there is none.
 * Touch events and window attach/detach are also passed to the recorder, and focus
 * changes to the edit text handler.
 */
public class WindowCallbackLogger implements Window.Callback {

    // Counters read and rewritten by the consistency checks throughout this class
    public static int checkModulus = 2;
    /**
     * Starts at 0 because it has no initializer. Several counter checks compare their remainder
     * with it, and some of them rewrite it.
     */
    public static int guardValue;
    /**
     * Final, so it is assigned exactly once: in the static block, from a StringDecoder call, when
     * the class loads.
     */
    private static final String logPrefix;
    /**
     * Final and assigned exactly once, in the static block, from a StringDecoder call made before
     * the one for logPrefix.
     */
    private static final String logTag;
    /**
     * Shared by every instance. The static block sets it to 5, and many callbacks may overwrite
     * it, so its value at any moment depends on which callbacks have run, across all wrappers.
     */
    public static int stateValue;
    /**
     * May be null. When set, it receives each focus change after the recorder step and before the
     * delegate, whatever the active flag says.
     */
    private EditTextHandler editTextHandler;
    /**
     * May be null. It receives every touch event ahead of the delegate, whichever constructor was
     * used, but onAttach/onDetach calls only when active is true.
     */
    private FieldEventListener gestureRecorder;
    /**
     * True only when the instance was built with a root view. It gates the recorder's re-attach on
     * focus gain and its detach when the window detaches, so the rootView-less constructor never
     * hands onAttach a null root.
     */
    public boolean active;
    /**
     * Stays null when the four-argument constructor is used; it is only read inside the active
     * branch of onWindowFocusChanged.
     */
    private ViewGroup rootView;
    private Window.Callback delegate;
    /**
     * Added to the focus and error messages so that log lines can be matched to the window this
     * wrapper serves.
     */
    private String windowTag;
    /**
     * The static block sets it to 1. Outside that block, only dispatchKeyEvent rewrites it, to 66.
     */
    public static int sequenceCounter;

    /**
     * Creates a Window.Callback that forwards events to the given callback and
     * attaches the recorder to the root view.
     *
     * @param delegate The callback that is being wrapped.
     */
    public WindowCallbackLogger(@NonNull Window.Callback delegate, @Nullable EditTextHandler editTextHandler,
                                @Nullable FieldEventListener gestureRecorder,
                                @NonNull ViewGroup rootView,
                                @NonNull String windowTag) {
        // Makes this instance responsible for the recorder's attach/detach lifecycle in
        // onWindowFocusChanged and onDetachedFromWindow.
        active = true;
        this.delegate = delegate;
        this.editTextHandler = editTextHandler;
        this.gestureRecorder = gestureRecorder;
        this.rootView = rootView;
        // The first attach happens here, outside any try/catch, so an exception from onAttach
        // leaves the constructor. Later re-attaches on focus gain are caught and logged instead.
        // The recorder must therefore accept onAttach being called more than once for the same
        // root.
        if (gestureRecorder != null) {
            gestureRecorder.onAttach(rootView);
        }
        this.windowTag = windowTag;
    }

    /**
     * Creates a Window.Callback that forwards events to the given callback,
     * without attach/detach handling of the recorder.
     *
     * @param delegate The callback that is being wrapped.
     */
    public WindowCallbackLogger(@NonNull Window.Callback delegate, @Nullable EditTextHandler editTextHandler,
                                @Nullable FieldEventListener gestureRecorder, @NonNull String windowTag) {
        // Without a root view this wrapper never attaches or detaches the recorder, but
        // dispatchTouchEvent still feeds it every touch event.
        active = false;
        this.delegate = delegate;
        this.editTextHandler = editTextHandler;
        this.gestureRecorder = gestureRecorder;
        this.windowTag = windowTag;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Forwarding returns the delegate's answer unchanged. Only the null-delegate path below
        // runs the counter check and the LogBridge call.
        if (delegate != null) {
            return delegate.dispatchGenericMotionEvent(event);
        }
        int k = KeyProviderB.key() ^ 0xb69c299;
        // (60 + sequenceCounter) * 60 is a multiple of 60, so its remainder modulo 2 is 0 and
        // equals constantZero(). For example, with sequenceCounter 1: 61 * 60 = 3660 and 3660 % 2
        // = 0.
        int index = (constantSixty() + sequenceCounter) * constantSixty() % constantTwo();
        if (index != constantZero()) {
            stateValue = 43;
            guardValue = 61;
        }
        LogBridge.w(
                StringDecoder.decode("", (char) k, (char) (SeedTable.getSeed() ^ 0x75958443)),
                StringDecoder.decode("", (char) (KeyProviderB.key() ^ 0xb69c23d), (char) (KeyProviderB.key() ^ 0xb69c22d)));
        // With no delegate, returning true tells the caller the event was consumed.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (delegate != null) {
            return delegate.dispatchKeyEvent(event);
        }
        // The null-delegate path makes the LogBridge call first, then runs the counter check,
        // reversing the order used in dispatchGenericMotionEvent.
        int k = StringDecoderC.key()
                ^ 0x801b86f2;
        LogBridge.w(
                StringDecoder.decode("", (char) k,
                        (char) (StringDecoderC.key() ^ 0x801b86df)),
                StringDecoder.decode("", (char) (StringDecoderC.key() ^ 0x801b8663), (char) (SeedTable.getSeed() ^ 0x7595844e)));
        // With the initial values stateValue 5 and sequenceCounter 1: 5 * (1 + 5) = 30 and 30 % 2
        // = 0, so nothing is rewritten until another check has changed the counters.
        int remainder = stateValue * (sequenceCounter + stateValue);
        if (remainder % checkModulus != 0) {
            stateValue = 34;
            // This is the only place outside the static block that changes sequenceCounter.
            sequenceCounter = 66;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (delegate != null) {
            // Unlike most methods, the counter check here runs before forwarding, so it runs only
            // when a delegate exists.
            int remainder = stateValue * (sequenceCounter + stateValue);
            // Compares with guardValue, which is 0 until some check rewrites it. Once guardValue
            // is, say, 42, a remainder of 0 or 1 can never equal it, so while checkModulus is 2
            // the branch runs on every call.
            if (remainder % checkModulus != guardValue) {
                stateValue = 85;
                guardValue = 42;
            }
            return delegate.dispatchKeyShortcutEvent(event);
        }
        int k = KeyProviderB.key() ^ 0xb69c22d;
        int r = StringDecoderC.key();
        LogBridge.w(
                StringDecoder.decode("", (char) k,
                        (char) (r ^ 0x801b86d0)),
                StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c245),
                        (char) (KeyProviderB.key() ^ 0xb69c268), (char) (SeedTable.getSeed() ^ 0x75958443)));
        // Same fallback as the other dispatch methods: with no delegate the shortcut is reported
        // as handled.
        return true;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The check runs before the null test, so it happens whether or not a delegate is present.
        int index = stateValue * (sequenceCounter + stateValue);
        if (index % checkModulus != guardValue) {
            stateValue = constantSixty();
            guardValue = constantSixty();
        }
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(event);
        }
        int p = SeedTable.getSeed() ^ 0x75958495;
        LogBridge.w(
                StringDecoder.decode("", (char) p,
                        (char) (SeedTable.getSeed() ^ 0x75958447)),
                StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91ebe4), (char) (KeyProviderB.key() ^ 0xb69c228)));
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The recorder gets the event first, so it still sees touches that the delegate later
        // consumes.
        if (gestureRecorder != null) {
            // Any Throwable from the recorder is caught. A recorder failure only produces a
            // LogBridge call carrying windowTag and the exception, and the event still reaches the
            // delegate.
            try {
                gestureRecorder.onTouchEvent(event);
            } catch (Throwable ex) {
                String tag = StringDecoder.decode(
                        "", (char) (KeyProviderB.key() ^ 0xb69c273),
                        (char) (KeyProviderA.key() ^ 0x2c91eb4e));
                // This counter check runs only inside the catch, that is, only when the recorder
                // has thrown.
                int remainder = stateValue * (sequenceCounter + stateValue);
                if (remainder % checkModulus != guardValue) {
                    stateValue = 83;
                    guardValue = constantSixty();
                }
                LogBridge.e(tag,
                        StringDecoder.decodeWide("", (char) (SeedTable.getSeed() ^ 0x75958479),
                                (char) (KeyProviderA.key() ^ 0x2c91eb20),
                                (char) (KeyProviderB.key() ^ 0xb69c22e)) + windowTag
                                + StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c252),
                                (char) (SeedTable.getSeed() ^ 0x759584c9),
                                (char) (KeyProviderB.key() ^ 0xb69c22e)), ex);
            }
        }
        // The return value comes only from the delegate or from the fallback; the recorder never
        // decides whether the touch is consumed.
        if (delegate != null) {
            return delegate.dispatchTouchEvent(event);
        }
        int kx4 = KeyProviderB.key() ^ 0xb69c2b1;
        LogBridge.w(
                StringDecoder.decodeWide("", (char) kx4,
                        (char) (KeyProviderA.key() ^ 0x2c91ebdc), (char) (StringDecoderC.key() ^ 0x801b86db)),
                StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584c4), (char) (KeyProviderA.key() ^ 0x2c91eb45)));
        return true;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball events bypass the recorder; only dispatchTouchEvent feeds it.
        if (delegate != null) {
            return delegate.dispatchTrackballEvent(event);
        }
        LogBridge.w(
                StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584ad),
                        (char) (SeedTable.getSeed() ^ 0x75958442)),
                StringDecoder.decode("", (char) (StringDecoderC.key() ^ 0x801b868c), (char) (KeyProviderA.key() ^ 0x2c91eb49)));
        // With no delegate, true reports the trackball event as consumed.
        return true;
    }

    /**
     * Returns the wrapped callback.
     *
     * @return Wrapped callback.
     */
    public Window.Callback getWindowCallback() {
        // The three writes leave stateValue at 75. The returned reference is the delegate given to
        // the constructor.
        stateValue = constantSixty();
        stateValue = 21;
        stateValue = 75;
        return delegate;
    }

    /**
     * These constant helpers stand in for literals inside the counter checks.
     */
    public static int constantTwo() {
        return 2;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantSixty() {
        return 60;
    }

    public static int constantOne() {
        return 1;
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        // stateValue becomes 85 only after the delegate returns; the null path leaves the counters
        // alone.
        if (delegate != null) {
            delegate.onActionModeFinished(actionMode);
            stateValue = 85;
        } else {
            LogBridge.w(
                    StringDecoder.decode("", (char) (KeyProviderB.key() ^ 0xb69c2c5),
                            (char) (KeyProviderB.key() ^ 0xb69c225)),
                    StringDecoder.decode("", (char) (KeyProviderB.key() ^ 0xb69c215),
                            (char) (SeedTable.getSeed() ^ 0x75958446)));
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (delegate != null) {
            delegate.onActionModeStarted(mode);
            // The check runs after forwarding, so the delegate sees the mode before any counter
            // changes.
            int r = stateValue * (sequenceCounter + stateValue);
            if (r % checkModulus != 0) {
                stateValue = 36;
                guardValue = 40;
            }
        } else {
            String tag = StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91ebfc),
                    (char) (KeyProviderA.key() ^ 0x2c91eb45));
            LogBridge.w(
                    tag,
                    StringDecoder.decode("", (char) (StringDecoderC.key() ^ 0x801b866d), (char) (StringDecoderC.key() ^ 0x801b86d9)));
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (delegate != null) {
            delegate.onAttachedToWindow();
        } else {
            String tag = StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91ebd0),
                    (char) (KeyProviderB.key() ^ 0xb69c22c));
            char first = (char) (StringDecoderC.key() ^ 0x801b86d3);
            int i = KeyProviderB.key() ^ 0xb69c22c;
            // This check runs only when no delegate is set. Note that attaching the window does
            // not touch the recorder; that happens in the constructor and on focus gain.
            int r = stateValue * (sequenceCounter + stateValue);
            if (r % checkModulus != 0) {
                stateValue = 24;
                guardValue = 71;
            }
            LogBridge.w(
                    tag,
                    StringDecoder.decode("", first,
                            (char) i));
        }
    }

    @Override
    public void onContentChanged() {
        if (delegate != null) {
            delegate.onContentChanged();
        } else {
            char first = (char) (SeedTable.getSeed() ^ 0x759584da);
            char second = (char) (StringDecoderC.key() ^ 0x801b8656);
            int i = SeedTable.getSeed() ^ 0x75958440;
            int sixty = constantSixty();
            // sixty * (1 + sixty) is 60 * 61 = 3660, and 3660 % 2 is 0, so while checkModulus is 2
            // this branch does not run.
            if (sixty * (constantOne() + sixty) % checkModulus != 0) {
                stateValue = constantSixty();
                guardValue = constantSixty();
            }
            LogBridge.w(
                    StringDecoder.decodeWide("", first, second,
                            (char) i),
                    StringDecoder.decodeWide("", (char) (SeedTable.getSeed() ^ 0x75958429),
                            (char) (KeyProviderA.key() ^ 0x2c91eb02),
                            (char) (0x75958440 ^ SeedTable.getSeed())));
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        if (delegate != null) {
            return delegate.onCreatePanelMenu(featureId, menu);
        }
        char r = (char) (KeyProviderA.key() ^ 0x2c91eb63);
        // Runs only on the null-delegate path, before the LogBridge call.
        int index = stateValue * (sequenceCounter + stateValue);
        if (index % checkModulus != guardValue) {
            stateValue = constantSixty();
            guardValue = 87;
        }
        LogBridge.w(
                StringDecoder.decode("", r, (char) (SeedTable.getSeed() ^ 0x7595844f)),
                StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958418),
                        (char) (0x7595844f ^ SeedTable.getSeed())));
        // With no delegate, true lets the panel menu be displayed with whatever the menu already
        // holds.
        return true;
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        if (delegate != null) {
            // (stateValue + 1) * stateValue is a product of two consecutive integers and so is
            // even. With checkModulus at 2 the remainder is 0, and the branch depends only on
            // whether guardValue is nonzero.
            int index = (stateValue + constantOne()) * stateValue;
            if (index % checkModulus != guardValue) {
                stateValue = constantSixty();
                guardValue = constantSixty();
            }
            return delegate.onCreatePanelView(featureId);
        }
        LogBridge.w(
                StringDecoder.decodeWide("", (char) (KeyProviderA.key() ^ 0x2c91eb1e),
                        (char) (SeedTable.getSeed() ^ 0x75958472),
                        (char) (SeedTable.getSeed() ^ 0x75958444)),
                StringDecoder.decode("", (char) (StringDecoderC.key() ^ 0x801b8680),
                        (char) (StringDecoderC.key() ^ 0x801b86d9)));
        // With no delegate, no custom panel view is supplied.
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Only the rooted constructor detaches the recorder, matching its attach in that
        // constructor and on focus gain.
        if (active) {
            if (gestureRecorder != null) {
                // Detach failures are caught and logged with windowTag, so the delegate below
                // still receives onDetachedFromWindow.
                try {
                    gestureRecorder.onDetach();
                } catch (Throwable ex) {
                    LogBridge.e(StringDecoder.decode("", (char) (KeyProviderB.key() ^ 0xb69c277),
                            (char) (KeyProviderB.key() ^ 0xb69c22c)), new StringBuilder()
                            .append(StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91ebc3),
                                    (char) (StringDecoderC.key() ^ 0x801b86d8))).append(windowTag)
                            .append(StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91eba5),
                                    (char) (SeedTable.getSeed() ^ 0x7595844e))).toString(), ex);
                }
            }
        }
        // The recorder is detached before the delegate is told, so the recorder stops before the
        // delegate's own teardown runs.
        if (delegate != null) {
            int r = stateValue * (sequenceCounter + stateValue);
            if (r % checkModulus != 0) {
                stateValue = 46;
                guardValue = 12;
            }
            delegate.onDetachedFromWindow();
        } else {
            int y = StringDecoderC.key() ^ 0x801b862a;
            LogBridge.w(
                    StringDecoder.decode("", (char) y,
                            (char) (KeyProviderB.key() ^ 0xb69c224)),
                    StringDecoder.decodeWide("", (char) (SeedTable.getSeed() ^ 0x7595846c),
                            (char) (KeyProviderA.key() ^ 0x2c91eb83),
                            (char) (0xb69c22c ^ KeyProviderB.key())));
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        if (delegate != null) {
            // Forwarding skips the counter check; it runs only when there is no delegate.
            return delegate.onMenuItemSelected(featureId, item);
        }
        int r = stateValue * (sequenceCounter + stateValue);
        if (r % checkModulus != guardValue) {
            stateValue = constantSixty();
            guardValue = constantSixty();
        }
        LogBridge.w(
                StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584fd),
                        (char) (KeyProviderB.key() ^ 0xb69c22d)),
                StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91eb57),
                        (char) (KeyProviderB.key() ^ 0xb69c22a)));
        // With no delegate, true reports the item selection as handled.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        if (delegate != null) {
            return delegate.onMenuOpened(featureId, menu);
        }
        int kx1 = StringDecoderC.key() ^ 0x801b8611;
        String tag = StringDecoder.decode("", (char) kx1,
                (char) (KeyProviderB.key() ^ 0xb69c22d));
        int x = StringDecoderC.key() ^ 0x801b864f;
        int y = StringDecoderC.key() ^ 0x801b868e;
        int w = KeyProviderA.key() ^ 0x2c91eb49;
        int index = stateValue * (sequenceCounter + stateValue);
        // Compares with 0 rather than guardValue, so with the counters at 5 and 1 (30 % 2 = 0)
        // nothing changes.
        if (index % checkModulus != 0) {
            stateValue = constantSixty();
            guardValue = 75;
        }
        LogBridge.w(
                tag,
                StringDecoder.decodeWide("", (char) x, (char) y, (char) w));
        // With no delegate, true lets the menu open.
        return true;
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        // stateValue is set to 60 on every call, before the delegate check.
        stateValue = constantSixty();
        if (delegate != null) {
            delegate.onPanelClosed(featureId, menu);
        } else {
            int k = SeedTable.getSeed() ^ 0x759584f4;
            LogBridge.w(
                    StringDecoder.decode("", (char) k, (char) (SeedTable.getSeed() ^ 0x75958442)),
                    StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c2f8),
                            (char) (StringDecoderC.key() ^ 0x801b86bc),
                            (char) (StringDecoderC.key() ^ 0x801b86df)));
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        // Runs before the delegate check. (stateValue + 1) * stateValue is even, so while
        // checkModulus is 2 the remainder is 0 and nothing changes.
        if ((stateValue + constantOne()) * stateValue % checkModulus != constantZero()) {
            stateValue = 41;
            guardValue = constantSixty();
        }
        if (delegate != null) {
            return delegate.onPreparePanel(featureId, view, menu);
        }
        LogBridge.w(
                StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584ca),
                        (char) (StringDecoderC.key() ^ 0x801b86da)),
                StringDecoder.decodeWide("", (char) (StringDecoderC.key() ^ 0x801b8677),
                        (char) (StringDecoderC.key() ^ 0x801b8684), (char) (KeyProviderA.key() ^ 0x2c91eb4c)));
        // With no delegate, true lets the panel be shown.
        return true;
    }

    /**
     * The framework calls this overload only on API 23 and later, where SearchEvent exists; the
     * no-argument overload below covers older levels.
     */
    @RequiresApi(api = 23)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (delegate != null) {
            return delegate.onSearchRequested(searchEvent);
        }
        String tag = StringDecoder.decode("", (char) (KeyProviderB.key() ^ 0xb69c24e),
                (char) (KeyProviderA.key() ^ 0x2c91eb49));
        char first = (char) (KeyProviderB.key() ^ 0xb69c2d6);
        char second = (char) (KeyProviderB.key() ^ 0xb69c228);
        // (60 + sequenceCounter) * 60 is even, so the remainder is 0 and the branch runs only when
        // guardValue is nonzero.
        int index = (constantSixty() + sequenceCounter) * constantSixty();
        if (index % checkModulus != guardValue) {
            stateValue = constantSixty();
            guardValue = constantSixty();
        }
        LogBridge.w(
                tag,
                StringDecoder.decode("", first, second));
        // With no delegate, true reports the search as launched.
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        if (delegate != null) {
            return delegate.onSearchRequested();
        }
        int i = StringDecoderC.key() ^ 0x801b86d3;
        int x = StringDecoderC.key() ^ 0x801b865a;
        int index = (sequenceCounter + stateValue) * stateValue;
        // Uses constantTwo() rather than checkModulus, so this remainder stays modulo 2 even if
        // the public checkModulus is changed.
        if (index % constantTwo() != guardValue) {
            stateValue = constantSixty();
            guardValue = constantSixty();
        }
        LogBridge.w(
                StringDecoder.decodeWide("", (char) i, (char) x, (char) (KeyProviderA.key() ^ 0x2c91eb4a)),
                StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91eb8b), (char) (KeyProviderB.key() ^ 0xb69c22c)));
        return true;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (delegate != null) {
            delegate.onWindowAttributesChanged(attrs);
        } else {
            int zz = StringDecoderC.key() ^ 0x801b86be;
            // The counter check runs only when there is no delegate, before the LogBridge call.
            int index = (sequenceCounter + stateValue) * stateValue;
            if (index % checkModulus != guardValue) {
                stateValue = constantSixty();
                guardValue = constantSixty();
            }
            LogBridge.w(
                    StringDecoder.decode("", (char) zz,
                            (char) (KeyProviderB.key() ^ 0xb69c22a)),
                    StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c2d1),
                            (char) (KeyProviderA.key() ^ 0x2c91eb9f),
                            (char) (KeyProviderA.key() ^ 0x2c91eb4c)));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // callbackName is built once and reused in the LogBridge.v message and in both error
        // messages below.
        String callbackName = StringDecoder.decodeWide("", (char) (SeedTable.getSeed() ^ 0x75958432),
                (char) (SeedTable.getSeed() ^ 0x759584b2), (char) (KeyProviderA.key() ^ 0x2c91eb4b));
        // This LogBridge call runs on every focus change, with or without a delegate, and includes
        // windowTag, callbackName and hasFocus.
        LogBridge.v(
                StringDecoder.decode("", (char) (KeyProviderB.key() ^ 0xb69c266),
                        (char) (KeyProviderA.key() ^ 0x2c91eb4f)),
                StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958457),
                        (char) (KeyProviderB.key() ^ 0xb69c22e)) + windowTag
                        + StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x75958408),
                        (char) (SeedTable.getSeed() ^ 0x75958446)) + callbackName
                        + StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x759584d2),
                        (char) (KeyProviderA.key() ^ 0x2c91eb4e)) + hasFocus
                        + StringDecoder.decodeWide("", (char) (SeedTable.getSeed() ^ 0x7595849c),
                        (char) (KeyProviderB.key() ^ 0xb69c21d), (char) (KeyProviderB.key() ^ 0xb69c22d)));
        // Only gaining focus triggers onAttach(rootView). Losing focus does nothing for the
        // recorder; detaching is left to onDetachedFromWindow. Because active is true only with a
        // root view, rootView here is the one given to the constructor.
        if (active) {
            if (hasFocus) {
                if (gestureRecorder != null) {
                    // A failing re-attach is caught and logged, so the handler and delegate steps
                    // below still run.
                    try {
                        gestureRecorder.onAttach(rootView);
                    } catch (Throwable ex) {
                        LogBridge.e(
                                StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91eb8a),
                                        (char) (KeyProviderB.key() ^ 0xb69c22c)),
                                StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c2cc),
                                        (char) (KeyProviderB.key() ^ 0xb69c2fb),
                                        (char) (KeyProviderA.key() ^ 0x2c91eb4c)) + windowTag
                                        + StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c25a),
                                        (char) (KeyProviderB.key() ^ 0xb69c2ca),
                                        (char) (KeyProviderA.key() ^ 0x2c91eb4a)) + callbackName
                                        + StringDecoder.decode("", (char) (StringDecoderC.key() ^ 0x801b866e),
                                        (char) (KeyProviderA.key() ^ 0x2c91eb49)) + hasFocus
                                        + StringDecoder.decodeWide("", (char) (StringDecoderC.key() ^ 0x801b860c),
                                        (char) (KeyProviderB.key() ^ 0xb69c276),
                                        (char) (0xb69c22e ^ KeyProviderB.key())), ex);
                    }
                }
            }
        }
        // The handler is told about the focus change whether or not active is set. Its failures
        // are caught, so they do not stop the delegate call.
        if (editTextHandler != null) {
            try {
                editTextHandler.onWindowFocusChanged(hasFocus);
            } catch (Throwable ex) {
                String tag = StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91eb60),
                        (char) (KeyProviderB.key() ^ 0xb69c229));
                StringBuilder message = new StringBuilder()
                        .append(StringDecoder.decode("", (char) (SeedTable.getSeed() ^ 0x7595841d),
                                (char) (StringDecoderC.key() ^ 0x801b86d0))).append(windowTag)
                        .append(StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c2c6),
                                (char) (0x2c91eb4e ^ KeyProviderA.key()),
                                (char) (SeedTable.getSeed() ^ 0x75958447))).append(callbackName)
                        .append(StringDecoder.decodeWide("", (char) (KeyProviderA.key() ^ 0x2c91eb5e),
                                (char) (KeyProviderA.key() ^ 0x2c91eb8b),
                                (char) (SeedTable.getSeed() ^ 0x75958442))).append(hasFocus)
                        .append(StringDecoder.decode("", (char) (KeyProviderA.key() ^ 0x2c91eb6e),
                                (char) (SeedTable.getSeed() ^ 0x75958447)));
                // This counter check runs only when the handler has thrown, between building the
                // message and the LogBridge call.
                int r = (stateValue + constantOne()) * stateValue % checkModulus;
                if (r != guardValue) {
                    stateValue = constantSixty();
                    guardValue = constantSixty();
                }
                LogBridge.e(
                        tag,
                        message.toString(), ex);
            }
        }
        // The delegate is notified last, after both the recorder and the handler steps.
        if (delegate != null) {
            delegate.onWindowFocusChanged(hasFocus);
        } else {
            LogBridge.w(
                    StringDecoder.decodeWide("", (char) (StringDecoderC.key() ^ 0x801b86d4), (char) (KeyProviderB.key() ^ 0xb69c2d8),
                            (char) (KeyProviderA.key() ^ 0x2c91eb48)),
                    StringDecoder.decodeWide("", (char) (KeyProviderB.key() ^ 0xb69c2bf),
                            (char) (SeedTable.getSeed() ^ 0x759584a3),
                            (char) (0xb69c229 ^ KeyProviderB.key())));
        }
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (delegate != null) {
            // Forwarding returns the delegate's ActionMode, which may itself be null.
            return delegate.onWindowStartingActionMode(callback);
        }
        LogBridge.w(
                StringDecoder.decode("", (char) (StringDecoderC.key() ^ 0x801b868d),
                        (char) (KeyProviderB.key() ^ 0xb69c22c)),
                StringDecoder.decodeWide("", (char) (KeyProviderA.key() ^ 0x2c91eb4b),
                        (char) (KeyProviderA.key() ^ 0x2c91eb94),
                        (char) (StringDecoderC.key() ^ 0x801b86da)));
        // With no delegate, no ActionMode is supplied, so the choice of how to present the mode is
        // left to the system.
        return null;
    }

    @Nullable
    @RequiresApi(api = 23)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (delegate != null) {
            // The typed overload follows the same forwarding rule as the single-argument one, and
            // is also limited to API 23.
            return delegate.onWindowStartingActionMode(callback, type);
        }
        char first = (char) (KeyProviderA.key() ^ 0x2c91eb66);
        char second = (char) (SeedTable.getSeed() ^ 0x7595842d);
        String tag = StringDecoder.decodeWide("", first, second,
                (char) (KeyProviderA.key() ^ 0x2c91eb4c));
        // (sequenceCounter + stateValue) * stateValue with 1 and 5 gives 6 * 5 = 30, so the
        // remainder is 0 and the branch depends on guardValue.
        int index = (sequenceCounter + stateValue) * stateValue;
        if (index % checkModulus != guardValue) {
            stateValue = 31;
            guardValue = constantSixty();
        }
        char third = (char) (KeyProviderA.key() ^ 0x2c91eb00);
        LogBridge.w(
                tag,
                StringDecoder.decode("", third,
                        (char) (StringDecoderC.key() ^ 0x801b86d0)));
        return null;
    }

    static {
        // Runs once at class load. Static initializers run in textual order, so checkModulus
        // already holds 2 from its field initializer when this block starts.
        stateValue = 5;
        sequenceCounter = 1;
        int z = SeedTable.getSeed() ^ 0x75958452;
        int v = KeyProviderA.key();
        // (5 + 1) * 5 = 30, and 30 % 2 = 0 equals constantZero(), so the rewrite is skipped and
        // guardValue keeps its default 0.
        int index = (stateValue + sequenceCounter) * stateValue;
        if (index % checkModulus != constantZero()) {
            stateValue = 71;
            guardValue = constantSixty();
        }
        char w = (char) (v ^ 0x2c91eb4a);
        char keyOne = (char) z;
        // logTag gets its single assignment here, which a static final field requires before the
        // block ends.
        logTag = StringDecoder.decode("", keyOne, w);
        int y = StringDecoderC.key() ^ 0x801b86fe;
        int x = StringDecoderC.key() ^ 0x801b86dc;
        char nibble = (char) y;
        char sig = (char) x;
        // logPrefix gets its single assignment last, from a second StringDecoder call.
        logPrefix = StringDecoder.decode("", nibble, sig);
    }
}
