/*
 * Records, for one host, a local timestamp taken before a remote call to it, the timestamp the
 * host sent back, and whether the two count as in sync. All three start at zero or false and
 * change only through the setters; nothing here compares the timestamps.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

public class CheckTimeDescriptor implements Serializable {
    private static final long serialVersionUID = 635793967769300799L;

    private long timestampBeforeRmiCallToHost = 0;
    private long timestampRecdFromHost = 0;
    private boolean timeSyncStatus = false;

    public void setTimestampBeforeRmiCallToHost(long timestampBeforeRmiCallToHost) {
        this.timestampBeforeRmiCallToHost = timestampBeforeRmiCallToHost;
    }

    public void setTimestampRecdFromHost(long timestampRecdFromHost) {
        this.timestampRecdFromHost = timestampRecdFromHost;
    }

    public void setTimeSyncStatus(boolean timeSyncStatus) {
        this.timeSyncStatus = timeSyncStatus;
    }

    public long getTimestampBeforeRmiCallToHost() {
        return timestampBeforeRmiCallToHost;

    }

    public long getTimestampRecdFromHost() {
        return timestampRecdFromHost;
    }

    public boolean getTimeSyncStatus() {
        return timeSyncStatus;
    }
}
