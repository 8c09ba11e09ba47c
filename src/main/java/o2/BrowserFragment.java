/*
 * Builds a JavaScript-enabled WebView in onCreate and attaches it straight into the activity's
 * main_content instead of returning it from onCreateView. loadUrl navigates and also prepends the
 * address to the stored history. The hide/show and pause/resume pairs act on that same view.
 * onCreate must run before any other method, because every one of them uses webView.
 */
package o2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.downloader.vkvideodownloader.R;
import com.welnevel.vkdownload.activity.MainActivity;

/**
 * Headless fragment that puts its WebView into MainActivity's main_content. Every page it opens is
 * added to the history, newest first, that HistoryActivity shows.
 */
public class BrowserFragment extends Fragment {
    public final MainActivity activity;
    public WebView webView;

    /**
     * The activity comes in through the constructor rather than from getActivity, so onCreate can
     * build the WebView with it.
     */
    public BrowserFragment(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of another browser.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) activity.findViewById(R.id.main_content)).addView(webView);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
        SharedPreferences prefs = activity.getSharedPreferences("history", Context.MODE_PRIVATE);
        // History is one string, newest first: after loading a and then b it holds "b\na\n", which
        // HistoryActivity splits into b and a. commit writes synchronously, so an activity started
        // right afterwards sees the entry.
        prefs.edit().putString("urls", url + "\n" + prefs.getString("urls", "")).commit();
    }

    public void hideBrowser() {
        webView.setVisibility(View.GONE);
    }

    public void showBrowser() {
        webView.setVisibility(View.VISIBLE);
    }

    public void pauseBrowser() {
        webView.onPause();
    }

    public void resumeBrowser() {
        webView.onResume();
    }
}
