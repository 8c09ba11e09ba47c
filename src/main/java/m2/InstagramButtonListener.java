/*
 * Click handler that sends a fixed address through the activity's BrowserFragment.loadUrl, so the
 * page is also added to the history; browserFragment must already be set when the click comes.
 */
package m2;

import android.view.View;

import com.welnevel.vkdownload.activity.MainActivity;

/**
 * Opens Instagram in the app's browser.
 */
public final class InstagramButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public InstagramButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.browserFragment.loadUrl("https://www.instagram.com");
    }
}
