/*
 * Gives network work a fixed pool of three threads and sends results back through the main
 * thread's Looper. Both methods are static, and the pool is shared by every caller in the process.
 */
package com.cynemex.ai1.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network calls run on a small pool; results go back to the main thread through runOnUi.
 */
public class AppExecutors {
	/**
	 * Daemon threads do not keep the process alive. A fourth task submitted while three are busy
	 * waits in the pool's unbounded queue.
	 */
	private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3, runnable -> {
		Thread thread = new Thread(runnable, "network-io");
		thread.setDaemon(true);
		return thread;
	});

	public static void runNetworkIO(Runnable runnable) {
		NETWORK_IO.execute(runnable);
	}

	public static void runOnUi(Runnable runnable) {
		// post queues the runnable on the main looper. Even when called from the main thread, it
		// runs after the current main-thread work, not immediately.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
