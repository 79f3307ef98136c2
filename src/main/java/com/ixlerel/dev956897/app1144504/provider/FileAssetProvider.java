/*
 * Serves packaged assets by content URI: the URI path without its leading slash is the asset path,
 * and the MIME type is guessed from the file name; the query and write methods do nothing.
 */
package com.ixlerel.dev956897.app1144504.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Hands out the app's assets, content://[authority]/[asset path], to the apps that it shares
 * them with. Assets must be stored uncompressed.
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// substring(1) drops the leading slash, so /gallery_1/photo3.jpg opens asset
			// gallery_1/photo3.jpg; any IOException, a missing asset included, becomes
			// FileNotFoundException.
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		// Only the extension counts: .jpg gives image/jpeg, an unknown one gives null.
		return URLConnection.guessContentTypeFromName(uri.getPath());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
