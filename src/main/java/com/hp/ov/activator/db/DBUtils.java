/*
 * Hands out and takes back connections from the workflow manager's "db" database module, raising
 * WFConnectivityException or logging when the module manager, module or connection is missing.
 * Callers pair getSystemDBConnection or getSystemDBConnectionAndWaitforResume with
 * releaseSystemDBConnection, which turns auto-commit back on before returning the connection to
 * the pool. The waiting variant parks the calling thread on a per-thread Lock kept in a shared
 * static table until another thread calls resumeAllWaitingThreads or killAllWaitingThreads, then
 * retries. A kill makes the waiter throw WFThreadKilledException instead of retrying.
 */
package com.hp.ov.activator.db;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFThreadKilledException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Lock;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

public class DBUtils extends com.hp.ov.activator.util.DBUtils {

    /**
     * Maps a waiting thread's id to the Lock it is parked on; waitUntilResumeToRun fills it and
     * the resume and kill methods empty it. A thread has at most one entry, so a second wait from
     * the same thread replaces the earlier Lock.
     */
    private static Hashtable<Long, Lock> waitingThreadLocks = new Hashtable<Long, Lock>();

    /**
     * Gets the database connection from the connection pool
     * @param autoCommit the auto-commit mode to set on the connection
     * @return The database connection
     * @throws WFConnectivityException
     */
    public static Connection getSystemDBConnection(boolean autoCommit) throws WFConnectivityException {
        // The module manager and the module are looked up on every call, and either one being
        // absent gives the same message and exception.
        WorkflowManagerModuleManager moduleManager = WFManager.getModuleManager();
        if (moduleManager == null) {
            String s = MessageFormat.format(MsgHandler.getString("382", "Unable to locate database module: {0}"),
                    "db");
            WorkflowManagerUtils.logError(s, "DBUtils");
            throw new WFConnectivityException(s);
        }

        DatabaseModule        module     = (DatabaseModule) moduleManager.getModule("db");
        if (module == null) {
            String s = MessageFormat.format(MsgHandler.getString("382", "Unable to locate database module: {0}"),
                    "db");
            WorkflowManagerUtils.logError(s, "DBUtils");
            throw new WFConnectivityException(s);
        }

        Connection connection = module.getConnection();
        if (connection == null) {
            String s = MessageFormat.format(
                    MsgHandler.getString("383", "Could not get database connection from host {0}!"),
                    WorkflowManagerUtils.getHostName());
            // The module's errorLogged flag stops repeated log lines: three failing calls in a row
            // log once, and only a later successful get below clears the flag.
            if (!module.isErrorLogged()) {
                WorkflowManagerUtils.logError(s, "DBUtils");
                module.setErrorLogged(true);
            }
            throw new WFConnectivityException(s);
        }

        // A successful get re-arms logging so the next outage is reported again.
        if (module.isErrorLogged()) {
            module.setErrorLogged(false);
        }

        // set autoCommit to the requested value
        try {
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            String s = MessageFormat.format(
                    MsgHandler.getString("383", "Could not get database connection from host {0}!"),
                    WorkflowManagerUtils.getHostName());
            WorkflowManagerUtils.logError(s, "DBUtils");
            // The connection was already taken from the pool, so it is handed back before
            // throwing; otherwise it would stay checked out.
            module.releaseConnection(connection);
            throw new WFConnectivityException(s);
        }

        return connection;
    }


    /**
     * Returns the database connection back to the connection pool
     * @param connection the connection to release
     */
    public static void releaseSystemDBConnection(Connection connection) {

        // Failures here only log and return rather than throw; in those cases the connection is
        // not returned to the pool.
        WorkflowManagerModuleManager moduleManager = WFManager.getModuleManager();
        if (moduleManager == null) {
            WorkflowManagerUtils.logError(MessageFormat.format(
                MsgHandler.getString("384", "Cannot release DB connection - no Module Manager exists: {0}"), "db"), "DBUtils");                                                 
            return;
        }

        DatabaseModule module = (DatabaseModule) moduleManager.getModule("db");
        if (module == null) {
            WorkflowManagerUtils.logError(MessageFormat.format(
                MsgHandler.getString("385", "Cannot release DB connection - no Database Module exists: {0}"), "db"), "DBUtils");                                                 
            return;
        }  

        // Set the autoCommit value back to true before releasing the connection back to the db connection pool
        if (connection != null) {
            try {
                // Auto-commit is reset so the next borrower starts in auto-commit mode whatever
                // getSystemDBConnection set; a failure here is only logged and the connection is
                // still released.
                connection.setAutoCommit(true);
            } catch (SQLException e) {
                WorkflowManagerUtils.logError(MessageFormat.format(
                    MsgHandler.getString("386", "Cannot set autoCommit to true during release connection on host {0}!"),
                                       WorkflowManagerUtils.getHostName()), "DBUtils");                
            }
            
            module.releaseConnection(connection);            
        }
    }


    /**
     * Gets the database connection from the connection pool and waits for
     *  resume to run while the database is unavailable
     * @param autoCommit the auto-commit mode to set on the connection
     * @return The database connection
     * @throws WFConnectivityException
     */
    public static Connection getSystemDBConnectionAndWaitforResume(boolean autoCommit) throws WFConnectivityException, WFThreadKilledException
    {
        WorkflowManagerModuleManager moduleManager = WFManager.getModuleManager();
        if (moduleManager == null) {
            String s = MessageFormat.format(MsgHandler.getString("382", "Unable to locate database module: {0}"), "db");
            WorkflowManagerUtils.logError(s, "DBUtils");
            throw new WFConnectivityException(s);
        }

        DatabaseModule        module     = (DatabaseModule) moduleManager.getModule("db");
        if (module == null) {
            String s = MessageFormat.format(MsgHandler.getString("382", "Unable to locate database module: {0}"), "db");
            WorkflowManagerUtils.logError(s, "DBUtils");
            throw new WFConnectivityException(s);
        }

        // Unlike getSystemDBConnection, a null connection is not an error here: the thread blocks
        // until resumed and retries, looping through as many resumes as it takes, and only a kill
        // ends the wait with an exception.
        Connection connection = module.getConnection();
        if (connection == null) {
            WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("383", "Could not get database connection from host {0}!"),
                    WorkflowManagerUtils.getHostName()),
                    "DBUtils");
            //try to wait till connection is back up
            WorkflowManagerUtils.logInfo(MsgHandler.getString("387", "Waiting till database connection is restored"), "DBUtils");
            while (connection == null) {
                waitUntilResumeToRun(Thread.currentThread());
                connection = module.getConnection();
            }
        }
        // set autoCommit to the requested value
        try {
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            String s = MessageFormat.format(MsgHandler.getString("388", "Could not get database connection from host {0} : {1}!"),
                    WorkflowManagerUtils.getHostName(), e);
            WorkflowManagerUtils.logError(s, "DBUtils");
            // Errors that the inherited isDBConnectionFailure does not class as a lost database
            // are fatal: the connection is returned and the caller gets WFConnectivityException.
            if (!isDBConnectionFailure(e)) {
                module.releaseConnection(connection);
                throw new WFConnectivityException(s);
            }

            //try to wait till connection is back up
            WorkflowManagerUtils.logInfo(MsgHandler.getString("387",
                    "Waiting till database connection is restored"), "DBUtils");

            // The failing connection is released, and a new one is taken after the next resume.
            module.releaseConnection(connection);
            // Clearing the reference enters the retry loop, which repeats wait, get and
            // setAutoCommit until all three succeed.
            connection = null;
            while (connection == null) {
                waitUntilResumeToRun(Thread.currentThread());
                connection = module.getConnection();
                if (connection == null)
                    continue;
                // set autoCommit to the requested value
                try {
                    connection.setAutoCommit(autoCommit);
                } catch (SQLException e1) {
                    module.releaseConnection(connection);
                    // A connection failure during a retry sends the thread back to wait for the
                    // next resume; any other SQLException ends the method, with the connection
                    // already released.
                    if (isDBConnectionFailure(e1))
                        connection = null;
                    else {
                        String s1 = MessageFormat.format(MsgHandler.getString("389",
                                "Could not get database connection from host {0}! : {1}"),
                                WorkflowManagerUtils.getHostName(), e1);
                        throw new WFConnectivityException(s1);
                    }
                }
            }
        }
        return connection;
    }

    /**
     *wait till resumeToRun, then resume the thread
     * @param thread the thread that waits
     */
    private static void waitUntilResumeToRun(Thread thread) throws WFThreadKilledException
    {
        // A fresh Lock for each wait, registered under the thread id before the thread blocks so a
        // later resume or kill can find it.
        Lock lock = new Lock();
        waitingThreadLocks.put(new Long(thread.getId()), lock);
        try {
            synchronized (lock) {
                // The loop guards against spurious wake-ups: the thread leaves only once
                // resumeAllWaitingThreads or killAllWaitingThreads has called setBlocked(false).
                while (lock.isBlocked())
                    lock.wait();
            }
            // The killed flag is read after leaving the monitor; kill sets it before notify while
            // holding the same lock, so a waiter woken by kill sees it.
            if (lock.isKilled()) {
                String s = MessageFormat.format(MsgHandler.getString("390", "Could not get database connection from host {0} as the thread {1} was killed!"),
                        WorkflowManagerUtils.getHostName(), thread);
                throw new WFThreadKilledException(s);
            }
        } catch (InterruptedException e) {
           //resume to run
        }
    }

    /**
     * Resume all waiting threads
     */
    public static void resumeAllWaitingThreads()
    {
        // Each entry is unblocked, notified and removed while holding its own lock; notify is
        // enough because each Lock is created per wait and has one waiting thread.
        Enumeration<Long> keys = waitingThreadLocks.keys();
        Long               key  = null;
        Lock               lock = null;
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            lock = waitingThreadLocks.get(key);
            synchronized (lock) {
                lock.setBlocked(false);
                lock.notify();
                waitingThreadLocks.remove(key);
            }
        }
    }

    /**
     * kill all the waiting threads
     */
    public static void killAllWaitingThreads()
    {
        Enumeration<Long> keys = waitingThreadLocks.keys();
        Long               key  = null;
        Lock               lock = null;
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            lock = waitingThreadLocks.get(key);
            synchronized (lock) {
                // Same steps as resumeAllWaitingThreads, but it also sets the killed flag, so each
                // woken waiter throws WFThreadKilledException instead of retrying the connection.
                lock.setBlocked(false);
                lock.setKilled(true);
                lock.notify();
                waitingThreadLocks.remove(key);
            }
        }
    }


}
