package com.ixlerel.dev956897.app1144504;

import android.net.Uri;

/**
 * Sorts links by kind and formats them for messages.
 */
final class UriUtils {

	private static final int MAX_DISPLAY_LENGTH = 60;

	/** A link to a screen of this app. */
	static boolean isAppLink(Uri uri) {
		return "andromo".equals(uri.getScheme());
	}

	/** A link that the WebView loads itself. */
	static boolean isWebLink(Uri uri) {
		String scheme = uri.getScheme();
		return "http".equals(scheme) || "https".equals(scheme);
	}

	static String toDisplayString(Uri uri) {
		// Percent escapes are decoded for reading, so the text may not parse back to the same
		// link.
		return Uri.decode(uri.toString());
	}

	static String shortenForDisplay(String text) {
		if (text.length() <= MAX_DISPLAY_LENGTH) {
			return text;
		}
		// 59 characters plus the ellipsis keep the result at exactly 60.
		return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
	}

	/** tel:123 and tel://123 both become tel:123. */
	static Uri toDialUri(Uri uri) {
		String number = uri.getSchemeSpecificPart();
		if (number.startsWith("//")) {
			number = number.substring(2);
		}
		// fromParts encodes the number again where it needs escaping.
		return Uri.fromParts("tel", number, null);
	}
}
