/*
 * Tests the full-screen progress overlay. Showing it twice on one Activity adds only one clickable
 * RelativeLayout holding a ProgressBar, and hiding removes it. A show followed at once by a hide
 * from a background thread leaves nothing once the main looper runs. After the Activity is
 * destroyed and another is shown, the overlay appears only in the new Activity, and a hide given
 * the old Activity still removes it.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarUtilTest {

    @Test
    public void theOverlayIsAddedOnceAndRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ProgressBarUtil.showProgressBar(activity);
        ProgressBarUtil.showProgressBar(activity);
        assertEquals(1, content.getChildCount());
        RelativeLayout overlay = (RelativeLayout) content.getChildAt(0);
        // Clickable, so touches on the overlay do not reach the game's views beneath it.
        assertTrue(overlay.isClickable());
        assertTrue(overlay.getChildAt(0) instanceof ProgressBar);
        ProgressBarUtil.hideProgressBar(activity);
        assertEquals(0, content.getChildCount());
        // A second hide with nothing showing must not throw.
        ProgressBarUtil.hideProgressBar(activity);
    }

    @Test
    public void aQuickHideFromAnotherThreadWinsAndEachActivityGetsItsOwnOverlay() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ViewGroup firstContent = first.get().findViewById(android.R.id.content);
        Thread game = new Thread(() -> {
            ProgressBarUtil.showProgressBar(first.get());
            ProgressBarUtil.hideProgressBar(first.get());
        });
        game.start();
        game.join();
        // The background calls are posted to the main thread; idling runs them in order, so the
        // hide comes last and wins.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, firstContent.getChildCount());

        ProgressBarUtil.showProgressBar(first.get());
        // first is destroyed while its overlay is still showing.
        first.pause().stop().destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup secondContent = second.findViewById(android.R.id.content);
        ProgressBarUtil.showProgressBar(second);
        assertEquals(0, firstContent.getChildCount());
        assertEquals(1, secondContent.getChildCount());
        // The hide is given the old Activity yet clears the overlay in the second, so it acts on
        // the overlay currently shown, not on the Activity passed in.
        ProgressBarUtil.hideProgressBar(first.get());
        assertEquals(0, secondContent.getChildCount());
    }
}
