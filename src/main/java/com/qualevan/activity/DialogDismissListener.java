/*
 * Dialog button handler that dismisses the dialog whose button was pressed and leaves the cache
 * and update mode screen open.
 */
package com.qualevan.activity;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener  {
    final CacheAndUpdateModeActivity activity;

    DialogDismissListener(CacheAndUpdateModeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


}
