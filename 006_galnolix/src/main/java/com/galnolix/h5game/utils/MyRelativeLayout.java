/*
 * RelativeLayout that zeroes the top system-window inset before the default handling. Its content
 * is therefore not padded down below the status bar, while the left, right and bottom insets still
 * apply.
 */
package com.galnolix.h5game.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context) {
		super(context);
	}

	protected boolean fitSystemWindows(Rect insets) {
		insets.top = 0;
		return super.fitSystemWindows(insets);
	}
}
