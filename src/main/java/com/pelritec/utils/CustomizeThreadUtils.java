/*
 * Holds shared executors behind a singleton, each created lazily and all using one
 * NamedThreadFactory. There is a cached pool that grows on demand, a fixed pool sized from the CPU
 * count, and a pool whose size is set by its first caller. Callers either get an executor back or
 * hand over a Runnable to run on one.
 */
package com.pelritec.utils;

import com.pelritec.utils2.NamedThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public final class CustomizeThreadUtils {

    public static class InstanceHolder {
        public static final CustomizeThreadUtils INSTANCE = new CustomizeThreadUtils();
    }

    public static CustomizeThreadUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final int poolSize;
    public ThreadFactory threadFactory;

    public CustomizeThreadUtils() {
        int cores = Runtime.getRuntime().availableProcessors();//CPU核数
        // For example, 8 cores give 80 threads in the fixed pool.
        poolSize = cores * 10; //固定线程池数量(核数*10)
        initThreadFactory();
    }

    public final void initThreadFactory() {
        if (threadFactory == null) {
            threadFactory = new NamedThreadFactory(
                    "pool-" +
                            NamedThreadFactory.POOL_NUMBER.getAndIncrement(), false);
        }
    }

    public ExecutorService cachedPool;
    public synchronized void cachedThreadPool(Runnable runnable) {
        if (cachedPool == null) {
            // No core threads and a SynchronousQueue: each task runs on an idle thread or a new
            // one, up to 5000 threads, and idle threads exit after 60 seconds. This shares its
            // field and configuration with getCachedThreadPool.
            cachedPool=new ThreadPoolExecutor(0,
                    5000,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(),threadFactory);
        }
        cachedPool.execute(runnable);
    }

    /**
     * 缓存线程池
     */
    public synchronized ExecutorService getCachedThreadPool() {
        if (cachedPool == null) {
            cachedPool = new ThreadPoolExecutor(0,
                    5000,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(),threadFactory);
        }
        return cachedPool;
    }

    public volatile ExecutorService fixedPool;

    /**
     * 定长线程池
     */
    public synchronized ExecutorService getFixedThreadPool() {
        if (fixedPool == null) {
            // Core size equals maximum size, so threads stay alive. Up to 1024 tasks queue behind
            // busy threads; beyond that, execute throws RejectedExecutionException under the
            // default abort policy.
            fixedPool = new ThreadPoolExecutor(poolSize,
                    poolSize,
                    0L, TimeUnit.MICROSECONDS,
                    new ArrayBlockingQueue<>(1024),threadFactory);
        }
        return fixedPool;
    }

    public ExecutorService singlePool;

    /**
     * 按首次传入的线程数创建的线程池
     */
    public synchronized void singleThreadPool(int size , Runnable runnable) {
        if (singlePool == null) {
            // The size from the first call fixes the pool, and later size arguments are ignored.
            // The queue is unbounded, so tasks are never rejected for capacity.
            singlePool = new ThreadPoolExecutor(size, size,
                    0L, TimeUnit.MICROSECONDS,
                    new LinkedBlockingQueue<>(),threadFactory);
        }
        singlePool.execute(runnable);
    }

}
