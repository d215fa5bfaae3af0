/*
 * Reads a cached image from local storage through ImageHelper.loadSDImage; the constructor's task
 * count is not kept.
 */
package com.example.library.image;

import android.graphics.Bitmap;

/**
 * 本地图片缓存读取
 */
public class CacheManager {

	private ImageHelper mImageHelper = new ImageHelper();

	/**
	 * @param taskCount 加载任务数（本地读取是同步的，不使用）
	 */
	public CacheManager(int taskCount) {
	}

	/**
	 * 从本地读取图片：文件为path下以图片地址MD5命名的文件（与ImageFactory保存时一致），没有时返回null
	 */
	public Bitmap loadLocalImage(String url, String path) {
		return mImageHelper.loadSDImage(url, path);
	}
}
