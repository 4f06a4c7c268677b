/*
 * Holds four shared executors created when the class loads: a single-thread executor, a
 * single-thread scheduler, a fixed pool of three threads and a cached pool. Nothing here shuts
 * them down, and the fields are public and non-final.
 */
package com.lanlerio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolUtil {

	public static ExecutorService getSingleThread = Executors.newSingleThreadExecutor();

	/**
	 * Schedule
	 */
	public static ScheduledExecutorService getScheduledThread = Executors.newSingleThreadScheduledExecutor();

	/**
	 * 定长
	 */
	public static ExecutorService getFixedThread = Executors.newFixedThreadPool(3);

	/**
	 * 缓存
	 */
	public static ExecutorService getCachedThread = Executors.newCachedThreadPool();
}
