package me.lib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.lib.logic.LogUtil;

/**
 * 拍照 / 相册选图。
 * startGetPhoto asks for camera or gallery and starts that screen for a result; the Activity
 * passes its onActivityResult here, and the picked file's path goes to the CallBack.
 * The context must be the Activity that receives the result.
 */
public class MyPhotoTake {

	public interface CallBack {
		/** 相册选图完成: 图片文件路径 */
		void onGalleryFinished(String path);

		/** 拍照完成: 图片文件路径 */
		void onCaptureFinished(String path);
	}

	public static final int REQUEST_GALLERY = 0x3001;
	public static final int REQUEST_CAPTURE = 0x3002;

	private Context context;
	private CallBack callBack;
	private File captureFile;

	public MyPhotoTake(Context context) {
		this.context = context;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void startGetPhoto() {
		new AlertDialog.Builder(context).setTitle("选择图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							startCapture();
						} else {
							startGallery();
						}
					}
				}).show();
	}

	private void startCapture() {
		captureFile = newImageFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
		((Activity) context).startActivityForResult(intent, REQUEST_CAPTURE);
	}

	private void startGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Results of other requests, cancelled picks and pickers without a callback are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || callBack == null) {
			return;
		}
		if (requestCode == REQUEST_CAPTURE && captureFile != null) {
			callBack.onCaptureFinished(captureFile.getAbsolutePath());
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			String path = getPath(data.getData());
			if (path != null) {
				callBack.onGalleryFinished(path);
			}
		}
	}

	/**
	 * Saves the bitmap as a JPEG file and returns its path, or null if it cannot be written.
	 */
	public String saveMyBitmap(Bitmap bitmap) {
		File file = newImageFile();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.e(e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private File newImageFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "exampleco" + File.separator + "photo");
		dir.mkdirs();
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	/** file: 直接取路径; content: 查询媒体库的 DATA 列 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
