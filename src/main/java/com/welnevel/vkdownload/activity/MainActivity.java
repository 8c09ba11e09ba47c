/*
 * Hosts a browser with a search bar, bottom navigation and AppLovin MAX ads, and routes Back
 * through whichever fragment is open. onCreate loads the interstitial at once, but it wires the
 * browser fragment, views and click handlers only inside the SDK init callback. onClick and
 * onEditorAction normalize typed text the same way before passing it to browserFragment.loadUrl.
 * Settings opens over the paused, hidden browser and registers itself in
 * VDApp.instance.fragmentCloser, which onBackPressed uses to close it before it offers to exit.
 */
package com.welnevel.vkdownload.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.downloader.vkvideodownloader.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welnevel.vkdownload.VDApp;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

import m2.GuideButtonListener;
import m2.InstagramButtonListener;
import m2.NativeAdViewListener;
import m2.SearchTextWatcher;

import o2.BrowserFragment;

/**
 * Acts as its own MAX interstitial listener, as the click listener for the home, search, settings
 * and clear buttons, and as the editor-action listener for the search field.
 */
public class MainActivity extends AppCompatActivity implements MaxAdListener, View.OnClickListener, EditText.OnEditorActionListener {
    public FragmentManager fragmentManager;
    public BottomNavigationView bottomNav;
    public BrowserFragment browserFragment;
    public ImageView clearSearchButton;
    public EditText searchEditText;
    /**
     * Data URI of the launching intent, read once in the SDK init callback; when present it
     * becomes the first page loaded.
     */
    public Uri launchUri;

    /**
     * Accepts every bottom-navigation selection by returning true and takes no other action on it.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navItemListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            return true;
        }
    };

    /**
     * Counts interstitial load failures since the last successful load and serves as the exponent
     * of the retry delay.
     */
    public int retryCount;
    public MaxAd nativeAd;
    public MaxInterstitialAd interstitialAd;
    public MaxNativeAdLoader nativeAdLoader;
    public ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;

    @Override
    public void onBackPressed() {
        // The checks run in this order, so an open Downloads or History fragment is handled before
        // Settings; this branch also reselects the Home tab.
        if (fragmentManager.findFragmentByTag("Downloads") != null || fragmentManager.findFragmentByTag("History") != null) {
            VDApp.instance.fragmentCloser.close();
            browserFragment.showBrowser();
            bottomNav.setSelectedItemId(R.id.navigation_home);
        } else if (fragmentManager.findFragmentByTag("Settings") != null) {
            VDApp.instance.fragmentCloser.close();
            browserFragment.showBrowser();
            bottomNav.setVisibility(View.VISIBLE);
        } else if (VDApp.instance.fragmentCloser != null) {
            VDApp.instance.fragmentCloser.close();
        } else {
            // With nothing left to close, asks before leaving: YES runs the default back handling,
            // and NO only dismisses the dialog.
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setMessage("Are you sure you want to exit?")
                    .setPositiveButton("YES", (dial, which) -> MainActivity.super.onBackPressed())
                    .setNegativeButton("NO", new CancelDialogListener()).create();
            dialog.show();
        }
    }

    /**
     * A fragment shown over the browser implements this and stores itself in
     * VDApp.instance.fragmentCloser, so that Back can remove it.
     */
    public interface FragmentCloser {
        void close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home: {
                // Opens HomeActivity with no transition animation; an OutOfMemoryError thrown
                // while starting it is logged and swallowed instead of crashing the activity.
                try {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startContextActivity(MainActivity.this, intent);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.e("outmemory==", "" + e.getMessage());
                }
            }
            break;
            case R.id.btn_search: {
                String s = searchEditText.getText().toString();
                if (Patterns.WEB_URL.matcher(s).matches()) {
                    if (!s.startsWith("http"))
                        s = "http://" + s;
                } else
                    s = "https://google.com/search?q=" + Uri.encode(s);

                browserFragment.loadUrl(s);
            }
            break;
            case R.id.btn_settings:
                // Adds Settings only when no fragment carries that tag, so repeated taps do not
                // stack copies; the browser is paused and hidden and the bar removed first, and
                // onBackPressed looks up the same tag.
                if (fragmentManager.findFragmentByTag("Settings") == null) {
                    browserFragment.pauseBrowser();
                    browserFragment.hideBrowser();
                    bottomNav.setVisibility(View.GONE);
                    fragmentManager.beginTransaction()
                            .add(R.id.main_content, new SettingsFragment(), "Settings").commit();
                }
                break;
            case R.id.btn_search_cancel:
                searchEditText.getText().clear();
                break;
        }
    }

    // Starts an activity through the SafeDK logging wrapper; a null intent is ignored.
    public static void startContextActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity
        // starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The interstitial starts loading before the SDK init below, and onAdLoaded shows it as
        // soon as it is ready.
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();


        // Window.setStatusBarColor exists only from API 21, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        fragmentManager = getSupportFragmentManager();
        // Everything below runs in the init callback. Until it fires, browserFragment, bottomNav
        // and searchEditText are null, and the handlers that use them dereference them unchecked.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                ((MaxAdView) findViewById(R.id.MaxAdView)).loadAd();
                launchUri = getIntent().getData();
                // Reuses a browser fragment already attached under the tag BM, e.g. one restored
                // after recreation, and creates one only when none is found.
                browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("BM");
                if (browserFragment == null) {
                    browserFragment = new BrowserFragment(MainActivity.this);
                    // commitNow attaches the new fragment synchronously, so it is in place before
                    // loadUrl is called on it just below.
                    fragmentManager.beginTransaction().add(browserFragment, "BM").commitNow();
                }
                if (launchUri != null) {
                    browserFragment.loadUrl(launchUri.toString());
                }
                bottomNav = findViewById(R.id.nav_view);
                bottomNav.setOnNavigationItemSelectedListener(navItemListener);
                findViewById(R.id.instagram_btn).setOnClickListener(new InstagramButtonListener(MainActivity.this));
                findViewById(R.id.start_guide).setOnClickListener(new GuideButtonListener(MainActivity.this));
                clearSearchButton = findViewById(R.id.btn_search_cancel);
                clearSearchButton.setOnClickListener(MainActivity.this);
                ImageView searchButton = findViewById(R.id.btn_search);
                searchEditText = findViewById(R.id.et_search_bar);
                // Text changes go to SearchTextWatcher, and the IME Go action goes to
                // onEditorAction.
                searchEditText.addTextChangedListener(new SearchTextWatcher(MainActivity.this));
                searchEditText.setOnEditorActionListener(MainActivity.this);
                searchButton.setOnClickListener(MainActivity.this);
                findViewById(R.id.btn_home).setOnClickListener(MainActivity.this);
                findViewById(R.id.btn_settings).setOnClickListener(MainActivity.this);

                FrameLayout nativeAdLayout = findViewById(R.id.native_ad_layout);
                // Takes the native ad unit from a string resource and gives NativeAdViewListener
                // the frame that holds the native ad.
                nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.applovin_native_ad), MainActivity.this);
                nativeAdLoader.setNativeAdListener(new NativeAdViewListener(MainActivity.this, nativeAdLayout));
                nativeAdLoader.loadAd();
            }
        });
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Each successful load shows the interstitial at once if isReady and resets the failure
        // count, so the next failure waits only 2 minutes again.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
        retryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The delay is 2 to the power of retryCount, capped at 6, in minutes: failures 1, 2 and 3
        // wait 2, 4 and 8 minutes, and the sixth and later failures wait 64. The no-argument
        // Handler posts to the calling thread's looper.
        retryCount++;
        long delayMillis = TimeUnit.MINUTES.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        new Handler().postDelayed(new AdRetryRunnable(this), delayMillis);
    }

    /**
     * A display failure schedules no reload and leaves retryCount unchanged.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, passes the result on to whatever callback is stored in
        // permissionCallback.
        permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME Go action loads a page, and it normalizes the text the same way as the
        // search button.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            String s = searchEditText.getText().toString();
            if (Patterns.WEB_URL.matcher(s).matches()) {
                if (!s.startsWith("http"))
                    s = "http://" + s;
            } else
                s = "https://google.com/search?q=" + Uri.encode(s);

            browserFragment.loadUrl(s);
        }

        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
