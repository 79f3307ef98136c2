/*
 * Hosts one web page in a WebView inside a toolbar activity and decides, link by link, whether the
 * WebView loads a URL or another app handles it. onCreate configures the WebView and attaches
 * PageChromeClient for database quota and geolocation prompts. It also attaches PageWebViewClient
 * for routing, errors and loading state, then loads a bundled asset page, saved state or a default
 * URL. PageWebViewClient's callbacks update currentUrl and pageLoading, which the refresh menu
 * item and the offline dialog read. A geolocation prompt that lacks runtime permission parks its
 * callback in geoCallback and geoOrigin until onRequestPermissionsResult answers it with request
 * code 1.
 */
package com.ixlerel.dev956897.app1144504;

import android.annotation.SuppressLint;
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
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class 
Custompage_1611378952_e28edf4089 extends 
AndromoActivity {

	/**
	 * Set in onCreate and set to null in onDestroy or after the render process dies, so later
	 * users check for null first.
	 */
	WebView webView;
	
	/**
	 * Null until onCreateOptionsMenu runs; the spinner code skips it while null.
	 */
	MenuItem refreshMenuItem;
	
	/**
	 * Both location permissions are requested together; indexes 0 and 1 are checked separately for
	 * a rationale in the geolocation prompt.
	 */
	private static String[] permissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
	
	/**
	 * Last URL whose load started, excluding about:blank, so Refresh and the offline Retry reload
	 * the real page rather than the blank one shown after an error.
	 */
	private String currentUrl;
	
	int themeId = -1;
	
	private int lastRequestCode = -1;
	
	// toggles between opening links through external apps or leaving
	// them to the WebView
	private boolean openExternalApps = true;
	
	/**
	 * True between onPageStarted and onPageFinished; lets onCreateOptionsMenu restart the spinner
	 * when the menu is built mid-load.
	 */
	private boolean pageLoading = false;
	
	/**
	 * While false, every geolocation prompt is denied at once and onCreate leaves geolocation off
	 * in the WebView settings.
	 */
	private boolean geolocationEnabled = false;
	
	/**
	 * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
	 */
	private boolean zoomEnabled = true;
	
	/**
	 * True between onResume and onPause; the offline dialog is shown only while it holds.
	 */
	private boolean resumed;
	
	/**
	 * Pending geolocation answer, kept with geoOrigin while the permission request or rationale
	 * dialog is open, and cleared once onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	
	private String geoOrigin = null;
	
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	
	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it on
	 * webView; a missing method or a failing call is swallowed, and nothing happens once webView
	 * is null.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null)
			return;

		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		} catch (NoSuchMethodException e) {
			// no such a method we can ignore this
		} catch (IllegalAccessException e) {
			// illegal access, ignore this
		} catch (InvocationTargetException e) {
			// can be ignored
		}
	}
	
	/**
	 * Swaps the refresh item for the spinner layout; a no-op until the options menu exists.
	 */
	protected
	final void 
	startRefreshAnimation() {
		if (refreshMenuItem != null) {
			MenuItemCompat.setActionView(refreshMenuItem, R.layout.refresh_spinner);
		}
	}
	
	private final class PageChromeClient extends WebChromeClient {
		
		/**
		 * Grants twice the estimated size, so a database estimated at 5,000,000 bytes gets a
		 * 10,000,000-byte quota.
		 */
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		
		/**
		 * The final false passed to callback.invoke means the WebView does not retain the answer,
		 * so the origin is asked again next time.
		 */
		@SuppressLint("NewApi")
		@Override
		public
		final void 
		onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			
			// Both permissions already granted: allow immediately.
			if (ContextCompat.checkSelfPermission(Custompage_1611378952_e28edf4089.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED 
				&&
				ContextCompat.checkSelfPermission(Custompage_1611378952_e28edf4089.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
			}
			else {
				
				// Stored so onRequestPermissionsResult or the dialog buttons can answer this
				// prompt later; a newer prompt replaces them.
				geoCallback = callback;
				geoOrigin = origin;
				
				// With no rationale to show for either permission the system request goes out
				// directly; otherwise the explanation dialog comes first and only its OK button
				// sends the request.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1611378952_e28edf4089.this, permissions[0]) 
						&&
					!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1611378952_e28edf4089.this, permissions[1])) {
					ActivityCompat.requestPermissions(Custompage_1611378952_e28edf4089.this, permissions, 1);
				}
				else {
					
					String message = getString(R.string.location_permission_request);
					
					DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_NEGATIVE:
								geoCallback.invoke(geoOrigin, false, false);
								break;
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Custompage_1611378952_e28edf4089.this, permissions, 1);
								break;
							}
						}
					};
					
					// Dismissing the dialog by back or outside touch denies, so the prompt still
					// gets an answer.
					DialogInterface.OnCancelListener onCancelListener =
					new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							geoCallback.invoke(geoOrigin, false, false);
						}
					};
					
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage_1611378952_e28edf4089.this);
					
					AlertDialog dialog = dialogBuilder
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, onClickListener)
							.setNegativeButton(android.R.string.cancel, onClickListener)
							.setOnCancelListener(onCancelListener)
							.create();
					
					dialog.show();
					
				}
			}
		}
	}
	
	final class PageWebViewClient extends WebViewClient {

		/**
		 * URL of the most recent routing decision; the about:blank branch of routeUrl re-routes or
		 * reloads it.
		 */
		String lastUrl = "";
		
		/**
		 * Records the URI, then starts the intent DeviceCapabilities builds for the scheme; any
		 * failure shows a toast and returns false.
		 */
		private
		boolean 
		launchExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = DeviceCapabilities.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} 
			catch (Exception ex) {
				Toast.makeText(
						Custompage_1611378952_e28edf4089.this.getApplicationContext(), 
						R.string.no_app_found_to_open_url, 
						Toast.LENGTH_SHORT)
						.show();
			}
			
			return false;
		}
		
		/**
		 * Like launchExternalIntent but with a plain intent for the given action; a
		 * stringIdOnError of 0 suppresses the toast.
		 */
		private
		boolean 
		launchIntentWithFallback(String action, Uri uri, int stringIdOnError) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} 
			catch (Exception ex) {
				if (stringIdOnError != 0) {
					Toast.makeText(
							Custompage_1611378952_e28edf4089.this.getApplicationContext(), 
							stringIdOnError, 
							Toast.LENGTH_SHORT)
							.show();
				}
			}
			return false;
		}
		
		/**
		 * Returns true when the WebView must not load the URI itself (it was handed off, reported
		 * as failed or replaced) and false when the WebView should load it. App links, then fixed
		 * schemes, then the openExternalApps rules are tried in that order, and the first match
		 * wins.
		 */
		private
		boolean
		routeUrl(WebView view, Uri uri) 
		{
			String scheme;
			String strUri = uri.toString();
			
			// App links are consumed even when opening fails, so the WebView does not try to
			// render them.
			if (UriUtils.isAppLink(uri)) {
				if (!DeviceCapabilities.openAppLink(Custompage_1611378952_e28edf4089.this, uri)) {
					Toast.makeText(
							Custompage_1611378952_e28edf4089.this.getApplicationContext(), 
							getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), 
							Toast.LENGTH_SHORT)
							.show();
				}
				lastUrl = uri.toString();
				return true;
			}
			
			// Each fixed-scheme branch returns true whether or not an app was found; the helper's
			// return value is not used. tel becomes a dial URI opened with ACTION_DIAL, which
			// shows the number without placing the call.
			if ("tel".equals(scheme = uri.getScheme())) {
				launchIntentWithFallback(
						Intent.ACTION_DIAL, 
						UriIntentFactory.adjustUri(UriUtils.toDialUri(uri), 5432), 
						R.string.dialer_not_available);
				return true;
			}
			
			// open SMS outside the app
			if (!Custompage_1611378952_e28edf4089.this.openExternalApps && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalIntent(UriIntentFactory.adjustUri(uri, 5432), scheme);
				return true;
			}
			
			if ("mailto".equals(scheme)) {
				launchIntentWithFallback(
						Intent.ACTION_VIEW, 
						UriIntentFactory.adjustUri(uri, 5418), 
						R.string.no_email_clients_configured);
				return true;
			}
			
			if ("geo".equals(scheme)) {
				launchIntentWithFallback(
						Intent.ACTION_VIEW, 
						UriIntentFactory.adjustUri(uri, 5418), 
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			
			if ("market".equals(scheme)) {
				launchIntentWithFallback(
						Intent.ACTION_VIEW, 
						UriIntentFactory.adjustUri(uri, 5432), 
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			
			if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(
						Intent.ACTION_VIEW, 
						UriIntentFactory.adjustUri(uri, 5383), 
						R.string.no_app_found_to_open_url);
				return true;
			}
			
			// Every path through this block returns, so the asset and about:blank checks below are
			// reached only when openExternalApps is false.
			if (Custompage_1611378952_e28edf4089.this.openExternalApps) {
				
				String tmpUrl = null;
				Uri tmpUri = null;
				// Only web links go back to the WebView; anything else is mapped and handed to
				// another app. A failure while checking or mapping breaks out to the failure
				// toasts, with tmpUri possibly still null.
				resolve: {
					try {
						if (UriUtils.isWebLink(uri)) {
							lastUrl = strUri;
							return false; // left to the WebView
						}
						
						tmpUri = UriIntentFactory.mapUri(uri);
						tmpUrl = tmpUri.toString();
					} 
					catch (Exception ex) { 
						break resolve;
					}
					
					try {
						try {
							// A missing handler only shows a toast; the link still counts as
							// handled and lastUrl takes the mapped URL.
							DeviceCapabilities.openUrl(view.getContext(), tmpUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									Custompage_1611378952_e28edf4089.this.getApplicationContext(), 
									R.string.no_app_found_to_open_url,
									Toast.LENGTH_SHORT)
									.show();
						}
						
						lastUrl = tmpUrl;
						return true;
					} 
					catch (Exception ex2) { }
				}
				
				// Failure reporting: a web link shows its shortened display form, a mapped URI
				// shows the mapped form, anything else shows the original URI; all three return
				// true.
				String failedUrl;
				if (UriUtils.isWebLink(uri)) {
					failedUrl = UriUtils.shortenForDisplay(UriUtils.toDisplayString(uri));
				}
				else if (tmpUri != null) {
					Toast.makeText(
							Custompage_1611378952_e28edf4089.this.getApplicationContext(), 
							getString(R.string.failed_to_open_url, UriUtils.toDisplayString(tmpUri)), 
							Toast.LENGTH_SHORT).show();
					lastUrl = tmpUrl;
					return true;
				}
				else {
					failedUrl = UriUtils.toDisplayString(uri);
				}
				
				Toast.makeText(
						Custompage_1611378952_e28edf4089.this.getApplicationContext(), 
						getString(R.string.failed_to_open_url, failedUrl), 
						Toast.LENGTH_SHORT).show();
				lastUrl = strUri;
				return true;
			}
			
			// The WebView's internal asset URL is loaded by the WebView itself.
			if ("file:///android_asset/webkit/".equals(strUri)) {
				return false;
			} 
			// For the "About:blank" URL, use the last url details
			else if ("about:blank".equalsIgnoreCase(strUri)) {
				
				// Re-routes the last URL if its scheme is one routeUrl hands off, otherwise
				// reloads it in the WebView; for example, lastUrl "tel:123" opens the dialer again
				// instead of leaving a blank page.
				uri = Uri.parse(lastUrl);
				boolean route = false;
				if (uri != null) {
					scheme = uri.getScheme();
					route = "andromo".equals(scheme) 
							|| "tel".equals(scheme) 
							|| "mailto".equals(scheme)
							|| "geo".equals(scheme)
							|| "market".equals(scheme)
							|| "vnd.youtube".equals(scheme)
							|| "sms".equals(scheme)
							|| "smsto".equals(scheme);
				}
				if (route) {
					routeUrl(view, uri);
				}
				else {
					view.loadUrl(lastUrl);
				}
				return true;
			}
			
			// With openExternalApps false, plain links are remembered and loaded by the WebView.
			lastUrl = strUri;
			
			return false;
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public
		boolean
		shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Newer WebViews call this overload; both overloads share routeUrl.
			return routeUrl(view, request.getUrl());
		}
		
		@Override
		public
		boolean 
		shouldOverrideUrlLoading(WebView view, String url) {
			
			// A null or empty URL is swallowed without loading and recorded as lastUrl.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return routeUrl(view, Uri.parse(url));
		}
		
		@Override
		public
		WebResourceResponse 
		shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		/**
		 * Returning true keeps the app process alive after the renderer dies; the dead WebView is
		 * destroyed and the null checks elsewhere then skip it.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}
		
		/**
		 * Acts only when the failing URL is the page itself, not a sub-resource, by comparing it
		 * with currentUrl. The blank page replaces the WebView's error page; because onPageStarted
		 * ignores about:blank, currentUrl keeps the failed URL for Retry.
		 */
		private
		void
		showOfflineError(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				// Skipped while the activity is paused or finishing; the blank page still replaces
				// the content.
				if (resumed && !Custompage_1611378952_e28edf4089.this.isFinishing()) {
					
					AlertDialog.Builder alertDialogBuilder = 
							new AlertDialog.Builder(Custompage_1611378952_e28edf4089.this);
					alertDialogBuilder.setTitle("No Internet connection");
					alertDialogBuilder.setMessage("Please check your connection and try again.");
					
					alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					
					alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					AlertDialog alertDialog = 
							alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public 
		void 
		onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showOfflineError(view, request.getUrl().toString());
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public 
		void 
		onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showOfflineError(view, failingUrl);
		}
		
		@Override
		public final void onLoadResource(WebView view, String url) { 
			
		}
		
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not recorded, so Refresh and Retry still target the last real page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshAnimation();
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshMenuItem != null) {
				MenuItemCompat.setActionView(refreshMenuItem, null);
			}
			// Persists cookies after each finished page.
			CookieSyncManager.getInstance().sync();
			// Clearing history on the blank error page leaves canGoBack false, so Back then leaves
			// the activity.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
	}
	
	@Override
	public
	void 
	onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme id is read from settings only when nothing set it earlier.
		if (themeId == -1) {
			themeId = SettingsReader.readThemeId(this);
		}
		
		setToolbarTitle(R.string.Custompage_1611378952_e28edf4089_activity_title);
		
		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onResume and
		// onPause.
		CookieSyncManager.createInstance(this);
		
		webView = findViewById(R.id.webView1);
		
		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);
		
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// On-screen zoom buttons stay hidden; pinch zoom still follows zoomEnabled.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Downloads are handed to an app for the URL and MIME type; with none found,
		// DeviceCapabilities.openUrl gets the raw URL.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					DeviceCapabilities.openUrl(webView.getContext(), url);
				}
			}
		});
		
		// Source priority: a page name from the launching intent, then saved WebView state, then
		// the default URL resource.
		String pageName = "";
		Intent intent = getIntent();
		if (intent != null) {
			pageName = intent.getStringExtra("com.ixlerel.dev956897.app1144504.NAVIGATION_PAGE");
		}

		if (pageName != null && !"".equals(pageName)) {
			String url = "file:///android_asset/Custompage_1611378952_e28edf4089" + pageName;
			webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} 
		else {
			webView.loadUrl(getString(R.string.Custompage_1611378952_e28edf4089_webview_content));
		}
		
		// The same banner load runs again from onDelayedAdLoad.
		AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
	
	@Override
	public
	void
	onSaveInstanceState(Bundle outState) {
		// Saved state feeds the restoreState branch of onCreate when the intent carries no page
		// name.
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}
	
	@Override
	public
	boolean
	onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
		// The menu may be built after a load has begun, so the spinner is started here if one is
		// in progress.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public
	boolean
	onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Refresh reloads currentUrl rather than the current entry, so after an offline error it
		// retries the failed page instead of the blank one; reload is the fallback before any page
		// has started.
		if (id == R.id.refresh) {
			if (webView != null) {
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				}
				else {
					webView.reload();
				}
			}
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public
	boolean
	onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first walks the WebView history and only leaves the activity when there is
			// none or the WebView is gone.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public 
	void 
	onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1611378952_e28edf4089_activity_title);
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
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected
	void
	setContentView() {
		setContentView(R.layout.webview_main);
	}
	
	@Override
	public
	void
	onStart() {
		super.onStart();
	}
	
	@Override
	public
	void
	onResume() {
		super.onResume();
		// Resumes the WebView through reflection, then restarts cookie syncing; resumed gates the
		// offline dialog.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public 
	void 
	onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
	
	@Override
	public
	void
	onPause() {
		super.onPause();
		// Mirror of onResume: pauses the WebView, stops cookie syncing and blocks the offline
		// dialog.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	@Override
	public
	void
	onStop() {
		super.onStop();
	}
	
	@Override
	public
	void
	onDestroy() {
		// Destroyed after the superclass and set to null so late callbacks find no WebView.
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
    
	@SuppressLint("NewApi")
	@Override
	public
	void 
	onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Answers a stored geolocation prompt only for request code 1; other results go to the
		// superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			
			// Allowed only if every result is granted, and an empty array also denies; for example
			// {GRANTED, DENIED} gives false.
			boolean allowed = true;
			if (grantResults.length > 0) {
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			}
			else {
				allowed = false;
			}
			
			geoCallback.invoke(geoOrigin, allowed, false);
			
			// Cleared so a later result with code 1 cannot answer the same prompt twice.
			geoCallback = null;
			geoOrigin = null;
			
			return;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
}
