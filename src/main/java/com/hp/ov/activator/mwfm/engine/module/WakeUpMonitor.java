/*
 * Runs a background thread that delivers pending wake-ups to jobs through SyncModule, keeping them
 * in a ConcurrentHashMap keyed by job id: the child id for child entries, the parent id otherwise.
 * Callers add entries with insert, which notifies the thread when the map was empty, and
 * loadOrphanChildren refills the map from the CHILD table through ChildDAO. The run loop waits
 * without limit while the module is suspended or the map is empty, otherwise for timeout
 * milliseconds, and then calls handleWakeUp. That method tries each entry and removes it on
 * success or on errors it only logs, while keeping it for a later pass on the others. The
 * monitor's own lock guards wait and notify, while each pass holds the map's lock.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 *         The WakeUpMonitor's object main functionality is to wake up all those
 *         parent jobs who are waiting for their child jobs to complete.
 */

public class WakeUpMonitor extends Thread {

    /**
     * Used only in debug messages; the Thread's own name is set separately through the superclass
     * constructor.
     */
    private String threadName = "";
    private SyncModule syncModule = null;
    /**
     * Milliseconds between passes while work is pending; it bounds how long a failed wake-up that
     * stayed in the map waits before its retry.
     */
    private long timeout = 0;
    /**
     * Keyed by Long job id, so the long ids used in insert, find and delete are autoboxed to
     * match.
     */
    private ConcurrentHashMap<Long, WakeUpMonitorData> wakeUpMap = null;

    /*
     * Create a thread so that when asked by caller, it will asynchronously wake up the parent with the specified wake up status
     */

    public WakeUpMonitor(SyncModule syncModule, String threadName, long timeout) {
        // The constructor does not start the thread; the caller must call start() before queued
        // wake-ups are handled.
        super(threadName);
        this.threadName = threadName;
        this.syncModule = syncModule;
        this.timeout = timeout;
        wakeUpMap = new ConcurrentHashMap<Long, WakeUpMonitorData>();
    }

    /**
     * Each iteration first waits on this object's monitor and then rechecks suspension and map
     * size outside the lock, because a notify, the timeout or an interrupt can each end the wait.
     */
    public void run() {
        while (true) {
            try {
                synchronized (this) {
                    if (syncModule.isModuleSuspended() || wakeUpMap.size() == 0) {
                        syncModule.context.logDebug(MessageFormat.format(MsgHandler.getString("1170",
                                        " Thread {0} waiting as either the module is suspended or no work is pending"), threadName));
                        // An unbounded wait: only insert on an empty map or notifyThread wakes it.
                        this.wait();
                    } else {
                        syncModule.context.logDebug(MessageFormat.format(MsgHandler.getString("1171",
                                        " Thread {0} waiting for {1} milliseconds"), threadName, timeout));
                        // With pending work the thread retries without needing a notify; for
                        // example, with a timeout of 5000, an entry kept after a connectivity
                        // failure is tried again about every five seconds.
                        this.wait(timeout);
                    }
                }
            } catch (InterruptedException ie) {
            }
            // The InterruptedException above is swallowed, so an interrupt simply brings on an
            // early pass if work is pending and the module is not suspended.
            if (!syncModule.isModuleSuspended() && wakeUpMap.size() != 0)
                handleWakeUp();

        }
    }

    /**
     * A single pass over every queued wake-up, in the map's iteration order.
     */
    private void handleWakeUp() {
        syncModule.context.logDebug2("In handleChildWakeUp");
        Long jobId = null;

        // No other method here locks wakeUpMap, so insert, delete and clear can still change it
        // during a pass; the ConcurrentHashMap iterator tolerates such changes without throwing
        // ConcurrentModificationException.
        synchronized (wakeUpMap) {

            for (Iterator<Long> iter = wakeUpMap.keySet().iterator(); iter.hasNext();) {
                try {
                    jobId = iter.next();
                    WakeUpMonitorData wakeUp = wakeUpMap.get(jobId);
                    // An entry removed by delete or clear after its key was read comes back as
                    // null and is skipped.
                    if (wakeUp == null)
                        continue;
                    // A child job woke up
                    if (wakeUp.isChildJob()) {
                        // Child entries go to wakeUpAndCleanUpJob by child id and parent entries
                        // to wakeUpJob by parent id, matching the key that insert chose.
                        syncModule.wakeUpAndCleanUpJob(wakeUp.getChildJobIdLong(), wakeUp.getQueueName(),
                                        wakeUp.getWfSuccess(), wakeUp.getException());
                    } else {
                        syncModule.wakeUpJob(wakeUp.getParentJobId(), wakeUp.getQueueName(), wakeUp.getWfSuccess(),
                                        wakeUp.getException());
                    }
                    // The entry is removed only after the call succeeds; the catches that follow
                    // either leave it queued for the next pass or log it and drop it.
                    iter.remove();
                } catch (RemoteException rex) {
                    /* do not remove the wake up data from wakeUpMap */
                } catch (WFConnectivityException wcex) {
                    /* do not remove the wake up data from wakeUpMap */
                } catch (WFSuspendedException wsex) {
                    /* do not remove the wake up data from wakeUpMap */
                } catch (WFTransactionException wtex) {
                    /* do not remove the wake up data from wakeUpMap */
                } catch (WFShutdownInProgressException wsipex) {
                    /* do not remove the wake up data from wakeUpMap */
                } catch (WFJobNotInQueueException wkiqex) {
                    /* do not remove the wake up data from wakeUpMap */
                } catch (WFInvalidAttributeTypeException wiatex) {
                    // From this catch on, the failure is logged as a warning and the entry is
                    // dropped, so that job is not retried.
                    syncModule.context.logWarning(MessageFormat.format(MsgHandler.getString("1632",
                                    "Got WFTransactionException while trying to wake up job {0} - {1}"), new Object[] {
                                    jobId, wiatex.getMessage() }));
                    iter.remove();
                } catch (WFNoSuchQueueException wnsqex) {
                    syncModule.context.logWarning(MessageFormat.format(MsgHandler.getString("1633",
                                    "Got WFNoSuchQueueException while trying to wake up job {0} - {1}"), new Object[] {
                                    jobId, wnsqex.getMessage() }));
                    iter.remove();
                } catch (WFNotAuthorizedException wnaex) {
                    syncModule.context.logWarning(MessageFormat.format(MsgHandler.getString("1634",
                                    "Got WFNotAuthorizedException while trying to wake up job {0} - {1}"), new Object[] {
                                    jobId, wnaex.getMessage() }));
                    iter.remove();
                } catch (WFNoSuchJobException wnsjex) {
                    syncModule.context.logWarning(MessageFormat.format(MsgHandler.getString("1635",
                                    "Got WFNoSuchJobException while trying to wake up job {0} - {1}"), new Object[] {
                                    jobId, wnsjex.getMessage() }));
                    iter.remove();
                } catch (WFDBException sqe) {
                    syncModule.context.logWarning(MessageFormat.format(MsgHandler.getString("1636",
                                    "Got SQLException while trying to wake up job {0} - {1}"), new Object[] { jobId,
                                    sqe.getMessage() }));
                    iter.remove();
                }
            }
        }

    }

    /*
     * The object could be a parent or child job that has to be woken up. It is added to the wake up map only if its job id is not
     * already there; the monitor thread is notified when the map was empty before.
     */

    public void insert(WakeUpMonitorData wakeUpMonitorData) {
        // The key is the child id for child entries and the parent id otherwise, the same ids
        // handleWakeUp passes to SyncModule.
        long jobId = 0;
        boolean noWork = false;

        if (wakeUpMonitorData.isChildJob()) {
            jobId = wakeUpMonitorData.getChildJobId();
        } else {
            jobId = wakeUpMonitorData.getParentJobId();
        }

        // Emptiness is sampled before the put, so only the change from empty to non-empty
        // notifies; with entries already queued, the thread is in its timed wait and finds the new
        // one within timeout milliseconds.
        if (wakeUpMap.size() == 0) {
            noWork = true;
        }

        // When the job id is already queued, the existing entry is kept and the new data, such as
        // a different wfSuccess, is dropped.
        if (!wakeUpMap.containsKey(jobId)) {
            wakeUpMap.put(jobId, wakeUpMonitorData);
        }
        if (noWork) {
            synchronized (this) {
                this.notify();
            }
        }
    }

    public void delete(Long jobId) {
        wakeUpMap.remove(jobId);
    }

    public boolean find(long jobId) {
        return wakeUpMap.containsKey(jobId);
    }

    /**
     * After clearing, the loop's next check finds the map empty and the thread falls into the
     * unbounded wait.
     */
    public void clear() {
        wakeUpMap.clear();
    }

    /**
     * Lets callers end an unbounded wait so the loop rechecks suspension and map size, for
     * instance when work is queued while the module is suspended.
     */
    public void notifyThread() {
        synchronized (this) {
            this.notify();
        }
    }

    /**
     * Reads orphan child rows on a system DB connection and queues a child wake-up for each row
     * whose status is SUCCESS or FAILURE. It returns the number of rows read, including rows with
     * other statuses or ones already queued, or 0 when ChildDAO returns null; the connection is
     * released in finally on every path.
     */
    public int loadOrphanChildren() throws WFConnectivityException, WFDBException {
        Connection systemDBCon = null;
        ArrayList list = null;
        int size = 0;
        String exMessage = "";
        try {
            systemDBCon = DBUtils.getSystemDBConnection(false);
            list = ChildDAO.loadOrphanChildren(systemDBCon);
            if (list == null) {
                syncModule.context.logInfo(MsgHandler.getString("1637", "No Orphan Children to be woken up"));
                return size;
            }
            for (int count = 0; count < list.size(); count++) {
                ChildDAO child = (ChildDAO) list.get(count);

                // SUCCESS queues wfSuccess true and FAILURE queues false; both carry no exception
                // and are marked as child entries, so they are keyed and woken by child id.
                if (child.getWakeUpStatus().equals(ChildDAO.SUCCESS)) {
                    /*
                     * Add it in wake up monitor only if it does not exist yet
                     */
                    if (!find(child.getChildJobId()))
                        insert(new WakeUpMonitorData(child.getParentJobId(), child.getChildJobId(), child.getQueueName(),
                                        null /* Exception msg */, true /* wfSuccess */, true /* For child */));
                } else if (child.getWakeUpStatus().equals(ChildDAO.FAILURE)) {
                    if (!find(child.getChildJobId()))
                        insert(new WakeUpMonitorData(child.getParentJobId(), child.getChildJobId(), child.getQueueName(),
                                        null /* Exception */, false /* wfSuccess */, true /* For Child */));
                }
            }
            // Counts every row read, not only the ones queued.
            size = list.size();

        } catch (WFConnectivityException dbcex) {
            exMessage = MessageFormat.format(MsgHandler.getString("1638",
                            " Lost DB Connection while trying to get a connection to load orphan children from CHILD table - {0}"),
                            dbcex.getMessage());
            throw new WFConnectivityException(exMessage);
        } catch (SQLException sqlex) {
            String dbErrMsg = "";
            // Connection failures become WFConnectivityException and all other SQL errors
            // WFDBException; both keep only the message text, not the original exception.
            if (DBUtils.isDBConnectionFailure(sqlex)) {
                dbErrMsg = MessageFormat.format(MsgHandler.getString("1639",
                                " Lost DB Connection while trying to load orphan children from CHILD table - {0}"),
                                sqlex.getMessage());
                throw new WFConnectivityException(dbErrMsg);
            }

            dbErrMsg = MessageFormat.format(MsgHandler.getString("1640",
                            " Got SQLException while trying to load orphan children from CHILD table - {0}"),
                            sqlex.getMessage());
            throw new WFDBException(dbErrMsg);
        } finally {
            if (systemDBCon != null) {
                DBUtils.releaseSystemDBConnection(systemDBCon);
            }
        }

        return size;
    }

}
