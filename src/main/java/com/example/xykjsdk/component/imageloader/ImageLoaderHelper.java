/*
 * Initialises the shared Universal Image Loader singleton once, with a default configuration built
 * from the application context. It also supplies display options that cache images both in memory
 * and on disk.
 */
package com.example.xykjsdk.component.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

// Readies Universal Image Loader, which must be initialised before displayImage.
public class ImageLoaderHelper {

	public ImageLoaderHelper(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public DisplayImageOptions getOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
