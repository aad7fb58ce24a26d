/*
 * Writes files under the external storage root; every path given to these methods is relative to
 * rootPath, which ends in "/". saveStream makes the directory, creates the file and copies the
 * stream into it in 4096-byte chunks, returning null on any failure.
 */
package com.qualevan.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存文件
 *
 * */
public class FileStorage {
	private String rootPath; // 根路径
	private int bufferSize = 4096; // 缓冲大小

	// 构造器
	public FileStorage() {
		this.rootPath = Environment.getExternalStorageDirectory() + "/";
	}

	// Getters
	public String getRootPath() {
		return rootPath;
	}

	// Methods
	// 根据path创建文件
	public File createFile(String path) throws IOException {
		// An existing file is returned as is, and saveStream then truncates it when opening its
		// output stream; a missing parent directory makes this throw IOException.
		File file = new File(this.rootPath + path);
		file.createNewFile();
		return file;
	}

	// 根据path创建目录
	public File createDirectory(String path) {
		File dir = new File(this.rootPath + path);
		// An existing directory is fine; the result of mkdirs is not checked.
		dir.mkdirs();
		return dir;
	}

	// 判断文件是否存在
	public boolean fileExists(String filePath) {
		File file = new File(this.rootPath + filePath);
		return file.exists();
	}

	// 把输入流保存到文件
	public File saveStream(String dirPath, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;

		try {
			// dirPath is ended with "/"
			this.createDirectory(dirPath);

			file = this.createFile(dirPath + fileName);

			output = new FileOutputStream(file);
			byte[] buffer = new byte[bufferSize];
			int readBytes = 0;

			for(;;) {
				readBytes = input.read(buffer);
				if (readBytes == -1) {
					break;
				}
				output.write(buffer, 0, readBytes);
			}
			output.flush();

			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// The input stream is not closed here; it stays the caller's to close.
			return null;
		} finally {
			// The output is closed even on failure, and a partly written file stays on disk.
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
