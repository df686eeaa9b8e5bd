/*
 * Applies the same overlay rules to the earlier core's ProgressBarUtil: a show followed by a hide
 * from another thread leaves no overlay once the main looper runs, and showing on a second
 * Activity moves the overlay there. The first Activity stays alive here, so the move comes from
 * the show alone, not from a destroy.
 */
package com.elvano.bcore.common.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressBar002Test {

    @Test
    public void aQuickHideFromAnotherThreadWinsAndTheOverlayFollowsTheActivity() throws Exception {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup firstContent = first.findViewById(android.R.id.content);
        Thread game = new Thread(() -> {
            ProgressBarUtil.showProgressBar(first);
            ProgressBarUtil.hideProgressBar(first);
        });
        game.start();
        game.join();
        // Runs the posted show and hide in the order they were made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, firstContent.getChildCount());

        ProgressBarUtil.showProgressBar(first);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup secondContent = second.findViewById(android.R.id.content);
        ProgressBarUtil.showProgressBar(second);
        assertEquals(0, firstContent.getChildCount());
        assertEquals(1, secondContent.getChildCount());
        // A hide given the first Activity clears the overlay that now sits in the second.
        ProgressBarUtil.hideProgressBar(first);
        assertEquals(0, secondContent.getChildCount());
    }
}
