/*
 * Click handler tied to one MainActivity that opens an AlertDialog with the guide string. The OK
 * button has a null listener, so pressing it only dismisses the dialog.
 */
package m2;

import android.app.AlertDialog;
import android.view.View;

import com.downloader.vkvideodownloader.R;
import com.welnevel.vkdownload.activity.MainActivity;

/**
 * Shows a short guide to the search bar.
 */
public final class GuideButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public GuideButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        new AlertDialog.Builder(activity).setMessage(R.string.guide).setPositiveButton("OK", null).show();
    }
}
