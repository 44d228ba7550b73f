package com.sytavel.obmeza.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sytavel.obmeza.ui.login.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CoreActivityStartTest {

    @Test
    public void firstStartOpensTheGuide() {
        CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
