// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.channel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs tasks one after another on a background thread. */
public class WXThreadPoolMgr {

    private static final WXThreadPoolMgr sInstance = new WXThreadPoolMgr();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "WXThreadPoolMgr");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static WXThreadPoolMgr getInstance() {
        return sInstance;
    }

    public void doAsyncRun(Runnable task) {
        mExecutor.execute(task);
    }
}
