package com.ixlerel.dev956897.app1144504;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The ways this device offers to set a wallpaper.
 */
final class WallpaperHelper {

	/** The ATTACH_DATA "set as" chooser, from API 9. */
	static boolean canUseSetAsChooser() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	static boolean hasWallpaperFallback() {
		// The picker needs WallpaperManager, so it has the same API 5 bound.
		return !DeviceCapabilities.isWallpaperDisabled();
	}

	/** The system wallpaper picker. */
	static void openWallpaperFallback(Activity activity) {
		// Throws ActivityNotFoundException when no app takes ACTION_SET_WALLPAPER.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
