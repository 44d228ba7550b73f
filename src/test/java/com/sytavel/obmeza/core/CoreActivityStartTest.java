package com.sytavel.obmeza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.GuideActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;

/**
 * The app's start, as the launcher runs it: CoreActivity routes a first start to the guide, which
 * comes up; what the guide shows is printed (the README's start command runs this test). Skip opens
 * Home, drawn with native graphics, which decode resources as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreActivityStartTest {

    @Test
    public void firstStartOpensTheGuide() throws Exception {
        ShopServer server = ShopTestSupport.startServer();
        try {
            CoreActivity core = Robolectric.buildActivity(CoreActivity.class).setup().get();
            Intent next = Shadows.shadowOf(core).getNextStartedActivity();
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<String> texts = new ArrayList<>();
            collectTexts(guide.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + guide.getClass().getSimpleName() + "\n  " + String.join("\n  ", texts));
            assertFalse(texts.isEmpty());

            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Skip is found by the words it shows, with room to tap it, as a person finds it.
            View skip = ShopTestSupport.find(guide.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                    && "Skip".contentEquals(((TextView) v).getText()) && v.getWidth() > 0 && v.getHeight() > 0);
            assertNotNull(skip);
            skip.performClick();
            ShopTestSupport.waitFor("home", () -> Shadows.shadowOf(guide).peekNextStartedActivity() != null);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
            texts.clear();
            collectTexts(home.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + home.getClass().getSimpleName() + "\n  " + String.join("\n  ", texts));
            assertFalse(texts.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
