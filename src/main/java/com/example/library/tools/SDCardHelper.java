/*
 * A lazily created singleton around Environment's external storage. It reports whether storage is
 * mounted, gives the root path with a trailing slash, and reports usable space.
 */
package com.example.library.tools;

import android.os.Environment;

/**
 * SD卡工具类
 */
public class SDCardHelper {

	private static SDCardHelper instance = null;

	private SDCardHelper() {
	}

	/**
	 * Synchronized so that concurrent first calls share a single instance.
	 */
	public static synchronized SDCardHelper getInstance() {
		if (instance == null) {
			instance = new SDCardHelper();
		}
		return instance;
	}

	/**
	 * SD卡是否已挂载
	 */
	public boolean sdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录，以"/"结尾，callers append file names to it
	 */
	public String getSDPath() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		// For example "/storage/emulated/0" becomes "/storage/emulated/0/", so getSDPath() + name
		// joins the two correctly.
		return path.endsWith("/") ? path : path + "/";
	}

	/**
	 * SD卡可用空间（字节）；未挂载时为0
	 */
	public long getAvailableSdCardSize() {
		// The mount is checked first, so unmounted storage reports 0 instead of being queried.
		return sdCardMounted() ? Tools.getSDSize() : 0;
	}
}
