package com.elvano.bcore.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressBarUtil {
	/**
	 * One overlay shared by all activities. It is built with the Activity passed in, and built
	 * again, leaving the old Activity, when another Activity shows it.
	 */
	static private RelativeLayout relativeLayout = null;
	static public void showProgressBar(final Activity activity){
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				if(relativeLayout != null && relativeLayout.getContext() != activity && relativeLayout.getParent() != null)
				{
					((ViewGroup)relativeLayout.getParent()).removeView(relativeLayout);
				}
				if(relativeLayout == null || relativeLayout.getContext() != activity)
				{
					relativeLayout = new RelativeLayout(activity);
					// Being clickable, the overlay takes touches so views underneath can't be
					// tapped while it is shown.
					relativeLayout.setClickable(true);
					// Black with alpha CC, so the screen behind stays faintly visible.
					relativeLayout.setBackgroundColor(Color.parseColor("#CC000000"));
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					relativeLayout.setLayoutParams(lp);
					ProgressBar bar  = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
					bar.setLayoutParams(lp2);
					relativeLayout.addView(bar);
				}
				

				// A view may have only one parent, so it is added just when detached. This makes
				// repeated show calls harmless.
				if(relativeLayout.getParent() == null)
				{
					ViewGroup root = (ViewGroup)activity.findViewById(android.R.id.content);
					root.addView(relativeLayout);
				}

			}
		});
		
	}
	
	static public void hideProgressBar(final Activity activity){

		// This check runs on the UI thread with the removal, so a show posted before it is seen.
		// Hiding when nothing is shown does nothing.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(relativeLayout == null || relativeLayout.getParent() == null)
				{
					return;
				}
				ViewGroup root = (ViewGroup)relativeLayout.getParent();
				root.removeView(relativeLayout);		
			}
		});
				
	}
}
