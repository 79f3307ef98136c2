package com.ixlerel.dev956897.app1144504;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the gallery index's and the pager's tests share: waiting for a photo, reading photos back,
 * the wallpaper's copy and chooser, and the success toast that both screens' receivers show.
 */
final class GalleryChecks {

	/** Runs the main looper until the image loader has handed the view its photo. */
	static void awaitImage(ImageView view) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds. The decode runs on its own thread, so the
		// looper is idled again and again to deliver what it posts. A timeout returns quietly and
		// leaves the failure to the caller's asserts.
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	static byte[] read(InputStream input) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = input.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, read);
		}
		input.close();
		return bytes.toByteArray();
	}

	/** The packaged photo at the gallery position. */
	static byte[] photo(int position) throws Exception {
		// Positions count from 0 and file names from 1, so position 2 is photo3.jpg.
		return read(RuntimeEnvironment.getApplication().getAssets().open("Photogallery_1611378584_b49faec1a1/gallery_1/photo" + (position + 1) + ".jpg"));
	}

	/** A copy in the app's folder under Pictures: the one folder there, which the screen made. */
	static File picture(String name) {
		File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isDirectory);
		// Exactly one folder is required, so a stray folder fails here instead of pointing at the
		// wrong copy.
		assertEquals(1, folders.length);
		return new File(folders[0], name);
	}

	/** The ATTACH_DATA intent inside the "Set as" chooser that a screen started. */
	static Intent attachDataIn(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		return attach;
	}

	/**
	 * WALLPAPER_CHANGED shows no toast until the screen has raised its flag for a wallpaper that
	 * it writes itself, and then one toast for two broadcasts.
	 */
	static void assertSuccessToastOnceAfterASetFromHere(Activity screen) throws Exception {
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());

		// The flag is raised through reflection, so renaming the screen's field breaks every test
		// that uses this check.
		Field pending = screen.getClass().getDeclaredField("wallpaperPending");
		pending.setAccessible(true);
		pending.set(screen, true);
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two broadcasts with the flag up must still give one toast, so only the first may find
		// the flag raised.
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
