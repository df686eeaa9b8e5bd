package com.elvano.bcore.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Progress bar (loading 图样)
 */
public class ProgressBarUtil {
	
	/**
	 * A single overlay is shared by every activity. It is built with the activity passed in, and
	 * built again, leaving the old activity, when another activity shows it.
	 */
	private static RelativeLayout relativeLayout = null;
	
	/**
	 * Adds a full-screen, dimmed, clickable overlay with a centred spinner. Because it is
	 * clickable, it takes touches so they don't reach the views beneath.
	 */
	public static void showProgressBar(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (relativeLayout != null && relativeLayout.getContext() != activity && relativeLayout.getParent() != null) {
					((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
				}
				if (relativeLayout == null || relativeLayout.getContext() != activity) {
					//遮罩层
					relativeLayout=new RelativeLayout(activity);
					relativeLayout.setClickable(true); // 设置事件的消费者
					relativeLayout.setBackgroundColor(Color.parseColor("#CC000000"));//设置最底层背景色
					RelativeLayout.LayoutParams lp1 =new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
					relativeLayout.setLayoutParams(lp1);
					ProgressBar bar1 = new ProgressBar(activity);
					RelativeLayout.LayoutParams lp2 =new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
					bar1.setLayoutParams(lp2);
					relativeLayout.addView(bar1);
				}
				// Attached only when detached, so repeated calls don't add it twice; adding a view
				// that already has a parent throws IllegalStateException.
				if (relativeLayout.getParent() == null) {
					((ViewGroup)activity.findViewById(android.R.id.content)).addView(relativeLayout);
				}
			}
		});
	}
	
	/**
	 * The parent check runs on the UI thread with the removal, so a show posted before it is seen.
	 * The overlay leaves whichever activity holds it.
	 */
	public static void hideProgressBar(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (relativeLayout != null && relativeLayout.getParent() != null) {
					((ViewGroup)relativeLayout.getParent()).removeView(relativeLayout);
				}
			}
		});
	}
	
}
