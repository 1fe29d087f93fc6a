/*
 * A shared cached pool: each task starts at once on an idle or new thread, never waiting in a
 * queue.
 */
package com.ixrorio.hsp.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HSPThreadPoolManager {
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	public static void execute(Runnable task) { pool.execute(task); }
}
