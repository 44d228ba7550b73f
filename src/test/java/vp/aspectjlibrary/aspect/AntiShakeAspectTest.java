package vp.aspectjlibrary.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.home.adapter.HomeJoinInHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import vp.aspectjlibrary.annotation.AntiShake;

/**
 * Taps that come too soon after an accepted one are dropped: 600 ms for @AntiShake by default
 * or its own window, 300 ms for every ButterKnife click.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiShakeAspectTest {

    public static class Screen {
        final List<String> taps = new ArrayList<>();

        @AntiShake
        public void buy() {
            taps.add("buy");
        }

        @AntiShake(intervalTime = 100)
        public void like() {
            taps.add("like");
        }
    }

    private static ProceedingJoinPoint joinPoint(Object target, Method method) {
        MethodSignature signature = (MethodSignature) Proxy.newProxyInstance(
                MethodSignature.class.getClassLoader(), new Class<?>[]{MethodSignature.class},
                (proxy, m, a) -> "getMethod".equals(m.getName()) ? method : null);
        return (ProceedingJoinPoint) Proxy.newProxyInstance(
                ProceedingJoinPoint.class.getClassLoader(), new Class<?>[]{ProceedingJoinPoint.class},
                (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "getSignature":
                            return signature;
                        case "proceed":
                            try {
                                return method.invoke(target);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        default:
                            return null;
                    }
                });
    }

    /** The app's classes read the real clock. */
    private static void after(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    @Test
    public void tapsTooSoonAreDropped() throws Throwable {
        Screen screen = new Screen();
        ProceedingJoinPoint buy = joinPoint(screen, Screen.class.getMethod("buy"));
        ProceedingJoinPoint like = joinPoint(screen, Screen.class.getMethod("like"));
        AntiShakeAspect aspect = AntiShakeAspect.aspectOf();

        after(700);
        aspect.beforeJoinPoint(buy);
        after(50);
        aspect.beforeJoinPoint(buy); // 50 ms after the last accepted tap: dropped
        after(650);
        aspect.beforeJoinPoint(buy); // 700 ms: taken
        after(150);
        aspect.beforeJoinPoint(like); // its own 100 ms window: taken
        assertEquals("[buy, buy, like]", screen.taps.toString());

        AntiShakeOnClickAspect clicks = AntiShakeOnClickAspect.aspectOf();
        after(50);
        clicks.beforeJoinPoint(buy); // 50 ms: dropped
        after(350);
        clicks.beforeJoinPoint(buy); // 400 ms: taken
        assertEquals("[buy, buy, like, buy]", screen.taps.toString());
    }

    /** The build weaves the click debounce into the app's own @OnClick methods. */
    @Test
    @Config(application = ObmezaApplication.class)
    public void aSecondQuickTapOnAWovenButterKnifeButtonIsDropped() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The join row's button (a plain @OnClick method, not woven in its source) opens the sign-in page.
        View button = new HomeJoinInHolder(new FrameLayout(activity)).itemView.findViewById(R.id.btn_checkin);
        after(700);
        button.performClick();
        // ButterKnife's own gate opens again once the main looper runs; the second tap is 100 ms after the first.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        after(100);
        button.performClick();
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        after(400);
        button.performClick();
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
