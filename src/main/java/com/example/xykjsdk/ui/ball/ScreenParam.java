/*
 * Lazily creates one cached record of the display's width and height in pixels, read from the
 * system resources. The values are read once and are not updated later, for example on rotation.
 */
package com.example.xykjsdk.ui.ball;

import android.content.res.Resources;
import android.util.DisplayMetrics;

// The screen's size in pixels.
public class ScreenParam {
	private static ScreenParam instance;
	public int width;
	public int height;

	private ScreenParam() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public static ScreenParam getInstance() {
		if (instance == null) {
			instance = new ScreenParam();
		}
		return instance;
	}
}
