package com.ixlerel.dev956897.app1144504;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Starts what a link asks for on this device: a screen of this app, or another app.
 */
final class DeviceCapabilities {

	/**
	 * Opens the screen that an app link names, andromo://[screen class]/[page]; the page goes
	 * along as the NAVIGATION_PAGE extra. False when this app has no such screen.
	 */
	static boolean openAppLink(Activity activity, Uri uri) {
		try {
			// The link's host is taken as a class name in this package.
			Class<?> screen = Class.forName(DeviceCapabilities.class.getPackage().getName() + "." + uri.getHost());
			// Only screens may be opened; any other class of the package is refused.
			if (!AndromoActivity.class.isAssignableFrom(screen)) {
				return false;
			}
			Intent intent = new Intent(activity, screen);
			String page = uri.getPath();
			if (page != null && !page.equals("")) {
				intent.putExtra("com.ixlerel.dev956897.app1144504.NAVIGATION_PAGE", page);
			}
			Navigator.startActivity(activity, intent);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Views the URL in whatever app takes it. ActivityNotFoundException reaches the caller.
	 */
	static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A context that is not an activity can only start another activity in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * smsto: links compose a message, sms: links view one.
	 */
	static Intent createIntent(Uri uri, String scheme) {
		return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
	}

	/**
	 * WallpaperManager came with API 5.
	 */
	static boolean isWallpaperDisabled() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
