package com.ixlerel.dev956897.app1144504;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's settings from its default shared preferences; an unset value reads as 0.
 */
final class SettingsReader {

	static int readThemeId(Context context) {
		// A stored value that is not an int throws ClassCastException rather than reading as 0.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_id", 0);
	}

	static int readGalleryIndex(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("gallery_index", 0);
	}
}
