package com.selvenor.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    @Test
    public void resumingShowsTheDialogsOfEveryKeyQueuedWhilePaused() {
        // A fresh queue starts paused.
        ReflectionHelpers.setStaticField(DialogQueue.class, "instance", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        DialogQueue.getInstance().addDialog("first", new DialogEntry(activity, first, 0), null);
        DialogQueue.getInstance().addDialog("second", new DialogEntry(activity, second, 0), null);
        shadowOf(Looper.getMainLooper()).idle();

        DialogQueue.getInstance().resumeQueue();
        assertTrue(first.isShowing());
        assertTrue(second.isShowing());
    }
}
