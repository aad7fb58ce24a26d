/*
 * Runs on the UI thread with one storage-stats result and applies it to the settings screen: on
 * success it shows the combined cache size, and on failure it hides the label. When the observer's
 * clearRequested flag is set, it also dismisses the progress dialog and shows a done or failed
 * toast. The same result path therefore serves both the initial size load and a cache clear.
 */
package com.qualevan.activity.maintab.mine;

import android.content.pm.PackageSizeLoad;
import android.content.pm.PackageStats;
import android.view.View;

import com.qualevan.util.ToastUtil;

import me.lib.logic.LogUtil;

class CacheSizeUpdater implements Runnable {

    final SettingsFragment.CacheSizeObserver observer;
    private final boolean succeeded;
    private final PackageStats stats;

    CacheSizeUpdater(SettingsFragment.CacheSizeObserver cacheSizeObserver, boolean succeeded, PackageStats st) {
        observer = cacheSizeObserver;
        this.succeeded = succeeded;
        stats = st;
    }

    @Override
    public void run() {
        try {
            if (succeeded) {
                // Internal plus external cache, e.g. 3 MB internal and 2 MB external are formatted
                // as one 5 MB total.
                long cacheSize = stats.cacheSize + stats.externalCacheSize;
                LogUtil.d("cacheSize", cacheSize);
                observer.fragment.cacheSizeText.setText(PackageSizeLoad
                        .formatFileSize(cacheSize));
                observer.fragment.cacheSizeText.setVisibility(View.VISIBLE);
                if (observer.clearRequested && observer.fragment.progressDialog != null) {
                    observer.fragment.progressDialog.dismiss();
                    ToastUtil.show(observer.fragment.context, "清理完成");
                }
            } else {
                observer.fragment.cacheSizeText.setVisibility(View.GONE);
                if (observer.clearRequested && observer.fragment.progressDialog != null) {
                    observer.fragment.progressDialog.dismiss();
                    ToastUtil.show(observer.fragment.context, "清理失败");
                }
            }
        } catch (Exception ex) {
            // Any exception while applying the result still closes the clear dialog with the
            // failure toast, so an error here does not leave it spinning.
            if (observer.clearRequested && observer.fragment.progressDialog != null) {
                observer.fragment.progressDialog.dismiss();
                ToastUtil.show(observer.fragment.context, "清理失败");
            }
            LogUtil.e(ex);
        }
    }
}
