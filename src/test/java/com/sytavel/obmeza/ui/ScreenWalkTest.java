package com.sytavel.obmeza.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.CoreActivity;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

/**
 * A walk from the app's start on a phone of 360 by 740 dp, by touch as a person goes: guide, Home's tabs,
 * a category's list, a product and its size sheet, the settings and sign-in. On each screen every shown
 * control and text must have room and lie on the screen (or in something that scrolls), and a touch at a
 * control's centre must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ObmezaApplication.class, qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private ShopServer server;
    private final List<String> faults = new ArrayList<>();
    private Activity front;
    private View taker;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void eachWayInFromTheFirstScreenCanBeSeenAndTouched() {
        front = Robolectric.buildActivity(CoreActivity.class).setup().get();
        ShopTestSupport.waitFor("the guide", () -> Shadows.shadowOf(front).peekNextStartedActivity() != null);
        follow();
        settle(6000);
        look("guide");
        open(front.findViewById(R.id.tv_skip));
        look("home");
        Activity home = front;
        TabLayout tabs = home.findViewById(R.id.tab_layout);

        // Categories, a category, its products, a product and its size sheet.
        touch(tabs.getTabAt(1).view);
        look("categories");
        open(first(home.findViewById(R.id.recycler_view)));
        look("category");
        open(first(front.findViewById(R.id.exposure_list)));
        look("products");
        open(first(front.findViewById(R.id.pull_recycler)));
        look("product");
        touch(front.findViewById(R.id.btn_add_to_cart));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        look("size sheet");
        ShadowDialog.getLatestDialog().cancel();

        // The other tabs; then Me's settings and the sign-in screen, by e-mail and to join.
        front = home;
        for (int i = 2; i < tabs.getTabCount(); i++) {
            touch(tabs.getTabAt(i).view);
            look("home tab " + i);
        }
        open(home.findViewById(R.id.account_set));
        look("settings");
        open(front.findViewById(R.id.person_layout));
        look("sign-in");
        touch(front.findViewById(R.id.pager_title).findViewWithTag(0));
        look("sign-in by e-mail");
        touch(front.findViewById(R.id.pager_title).findViewWithTag(1));
        look("join");
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The first shown control in a list. */
    private static View first(View list) {
        assertNotNull(list);
        ShopTestSupport.waitFor("a list", () -> ShopTestSupport.find(list, v -> v != list && v.isShown() && v.hasOnClickListeners()) != null);
        return ShopTestSupport.find(list, v -> v != list && v.isShown() && v.hasOnClickListeners());
    }

    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Brings to the front the screen that the one in front started. */
    private void follow() {
        Intent next = Shadows.shadowOf(front).getNextStartedActivity();
        try {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle(2500);
    }

    private View window() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : front.getWindow().getDecorView();
    }

    /** A touch that opens another screen. */
    private void open(View v) {
        Activity before = front;
        touch(v);
        assertNotSame("a touch on " + name(v) + " opens a screen", before, front);
    }

    /** A finger down and up at the centre of v or the control it lies in; fails when the touch lands on something else. */
    private void touch(View v) {
        assertNotNull(v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        settle(600);
        if (!press(v, MotionEvent.ACTION_UP)) {
            throw new AssertionError("a touch on " + name(v) + " lands on " + name(taker));
        }
        settle(1500);
        if (Shadows.shadowOf(front).peekNextStartedActivity() != null) {
            follow();
        }
    }

    /** Puts a finger down at the centre of what shows of v and lifts (or cancels) it: whether v or a control in it took it. */
    private boolean press(View v, int end) {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) {
            return false;
        }
        View root = v.getRootView();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        float x = r.exactCenterX() - at[0];
        float y = r.exactCenterY() - at[1];
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // The views that took the finger, from the window down to the one that handles it; a list or pager
        // around v that is still moving keeps the finger itself.
        boolean reached = false;
        taker = root;
        for (Object target = ReflectionHelpers.getField(root, "mFirstTouchTarget"); target != null; ) {
            taker = ReflectionHelpers.getField(target, "child");
            reached |= taker == v;
            target = taker instanceof ViewGroup ? ReflectionHelpers.getField(taker, "mFirstTouchTarget") : null;
        }
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            reached |= p == taker;
        }
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), end, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return reached;
    }

    /** Checks each shown control and text of the window in front. */
    private void look(String where) {
        View root = window();
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        screen.offset(at[0], at[1]);
        for (View v : shown) {
            String what = where + ": " + name(v);
            if (v.getWidth() < 1 || v.getHeight() < 1) {
                faults.add(what + " is " + v.getWidth() + "x" + v.getHeight() + " px");
                continue;
            }
            Rect r = new Rect();
            boolean seen = v.getGlobalVisibleRect(r);
            int[] p = new int[2];
            v.getLocationOnScreen(p);
            Rect whole = new Rect(p[0], p[1], p[0] + v.getWidth(), p[1] + v.getHeight());
            if (!scrolls(v) && !screen.contains(whole)) {
                faults.add(what + " lies off the screen at " + whole.toShortString());
                continue;
            }
            if (v.isClickable() && v.isEnabled() && seen && screen.contains(r) && !press(v, MotionEvent.ACTION_CANCEL)) {
                faults.add(what + " is covered: a touch at its centre lands on " + name(taker));
            }
        }
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        // Left out: an empty text with no background (a slot, such as the title bar's right text, that a screen
        // fills when it needs it) and the area outside a bottom sheet, which lies under the sheet.
        boolean blank = v instanceof TextView && ((TextView) v).length() == 0 && v.getBackground() == null;
        if (v.hasOnClickListeners() && !blank && v.getId() != R.id.touch_outside || v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Whether v lies in something that scrolls, where what lies beyond the screen is scrolled to. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        String id = v.getId() != View.NO_ID && (v.getId() & 0xff000000) != 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + id + text;
    }
}
