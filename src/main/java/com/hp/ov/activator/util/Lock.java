package com.hp.ov.activator.util;

/**
 * Monitor object on which one thread waits until another thread resumes or kills it. A new lock
 * is blocked and not killed.
 */
public class Lock {

    private boolean blocked = true;
    private boolean killed = false;

    public synchronized boolean isBlocked() {
        return blocked;
    }

    public synchronized void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public synchronized boolean isKilled() {
        return killed;
    }

    public synchronized void setKilled(boolean killed) {
        this.killed = killed;
    }
}
