package android.content.pm;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Asks the package manager for a package's sizes (cache, data, code) through the hidden
 * getPackageSizeInfo call; the observer receives the PackageStats.
 */
public class PackageSizeLoad {

	private Context context;

	public PackageSizeLoad(Context context) {
		this.context = context;
	}

	public void getpkginfo(String packageName, IPackageStatsObserver observer) {
		context.getPackageManager().getPackageSizeInfo(packageName, observer);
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
