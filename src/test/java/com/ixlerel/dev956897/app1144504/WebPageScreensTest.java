/*
 * Robolectric tests run once for each of three web-page screen classes, and each test gets a fresh
 * activity built by open(). The tests take the WebViewClient, WebChromeClient and DownloadListener
 * that the screen installed on its WebView from the WebView's shadow and call them directly.
 * Results are read from the last loaded URL, the application's queue of started activities, toasts
 * and dialogs. A few toggles the screen keeps in private fields are flipped by reflection, so the
 * field names used here must match the screen classes. Checks that differ by screen branch on the
 * class, and the first screen is treated as home.
 */
package com.ixlerel.dev956897.app1144504;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Each web-page screen, driven through the clients and listeners that it gives its WebView, its
 * menu and its keys.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebPageScreensTest {

	/**
	 * The runner makes one test instance per row, named after the class, and passes that class to
	 * the constructor.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {
				{Custompage_1611378871_85965f988b.class},
				{Custompage_1611378952_e28edf4089.class},
				{Custompage_1611378997_ab4de1ff84.class}});
	}

	/**
	 * Extra naming a page inside the screen's asset folder, given as a path that begins with a
	 * slash.
	 */
	private static final String NAVIGATION_PAGE = "com.ixlerel.dev956897.app1144504.NAVIGATION_PAGE";

	private final Class<? extends AndromoActivity> screen;
	private final String folder;
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<? extends AndromoActivity> controller;
	private AndromoActivity activity;
	private WebView webView;
	/**
	 * Taken from the WebView shadow after setup, so tests call the same client the screen
	 * installed without loading a page.
	 */
	private WebViewClient client;

	public WebPageScreensTest(Class<? extends AndromoActivity> screen) {
		this.screen = screen;
		folder = "file:///android_asset/" + screen.getSimpleName();
	}

	@Before
	public void open() {
		// Every test starts at the start page with no navigation extra; a test that needs another
		// page calls open(page), which replaces the activity.
		open(null);
	}

	private void open(String page) {
		Intent intent = new Intent(app, screen);
		if (page != null) {
			// The extra is added only when a page is given, so the default case covers a missing
			// extra, not an empty one.
			intent.putExtra(NAVIGATION_PAGE, page);
		}
		// setup() takes the activity through create, start and resume, so the WebView exists and
		// has loaded its first page before any test runs.
		controller = Robolectric.buildActivity(screen, intent).setup();
		activity = controller.get();
		webView = (WebView) activity.findViewById(R.id.webView1);
		client = shadowOf(webView).getWebViewClient();
	}

	private String shown() {
		// The shadow records only loadUrl calls, so calling the client alone never changes this
		// value; only URLs the screen itself loads appear.
		return shadowOf(webView).getLastLoadedUrl();
	}

	private boolean route(String url) {
		// The String overload of shouldOverrideUrlLoading; true means the screen took the link,
		// false that the WebView should load it.
		return client.shouldOverrideUrlLoading(webView, url);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void setField(String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on the screen class itself, so a toggle
		// inherited from a superclass would throw here.
		Field field = screen.getDeclaredField(name);
		field.setAccessible(true);
		field.set(activity, value);
	}

	/** The screen's own switch between handing links to other apps and keeping them. */
	private void setExternalHandler(boolean on) throws Exception {
		// The second screen names this toggle openExternalApps; the other two name it
		// useExternalHandler.
		setField(screen == Custompage_1611378952_e28edf4089.class ? "openExternalApps" : "useExternalHandler", on);
	}

	private static WebResourceRequest request(final String url) {
		// A minimal main-frame GET request, so the request-based overloads of the client callbacks
		// can be driven with any URL.
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
		};
	}

	/** Records each answer that the screen gives to a page's location prompt. */
	private static final class Answers implements GeolocationPermissions.Callback {
		final List<String> given = new ArrayList<String>();

		public void invoke(String origin, boolean allow, boolean retain) {
			given.add(origin + " " + allow + " " + retain);
		}
	}

	@Test
	public void opensAtItsStartPageWithItsTitle() {
		// The title resource is found by name: the class's simple name followed by
		// _activity_title.
		int title = app.getResources().getIdentifier(screen.getSimpleName() + "_activity_title", "string", app.getPackageName());
		assertEquals(app.getString(title), activity.getSupportActionBar().getTitle().toString());
		assertEquals(folder + "/index.html", shown());
	}

	@Test
	public void navigationPageOpensThatPageOfItsFolderAndHomeRefusesOneOutside() {
		// A page inside the folder is appended to the folder URL.
		open("/other.html");
		assertEquals(folder + "/other.html", shown());
		// A path that climbs out into another screen's folder must leave the home screen on its
		// start page; the other screens are not checked for this case.
		open("/../Custompage_1611378952_e28edf4089/index.html");
		if (screen == Custompage_1611378871_85965f988b.class) {
			assertEquals(folder + "/index.html", shown());
		}
	}

	@Test
	public void appLinkOpensThatScreenAtThatPageOrNamesTheLinkItCannotOpen() {
		// In a link with the app's own scheme, the host names a screen class and the path becomes
		// that screen's navigation-page extra.
		assertTrue(route("andromo://Custompage_1611378952_e28edf4089/other.html"));
		Intent started = nextStarted();
		assertEquals(Custompage_1611378952_e28edf4089.class.getName(), started.getComponent().getClassName());
		assertEquals("/other.html", started.getStringExtra(NAVIGATION_PAGE));

		// The request overload behaves the same way, and a link with no path starts the screen
		// without the extra.
		assertTrue(client.shouldOverrideUrlLoading(webView, request("andromo://Photogallery_1611378584_b49faec1a1")));
		started = nextStarted();
		assertEquals(Photogallery_1611378584_b49faec1a1.class.getName(), started.getComponent().getClassName());
		assertFalse(started.hasExtra(NAVIGATION_PAGE));

		// An unknown screen name starts nothing but is still reported as handled, with a toast
		// naming the link.
		assertTrue(route("andromo://NoSuchScreen"));
		assertNull(nextStarted());
		assertEquals(app.getString(R.string.failed_to_open_url, "andromo://NoSuchScreen"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webLinksStayInTheWebViewInBothForms() {
		// Web links return false so the WebView loads them itself, for both the String and the
		// request overloads.
		assertFalse(route("http://example.com/"));
		assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/a")));
		assertNull(nextStarted());
	}

	@Test
	public void telLinksOpenTheDialer() {
		for (String link : new String[] {"tel:5551234", "tel://5551234"}) {
			assertTrue(route(link));
			Intent dial = nextStarted();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:5551234", dial.getDataString());
		}
	}

	@Test
	public void mailGeoMarketAndYoutubeLinksAreViewed() {
		// Each of these schemes opens a view intent that carries the link unchanged.
		for (String link : new String[] {"mailto:a@example.com", "geo:0,0?q=park", "market://details?id=x", "vnd.youtube:abc"}) {
			assertTrue(link, route(link));
			Intent view = nextStarted();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link, view.getDataString());
		}
	}

	@Test
	public void smsAndOtherSchemesGoTheWayTheExternalHandlerSettingLeads() throws Exception {
		// With the toggle as the screen starts, smsto links are viewed.
		assertTrue(route("smsto:555"));
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("smsto:555", view.getDataString());

		// With external handling off, smsto sends, sms is still viewed, and an unknown scheme such
		// as foo:bar is left to the WebView with nothing started.
		setExternalHandler(false);
		assertTrue(route("smsto:555"));
		assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
		assertTrue(route("sms:555"));
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		assertFalse(route("foo:bar"));
		assertNull(nextStarted());
	}

	@Test
	public void intentLinkOpensItsBrowserFallback() {
		assertTrue(route("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fapp;end"));
		assertEquals("https://example.com/app", nextStarted().getDataString());
	}

	@Test
	public void aLinkThatNoAppTakesShowsTheToastTheScreenNames() throws Exception {
		// checkActivities makes startActivity throw when no activity resolves the intent, so every
		// link here goes down the screen's no-app path.
		shadowOf(app).checkActivities(true);
		Object[][] cases = {
				{"tel:5551234", R.string.dialer_not_available},
				{"mailto:a@example.com", R.string.no_email_clients_configured},
				{"geo:0,0", R.string.no_app_found_to_open_map_location},
				{"market://details?id=x", R.string.no_app_found_to_open_market_link},
				{"vnd.youtube:abc", R.string.no_app_found_to_open_url},
				{"foo:bar", R.string.no_app_found_to_open_url}};
		for (Object[] link : cases) {
			// Resetting for each case means the assertion sees only the toast this link produced.
			ShadowToast.reset();
			assertTrue(route((String) link[0]));
			// Every link must still be reported as handled, each with its own message; vnd.youtube
			// and unknown schemes share the generic one.
			assertEquals(link[0].toString(), app.getString((Integer) link[1]), ShadowToast.getTextOfLatestToast());
		}
		setExternalHandler(false);
		ShadowToast.reset();
		// With external handling off, smsto also falls back to the generic no-app message.
		assertTrue(route("smsto:555"));
		assertEquals(app.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyUrlIsSwallowed() {
		// An empty URL is taken and dropped: nothing starts and the start page stays loaded.
		assertTrue(route(""));
		assertNull(nextStarted());
		assertEquals(folder + "/index.html", shown());
	}

	@Test
	public void aboutBlankReplaysTheLastHandledLink() throws Exception {
		setExternalHandler(false);
		// The screen remembers the last link it handled, and a later about:blank replays that link
		// instead of showing a blank page.
		route("mailto:a@example.com");
		nextStarted();
		assertTrue(route("about:blank"));
		assertEquals("mailto:a@example.com", nextStarted().getDataString());

		// A link inside the folder returns false but is still remembered, so about:blank then
		// loads it in the WebView.
		assertFalse(route(folder + "/other.html"));
		assertTrue(route("about:blank"));
		assertEquals(folder + "/other.html", shown());
	}

	@Test
	public void refreshReloadsTheCurrentPageNotTheBlankOne() {
		// While the current page is a real page, Refresh reloads the WebView exactly once.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
		assertEquals(1, shadowOf(webView).getReloadInvocations());

		// The screen learns the current page from onPageStarted; after about:blank starts
		// following other.html, Refresh must load other.html again instead of reloading the blank
		// page.
		client.onPageStarted(webView, folder + "/other.html", null);
		webView.loadUrl("about:blank");
		client.onPageStarted(webView, "about:blank", null);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
		assertEquals(folder + "/other.html", shown());
	}

	@Test
	public void spinnerShowsInTheMenuWhileAPageLoads() {
		Menu menu = new MenuBuilder(activity);
		// The refresh item starts with no action view; the screen sets one as a spinner when a
		// page starts and clears it when the page finishes.
		activity.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.refresh).getActionView());
		client.onPageStarted(webView, folder + "/index.html", null);
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		client.onPageFinished(webView, folder + "/index.html");
		assertNull(menu.findItem(R.id.refresh).getActionView());

		// A load that began before the menu was built must show the spinner in the new menu too,
		// so the loading state is kept outside the menu.
		client.onPageStarted(webView, folder + "/index.html", null);
		Menu later = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(later);
		assertNotNull(later.findItem(R.id.refresh).getActionView());
	}

	@Test
	public void backWalksTheWebViewHistoryBeforeLeaving() {
		// With two history entries the WebView can go back, so the first back press is consumed by
		// goBack and the activity stays open.
		shadowOf(webView).pushEntryToHistory(folder + "/index.html");
		shadowOf(webView).pushEntryToHistory(folder + "/other.html");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// After one step back no earlier entry remains, so this press finishes the activity
		// without another goBack; FLAG_TRACKING marks the key-up as the end of a tracked press,
		// which the default back handling needs.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterTheRendererDiesLeaves() {
		// Returning true tells the WebView the app handled the dead renderer; after that, back
		// must finish the activity rather than consult the WebView's history.
		assertTrue(client.onRenderProcessGone(webView, null));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedMainPageBlanksAndOffersRetryWhileASubResourceChangesNothing() {
		// A failed host lookup, used with both the request overload and the legacy error overload.
		WebResourceError error = new WebResourceError() {
			public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
			public CharSequence getDescription() { return "offline"; }
		};
		String page = folder + "/index.html";
		client.onPageStarted(webView, page, null);
		// The request says main frame, but its URL is not the page that started, and the screen
		// must ignore it: the page stays and no dialog appears.
		client.onReceivedError(webView, request("http://example.com/style.css"), error);
		assertEquals(page, shown());
		assertNull(ShadowDialog.getLatestDialog());

		// A failure of the started page swaps in about:blank; the dialog titled No Internet
		// connection appears only once about:blank starts loading.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
		assertEquals("about:blank", shown());
		client.onPageStarted(webView, "about:blank", null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Internet connection", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
		// Retry loads the failed page again once the looper runs the click's work.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(page, shown());

		// The request overload for the page itself shows the dialog again; its negative button
		// dismisses it.
		client.onReceivedError(webView, request(page), error);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		// While paused, a new failure must show no new dialog, so the latest dialog is still the
		// dismissed one.
		controller.pause();
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void locationPromptIsRefusedWhileGeolocationIsOff() {
		Answers answers = new Answers();
		// With geolocation off, the prompt is answered at once: refused and not retained.
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", answers);
		assertEquals(Arrays.asList("https://example.com false false"), answers.given);
	}

	@Test
	public void permissionResultForCodeOneAnswersAPendingPromptOnce() throws Exception {
		String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
		int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		// Turning geolocation on by reflection makes the prompt wait and request location
		// permissions with code 1.
		setField("geolocationEnabled", true);
		Answers answers = new Answers();
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", answers);
		assertTrue(answers.given.isEmpty());
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

		// A result for another code leaves the prompt pending; the first code-1 result answers it,
		// and the repeat finds nothing pending, so only one answer is recorded.
		activity.onRequestPermissionsResult(2, permissions, granted);
		assertTrue(answers.given.isEmpty());
		activity.onRequestPermissionsResult(1, permissions, granted);
		activity.onRequestPermissionsResult(1, permissions, granted);
		assertEquals(Arrays.asList("https://example.com true false"), answers.given);

		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org", answers);
		// An empty grant array counts as a refusal for the prompt that is pending.
		activity.onRequestPermissionsResult(1, permissions, new int[0]);
		assertEquals("https://example.org false false", answers.given.get(1));
	}

	@Test
	public void downloadOpensAViewerForItsTypeOrElseTheUrl() {
		shadowOf(app).checkActivities(true);
		// Registers two https viewers, one for application/pdf and one with no type, named View1
		// and View0 after each filter's type count.
		for (IntentFilter filter : new IntentFilter[] {IntentFilter.create(Intent.ACTION_VIEW, "application/pdf"), new IntentFilter(Intent.ACTION_VIEW)}) {
			filter.addDataScheme("https");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			ComponentName viewer = new ComponentName("com.example", "com.example.View" + filter.countDataTypes());
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		}
		DownloadListener download = shadowOf(webView).getDownloadListener();
		// A type some viewer accepts stays on the view intent; for a type no viewer accepts, the
		// type is dropped and only the URL is opened.
		download.onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
		Intent view = nextStarted();
		assertEquals("https://example.com/a.pdf", view.getDataString());
		assertEquals("application/pdf", view.getType());

		download.onDownloadStart("https://example.com/a.bin", "agent", "", "application/x-other", 10);
		view = nextStarted();
		assertEquals("https://example.com/a.bin", view.getDataString());
		assertNull(view.getType());
	}

	@Test
	public void webStorageQuotaRequestGetsTwiceItsEstimate() {
		final long[] quota = {0};
		// An estimated size of 5000000 bytes must yield a quota of 10000000, twice the estimate;
		// the current quota and total used are passed as 0.
		shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota(folder, "db", 0, 5000000L, 0, new WebStorage.QuotaUpdater() {
			public void updateQuota(long newQuota) {
				quota[0] = newQuota;
			}
		});
		assertEquals(10000000L, quota[0]);
	}

	@Test
	public void rotationKeepsThePage() {
		// The history entry makes other.html the WebView's current URL, which recreate() must
		// carry over to the new activity's WebView.
		shadowOf(webView).pushEntryToHistory(folder + "/other.html");
		controller.recreate();
		assertEquals(folder + "/other.html", ((WebView) controller.get().findViewById(R.id.webView1)).getUrl());
	}

	@Test
	public void upShowsBelowHomeAndLeadsToHome() {
		// Only the non-home screens show Up, and Up starts the first screen with CLEAR_TOP.
		boolean up = (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
		assertEquals(screen != Custompage_1611378871_85965f988b.class, up);
		if (up) {
			assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			Intent home = nextStarted();
			assertEquals(Custompage_1611378871_85965f988b.class.getName(), home.getComponent().getClassName());
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}
}
