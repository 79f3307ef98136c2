/*
 * Builds the gallery index with Robolectric and reaches it through grid cells, a context menu
 * filled by hand, and direct calls to its menu and permission callbacks. Started intents are
 * popped one at a time from the application shadow, copies are compared byte for byte with the
 * packaged assets through GalleryChecks, and TestMediaProvider's paths list shows what the screen
 * registered.
 */
package com.ixlerel.dev956897.app1144504;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The gallery index, driven through its grid's cells, their context menu and its permission and
 * wallpaper callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
	/**
	 * Asset folder of the three photos; position n is photo(n+1).jpg, so position 2 is photo3.jpg.
	 */
	private static final String GALLERY = "Photogallery_1611378584_b49faec1a1/gallery_1/";

	private final Application app = RuntimeEnvironment.getApplication();
	private Photogallery_1611378584_b49faec1a1 index;
	private RecyclerView grid;

	private void open() {
		// setup() plus visible() lays the grid out, so view holders exist for the cells on screen.
		index = Robolectric.buildActivity(Photogallery_1611378584_b49faec1a1.class).setup().visible().get();
		grid = (RecyclerView) index.findViewById(R.id.recycler);
	}

	private RecyclerView.ViewHolder cell(int position) {
		return grid.findViewHolderForAdapterPosition(position);
	}

	private ImageView thumbnail(int position) {
		return (ImageView) cell(position).itemView.findViewById(R.id.thumbnail);
	}

	/**
	 * Fills a fresh ContextMenuBuilder the way a long press would, by asking the cell's view to
	 * create its menu.
	 */
	private ContextMenu contextMenu(int position) {
		ContextMenu menu = new ContextMenuBuilder(index);
		cell(position).itemView.createContextMenu(menu);
		return menu;
	}

	private MenuItem wallpaperItem(int position) {
		// Item 0 is the wallpaper entry and item 1 is share.
		return contextMenu(position).getItem(0);
	}

	/**
	 * Pops the oldest intent not yet read, or null when none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void gridShowsTheThreePhotosAsSquareThumbnailsSizedFromTheScreen() throws Exception {
		open();
		// 320 x 470 px: a third of the shorter side is 106, which leaves a remainder across 320,
		// so a fourth column is added and each column is 80 px.
		assertEquals(3, grid.getAdapter().getItemCount());
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(80, thumbnail(0).getLayoutParams().width);
		assertEquals(80, thumbnail(0).getLayoutParams().height);
		Rect spacing = new Rect();
		// Asks the layout manager for the insets that GridSpacingDecoration gives the middle cell.
		grid.getLayoutManager().calculateItemDecorationsForChild(cell(1).itemView, spacing);
		assertEquals(new Rect(4, 4, 4, 4), spacing);

		// Now the shorter side is 300: a third is 100 and 300 divides by it evenly, so no column
		// is added and three columns of 100 remain.
		RuntimeEnvironment.setQualifiers("w300dp-h600dp");
		// A new activity picks up the changed qualifiers.
		open();
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(100, thumbnail(0).getLayoutParams().width);
	}

	@Test
	public void thumbnailsDecodeInTheBackgroundOnlyIntoTheViewThatWaitsAndABindAgainComesFromTheCache() throws Exception {
		// Not laid out, so only the binds below start loads.
		index = Robolectric.buildActivity(Photogallery_1611378584_b49faec1a1.class).create().get();
		grid = (RecyclerView) index.findViewById(R.id.recycler);
		RecyclerView.Adapter adapter = grid.getAdapter();
		// Holders made straight from the adapter, outside any layout.
		RecyclerView.ViewHolder waiting = adapter.onCreateViewHolder(grid, 0);
		RecyclerView.ViewHolder rebound = adapter.onCreateViewHolder(grid, 0);
		// one decoder, in order: the rebound view's photo comes back first
		adapter.onBindViewHolder(rebound, 1);
		adapter.onBindViewHolder(waiting, 2);
		ImageView thumbnail = (ImageView) waiting.itemView.findViewById(R.id.thumbnail);
		ImageView other = (ImageView) rebound.itemView.findViewById(R.id.thumbnail);
		// The decode runs on the loader's thread and its result waits in the main looper, so
		// nothing is shown yet.
		assertNull(thumbnail.getDrawable());
		assertEquals(GALLERY + "photo3.jpg", thumbnail.getTag());
		// Retagging means photo2's callback finds another path and leaves this view empty.
		other.setTag("a path bound since");

		// Each idle of the main looper runs the posted results in order until the drawable
		// arrives.
		GalleryChecks.awaitImage(thumbnail);
		BitmapDrawable loaded = (BitmapDrawable) thumbnail.getDrawable();
		// Decoded at full size, with no downscaling to the cell.
		assertEquals(600, loaded.getBitmap().getWidth());
		assertEquals(800, loaded.getBitmap().getHeight());
		// The callback clears the tag once it has set the drawable.
		assertNull(thumbnail.getTag());
		assertNull(other.getDrawable());

		adapter.onBindViewHolder(waiting, 2);
		// The very same object shows the bind was served from the cache without a new decode.
		assertSame(loaded, thumbnail.getDrawable());
		assertNull(thumbnail.getTag());
	}

	@Test
	public void tapOpensThePagerAtThatPhoto() {
		open();
		cell(1).itemView.performClick();
		Intent pager = nextStarted();
		assertEquals(Photogallery_1611378584_b49faec1a1_Content.class.getName(), pager.getComponent().getClassName());
		// -1 as default makes a missing extra fail the check.
		assertEquals(1, pager.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPhoto() {
		open();
		ContextMenu menu = contextMenu(2);
		assertEquals(2, menu.size());
		assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
		assertEquals(app.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle().toString());
		assertEquals(2, menu.getItem(0).getItemId());
		// Both entries carry id 2; only their order and titles tell them apart.
		assertEquals(2, menu.getItem(1).getItemId());
	}

	@Test
	public void wallpaperAsksForStorageThenCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
		open();
		TestMediaProvider media = TestMediaProvider.install();
		// Without the permission the screen requests it with code 2 and copies nothing yet.
		assertTrue(index.onContextItemSelected(wallpaperItem(1)));
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] {STORAGE}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
		assertEquals(REQUEST_PERMISSIONS, nextStarted().getAction());

		// Granting through the callback resumes the pending copy of the photo at position 1.
		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		File copy = GalleryChecks.picture("wallpaper.jpg");
		// Byte for byte the asset, so the photo is copied, not re-encoded.
		assertArrayEquals(GalleryChecks.photo(1), GalleryChecks.read(new FileInputStream(copy)));
		assertEquals(copy.getAbsolutePath(), media.paths.get(0));
		Intent attach = GalleryChecks.attachDataIn(nextStarted());
		assertEquals("content://media/external/images/media/1", attach.getDataString());
		assertEquals("image/*", attach.getType());

		shadowOf(app).grantPermissions(STORAGE);
		// wallpaper.jpg exists now, so the next copy goes to wallpaper1.jpg; its path is
		// registered beforehand, so the list stays at two entries and the returned URI ends in 2.
		media.paths.add(GalleryChecks.picture("wallpaper1.jpg").getAbsolutePath());
		// With the permission already granted, the copy starts at once with no request.
		index.onContextItemSelected(wallpaperItem(0));
		assertArrayEquals(GalleryChecks.photo(0), GalleryChecks.read(new FileInputStream(GalleryChecks.picture("wallpaper1.jpg"))));
		attach = GalleryChecks.attachDataIn(nextStarted());
		assertEquals("content://media/external/images/media/2", attach.getDataString());
		assertEquals(2, media.paths.size());
	}

	@Test
	public void rationaleComesFirstWhenDueAndADenialOrEmptyResultDropsTheRequest() {
		open();
		TestMediaProvider media = TestMediaProvider.install();
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		index.onContextItemSelected(wallpaperItem(0));
		// A rationale that is due comes before any request.
		assertNull(shadowOf(index).getLastRequestedPermission());
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's effects queued on the main looper.
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		assertEquals(REQUEST_PERMISSIONS, nextStarted().getAction());

		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		// An empty result array, as after an interrupted request, is treated like a denial.
		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[0]);
		// The request intent was popped above, so null shows nothing else was started.
		assertNull(nextStarted());
		assertTrue(media.paths.isEmpty());
	}

	@Test
	public void withoutAChooserTheWallpaperPickerOpens() {
		open();
		TestMediaProvider.install();
		shadowOf(app).grantPermissions(STORAGE);
		// Starts that no activity resolves now throw, so only the picker registered below can
		// open.
		shadowOf(app).checkActivities(true);
		ComponentName picker = new ComponentName("com.example", "com.example.Picker");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
		index.onContextItemSelected(wallpaperItem(0));
		assertEquals(Intent.ACTION_SET_WALLPAPER, nextStarted().getAction());
	}

	@Test
	public void wallpaperChangedShowsTheSuccessToastOnceAfterASetFromHere() throws Exception {
		open();
		GalleryChecks.assertSuccessToastOnceAfterASetFromHere(index);
	}

	@Test
	public void shareOffersTheAssetThroughFileAssetProvider() throws Exception {
		open();
		assertTrue(index.onContextItemSelected(contextMenu(2).getItem(1)));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The provider's authority is followed by the asset path unchanged.
		assertEquals("content://com.ixlerel.dev956897.app1144504.provider.FileAssetProvider/" + GALLERY + "photo3.jpg", stream.toString());

		// Read back through the content resolver: the type comes from the .jpg name and the bytes
		// match the asset.
		assertEquals("image/jpeg", app.getContentResolver().getType(stream));
		assertArrayEquals(GalleryChecks.photo(2), GalleryChecks.read(app.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void upLeadsToTheFirstScreen() {
		open();
		assertTrue(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent home = nextStarted();
		assertEquals(Custompage_1611378871_85965f988b.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP closes the screens above the first screen when it is already running.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
