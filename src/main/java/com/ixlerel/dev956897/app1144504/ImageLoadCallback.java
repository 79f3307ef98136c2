package com.ixlerel.dev956897.app1144504;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has been given another path meanwhile.
 */
final class ImageLoadCallback {

	private final ImageView view;
	private final String path;

	ImageLoadCallback(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	void onImageLoaded(BitmapDrawable drawable) {
		// The tag holds the path the view still waits for. Clearing it means a later load of the
		// same path no longer matches.
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
