/*
 * Creates threads named from a prefix and a per-factory counter: prefix "net" gives
 * "net-thread-1", then "net-thread-2", all in one thread group and all with the chosen daemon
 * flag.
 */
package com.pelritec.utils2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    public final ThreadGroup group;

    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public final String namePrefix;

    public final boolean daemon;

    public NamedThreadFactory(String namePre, boolean daemon) {
        this.namePrefix = namePre + "-thread-";
        this.daemon = daemon;
        SecurityManager securityManager = System.getSecurityManager();
        // The group comes from the security manager when one is installed, otherwise from the
        // thread that constructs the factory.
        this.group = (securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup());
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        t.setDaemon(this.daemon);
        return t;
    }
}
