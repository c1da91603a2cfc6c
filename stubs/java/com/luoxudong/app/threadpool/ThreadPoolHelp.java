/*
 * Stand-in for the luoxudong ThreadPool library (com.luoxudong.app.threadpool, not served here),
 * with only the members the app calls: Builder.cached().builder() gives a cached thread pool, whose
 * idle threads end after a minute.
 */
package com.luoxudong.app.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelp {
    public static class Builder {
        public static Builder cached() {
            return new Builder();
        }

        public ExecutorService builder() {
            return Executors.newCachedThreadPool();
        }
    }
}
