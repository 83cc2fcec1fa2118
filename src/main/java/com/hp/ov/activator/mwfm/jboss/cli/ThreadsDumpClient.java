/*
 * Builds a plain-text thread dump of the running JVM through the platform ThreadMXBean and returns
 * it as a String. fullThreadDump takes one snapshot of all threads, then formats each one with
 * getThreadInfo and, when lock usage is supported, appends getThreadLockInfo. lookForDeadlocks
 * adds a final deadlock section in the same case. Labels come from MsgHandler under numeric keys.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Date;

/**
 * Utility class to generate a thread dump
 */
public class ThreadsDumpClient {
    private final static String BR = "\n";
    private final static String INDENT = "    ";

    /**
     * Generate a thread dump
     * 
     * @return the thread dump
     */
    public static String fullThreadDump() {
        StringBuilder dump = new StringBuilder();
        ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
        // dumpAllThreads(true, true) needs both monitor and synchronizer usage support, so lock
        // details are requested only when both are available.
        boolean monitorsAreUsable = threadMXBean.isObjectMonitorUsageSupported() && threadMXBean.isSynchronizerUsageSupported();
        ThreadInfo[] threadInfos = monitorsAreUsable ?
                threadMXBean.dumpAllThreads(true, true) :
                threadMXBean.getThreadInfo(threadMXBean.getAllThreadIds(), Integer.MAX_VALUE);
        dump.append(new Date().toString()).append(BR).append(BR);
        for (ThreadInfo ti : threadInfos) {
            // A thread that ends between taking the id list and reading its info comes back as a
            // null entry, so it is skipped.
            if (ti == null) {
                continue;
            }
            dump.append(getThreadInfo(ti));
            if (monitorsAreUsable) {
                dump.append(getThreadLockInfo(ti));
            }
            dump.append(BR);
        }
        if (monitorsAreUsable) {
            dump.append(BR);
            dump.append(lookForDeadlocks(threadMXBean));
        }
        return dump.toString();
    }

    private static String getThreadInfo(ThreadInfo ti) {
        // These label lookups run on every call, so a dump of 200 threads repeats them 200 times.
        final String idNLS = MsgHandler.getString("4006", "id");
        final String inNLS = MsgHandler.getString("4007", "in");
        final String onLockNLS = MsgHandler.getString("4008", "on lock");
        final String suspendedNLS = MsgHandler.getString("4009", "suspended");
        final String ownedByNLS = MsgHandler.getString("4010", "owned by");
        final String atNLS = MsgHandler.getString("4011", "at");
        final String lockedNLSstring = MsgHandler.getString("4012", "locked");

        StringBuilder dump = new StringBuilder();
        StackTraceElement[] stackTrace = ti.getStackTrace();
        MonitorInfo[] lockedMonitors = ti.getLockedMonitors();
        dump.append("\"").append(ti.getThreadName()).append("\"");
        dump.append(" ").append(idNLS).append("=").append(ti.getThreadId());
        dump.append(" ").append(inNLS).append(" ").append(ti.getThreadState());
        if (ti.getLockName() != null) {
            // getLockName is non-null only while the thread is blocked or waiting on an object.
            dump.append(" ").append(onLockNLS).append("=" + ti.getLockName());
        }
        if (ti.isSuspended()) {
            dump.append(" (").append(suspendedNLS).append(")");
        }
        if (ti.isInNative()) {
            dump.append(" (").append("running in native").append(")");
        }
        dump.append(BR);
        // The owner line appears only when another thread holds the lock this thread is waiting
        // for.
        if (ti.getLockOwnerName() != null) {
            dump.append(INDENT).append(" ").append(ownedByNLS).append(" ").append(ti.getLockOwnerName());
            dump.append(" ").append(idNLS).append("=").append(ti.getLockOwnerId());
            dump.append(BR);
        }
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement ste = stackTrace[i];
            dump.append(INDENT).append(atNLS).append(" ").append(ste.toString()).append(BR);
            for (MonitorInfo mi : lockedMonitors) {
                // getLockedStackDepth is the index of the frame that took the monitor, so each
                // "locked" line is printed right under that frame.
                if (mi.getLockedStackDepth() == i) {
                    dump.append("      - ").append(lockedNLSstring).append(" " + mi).append(BR);
                }
            }
        }
        return dump.toString();
    }

    private static String getThreadLockInfo(ThreadInfo ti) {
        final String locksNLS = MsgHandler.getString("4013", "Locked synchronizers");

        StringBuilder dump = new StringBuilder();
        LockInfo[] locks = ti.getLockedSynchronizers();
        // The count is written even when it is zero, giving "Locked synchronizers: 0" with no list
        // below it.
        dump.append(INDENT).append(locksNLS).append(": ").append(locks.length).append(BR);
        for (LockInfo li : locks) {
            dump.append(INDENT).append("  - ").append(li).append(BR);
        }
        return dump.toString();
    }

    private static String lookForDeadlocks(ThreadMXBean threadMXBean) {
        final String deadlockNLS = MsgHandler.getString("4014", "Deadlock found");
        final String nodeadlockNLS = MsgHandler.getString("4015", "No deadlock found");

        StringBuilder dump = new StringBuilder();
        if (threadMXBean.isSynchronizerUsageSupported()) {
            // findDeadlockedThreads returns null when no thread is deadlocked, which selects the
            // "No deadlock found" branch.
            long[] threadIds = threadMXBean.findDeadlockedThreads();
            if (threadIds != null) {
                dump.append(deadlockNLS).append(":").append(BR);
                // Lock data is requested again here so that lock and owner lines appear for each
                // deadlocked thread.
                ThreadInfo[] threadInfos = threadMXBean.getThreadInfo(threadIds, true, true);
                for (ThreadInfo ti : threadInfos) {
                    dump.append(getThreadInfo(ti)).append(BR);
                }
            } else {
                dump.append(nodeadlockNLS);
            }

        }
        return dump.toString();
    }
}
