package com.ixlerel.dev956897.app1144504;

import android.app.Activity;
import android.content.Intent;

/**
 * The one place where the screens start one another.
 */
final class Navigator {

	static void startActivity(Activity activity, Intent intent) {
		// The intent passes unchanged; ActivityNotFoundException reaches the caller.
		activity.startActivity(intent);
	}
}
