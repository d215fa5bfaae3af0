/*
 * Empties the app's internal cache directory and adds up the size of every file under a folder,
 * recursively.
 */
package com.example.library.tools;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

	/**
	 * 清除本应用内部缓存(/data/data/包名/cache)中的文件，目录本身保留
	 */
	public static void cleanInternalCache(Context context) {
		Tools.deleteAllFiles(context.getCacheDir().getPath());
	}

	/**
	 * 目录下所有文件的大小（字节）
	 */
	public static long getFolderSize(File dir) {
		// A null dir, or one that listFiles cannot read, gives null here, so the size is 0.
		File[] files = dir == null ? null : dir.listFiles();
		long size = 0;
		for (int i = 0; files != null && i < files.length; i++) {
			// Subdirectories recurse; plain files add their length in bytes.
			size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
		}
		return size;
	}
}
