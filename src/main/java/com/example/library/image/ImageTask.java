package com.example.library.image;

/**
 * 图片加载任务：execute()在ImageTaskExecutor的后台线程中执行。
 * A Handler made while the task is constructed binds to the constructing thread's Looper, so a
 * task built on the main thread can post its result back there.
 */
public abstract class ImageTask {

	/**
	 * @param imageUrl 图片地址（任务在execute中自己使用，这里不保存）
	 */
	public ImageTask(String imageUrl) {
	}

	/**
	 * 后台执行的加载
	 */
	public abstract void execute();
}
