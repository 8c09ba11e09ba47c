/*
 * Robolectric tests that drive MainActivity through its real views and check the results on the
 * WebView shadow, the fragment manager, stored preferences, started intents and dialogs. Each test
 * gets a fresh activity from setup. The helpers click or press back and then drain the main
 * looper, so posted work such as fragment transactions has run before the assertions. The ad stubs
 * never load an ad, and the interstitial and native ad tests depend on that.
 */
package com.welnevel.vkdownload.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.*;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.downloader.vkvideodownloader.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    /**
     * idle runs tasks that are already due; idleFor moves the fake clock forward so that delayed
     * tasks run too.
     */
    private ShadowLooper looper;

    @Before
    public void start() {
        looper = shadowOf(Looper.getMainLooper());
        // With a null intent the activity starts with no link, so the browser has loaded nothing
        // yet.
        start(null);
    }

    private ActivityController<MainActivity> start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in that order; the returned
        // controller lets a test replay later lifecycle steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private void click(View view) {
        view.performClick();
        // performClick runs the listener at once, but work the listener posts only runs on idle.
        looper.idle();
    }

    private void back() {
        activity.onBackPressed();
        looper.idle();
    }

    private View content(Class<? extends Activity> type, Intent intent) {
        // Checks that the intent targets the expected activity, then really starts that activity
        // and returns the first child of its content view, which is the view it set as content.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private String loaded() {
        // The last address passed to loadUrl, or null before any load; goKeyFollowsTheSameRules
        // relies on that null.
        return shadowOf(activity.browserFragment.webView).getLastLoadedUrl();
    }

    private void search(String text) {
        activity.searchEditText.setText(text);
        click(R.id.btn_search);
    }

    @Test
    public void startWiresViewsAndAddsBrowser() {
        // BM is the tag under which MainActivity must add the browser fragment.
        assertSame(activity.browserFragment, activity.fragmentManager.findFragmentByTag("BM"));
        assertSame(activity.findViewById(R.id.main_content), activity.browserFragment.webView.getParent());
        for (int id : new int[]{R.id.btn_home, R.id.btn_search, R.id.btn_search_cancel, R.id.btn_settings, R.id.instagram_btn, R.id.start_guide}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void searchButtonOpensLinkOrSearch() {
        search("vk.com/video");
        assertEquals("http://vk.com/video", loaded());
        search("https://vk.com/video");
        assertEquals("https://vk.com/video", loaded());
        search("cat videos");
        assertEquals("https://google.com/search?q=cat%20videos", loaded());
        search("");
        assertEquals("https://google.com/search?q=", loaded());
    }

    @Test
    public void goKeyFollowsTheSameRules() {
        activity.searchEditText.setText("vk.com/video");
        // DONE is ignored, so loaded stays null; only GO applies the same rule as the search
        // button.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(loaded());
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://vk.com/video", loaded());
        activity.searchEditText.setText("cat videos");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://google.com/search?q=cat%20videos", loaded());
    }

    @Test
    public void clearButtonEmptiesBarAndHides() {
        View clear = activity.findViewById(R.id.btn_search_cancel);
        // setText alone fires the TextWatcher, so the clear button shows without any click.
        activity.searchEditText.setText("c");
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(R.id.btn_search_cancel);
        assertEquals("", activity.searchEditText.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void viewIntentOpensLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/video123"));
        // The manifest must route VIEW intents for such links to MainActivity.
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<MainActivity> controller = start(intent);
        assertEquals("https://vk.com/video123", loaded());
        search("vk.com/b");
        // Cycling through pause, stop, restart and start must not reload the launch link: the page
        // stays the one that was searched, not the intent's.
        controller.pause().stop().restart().start();
        assertEquals("http://vk.com/b", loaded());
    }

    @Test
    public void homeStartsHomeActivity() {
        click(R.id.btn_home);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The flags must equal NO_ANIMATION exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
        assertEquals(activity.getString(R.string.app_name), ((TextView) content(HomeActivity.class, next)).getText().toString());
    }

    @Test
    public void settingsHidesBrowserOnce() {
        // A second click must not add a second Settings fragment: two fragments in all, the
        // browser and settings.
        click(R.id.btn_settings);
        click(R.id.btn_settings);
        WebView web = activity.browserFragment.webView;
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, activity.bottomNav.getVisibility());
        // The settings view goes into main_content beside the hidden WebView.
        assertSame(activity.findViewById(R.id.main_content), activity.fragmentManager.findFragmentByTag("Settings").getView().getParent());
        assertEquals(2, activity.fragmentManager.getFragments().size());
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        // ids and keys are parallel arrays: the switch at each index is stored under the key at
        // the same index in the settings preferences.
        int[] ids = {R.id.vibrateSwitch, R.id.soundSwitch, R.id.adBlockerSwitch};
        String[] keys = {"vibrateON", "soundON", "adBlockON"};
        click(R.id.btn_settings);
        for (int id : ids) {
            Switch toggle = activity.findViewById(id);
            // Every switch starts checked, so a missing key must count as true; one click turns
            // each one off.
            assertTrue(toggle.isChecked());
            toggle.performClick();
        }
        // Back closes settings; reopening builds the switches again, and they must read the saved
        // false values.
        back();
        click(R.id.btn_settings);
        SharedPreferences prefs = activity.getSharedPreferences("settings", 0);
        for (int i = 0; i < ids.length; i++) {
            assertFalse(prefs.getBoolean(keys[i], true));
            assertFalse(((Switch) activity.findViewById(ids[i])).isChecked());
        }
    }

    @Test
    public void historyListsPagesNewestFirst() {
        // Two searches store two entries; the history item on the settings screen opens
        // HistoryActivity, which must list b before a.
        search("vk.com/a");
        search("vk.com/b");
        click(R.id.btn_settings);
        click(R.id.history);
        ListView list = (ListView) content(HistoryActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(2, list.getCount());
        assertEquals("http://vk.com/b", list.getItemAtPosition(0));
        assertEquals("http://vk.com/a", list.getItemAtPosition(1));
    }

    @Test
    public void privacyPolicyShowsToast() {
        click(R.id.btn_settings);
        click(R.id.privacyPolicy);
        // The exact text is checked, so changing the toast message breaks this test.
        assertEquals("Nothing yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowClosesSettings() {
        click(R.id.btn_settings);
        // The back arrow must undo everything settings did: the fragment is removed, the WebView
        // is resumed and shown, and the bottom bar is visible with home selected.
        click(R.id.btn_settings_back);
        WebView web = activity.browserFragment.webView;
        assertNull(activity.fragmentManager.findFragmentByTag("Settings"));
        assertTrue(shadowOf(web).wasOnResumeCalled());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomNav.getVisibility());
        assertEquals(R.id.navigation_home, activity.bottomNav.getSelectedItemId());
    }

    @Test
    public void backAsksBeforeExitAfterSettingsClosed() {
        // A separate activity that was only created, never resumed and with no settings open,
        // still asks before leaving.
        Robolectric.buildActivity(MainActivity.class).create().get().onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(R.id.btn_settings);
        // The first back only closes settings; the second back shows the exit dialog.
        back();
        assertNull(activity.fragmentManager.findFragmentByTag("Settings"));
        back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        // The negative button dismisses the dialog without finishing; the positive button below
        // finishes the activity.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        back();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instagramButtonOpensInstagram() {
        click(R.id.instagram_btn);
        assertEquals("https://www.instagram.com", loaded());
    }

    @Test
    public void guideButtonShowsGuide() {
        click(R.id.start_guide);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.guide), shadowOf(dialog).getMessage());
    }

    @Test
    public void failedInterstitialRetriesWithBackoff() {
        // setup already saw one failed interstitial load, since the stub fails every load, so
        // retryCount is 1. The checks pin the delays: the next retry comes at 120 s, and the one
        // after that 240 s later (119 + 1, then 239 + 1).
        assertEquals(1, activity.retryCount);
        looper.idleFor(Duration.ofSeconds(119));
        assertEquals(1, activity.retryCount);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.retryCount);
        looper.idleFor(Duration.ofSeconds(239));
        assertEquals(2, activity.retryCount);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(3, activity.retryCount);
        // A successful load sets the counter back to 0.
        activity.onAdLoaded(null);
        assertEquals(0, activity.retryCount);
    }

    @Test
    public void bannerLoadsAndNativeAdReplacesTheOneBefore() {
        // The stub banner logs no fill during setup, which shows that loadAd was called.
        assertEquals("no fill", ShadowLog.getLogsForTag("MaxAdView").get(0).msg);
        FrameLayout layout = activity.findViewById(R.id.native_ad_layout);
        assertEquals(0, layout.getChildCount());
        // The listener is read from the stub's private field, because the stub's loader never
        // calls onNativeAdLoaded by itself.
        MaxNativeAdListener listener = ReflectionHelpers.getField(activity.nativeAdLoader, "listener");
        List<MaxAd> destroyed = new ArrayList<>();
        // Replacing the loader after setup works because the listener reads
        // activity.nativeAdLoader on every callback; this override records each ad passed to
        // destroy.
        activity.nativeAdLoader = new MaxNativeAdLoader("", activity) {
            @Override
            public void destroy(MaxAd ad) {
                destroyed.add(ad);
            }
        };
        MaxAd first = new MaxAd() {};
        MaxAd second = new MaxAd() {};
        MaxNativeAdView view = new MaxNativeAdView(activity);
        listener.onNativeAdLoaded(new MaxNativeAdView(activity), first);
        listener.onNativeAdLoaded(view, second);
        listener.onNativeAdLoadFailed("", null);
        // The first load destroys null, the initial nativeAd, and the second destroys first. The
        // failure destroys nothing and leaves the second ad's view as the layout's only child.
        assertEquals(Arrays.asList(null, first), destroyed);
        assertSame(second, activity.nativeAd);
        assertEquals(1, layout.getChildCount());
        assertSame(view, layout.getChildAt(0));
    }
}
