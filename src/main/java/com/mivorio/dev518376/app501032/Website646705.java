/*
 * Activity showing web content in a WebView and deciding, link by link, what stays in it. onCreate
 * configures the WebView and loads, in order of preference, an asset page named by an intent
 * extra, the saved back/forward state, or a URL from resources. PageClient records the page being
 * shown in currentUrl and the last routed link in lastUrl, drives the refresh item during loads,
 * and hands tel, sms, mailto, geo, market and special-scheme links to other apps. ChromeClient
 * answers geolocation prompts, parking the callback in geoCallback and geoOrigin until
 * onRequestPermissionsResult gets request code 1.
 */
package com.mivorio.dev518376.app501032;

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
import android.support.v4.view.MenuItemCompat;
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

public class Website646705 extends MivorioActivity {
	/**
	 * Chooses how handleUrl routes ordinary links: true opens them in other apps, false loads them
	 * in the WebView.
	 */
	private boolean externalMode = false;
	int themeId = -1;
	WebView webView;
	/**
	 * True between onPageStarted and onPageFinished; lets onCreateOptionsMenu show the loading
	 * state when the menu is built mid-load.
	 */
	private boolean pageLoading = false;
    private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
    /**
     * Holds a geolocation prompt that is waiting on the runtime permission request;
     * onRequestPermissionsResult answers it once and clears both fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private static final MivorioActivity.ParentReachabilityChecker reachabilityChecker = new MivorioActivity.ParentReachabilityChecker();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website646705_activity_title);
    }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    @Override
    protected boolean isParentReachable() {
		return reachabilityChecker.isReachable(this, "material");
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(themeId == -1){
			themeId = ThemeResolver.resolveThemeId(this);
		}
        setToolbarTitle(R.string.Website646705_activity_title);
		// CookieSyncManager.getInstance throws until createInstance has run, and onResume, onPause
		// and onPageFinished all call it, so this must come first.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
        // With geolocation off, the setting keeps its default and ChromeClient denies every
        // prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies exist only from Lollipop on, so older devices
		// keep the WebView defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// zoomEnabled drives zoom, overview mode and wide viewport together; the on-screen zoom
		// buttons stay hidden, so zooming is by gesture only.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// Downloads are not saved here: the file URL goes to an app that views its MIME type, and
		// if none exists it is opened as a plain URL instead.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					DeviceCapabilities.openUrl(webView.getContext(), url);
				}
			}
		});

		String navigationPage = "";
		final Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev518376.app501032.NAVIGATION_PAGE");
		}
		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Website646705" + navigationPage;
			webView.loadUrl(url);
		} else {
			// Saved state is restored only when no page extra is given, so an explicit page always
			// wins over the previous history.
			if (savedInstanceState != null) {
				this.webView.restoreState(savedInstanceState);
			} else {
				this.webView.loadUrl(getString(R.string.Website646705_webview_content));
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu may be built after a load has started, so the refresh item is expanded here to
        // catch up with pageLoading.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateRefreshItem();
        }
	    return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Expanded as a loading indicator while a page loads and collapsed in onPageFinished; null
	 * until the menu is created.
	 */
	MenuItem refreshItem;
	/**
	 * currentUrl is the last non-blank URL whose load started; resumed is true between onResume
	 * and onPause and gates the error dialog.
	 */
	private String currentUrl;
	private boolean resumed;

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and leaves the activity only when there is
		// none; webView can be null after its render process was lost.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()){
			webView.goBack();  
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		    case R.id.refresh:
				if(webView != null){
					// Reloading currentUrl rather than calling reload() matters after a failed
					// load, when the WebView shows about:blank, which currentUrl never records.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				break;
	    default:
	        retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// resumed is set only after the WebView and cookie sync are resumed, so error dialogs wait
		// until then.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it; a missing method or a
	 * failing call is silently ignored, as is a null webView.
	 */
	private void invokeWebViewMethod(String methodName) {
		if(webView != null){
			try {
				Method wvMethod = WebView.class.getMethod(methodName);
				wvMethod.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} 
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Stores the back/forward list that onCreate restores when no page extra is given.
			webView.saveState(outState);
		}
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onStart() {
	    super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
            // Code 1 is the location request from ChromeClient. The prompt is granted only if the
            // results are non-empty and every one is granted, so an empty array, as from an
            // interrupted request, denies it. With no pending prompt, the result goes to super.
            case 1:
                if(geoCallback != null && geoOrigin != null){
                    boolean allGranted = false;
                    if(grantResults.length > 0) {
                        allGranted = true;
                        for(int i : grantResults){
                            if(i != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                                break;
                            }
                        }
                    }
                    // The last argument false means the WebView does not remember the decision, so
                    // the same origin is asked again next time.
                    geoCallback.invoke(geoOrigin, allGranted, false);
                    geoCallback = null;
                    geoOrigin = null;
                    return;
                }
                break;
		}
		// Other 'case' lines to check for other permissions this app might request
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
											long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size whatever the current quota, for example 10 MB for an
			// estimated 5 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Denies at once when geolocation is off and grants at once when both location
            // permissions are held. Otherwise it parks the callback and requests both permissions,
            // first showing an explanation dialog when the system asks for a rationale.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Make sure have fine location or coarse location permission
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website646705.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(Website646705.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Store callback params
                geoCallback = callback;
                geoOrigin = origin;
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website646705.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website646705.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Show an expanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    // Show dialog describing the permission
                    String message = getString(R.string.location_permission_request);
                    // OK requests the permissions, and the answer arrives in
                    // onRequestPermissionsResult; Cancel denies the prompt directly, and
                    // dismissing the dialog denies it too.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch(which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Request permission
                                    ActivityCompat.requestPermissions(Website646705.this,
                                            locationPermissions,
                                            1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(Website646705.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .setOnCancelListener(cancelListener)
                            .create().show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(Website646705.this, locationPermissions, 1);
                }
            } else {
                // Invoke the callback with permission granted
                callback.invoke(origin, true, false);
            }
        }
	}

	final class PageClient extends WebViewClient {
		/**
		 * Last URL routed by handleUrl, launchIntent or startExternalIntent; it is replayed when
		 * about:blank is navigated to in integrated mode.
		 */
		String lastUrl = "";
		
		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;

			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
            CookieSyncManager.getInstance().sync();
			// When the blank error page finishes loading, history is cleared so Back cannot return
			// to it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is never recorded, so currentUrl keeps pointing at the real page to
			// refresh or retry.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshItem();
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		private void handleLoadError(final WebView view, String errorPageUrl){
			// Only a failure of currentUrl itself counts, and failures of other resources are
			// ignored. The dialog is skipped when the activity is paused or finishing, but the
			// page is still blanked.
			if (currentUrl != null && currentUrl.equals(errorPageUrl)) { //Error occurred on the page we want to show
				//Stop the currently loading page
				view.loadUrl("about:blank");
				//Show dialog with retry option for page load
				if(resumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website646705.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							if(currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The dead WebView is destroyed and dropped, and later methods such as onKeyDown,
			// refresh, onResume and onSaveInstanceState check webView for null. Returning true
			// tells the system the app handled the loss, so the app process is not killed.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded as lastUrl and blocked from loading.
			if (url == null || url.equals("")) {
				lastUrl = url;
			} else {
				final Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		/**
		 * Returns true when the link was handled here and must not load in the WebView, and false
		 * to let the WebView load it. Special schemes are checked first, then fixed schemes, then
		 * the branch for the current mode.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			boolean specialScheme = false;
			final String scheme = uri.getScheme();
			final String url = uri.toString();

			//Never load a url with a special scheme in the WebView
			specialScheme = UriUtil.isSpecialScheme(uri);
			if (specialScheme) {
				// Special-scheme links never reach the WebView, even when no app can open them; a
				// toast reports the failure.
				if(!DeviceCapabilities.tryOpenUri(Website646705.this, uri)){
					// Failed to open app specified by special scheme
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtil.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			//Handle links of all modes with Android capabilities (tel, sms, email, etc) in app
			if("tel".equals(scheme)) {
				launchIntent(Intent.ACTION_DIAL, IntentFactory.withFlags(UriUtil.normalizeTelUri(uri), 5432),  R.string.dialer_not_available);
				return true;
			}
			// sms and smsto go to startExternalIntent only in integrated mode; in external mode
			// they fall through to the generic external handling below.
			if(!externalMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				this.startExternalIntent(IntentFactory.withFlags(uri, 5432), scheme);
				return true;
			}
			if("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			if("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			if("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			if("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.withFlags(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			if(externalMode) {
				Uri intentUri = null;
				String intentUrl = null;
				try {
					//Open an Android intent to a different app for other links
					specialScheme = UriUtil.shouldLoadInternally(uri);
					if (specialScheme) {
						lastUrl = url;
						return false;
					}

					// A missing app is caught just below; any other exception from the conversion
					// or the open falls to the failure toasts after the outer catch.
					intentUri = IntentFactory.toExternalUri(uri);
					intentUrl = intentUri.toString();
					try {
						DeviceCapabilities.openUrl(view.getContext(), intentUrl);
					} catch (android.content.ActivityNotFoundException e) {
						//No external apps to show url
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = intentUrl;
					return true;
				}
				catch (Exception e) {}

				//Failed to open in an external intent
				if (UriUtil.shouldLoadInternally(uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtil.formatUrl(UriUtil.getDisplayUrl(uri))),
							Toast.LENGTH_SHORT).show();
				} else if (intentUri != null) {
					// Failed to open in an independent app
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtil.getDisplayUrl(intentUri)),
							Toast.LENGTH_SHORT).show();
					lastUrl = intentUrl;
					return true;
				} else {
					// Failed to open in an independent app
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtil.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = url;
				return true;
			} else {
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				}
				// In integrated mode, about:blank replays lastUrl instead. If its scheme is one of
				// those listed, the link goes through handleUrl again, so a tel link dials again;
				// otherwise the WebView loads it.
				if ("about:blank".equalsIgnoreCase(url)) {
					//Provide partial support for special schemes when in integrated mode
					Uri lastUri = Uri.parse(lastUrl);
					boolean specialLastScheme = false;
					if(lastUri != null){
						final String lastScheme = lastUri.getScheme();
						if("mivorio".equals(lastScheme) ||
								"tel".equals(lastScheme) ||
								"mailto".equals(lastScheme) ||
								"geo".equals(lastScheme) ||
								"market".equals(lastScheme) ||
								"vnd.youtube".equals(lastScheme) ||
								"sms".equals(lastScheme) ||
								"smsto".equals(lastScheme)) {
							specialLastScheme = true;
						}
					}
					if(specialLastScheme){
						handleUrl(view, lastUri);
					} else {
						view.loadUrl(lastUrl);
					}
					return true;
				}
				lastUrl = url;
				return false;
			}
		}

		/**
		 * lastUrl is set before trying, so even a failed launch becomes the URL replayed on
		 * about:blank. The toast shows only for a non-zero message id, and handleUrl ignores the
		 * result and reports the link as handled.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessageId){
			lastUrl = uri.toString();
			try {
				Intent i = new Intent(action, uri);
				startActivity(i);
				return true;
			} catch (Exception ex){
				if(errorMessageId != 0){
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Uses the same pattern for sms links: it records the target first, builds the intent
		 * through DeviceCapabilities, and shows a toast instead of an exception when starting
		 * fails.
		 */
		private boolean startExternalIntent(Uri target, String scheme) {
			lastUrl = target.toString();
			try {
				Intent intent = DeviceCapabilities.createIntent(target, scheme);
				startActivity(intent);
				return true;
			}
			catch(Exception ex){
				//Display Toast instead of exception
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}
}
