/*
 * Builds a floating white panel with rounded corners and adds it directly to the WindowManager
 * instead of placing it in an Activity layout. Every size is scaled from one reference width, five
 * sixths of the shorter screen side, against a 600-unit design, so the panel keeps its proportions
 * on any screen. Callers add a title, content and button rows in the order they should stack, then
 * call show. A button click removes the panel with dimiss and then passes the clicked Button to
 * the listener.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolsDialog extends LinearLayout {
	private Context				mContext;
	private WindowManager.LayoutParams mWinParams;
	private WindowManager		mWinManager;
	private OnButtonClickListener mListener;
	/**
	 * Five sixths of the shorter screen side in pixels. Every size below is this value times n/600
	 * with integer division; for example, a 1080x1920 screen gives 900.
	 */
	private int 				mLayoutWidth;

	public ToolsDialog(Context context) {
		super(context);
		this.mContext = context;
		// Must be set before onInit and the setters, because they all read it.
		this.mLayoutWidth = getLayoutWidth(context);

		this.onInitWindow(context);
		this.onInit(context);
	}

	private void onInitWindow(Context context) {
		this.mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.mWinParams = new WindowManager.LayoutParams();
		this.mWinParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.mWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// The translucent format keeps the area outside the rounded corners see-through.
		this.mWinParams.format = PixelFormat.TRANSLUCENT;
		this.mWinParams.gravity = Gravity.CENTER;
	}

	private void onInit(Context context) {
		this.setOrientation(VERTICAL);
		// The panel is two thirds of the reference width, e.g. 900 * 400 / 600 = 600 px.
		LayoutParams params = new LayoutParams(mLayoutWidth * 400 / 600, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);

		GradientDrawable draw = new GradientDrawable();
		draw.setColor(Color.WHITE);
		draw.setCornerRadius(mLayoutWidth * 8 / 600);
		this.setBackground(draw);
	}

	public void setTitle(String title) {
		TextView view = new TextView(mContext);
		view.setText(title);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		int padding = mLayoutWidth * 40 / 600;
		// With a 900 px reference the text is 57 px and the side padding 60 px. Half of that
		// padding goes on top and none below, so the content sits close under the title.
		view.setPadding(padding, padding/2, padding, 0);
		this.addView(view);
	}

	public void setContent(String content) {
		TextView view = new TextView(mContext);
		view.setText(content);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		int padding = mLayoutWidth * 40 / 600;
		// Content mirrors the title padding, with none on top and half below, so title and content
		// read as one block.
		view.setPadding(padding, 0, padding, padding/2);
		this.addView(view);
	}

	@SuppressLint("NewApi")
	public void setButtonEvent(OnButtonClickListener listener, String... button) {
		// Overwritten on each call, so if several button rows are added, every button in every row
		// reports to the last listener given.
		this.mListener = listener;
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		for (final String label : button) {
			final Button btn = new Button(mContext);
			// Weight 1 on every button splits the row width equally among them.
			LinearLayout.LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			int mar = -mLayoutWidth * 8 / 600;
			// Negative margins push each button outward by the reference width * 8 / 600. With a
			// 900 px reference that is -12 px on three sides and -12 + -6 = -18 px at the bottom.
			btnParams.setMargins(mar, mar, mar, mar + mar / 2);
			btn.setText(label);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(btnParams);
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The panel is removed before the listener runs, so the listener always finds
					// it already gone.
					dimiss();
					if (mListener != null) {
						mListener.onClick(btn);
					}
				}
			});
			layout.addView(btn);
		}
		this.addView(layout, params);
	}

	public void show() {
		// Adds the panel as its own window, centred, using the parameters from onInitWindow. Only
		// dimiss detaches it again; hide just sets GONE and leaves the window attached.
		mWinManager.addView(this, mWinParams);
	}

	public void hide() {
		this.setVisibility(View.GONE);
	}

	public void dimiss() {
		mWinManager.removeViewImmediate(this);
	}

	private int getLayoutWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int min = Math.min(width, height);
		return min * 5 / 6;
	}

	public interface OnButtonClickListener {
		public void onClick(Button btn);
	}
}
