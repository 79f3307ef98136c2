/*
 * Robolectric tests for the photo pager activity. Each test builds the pager through open(),
 * either from the intent captured when a cell of the gallery index is clicked or from a bare
 * intent. It then calls the pager's menu, context-menu, page-scroll and permission callbacks
 * directly and checks the pages, started intents and files that result. The helpers reach a page
 * through the pager adapter's fragmentRefs, so they work only for pages the ViewPager has already
 * created. Started activities are read one at a time from the application shadow's queue, so tests
 * drain an entry with nextStarted() whenever a later check must see only the next intent.
 */
package com.ixlerel.dev956897.app1144504;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The photo pager, opened as the gallery index opens it, driven through its menu, its pages' long
 * press, its page listener and its permission and wallpaper callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

	/**
	 * Permission name passed to onRequestPermissionsResult and granted on the application shadow
	 * in the wallpaper tests.
	 */
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	/**
	 * Robolectric's application; its shadow records started activities and granted permissions
	 * across every open() call within one test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced by each open() call; captionStateSurvivesRotation also refreshes pager after
	 * recreate(), because the rebuilt activity is a new object.
	 */
	private ActivityController<Photogallery_1611378584_b49faec1a1_Content> controller;
	private Photogallery_1611378584_b49faec1a1_Content pager;

	/** Taps the index's cell at the position, or opens the pager with no position when it is -1. */
	private void open(int position) {
		// With no position this bare intent carries no extras, and the pager is expected to start
		// at page 0.
		Intent intent = new Intent(app, Photogallery_1611378584_b49faec1a1_Content.class);
		if (position != -1) {
			// The index is set up and made visible so its RecyclerView has bound view holders;
			// findViewHolderForAdapterPosition gives null for a position with no bound holder, so
			// position must be a laid-out cell.
			Photogallery_1611378584_b49faec1a1 index = Robolectric.buildActivity(Photogallery_1611378584_b49faec1a1.class).setup().visible().get();
			((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
			// Reusing the intent the click recorded keeps whatever extras the index adds, so the
			// pager receives exactly what a real tap sends.
			intent = nextStarted();
		}
		controller = Robolectric.buildActivity(Photogallery_1611378584_b49faec1a1_Content.class, intent).setup().visible();
		pager = controller.get();
	}

	private View page(int position) {
		// Only pages the ViewPager has already instantiated have a fragment reference to read
		// here; any other position fails before a view is returned.
		PhotoViewerFragment fragment = (PhotoViewerFragment) pager.pagerAdapter.fragmentRefs.get(position).get();
		return fragment.getView();
	}

	private View captions(int position) {
		return page(position).findViewById(R.id.captions);
	}

	private Intent nextStarted() {
		// Removes and returns the oldest recorded activity start, or null when none is left, which
		// tests use to assert that nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	private ContextMenu longPress() {
		// A fresh context menu is filled by the current page's image view as a long press would
		// fill it; tests take Set as wallpaper at index 0 and Share at index 1.
		ContextMenu menu = new ContextMenuBuilder(pager);
		page(pager.viewPager.getCurrentItem()).findViewById(R.id.image).createContextMenu(menu);
		return menu;
	}

	@Test
	public void opensAtTheTappedPhotoOrTheFirstAndPagesThroughTheThree() throws Exception {
		// Position 2 is the third cell, so the tapped intent must bring the pager to the last of
		// its three pages.
		open(2);
		assertEquals(2, pager.viewPager.getCurrentItem());
		assertEquals(3, pager.pagerAdapter.getCount());

		// A second open in the same test replaces controller and pager with a pager started from a
		// bare intent.
		open(-1);
		assertEquals(0, pager.viewPager.getCurrentItem());
		// Passing false switches pages at once with no animation; page 2 must exist afterwards for
		// page(2) to read its title.
		pager.viewPager.setCurrentItem(1, false);
		pager.viewPager.setCurrentItem(2, false);
		assertEquals(2, pager.viewPager.getCurrentItem());
		assertEquals("Green triangle", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void eachPageShowsItsPhotoTitleAndCaption() throws Exception {
		// Opening at position 1 makes page 1 current; its title and caption text come from the
		// second photo.
		open(1);
		View page = page(1);
		assertEquals("Blue square", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("The second photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
		ImageView image = (ImageView) page.findViewById(R.id.image);
		// The bitmap is read only after GalleryChecks.awaitImage returns, so the 600 width is
		// compared against the loaded photo.
		GalleryChecks.awaitImage(image);
		assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, captions(1).getVisibility());
	}

	@Test
	public void captionsItemFadesTheCurrentPageAndSetsTheOtherLivePagesAtOnce() {
		open(1);
		// The handler reports the captions item as handled; the current page hides its captions
		// with an animation, while already-created pages 0 and 2 switch at once with no animation.
		assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
		assertEquals(View.GONE, captions(1).getVisibility());
		assertNotNull(captions(1).getAnimation());
		assertEquals(View.GONE, captions(0).getVisibility());
		assertNull(captions(0).getAnimation());
		assertEquals(View.GONE, captions(2).getVisibility());

		// A second press restores visibility on both the current page and a neighbour.
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, captions(1).getVisibility());
		assertEquals(View.VISIBLE, captions(2).getVisibility());
	}

	@Test
	public void captionStateSurvivesRotation() {
		open(0);
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// recreate() destroys and rebuilds the activity, so page 0 can still show GONE only if the
		// hidden state comes back through saved state.
		controller.recreate();
		pager = controller.get();
		assertEquals(View.GONE, captions(0).getVisibility());
		// Toggling after recreation must show the captions again, which shows the restored flag
		// itself was carried over, not just the views.
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		assertEquals(View.VISIBLE, captions(0).getVisibility());
	}

	@Test
	public void whileSwipingTheIncomingPageMatchesTheCaptions() {
		open(0);
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		// Forcing the neighbour visible makes a page that is out of step with the hidden setting.
		captions(1).setVisibility(View.VISIBLE);
		// Position 0 with offset 0.5 means page 1 is half on screen; the scroll listener must
		// bring the incoming page in line with the current caption state.
		pager.onPageScrolled(0, 0.5f, 160);
		assertEquals(View.GONE, captions(1).getVisibility());
	}

	@Test
	public void setAsWallpaperAsksForStorageWithCodeTwoThenCopiesThePhotoAndOffersTheChooser() throws Exception {
		// Installing the provider under MediaStore's authority sends the pager's media-store
		// insert and query to the test provider, whose row ids count from 1.
		TestMediaProvider media = TestMediaProvider.install();
		open(2);
		assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
		// Without the storage permission, the wallpaper item requests it with request code 2
		// instead of copying the photo.
		assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
		// Discards any start queued so far, so the next read returns the attach-data chooser.
		nextStarted();

		// A grant for code 2 resumes the pending set: the third photo is copied to wallpaper.jpg,
		// inserted as media row 1 and offered through the attach-data intent, so its URI ends in
		// 1.
		pager.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		File copy = GalleryChecks.picture("wallpaper.jpg");
		assertArrayEquals(GalleryChecks.photo(2), GalleryChecks.read(new FileInputStream(copy)));
		assertEquals(copy.getAbsolutePath(), media.paths.get(0));
		Intent attach = GalleryChecks.attachDataIn(nextStarted());
		assertEquals("content://media/external/images/media/1", attach.getDataString());

		// Registering wallpaper1.jpg as row 2 lets the provider's query find it, so the second set
		// must reuse that row instead of inserting; that is why the list stays at two paths.
		media.paths.add(GalleryChecks.picture("wallpaper1.jpg").getAbsolutePath());
		// With the permission already granted, the long-press item sets the wallpaper at once,
		// with no new request.
		shadowOf(app).grantPermissions(STORAGE);
		assertTrue(pager.onContextItemSelected(longPress().getItem(0)));
		attach = GalleryChecks.attachDataIn(nextStarted());
		assertEquals("content://media/external/images/media/2", attach.getDataString());
		assertEquals(2, media.paths.size());
	}

	@Test
	public void rationaleComesFirstWhenDueAndADenialDropsTheRequest() {
		TestMediaProvider media = TestMediaProvider.install();
		open(0);
		// When a rationale is due, the first set shows an explanation dialog and requests nothing
		// yet.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		assertNull(shadowOf(pager).getLastRequestedPermission());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the dialog click posted before the request is
		// checked.
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
		nextStarted();

		// A denial for code 2 must start nothing and leave the media store untouched.
		pager.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(nextStarted());
		assertTrue(media.paths.isEmpty());
	}

	@Test
	public void wallpaperChangedShowsTheSuccessToastOnceAfterASetFromHere() throws Exception {
		open(0);
		GalleryChecks.assertSuccessToastOnceAfterASetFromHere(pager);
	}

	@Test
	public void shareSendsACopyThroughTheFileProviderFromTheMenuAndALongPress() throws Exception {
		open(1);
		// The options item and long-press item 1 both share, so two chooser intents are queued and
		// checked in order.
		assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
		assertTrue(pager.onContextItemSelected(longPress().getItem(1)));
		for (int i = 0; i < 2; i++) {
			Intent chooser = nextStarted();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			// The send intent must grant read access because its stream is a content URI served by
			// the app's file provider.
			assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("com.ixlerel.dev956897.app1144504.provider", stream.getAuthority());
			// The copy sits directly in the app's files directory under the URI's last path
			// segment, and reading it back through the content resolver must give the second
			// photo's bytes.
			assertTrue(new File(app.getFilesDir(), stream.getLastPathSegment()).exists());
			assertArrayEquals(GalleryChecks.photo(1), GalleryChecks.read(app.getContentResolver().openInputStream(stream)));
		}

		// A file where the copies' folder should be makes the copy fail; Share then starts nothing.
		File files = app.getFilesDir();
		for (File copy : files.listFiles()) {
			copy.delete();
		}
		assertTrue(files.delete() && files.createNewFile());
		// Share is still reported as handled even though the failed copy means no chooser is
		// started.
		assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
		assertNull(nextStarted());
	}

	@Test
	public void asADetailScreenItUsesThePinnedOverridesHoldsItsMenuAndLeadsUpToTheFirstScreen() {
		open(0);
		assertEquals(R.style.DetailOverrides_PinnedNoImage, pager.getDetailOverridesResId());

		Menu menu = new MenuBuilder(pager);
		pager.onCreateOptionsMenu(menu);
		// The count is exact, so any entry added to the menu resource must also update this
		// number.
		assertEquals(3, menu.size());
		assertNotNull(menu.findItem(R.id.captions));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		assertNotNull(menu.findItem(R.id.share));

		// Up starts the first web-page screen with CLEAR_TOP, so activities above it on the stack
		// are dropped.
		assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent home = nextStarted();
		assertEquals(Custompage_1611378871_85965f988b.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
