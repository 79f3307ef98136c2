package com.ixlerel.dev956897.app1144504;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Reads links as intent URIs, the form that intent: links and #Intent; fragments take.
 */
final class UriIntentFactory {

	/**
	 * The data URI of the link parsed with the given Intent.parseUri flags, or the link itself
	 * when it does not parse or has no data.
	 */
	static Uri adjustUri(Uri uri, int flags) {
		try {
			// A link with no intent fragment parses to a VIEW intent whose data is the link
			// itself.
			Uri data = Intent.parseUri(uri.toString(), flags).getData();
			return data != null ? data : uri;
		} catch (URISyntaxException e) {
			return uri;
		}
	}

	/**
	 * An intent: link becomes its browser_fallback_url, or else its data URI; other links stay.
	 */
	static Uri mapUri(Uri uri) throws URISyntaxException {
		// Only intent: links are parsed, so only they can throw URISyntaxException.
		if (!"intent".equals(uri.getScheme())) {
			return uri;
		}
		Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
		String fallback = intent.getStringExtra("browser_fallback_url");
		// The fallback wins over the data. With neither present, the result is null.
		return fallback != null ? Uri.parse(fallback) : intent.getData();
	}
}
