/*
 * Finds the launcher activity through the package manager's launch intent instead of naming it,
 * runs it through Robolectric's lifecycle, and checks the action bar title and the WebView's first
 * URL against the custom start page. NATIVE graphics mode makes the decor view draw real pixels
 * for the saved image.
 */
package com.ixlerel.dev956897.app1144504;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way Android does: the manifest's MAIN/LAUNCHER activity, shown on screen.
 * Prints what it shows and writes its window to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launcherStartsAtItsStartPage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, which makes the next lines fail.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() drives create through resume; visible() attaches the window so the decor view
		// has a size.
		AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().visible().get();
		// Runs tasks posted to the main looper during startup so the checks see their effects.
		ShadowLooper.idleMainLooper();

		CharSequence title = activity.getSupportActionBar().getTitle();
		// The shadow records the last URL handed to the WebView.
		String url = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
		System.out.println("Launcher: " + launcher.getSimpleName());
		System.out.println("Title: " + title);
		System.out.println("URL: " + url);
		assertEquals(Custompage_1611378871_85965f988b.class, launcher);
		assertEquals(context.getString(R.string.Custompage_1611378871_85965f988b_activity_title), title.toString());
		assertEquals("file:///android_asset/Custompage_1611378871_85965f988b/index.html", url);

		View decor = activity.getWindow().getDecorView();
		// The decor view's measured size; a zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		// Checks only that bytes were written, not what the picture shows.
		assertTrue(png.length() > 0);
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
