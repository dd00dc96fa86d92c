/*
 * Holds a process-wide map from a long key to FileDownloader. It is created once, when the class
 * is first loaded, and all callers share it through the static tasks field.
 */
package com.kakao.story.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.ThreadPoolExecutor;

import lib.app.common.thread.NamedThreadFactory;

/**
 * Registry of file download tasks.
 */
public final class DownloadTaskRegistry {
    private static final int DOWNLOAD_TASK_KEEP_ALIVE_TIME = 0;
    private static final int DOWNLOAD_TASK_MAX_POOL_SIZE = 5;
    private static final int DOWNLOAD_TASK_CORE_POOL_SIZE = 5;

    /**
     * ConcurrentHashMap lets several threads add, look up and remove downloads without extra
     * locking, but it rejects null keys and null values.
     */
    public static final ConcurrentHashMap<Long, FileDownloader> tasks;

    static {
        tasks = new ConcurrentHashMap<Long, FileDownloader>();
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("FileDownloaderTaskExecutor");
        new ThreadPoolExecutor(
                DOWNLOAD_TASK_CORE_POOL_SIZE,
                DOWNLOAD_TASK_MAX_POOL_SIZE,
                DOWNLOAD_TASK_KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                namedThreadFactory
        ).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        new Handler(Looper.getMainLooper());
    }
}
