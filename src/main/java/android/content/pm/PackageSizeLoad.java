package android.content.pm;

import android.content.Context;
import android.os.RemoteException;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Measures the app's cache sizes (its internal and external cache folders, which CacheUtil
 * clears) off the main thread; the observer receives them as PackageStats. The package manager's
 * hidden getPackageSizeInfo is closed to apps since Android 8, so the folders are measured here.
 */
public class PackageSizeLoad {

	private Context context;

	public PackageSizeLoad(Context context) {
		this.context = context;
	}

	public void getpkginfo(final String packageName, final IPackageStatsObserver observer) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PackageStats stats = new PackageStats(packageName);
				stats.cacheSize = sizeOf(context.getCacheDir());
				stats.externalCacheSize = sizeOf(context.getExternalCacheDir());
				try {
					observer.onGetStatsCompleted(stats, true);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** The bytes of the files under a folder (0 for none). */
	static long sizeOf(File file) {
		if (file == null) {
			return 0;
		}
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += sizeOf(f);
		}
		return size;
	}

	/** 1023 gives "1023B", 1536 gives "1.50KB", 1572864 gives "1.50MB". */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		} else {
			return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
		}
	}
}
