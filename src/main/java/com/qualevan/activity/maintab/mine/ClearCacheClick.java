/*
 * Confirm action of the clear-cache dialog: it shows the progress dialog and clears several
 * caches. It then requests fresh stats with the clear flag set, so the result closes the dialog
 * and toasts.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.util.CacheUtil;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.FineBitmap;

class ClearCacheClick implements MyAlertDialog.MenuClick {

    final SettingsFragment owner;

    ClearCacheClick(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v, MyAlertDialog dialog) {
        owner.progressDialog.show();
        CacheUtil.clearCache(owner.context);
        CacheUtil.clearExtraCache(owner.context);
        FineBitmap.clearCache();
        // Set before the request so the callback already sees it.
        owner.cacheObserver.setClearRequested(true);
        owner.sizeLoader.getpkginfo("com.qualevan", owner.cacheObserver);
    }
}
