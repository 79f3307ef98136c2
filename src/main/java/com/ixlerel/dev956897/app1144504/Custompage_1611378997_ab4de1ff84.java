/*
 * Shows a page in a WebView inside an AndromoActivity. The page is an asset named by an intent
 * extra, the saved WebView state, or a URL from a string resource. CustomWebViewClient tracks the
 * current and last URLs and shows a retry dialog when the main page fails. It also sends non-web
 * schemes such as tel, mailto, geo and market to other apps through intents. CustomWebChromeClient
 * answers storage quota and geolocation prompts, and keeps a pending geolocation callback in
 * fields so that onRequestPermissionsResult can answer it later. The lifecycle methods pause,
 * resume and destroy the WebView and cookie syncing, and maintain isResumed so error dialogs
 * appear only while the activity is in front.
 */
package com.ixlerel.dev956897.app1144504;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1611378997_ab4de1ff84 extends AndromoActivity {

	WebView webView;

	MenuItem refreshMenuItem;

	/**
	 * The last URL a page started loading, never about:blank. It decides whether a load error
	 * concerns the main page, and it is what Retry and the refresh item reload.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while it is true.
	 */
	private boolean isResumed;

	/**
	 * Both location permissions are requested together with request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] PERMISSIONS = {
			"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION" };
	
	/**
	 * -1 means the theme has not been read yet; onCreate fills it from settings once.
	 */
	int themeId = -1;
	private int pendingIndex = -1;
	/**
	 * When true, sms links skip their own branch, and any link not taken by an earlier scheme
	 * check is either loaded as a web link or mapped and opened outside the WebView.
	 */
	private boolean useExternalHandler = true;
	/**
	 * Set when a page starts and cleared when it finishes, so onCreateOptionsMenu can restore the
	 * spinner if the menu is built during a load.
	 */
	private boolean loading = false;
	/**
	 * While false, WebView geolocation is never switched on and every geolocation prompt is
	 * refused at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives all five zoom-related settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Static, so it is shared by every instance; here it is used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();

	/**
	 * The pending geolocation request, held from the prompt until the permission result; both
	 * fields are cleared once the request is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	final class CustomWebViewClient extends WebViewClient {

		/**
		 * The last URL this client routed, including ones handed to other apps; when the WebView
		 * navigates to about:blank, shouldOverrideUri reopens it.
		 */
		String lastUrl = "";

		/**
		 * Errors act only when they concern currentUrl, so failing subresources with other URLs
		 * are ignored. The page is swapped for about:blank, whose load clears history in
		 * onPageFinished, so Back does not return to the broken page.
		 */
		private void handleLoadError(WebView view, String failingUrl) {

			if (currentUrl != null && currentUrl.equals(failingUrl)) {

				view.loadUrl("about:blank");

				// When the activity is paused or finishing, no dialog is shown and the blank page
				// simply stays.
				if (isResumed && !isFinishing()) {
					final WebView webView = view;
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
							Custompage_1611378997_ab4de1ff84.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// onPageStarted ignores about:blank, so currentUrl still holds
									// the failed URL here and Retry loads it again.
									if (currentUrl != null) {
										webView.loadUrl(currentUrl);
									}
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.setActionView(refreshMenuItem, null);
			}

			// Writes the session's cookies to storage after each page.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Dropping history here means the error page and what came before it cannot be
				// reached with Back.
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps the Retry and refresh target on the real page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshIndicator();
		}

		@Override
		public boolean onRenderProcessGone(WebView view,
				RenderProcessGoneDetail detail) {
			// This clears the activity's own webView field, not the callback parameter. Returning
			// true keeps the app alive after the renderer dies, and the field is then null, so
			// later code that uses it, such as onKeyDown, checks for that first.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// The older callback passes the failing URL directly; both overloads feed
			// handleLoadError.
			handleLoadError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view,
				WebResourceRequest request, WebResourceError error) {

			// This overload can also fire for subresources, but handleLoadError filters them out
			// by comparing against currentUrl.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {

			return shouldOverrideUri(view, request.getUrl());
		}

		/**
		 * Returns true when the app dealt with the URI itself (through another app, a toast or a
		 * reload) and false when the WebView should load it. Checks run in order: app links, tel,
		 * sms (only without the external handler), mailto, geo, market, vnd.youtube, the
		 * external-handler block, then the asset base and about:blank.
		 */
		private boolean shouldOverrideUri(WebView view, Uri uri) {

			String scheme = uri.getScheme();
			String url = uri.toString();
			
			// App links are always consumed: if no app opens them, a toast names the link and the
			// WebView still does not load it.
			if (UriUtils.isAppLink(uri)) {
				boolean started = DeviceCapabilities.openAppLink(Custompage_1611378997_ab4de1ff84.this, uri);
				if (!started) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
							Toast.LENGTH_SHORT)
							.show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// The tel URI is turned into a dial URI, and ACTION_DIAL opens the dialer with the
				// number filled in rather than placing a call.
				Uri telUri = UriIntentFactory.adjustUri(UriUtils.toDialUri(uri), 5432);
				startActivityForAction(Intent.ACTION_DIAL, telUri,
						R.string.dialer_not_available);
				return true;
			}

			// This branch is reachable only when useExternalHandler is false; otherwise sms links
			// go through the external-handler block below.
			if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = UriIntentFactory.adjustUri(uri, 5432);
				startIntentForUrl(smsUri, scheme);
				return true;
			}
			
			if ("mailto".equals(scheme)) {
				Uri mailUri = UriIntentFactory.adjustUri(uri, 5418);
				startActivityForAction(Intent.ACTION_VIEW, mailUri,
						R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				Uri mapUri = UriIntentFactory.adjustUri(uri, 5418);
				startActivityForAction(Intent.ACTION_VIEW, mapUri,
						R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				Uri marketUri = UriIntentFactory.adjustUri(uri, 5432);
				startActivityForAction(Intent.ACTION_VIEW, marketUri,
						R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				Uri ytUri = UriIntentFactory.adjustUri(uri, 5383);
				startActivityForAction(Intent.ACTION_VIEW, ytUri,
						R.string.no_app_found_to_open_url);
				return true;
			}

			// Web links return false so the WebView loads them in place; any other scheme is
			// mapped and handed to an outside app.
			if (useExternalHandler) {
				Uri mappedUri = null;
				String mappedUrl = null;
				try {
					if (UriUtils.isWebLink(uri)) {
						lastUrl = url;
						return false;
					}
					mappedUri = UriIntentFactory.mapUri(uri);
					mappedUrl = mappedUri.toString();
					try {
						DeviceCapabilities.openUrl(view.getContext(), mappedUrl);
						lastUrl = mappedUrl;
						return true;
					} catch (ActivityNotFoundException e) {
						Toast.makeText(
								getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
						lastUrl = mappedUrl;
						return true;
					}
				} catch (Exception e) {
					if (UriUtils.isWebLink(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.toDisplayString(uri))),
								Toast.LENGTH_SHORT)
								.show();
					} else if (mappedUri != null) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.toDisplayString(mappedUri)),
								Toast.LENGTH_SHORT)
								.show();
						lastUrl = mappedUrl;
						return true;
					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)),
								Toast.LENGTH_SHORT)
								.show();
					}
					lastUrl = url;
					return true;
				}
			}

			// The asset base URL is loaded by the WebView and does not change lastUrl.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// A blank page follows an external link; reopen that link or go back to the last page
			if ("about:blank".equalsIgnoreCase(url)) {
				// For example, after tapping tel:555 the WebView navigating to about:blank sends
				// tel:555 back through this method, and the dialer opens again. Any other lastUrl
				// is loaded in the WebView.
				Uri lastUri = Uri.parse(lastUrl);
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					boolean handled = "andromo".equals(lastScheme)
							|| "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme)
							|| "smsto".equals(lastScheme);
					if (handled) {
						shouldOverrideUri(view, lastUri);
						return true;
					}
				}
				view.loadUrl(lastUrl);
				return true;
			}

			// An ordinary link: it is recorded and the WebView loads it itself.
			lastUrl = url;

			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed and nothing is loaded.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return shouldOverrideUri(view, uri);
		}
		
		/**
		 * lastUrl is recorded before launching, so the about:blank path can retry it even if the
		 * launch fails. A messageResId of 0 fails without a toast.
		 */
		private boolean startActivityForAction(String action, Uri uri, int messageResId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			} catch (Exception e) {
				if (messageResId != 0) {
					Toast.makeText(getApplicationContext(), messageResId,
							Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}
		
		/**
		 * Used for sms links; the intent is built by DeviceCapabilities from the URI and scheme,
		 * and a failed launch shows a generic toast.
		 */
		private boolean startIntentForUrl(Uri uri, String scheme) {
			
			lastUrl = uri.toString();
			try {
				Intent intent = DeviceCapabilities.createIntent(uri, scheme);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			
			return true;
		}
	}

	final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {

			// Grants twice the estimated size, for example 10 MB when the estimate is 5 MB.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
			// The third argument false means the decision is not remembered, so the next prompt
			// asks again.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			// If either permission is missing, the answer is deferred: the callback and origin are
			// stored until the user responds.
			if (ContextCompat.checkSelfPermission(Custompage_1611378997_ab4de1ff84.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(Custompage_1611378997_ab4de1ff84.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
				
				geoCallback = callback;
				geoOrigin = origin;
				
				// Without a rationale to show, the request goes straight out; otherwise an
				// explanation comes first, where OK requests the permissions and Cancel or Back
				// deny access.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1611378997_ab4de1ff84.this, "android.permission.ACCESS_FINE_LOCATION")
						&& !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1611378997_ab4de1ff84.this, "android.permission.ACCESS_COARSE_LOCATION")) {
					ActivityCompat.requestPermissions(Custompage_1611378997_ab4de1ff84.this, PERMISSIONS, 1);
				} else {
					String message = getString(R.string.location_permission_request);
					
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Custompage_1611378997_ab4de1ff84.this, PERMISSIONS, 1);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								geoCallback.invoke(geoOrigin, false, false);
								break;
							}
						}
					};
					
					DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					};
					
					new android.support.v7.app.AlertDialog.Builder(Custompage_1611378997_ab4de1ff84.this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.setOnCancelListener(cancelListener)
						.create()
						.show();
				}
				return;
			}
			// Both permissions are already held, so access is granted at once for this request
			// only.
			callback.invoke(origin, true, false);
		}
	}

	// Calls WebView lifecycle methods by reflection so a missing method is ignored
	private void callWebViewMethod(String methodName) {
		// A null WebView, after onDestroy or after the renderer is lost, is skipped. The caught
		// exceptions are dropped so pause and resume carry on.
		if (webView != null) {
			try {
				Method webViewMethod = WebView.class.getMethod(methodName);
				if (webViewMethod != null) {
					webViewMethod.invoke(webView);
				}
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException iae) {
			} catch (InvocationTargetException ite) {
			}
		}
	}

	protected final void startRefreshIndicator() {
		// Before the menu exists this does nothing; onCreateOptionsMenu catches up by checking
		// loading.
		if (refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.setActionView(refreshMenuItem, R.layout.refresh_spinner);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (themeId == -1) {
			themeId = SettingsReader.readThemeId(this);
		}

		setToolbarTitle(R.string.Custompage_1611378997_ab4de1ff84_activity_title);

		// The sync manager is created here before any getInstance call in onResume, onPause or
		// onPageFinished.
		CookieSyncManager.createInstance(this);
		webView = this.findViewById(R.id.webView1);

		webView.setWebChromeClient(new CustomWebChromeClient());
		
		// Geolocation is switched on in the WebView only when the flag allows it.
		if (geolocationEnabled) {
			WebSettings geoSettings = webView.getSettings();
			geoSettings.setGeolocationEnabled(true);
		}
		
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Web databases are stored under the app's own data directory.
		webView.getSettings()
				.setDatabasePath(
						"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// On API 21 and later, mixed content is allowed in compatibility mode and third-party
		// cookies are accepted.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView,
					true);
		}

		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Built-in zoom is kept but its on-screen buttons are hidden, so zooming is by pinch only.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				// A download is offered to an app that views its MIME type; if there is none, the
				// URL is opened through DeviceCapabilities instead.
				Intent dlIntent = new Intent(Intent.ACTION_VIEW);
				dlIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(dlIntent);
				} catch (ActivityNotFoundException e) {
					DeviceCapabilities.openUrl(webView.getContext(), url);
				}
			}
		});

		String value = "";
		Intent intent = getIntent();
		if (intent != null) {
			value = intent.getStringExtra("com.ixlerel.dev956897.app1144504.NAVIGATION_PAGE");
		}
		if (value != null && !value.equals("")) {
			String targetUrl = "file:///android_asset/Custompage_1611378997_ab4de1ff84" + value;
			webView.loadUrl(targetUrl);
		} else if (savedInstanceState != null) {
			// Saved state is restored only on recreation without an extra; a first launch loads
			// the URL from the string resource.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage_1611378997_ab4de1ff84_webview_content));
		}

		LinearLayout adContainer = this
				.findViewById(R.id.contentAdLayout);
		// The banner goes into the content ad container from the layout set in setContentView.
		AdBannerLoader.loadBanner(this, adContainer, AdConfig.Placement.CONTENT);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so that onPageStarted and onPageFinished can swap the refresh icon for a spinner
		// and back.
		refreshMenuItem = menu.findItem(R.id.refresh);
		
		if (loading) {
			startRefreshIndicator();
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout adContainer = this
				.findViewById(R.id.contentAdLayout);
		// Repeats the banner load from onCreate once delayed ads are allowed.
		AdBannerLoader.loadBanner(this, adContainer, AdConfig.Placement.CONTENT);
	}

	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The WebView is destroyed and the field nulled, so later callbacks here skip it.
			webView.destroy();
			webView = null;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the WebView history first and closes the activity only when there is
		// no earlier page or the WebView is gone.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Loading currentUrl rather than calling reload() means the about:blank error page leads
		// back to the failed page; reload() is used only before any page has started.
		case R.id.refresh:
			if (webView != null) {
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onPause() {
		super.onPause();
		callWebViewMethod("onPause");
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1: {
			if (geoCallback != null && geoOrigin != null) {
				boolean allGranted = false;
				// An empty result, as when the request is interrupted, counts as denied, and so
				// does any single denial.
				if (grantResults.length > 0) {
					allGranted = true;
					for (int granted : grantResults) {
						if (granted != PackageManager.PERMISSION_GRANTED) {
							allGranted = false;
							break;
						}
					}
				}
				// The pending prompt is answered once and cleared, so a later result with no
				// pending request goes to super.
				geoCallback.invoke(geoOrigin, allGranted, false);
				geoCallback = null;
				geoOrigin = null;
				return;
			}
		}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	/**
	 * The WebView state is saved into the bundle beside the activity's own.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// This layout provides webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// The parent activity class names come from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1611378997_ab4de1ff84_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Reachability is decided by the shared static helper, given this activity and the string
		// "material".
		return helper.isReachable(this, "material");
	}
}
