/*
 * Dismisses the dialog whose button was clicked, whichever button it was, and does nothing else.
 */
package com.welnevel.vkdownload.activity;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
