package com.ixlerel.dev956897.app1144504;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * A test's media store: image rows that keep their file path in _data, which Robolectric's own
 * media provider refuses, as Android 10 and up do. A row's id is its place in the list, from 1.
 */
public class TestMediaProvider extends ContentProvider {

	final List<String> paths = new ArrayList<String>();

	static TestMediaProvider install() {
		// Registered under the media store's authority, so the app's inserts and queries reach
		// this provider.
		return Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The row whose _data is the one selection argument. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
		// Expects at least one selection argument; a null array throws here.
		if (paths.contains(selectionArgs[0])) {
			// indexOf gives the first match, so a path inserted twice always answers with its
			// first id.
			rows.addRow(new Object[] {paths.indexOf(selectionArgs[0]) + 1});
		}
		return rows;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		paths.add(values.getAsString("_data"));
		// The id is the list's size after the add: the first insert gives 1, the second 2, even
		// for a repeated path.
		return ContentUris.withAppendedId(uri, paths.size());
	}

	@Override
	public String getType(Uri uri) {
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
