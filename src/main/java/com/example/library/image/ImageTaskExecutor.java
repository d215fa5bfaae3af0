/*
 * Runs ImageTask work on one lazily created fixed thread pool shared by all instances. The pool
 * size is InitApplication.taskCount, read once on the first addNewTask and raised to at least 1.
 * Later changes to taskCount have no effect on the pool.
 */
package com.example.library.image;

import com.example.library.InitApplication;
import com.example.library.tools.LogPrinter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片任务执行器：所有实例共用一个线程池，线程数为InitApplication.taskCount（首次使用时读取）
 */
public class ImageTaskExecutor {

	private static ExecutorService sExecutor = null;

	/**
	 * Synchronized so that two threads making their first call cannot create two pools.
	 */
	private static synchronized ExecutorService getExecutor() {
		if (sExecutor == null) {
			sExecutor = Executors.newFixedThreadPool(Math.max(1, InitApplication.taskCount),
					new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r, "ImageTask");
							// Daemon threads do not keep the JVM alive once the other threads end.
							thread.setDaemon(true);
							return thread;
						}
					});
		}
		return sExecutor;
	}

	/**
	 * 加入新任务，在后台线程执行；任务抛出的异常只记录日志
	 */
	public void addNewTask(final ImageTask task) {
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The catch logs an Exception instead of letting it leave the pool thread; an
				// Error still escapes.
				try {
					task.execute();
				} catch (Exception e) {
					LogPrinter.debugError("Error --> ImageTaskExecutor: e = " + e.toString());
				}
			}
		});
	}
}
