/*
 * Tests the Website646705 web screen. The shadow WebView only records loads and history, so the
 * tests play page events by calling the screen's own WebViewClient and WebChromeClient callbacks.
 * Results are read from the last loaded URL, the started intents, toasts and dialogs. Each test
 * starts from a fresh screen built in open, which has already loaded the bundled start page.
 */
package com.mivorio.dev518376.app501032;

import static com.mivorio.dev518376.app501032.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    private static final String START = "file:///android_asset/Website646705/index.html";
    private static final String PAGE = "http://example.com/page";

    private Website646705 website;
    private WebView webView;
    private WebViewClient pages;

    @Before
    public void open() {
        website = Robolectric.buildActivity(Website646705.class).setup().get();
        webView = website.findViewById(R.id.webView1);
        // The client the screen installed on its WebView.
        pages = shadowOf(webView).getWebViewClient();
    }

    private String lastLoaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private boolean click(String url) {
        // true means the screen handled the link itself; false leaves the load to the WebView.
        return pages.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void loadsStartAddress() {
        assertEquals(START, lastLoaded());
    }

    @Test
    public void loadsTheBundledPageItIsSentTo() {
        // The page path goes after the bundled site folder, so "/contact.html" gives
        // .../Website646705/contact.html.
        Intent intent = new Intent().putExtra("com.mivorio.dev518376.app501032.NAVIGATION_PAGE", "/contact.html");
        website = Robolectric.buildActivity(Website646705.class, intent).setup().get();
        assertEquals("file:///android_asset/Website646705/contact.html",
                shadowOf((WebView) website.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void restoresTheSavedPage() {
        // Makes PAGE the current URL without a load through the client.
        shadowOf(webView).pushEntryToHistory(PAGE);
        Bundle saved = new Bundle();
        website.onSaveInstanceState(saved);
        // Setup with the saved bundle plays a restore into a fresh screen, whose WebView must come
        // back on PAGE.
        website = Robolectric.buildActivity(Website646705.class).setup(saved).get();
        WebView restored = website.findViewById(R.id.webView1);
        assertEquals(PAGE, restored.getUrl());
    }

    @Test
    public void refreshShowsASpinnerWhileLoadingAndReloadsTheLastRealPage() {
        MenuItem refresh = shadowOf(website).getOptionsMenu().findItem(R.id.refresh);
        pages.onPageStarted(webView, PAGE, null);
        // The spinner is the refresh item's action view, which stays expanded while a page loads.
        assertTrue(refresh.isActionViewExpanded());
        pages.onPageFinished(webView, PAGE);
        assertFalse(refresh.isActionViewExpanded());

        // A failed load of the shown page makes the screen load about:blank.
        pages.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        // The blank page's start is played here, yet refresh must still reload PAGE, the last real
        // page.
        pages.onPageStarted(webView, "about:blank", null);
        assertEquals("about:blank", lastLoaded());
        shadowOf(website).clickMenuItem(R.id.refresh);
        assertEquals(PAGE, lastLoaded());
    }

    @Test
    public void backStepsThroughPageHistoryFirst() {
        shadowOf(webView).pushEntryToHistory(START);
        shadowOf(webView).pushEntryToHistory(PAGE);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history to go back to, back goes one step and is consumed.
        assertTrue(website.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(START, webView.getUrl());
        // At the first entry no further goBack is made, so the count stays at 1.
        website.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void linksGoToTheirApps() {
        String[][] routes = {
                { "tel://5550100", Intent.ACTION_DIAL, "tel:5550100" },
                { "sms:5550100", Intent.ACTION_VIEW, "sms:5550100" },
                { "smsto:5550100", Intent.ACTION_SENDTO, "smsto:5550100" },
                { "mailto:a@example.com", Intent.ACTION_VIEW, "mailto:a@example.com" },
                { "geo:0,0", Intent.ACTION_VIEW, "geo:0,0" },
                { "market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x" },
                { "vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc" },
                { "mivorio://open/a", Intent.ACTION_VIEW, "mivorio://open/a" },
        };
        for (String[] route : routes) {
            assertTrue(route[0], click(route[0]));
            Intent started = shadowOf(website).getNextStartedActivity();
            assertEquals(route[0], route[1], started.getAction());
            assertEquals(route[0], Uri.parse(route[2]), started.getData());
        }
        // Clicking about:blank repeats the last link, which here starts the app link again.
        assertTrue(click("about:blank"));
        assertEquals(Uri.parse("mivorio://open/a"), shadowOf(website).getNextStartedActivity().getData());

        // A plain web link is left to the WebView and starts nothing.
        assertFalse(click(PAGE));
        assertNull(shadowOf(website).getNextStartedActivity());
        // After that web link, about:blank reloads PAGE instead.
        assertTrue(click("about:blank"));
        assertEquals(PAGE, lastLoaded());
    }

    @Test
    public void linksNoAppTakesShowTheNamedToast() {
        // Every start now fails because no app takes it, so each link must end in its toast.
        noAppsFor();
        String[][] toasts = {
                { "tel:5550100", "No phone app is available" },
                { "sms:5550100", "No app found to open the link" },
                { "mailto:a@example.com", "No email app is set up" },
                { "geo:0,0", "No app found to open the map location" },
                { "market://details?id=x", "No app found to open the store link" },
                { "vnd.youtube:abc", "No app found to open the link" },
                { "mivorio://open/a", "Could not open open/a" },
        };
        for (String[] toast : toasts) {
            assertTrue(click(toast[0]));
            assertEquals(toast[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anErrorOnTheShownPageOffersRetry() {
        pages.onPageStarted(webView, PAGE, null);
        // The error is for an image on the page rather than the page shown, so nothing changes: no
        // blank page and no dialog.
        pages.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE + "/logo.png");
        assertEquals(START, lastLoaded());
        assertNull(ShadowDialog.getLatestDialog());

        // The same error for the shown page loads about:blank and shows a retry dialog.
        pages.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        assertEquals("about:blank", lastLoaded());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener runs from a posted message, so the looper is drained before the
        // reload is checked.
        idle();
        assertEquals(PAGE, lastLoaded());
    }

    @Test
    public void geolocationIsRefusedWhileOffAndAStoredPromptIsAnsweredOnce() throws Exception {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        // With geolocation off, the prompt is refused at once.
        chrome.onGeolocationPermissionsShowPrompt("http://a.example", callback);
        assertEquals("http://a.example false", answers.get(0));

        // The screen as it would run with geolocation switched on.
        java.lang.reflect.Field enabled = Website646705.class.getDeclaredField("geolocationEnabled");
        // getDeclaredField throws NoSuchFieldException if the field is renamed; setAccessible lets
        // the test write the field whatever its access.
        enabled.setAccessible(true);
        enabled.setBoolean(website, true);
        chrome.onGeolocationPermissionsShowPrompt("http://b.example", callback);
        // With geolocation on, the prompt asks for location with request code 1 and holds the
        // callback until the answer comes.
        assertEquals(1, shadowOf(website).getLastRequestedPermission().requestCode);
        int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
        String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
        website.onRequestPermissionsResult(1, permissions, granted);
        // A second result must not answer again, so b appears only once in answers.
        website.onRequestPermissionsResult(1, permissions, granted);
        assertEquals(List.of("http://a.example false", "http://b.example true"), answers);
    }

    @Test
    public void downloadsOpenInAnAppForTheType() {
        String file = "http://example.com/file.pdf";
        // The arguments are url, user agent, content disposition, MIME type and length.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 10);
        Intent viewer = shadowOf(website).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());

        noAppsFor();
        // From here on no app takes the PDF type, and the only activity registered is a browser
        // for VIEW of http links.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(website.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(website.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 10);
        // The fallback opens the plain URL with no type and with NEW_TASK set; it is read from the
        // application's queue, not the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(file), opened.getData());
        assertNull(opened.getType());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void databaseQuotaDoublesAndAGoneRendererIsHandled() {
        long[] quota = new long[1];
        // With quota 0 and an estimated size of 5,000,000, the updater gets 10,000,000, twice the
        // estimate.
        shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota(PAGE, "db", 0, 5_000_000, 0, q -> quota[0] = q);
        assertEquals(10_000_000, quota[0]);

        // Returning true tells the WebView that the app handled the loss; the screen destroys its
        // WebView and clears the field.
        assertTrue(pages.onRenderProcessGone(webView, null));
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(website.webView);
        // Back with no WebView must not throw, so reaching the end of the test is the check.
        website.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
