package com.elvano.bcore.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertTrue(overlay.isClickable());
        assertTrue(overlay.getChildAt(0) instanceof ProgressBar);
        ProgressBarUtil.hideProgressBar(activity);
        assertEquals(0, content.getChildCount());
        ProgressBarUtil.hideProgressBar(activity);
    }
}
