/*
 * Shows one WebView page, loaded from a bundled asset page named by an intent extra, from saved
 * state, or from configured content, and routes each clicked link by its scheme.
 * CustomWebViewClient.handleUrl decides whether the WebView loads a URL itself or an intent hands
 * it to another app. It records lastUrl so that a later about:blank navigation can replay the last
 * handled link. CustomWebChromeClient answers page geolocation prompts and keeps the callback and
 * origin in fields until onRequestPermissionsResult delivers the runtime permission outcome.
 * Lifecycle methods pause and resume the WebView and cookie syncing, and the resumed flag decides
 * whether the connection error dialog may appear.
 */
package com.ixlerel.dev956897.app1144504;

import android.Manifest;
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

public class Custompage_1611378871_85965f988b extends AndromoActivity {

	/**
	 * The value -1 means no theme has been chosen yet, and only then does onCreate read one
	 * through SettingsReader.
	 */
	int themeId = -1;
	private int pendingCode = -1;

	private static NavigationHelper helper = new NavigationHelper();

	/**
	 * When true, the sms/smsto branch of handleUrl is skipped, and every non-web URL not caught by
	 * an earlier scheme branch goes to an external app. The android_asset/webkit and about:blank
	 * branches run only when this is false.
	 */
	private boolean useExternalHandler = true;

	@Override
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}	

    /**
     * Stays null until onCreateOptionsMenu runs, so every spinner update checks it first.
     */
    MenuItem refreshItem;
    /**
     * True from onPageStarted to onPageFinished. onCreateOptionsMenu reads it to bring the spinner
     * back when the menu is built during a load.
     */
    private boolean loading = false;
    /**
     * While false, onCreate leaves WebView geolocation off and every page prompt is denied at
     * once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch drives built-in zoom, zoom support, overview mode and wide viewport together in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Requested together under request code 1, which is the code onRequestPermissionsResult
     * matches.
     */
    private static String[] locationPermissions = {
    	    Manifest.permission.ACCESS_FINE_LOCATION,
    	    Manifest.permission.ACCESS_COARSE_LOCATION};
    
    /**
     * Holds a page's geolocation prompt while the rationale dialog or the permission request is
     * pending. onRequestPermissionsResult answers it and resets both fields to null.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    
    final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(
				final String origin,
				final GeolocationPermissions.Callback callback) {
			// A prompt is answered at once only when both location permissions are already
			// granted. Otherwise the answer is deferred.
			if (geolocationEnabled) {
				boolean ok = true;
				if (ContextCompat.checkSelfPermission(Custompage_1611378871_85965f988b.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Custompage_1611378871_85965f988b.this,
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				} else {
					ok = false;
					// Kept so the dialog buttons or the permission result can answer the page
					// later.
					geoCallback = callback;
					geoOrigin = origin;
					// A rationale dialog comes before the request when the system asks for one for
					// either permission. Otherwise the permissions are requested directly.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1611378871_85965f988b.this, Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1611378871_85965f988b.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					    
					    final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					            switch (which) {
					            case DialogInterface.BUTTON_POSITIVE:
					                ActivityCompat.requestPermissions(Custompage_1611378871_85965f988b.this,
					    					locationPermissions,
					    					1);						            	
					                break;
					            case DialogInterface.BUTTON_NEGATIVE:
									// Declining denies the origin, and the false retain flag means
									// the WebView does not remember the decision.
									geoCallback.invoke(geoOrigin, false, false);
					                break;
					            }
					        }
					    };						
													    
					    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1611378871_85965f988b.this);
						builder.setMessage(getString(R.string.location_permission_request));
						builder.setPositiveButton(android.R.string.ok, clickListener);
						builder.setNegativeButton(android.R.string.cancel, clickListener);
						// Dismissing the dialog with back or an outside tap counts as a denial.
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
				            }
						});
						builder.create().show();

					} else {
						ActivityCompat.requestPermissions(Custompage_1611378871_85965f988b.this,
								locationPermissions,
								1);						            	
					}
				}
				// The false retain flag makes the WebView ask again on the next prompt instead of
				// remembering the grant.
				if (ok) {
					callback.invoke(origin, true, false);
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}

    	@Override
    	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
    										long currentQuota, long estimatedSize,
    										long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    		// Grants twice the estimated size. For example, an estimate of 5 MB allows 10 MB.
    		quotaUpdater.updateQuota(estimatedSize * 2);
    	}
    }
    
    final class CustomWebViewClient extends WebViewClient {
    	
    	/**
    	 * The last URL that was handled or loaded. The about:blank branch of handleUrl replays it.
    	 */
    	String lastUrl = "";
    	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and the navigation is cancelled, because returning
			// true stops the WebView from loading it.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			} else {
				lastUrl = url;
				return true;
			}
		}
		
		/**
		 * Newer WebViews call this request-based variant, and it shares the same handleUrl
		 * routing.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}
		
		/**
		 * Any exception while starting the intent shows fallbackMessage, unless it is 0, and
		 * returns false. The callers in handleUrl ignore the result and still report the URL as
		 * handled.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int fallbackMessage) {
			lastUrl = uri.toString();
			try {
				Intent i = new Intent(action, uri);
				startActivity(i);
			} catch (Exception e) {
				if (fallbackMessage != 0) {
					Toast.makeText(getApplicationContext(),
							fallbackMessage,
							Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}
		
		/**
		 * The intent comes from DeviceCapabilities.createIntent. On failure this always shows the
		 * generic no-app toast.
		 */
		private boolean launchUri(Uri uri, String action) {
			lastUrl = uri.toString();
			try {
				Intent i = DeviceCapabilities.createIntent(uri, action);
				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}
		
		// The numeric arguments to UriIntentFactory.adjustUri select its rewriting flags.
		private boolean handleUrl(WebView view, Uri uri) {
			// A return of true means this client dealt with the URL and the WebView must not load
			// it. A return of false lets the WebView load it.
			String scheme = uri.getScheme();
			String url = uri.toString();
			// App links are always handed to DeviceCapabilities.openAppLink and are never loaded in
			// this WebView. A toast reports when that fails.
			if (UriUtils.isAppLink(uri)) {
				if (!DeviceCapabilities.openAppLink(Custompage_1611378871_85965f988b.this, uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url,
								UriUtils.toDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The URI is first converted by UriUtils.toDialUri and then opened with
				// ACTION_DIAL.
				uri = UriUtils.toDialUri(uri);
				uri = UriIntentFactory.adjustUri(uri, 5432);
				launchIntentWithFallback(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
				return true;
			} else if (!useExternalHandler && ("sms".equals(scheme) ||
					"smsto".equals(scheme))) {
				uri = UriIntentFactory.adjustUri(uri, 5432);
				launchUri(uri, scheme);
				return true;
	        } else if ("mailto".equals(scheme)) {
	        	uri = UriIntentFactory.adjustUri(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
				return true;
	        } else if ("geo".equals(scheme)) {
	        	uri = UriIntentFactory.adjustUri(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
				return true;
	        } else if ("market".equals(scheme)) {
	        	uri = UriIntentFactory.adjustUri(uri, 5432);
				launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
				return true;
	        } else if ("vnd.youtube".equals(scheme)) {
	        	uri = UriIntentFactory.adjustUri(uri, 5383);
				launchIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
				return true;
	        } else if (useExternalHandler) {
	        	// The try block opens the mapped URI. Any exception it throws, other than a
	        	// missing app, falls through to the failure toasts below.
	        	Uri fUri = null;
	        	String fUrl = null;
				try {
					// Web links are left for the WebView itself to handle.
					if (UriUtils.isWebLink(uri)) {
						lastUrl = url;
						return false;
					} else {
						fUri = UriIntentFactory.mapUri(uri);
						fUrl = fUri.toString();
					}
					try {
						DeviceCapabilities.openUrl(view.getContext(), fUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = fUrl;
					return true;
				} catch (Exception ignore) {}
	        	// The toast shows a shortened web link, the mapped URI when mapping succeeded, or
	        	// the original URI. The mapped case records fUrl, and the other two record the
	        	// original url.
	        	if (UriUtils.isWebLink(uri)) {
		        	Toast.makeText(getApplicationContext(),
		        			getString(R.string.failed_to_open_url,
				        			UriUtils.shortenForDisplay(UriUtils.toDisplayString(uri))),
				        	Toast.LENGTH_SHORT).show();
	        	} else if (fUri != null) {
		        	Toast.makeText(getApplicationContext(),
		        			getString(R.string.failed_to_open_url,
				        			UriUtils.toDisplayString(fUri)),
				        	Toast.LENGTH_SHORT).show();
		        	lastUrl = fUrl;
		        	return true;
	        	} else {
		        	Toast.makeText(getApplicationContext(),
		        			getString(R.string.failed_to_open_url,
				        			UriUtils.toDisplayString(uri)),
				        	Toast.LENGTH_SHORT).show();
	        	}
	        	lastUrl = url;
	        	return true;	        	
	    	} else if ("file:///android_asset/webkit/".equals(url)) {
			    return false;
	    	} else if ("about:blank".equalsIgnoreCase(url)) {
	    		Uri lastUri = Uri.parse(lastUrl);
	    		boolean hasHandled = false;
	    		if (lastUri != null) {
	    			String lastUriScheme = lastUri.getScheme();
					if ("andromo".equals(lastUriScheme) ||
		    				"tel".equals(lastUriScheme) ||
		    				"mailto".equals(lastUriScheme) ||
		    				"geo".equals(lastUriScheme) ||
		    				"market".equals(lastUriScheme) ||
		    				"vnd.youtube".equals(lastUriScheme) ||
		    				"sms".equals(lastUriScheme) ||
		    				"smsto".equals(lastUriScheme)) {
		    			hasHandled = true;
		    		}
	    		}
	    		if (hasHandled) {
	    			handleUrl(view, lastUri);
	    		} else {
		    		view.loadUrl(lastUrl);
	    		}
	    		return true;
	    	} else {
	    		// Any other URL loads in the WebView and becomes lastUrl.
	    		lastUrl = url;
	    		return false;
	    	}
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the spinner and flushes cookies. Landing on about:blank, as the error path
			// does, clears the back/forward list, so the back key then falls through to the
			// activity.
			loading = false;
			if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
            	view.clearHistory();
            }
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// currentUrl skips about:blank, so refresh and Retry reload the page that failed and
			// not the blank page that replaced it.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			showRefreshIndicator();
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showConnectionError(view, request.getUrl().toString());
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showConnectionError(view, failingUrl);
		}
		
		/**
		 * Destroys and nulls the WebView after its renderer dies. Returning true reports the crash
		 * as handled, and later lifecycle methods null-check webView.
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
		 * Only a failure of the main page, the one whose URL equals currentUrl, reacts here, so
		 * failures of other URLs are ignored. The dialog appears only while resumed and not
		 * finishing, and its Retry button reloads currentUrl.
		 */
		private void showConnectionError(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(Custompage_1611378871_85965f988b.this);
					alertDialogBuilder.setTitle("No Internet connection");
					alertDialogBuilder.setMessage("Please check your connection and try again.");
					alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		}
    }
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1611378871_85965f988b_activity_title);
	}	
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * Puts the spinner layout in the refresh item's place, and onPageFinished removes it.
	 */
	protected final void showRefreshIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.setActionView(refreshItem, R.layout.refresh_spinner);
        }			
    }
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
    WebView webView;
    
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (themeId == -1) {
			themeId = SettingsReader.readThemeId(this);
		}
		setToolbarTitle(R.string.Custompage_1611378871_85965f988b_activity_title);
		// CookieSyncManager must exist before onPageFinished, onPause and onResume call
		// getInstance.
		CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        
        if (geolocationEnabled) {
        	webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustomWebViewClient());
        
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLightTouchEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        ws.setDomStorageEnabled(true);
        
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);       
        
        // Mixed-content compatibility and third-party cookies are set only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	ws.setMixedContentMode(
        			WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(
        			webView,
        			true);        	
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	ws.setPluginState(WebSettings.PluginState.ON);
        }
        
        // zoom settings follow zoomEnabled
        ws.setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom works, but no on-screen zoom buttons are shown.
        ws.setDisplayZoomControls(false);

        ws.setSupportZoom(zoomEnabled);
        ws.setLoadWithOverviewMode(zoomEnabled);
        ws.setUseWideViewPort(zoomEnabled);
        
        // A download is first offered to an app that views its MIME type. If none exists,
        // DeviceCapabilities.openUrl receives the bare URL.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                
                boolean error = false;
                try {
                	startActivity(i);
                } catch (ActivityNotFoundException e) {
                	error = true;
                }
                
                if (error) {
                	DeviceCapabilities.openUrl(webView.getContext(), url);
                }
            }
        });	        
        
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
    		navigationPage = intent
    			.getStringExtra("com.ixlerel.dev956897.app1144504.NAVIGATION_PAGE");
        }
        final String prefix = "file:///android_asset/Custompage_1611378871_85965f988b";
        if (navigationPage != null && !navigationPage.equals("")
        		&& isInsideAssetFolder(prefix, navigationPage)) {
        	webView.loadUrl(prefix + navigationPage);
        } else {
        	if (savedInstanceState != null) {
        		webView.restoreState(savedInstanceState);
        	} else {
        		String webViewContent = getString(R.string.Custompage_1611378871_85965f988b_webview_content);
        		webView.loadUrl(webViewContent);
        	}
        }
        
        LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, contentLayout, AdConfig.Placement.CONTENT);
	}	

	/**
	 * The check passes only when prefix plus page stays a file URI whose path starts with the
	 * prefix path, contains no backslash, and has no "." or ".." segment. For example,
	 * "/../other.html" yields a ".." segment and returns false.
	 */
	private static boolean isInsideAssetFolder(String prefix, String page) {
		Uri base = Uri.parse(prefix);
		Uri target = Uri.parse(prefix + page);
		String basePath = base.getPath();
		String path = target.getPath();
		if (!"file".equals(target.getScheme()) || basePath == null || path == null
				|| !path.startsWith(basePath) || path.indexOf('\\') >= 0) {
			return false;
		}
		for (String segment : target.getPathSegments()) {
			if ("..".equals(segment) || ".".equals(segment)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a load has started, so the loading flag restores the spinner
        // here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
        	showRefreshIndicator();
        }
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the content banner again when the base class triggers a delayed ad load.
		LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentLayout, AdConfig.Placement.CONTENT);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// webView is nulled after it is destroyed so later null checks skip it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through WebView history first, and the activity handles it only when
        // no history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Set by onPageStarted for every page except about:blank.
	 */
	private String currentUrl;

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
        // Loading currentUrl is preferred over reload, because after an error the WebView shows
        // about:blank and a reload would only reload that blank page.
        if (itemId == R.id.refresh) {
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
    
    /**
     * True between onResume and onPause, and it gates the connection error dialog.
     */
    private boolean resumed;

    /**
     * Looks up a public no-argument WebView method by name and calls it on webView when webView is
     * not null. A missing method or a failed call is silently ignored.
     */
    private void invokeWebViewMethod(String name) {
    	try {
			Method m = WebView.class.getMethod(name);
			if (webView != null) {
			m.invoke(webView);
			}
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
    }
    
	@Override
	public void onPause() {
		super.onPause();
        invokeWebViewMethod("onPause");
        // Cookie syncing stops while paused, and onResume starts it again.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Acts only on request code 1 with a prompt pending. An empty grantResults counts as a
		// denial, and so does any denied entry: [GRANTED, DENIED] gives false. Both fields are
		// then cleared so the prompt is answered once.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean hasAll = true;
	        if (grantResults.length > 0) {
	            for (int result : grantResults) {
	                if (result != PackageManager.PERMISSION_GRANTED) {
	                	hasAll = false;
	                	break;
	                }
	            }
	        } else {
	        	hasAll = false;
	        }
			geoCallback.invoke(geoOrigin, hasAll, false);
			geoCallback = null;
			geoOrigin = null;
		} else {
		    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Resumes the WebView and cookie syncing, and marks the activity as able to show dialogs.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
	}

	/**
	 * The WebView state is saved beside the activity's own. onCreate restores it when no
	 * navigation page is given.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			webView.saveState(outState);
		}
	}	
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
