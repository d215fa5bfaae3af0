/*
 * Downloads images through ImageHelper and keeps them in one static LruCache shared by all
 * instances. It can also save each download to disk.
 */
package com.example.library.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片工厂：内存缓存（所有实例共用，最多占可用内存的1/8）与网络下载
 */
public class ImageFactory {

	/**
	 * The capacity is in bytes, an eighth of the VM's maximum heap; a 256 MB heap gives a 32 MB
	 * cache.
	 */
	private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Entries are sized in bytes to match that capacity; without this override each bitmap
			// would count as 1.
			return bitmap.getByteCount();
		}
	};

	private ImageHelper mImageHelper = new ImageHelper();

	/**
	 * 内存缓存中的图片，没有时返回null
	 */
	public Bitmap getCachedImage(String url) {
		return url == null ? null : sMemoryCache.get(url);
	}

	/**
	 * 下载图片（在后台线程调用）；成功时放入内存缓存，isSave为true时再以地址的MD5为文件名保存到savePath。
	 * 失败返回null
	 */
	public Bitmap getAsynchronousImage(String url, boolean isSave, String savePath) {
		Bitmap bitmap = mImageHelper.downloadImageWithUrl(url);
		// A failed download caches nothing and saves nothing.
		if (bitmap != null) {
			sMemoryCache.put(url, bitmap);
			if (isSave && savePath != null) {
				mImageHelper.storeImageToSdCard(url, bitmap, savePath);
			}
		}
		return bitmap;
	}
}
