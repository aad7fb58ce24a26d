package me.lib.logic;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 日志文件: 存放在外部存储的 exampleco/log 目录下
 */
public class LogFile {
	private static final String DEFAULT_NAME = "default";

	private static File getFile(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "exampleco" + File.separator + "log");
		dir.mkdirs();
		return new File(dir, name);
	}

	/**
	 * Writes one line to the default log file, after its old content when append is true.
	 */
	public static void writeDefault(String text, boolean append) {
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(getFile(DEFAULT_NAME), append), "UTF-8");
			writer.write(text);
			writer.write("\n");
		} catch (IOException e) {
			LogUtil.e(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Reads the named log file whole; a missing or unreadable file gives null.
	 */
	public static String read(String name) {
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(getFile(name)), "UTF-8");
			StringBuilder builder = new StringBuilder();
			char[] chars = new char[1024];
			int n;
			while ((n = reader.read(chars)) != -1) {
				builder.append(chars, 0, n);
			}
			return builder.toString();
		} catch (IOException e) {
			LogUtil.e(e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
