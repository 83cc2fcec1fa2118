/*
 * Stores queued workflow items in the system database by delegating to QueuedItemDAO, while the
 * lifecycle hooks inherited from SymmetricModule are left empty. Every public method except the
 * connection-taking removeItem follows one pattern: run the availability check, borrow a system
 * connection from DBUtils, do the DAO work, then release the connection in a finally block whose
 * own failures are logged and swallowed. Methods that write commit on success and roll back on any
 * Throwable before rethrowing. Every failure reaches the caller through
 * standardExceptionHandlingRethrow with a formatted message, and results come back as QueuedItem
 * arrays built from QueuedItemBean lists.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueuedItemBean;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueuedItemDAO;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QueueDBPersistenceModule extends SymmetricModule 
implements QueuePersistenceModule {
	private static final long serialVersionUID = 142325209062891312L;

    @Override
    protected void startOperation() throws Throwable {
    }

    @Override
    protected void resumeOperation() throws Throwable {
	// Resume delegates to start, so any start logic added there also runs on resume.
	startOperation();
    }
    
    @Override
    protected void restartOperation() throws Throwable {
    }

    @Override
    protected void unlockOperation() throws Throwable {
    }

    @Override
    protected void shutdownOperation() throws Throwable {
    }
    
    @Override
    protected void suspendOperation() throws Throwable {
    }

    @Override
    protected void discardOperation() throws Throwable {
    }

    @Override
    protected void lockOperation() throws Throwable {
    }

    /**
     * The empty body means the check at the top of each method here throws nothing for as long as
     * it stays empty.
     */
    @Override
    protected void standardModuleAvailabilityCheck() 
    	throws WFSuspendedException, WFLockedException, WFShutdownInProgressException {
    }
    

    @Override
	public QueuedItem[] getAllItems(long queue, String hostname) 
    	throws WFConnectivityException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	// The connection is obtained before the inner try, so if getting it fails there is
	    	// nothing to release and the outer catch wraps the error.
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
		    	List<QueuedItemBean> qiList = QueuedItemDAO.select(connection, queue, hostname);
		        // The array is sized to the list and typed as QueuedItem, which works because
		        // QueuedItemBean is a QueuedItem (persistItem returns one as such); an empty list
		        // gives an empty array, not null.
		        return qiList.toArray(new QueuedItem[qiList.size()]);
	    	} finally {
	    		try {
	    			// Release errors go to both the module log and stderr and are swallowed, so
	    			// they neither replace the returned array nor hide an exception already on its
	    			// way out.
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		// Wraps any Throwable, including one from the availability check or from getting the
    		// connection; {0} and {1} are filled with queue and hostname.
    		throw standardExceptionHandlingRethrow(t, "Could not retrieve all the queue items of queue {0}, hostname {1}", queue, hostname);
    	}
    }
    
    @Override
	public QueuedItem[] getItem(long jobId) 
    	throws WFConnectivityException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
		    	// A single id goes through the same select overload that getItems uses with its
		    	// varargs, so the caller gets an array that may hold zero or more entries rather
		    	// than one item.
		    	List<QueuedItemBean> qiList = QueuedItemDAO.select(connection, true, jobId);
		        return qiList.toArray(new QueuedItem[qiList.size()]);
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not retrieve the queue item {0}", jobId);
    	}
    }
    
    @Override
	public QueuedItem[] getItems(long... jobid) 
    	throws WFConnectivityException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
		    	List<QueuedItemBean> qiList = QueuedItemDAO.select(connection, true, jobid);
		        return qiList.toArray(new QueuedItem[qiList.size()]);
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		// Arrays.toString renders the ids for the message, so ids 4 and 7 appear as [4, 7].
    		throw standardExceptionHandlingRethrow(t, "Could not retrieve the queue item {0}", Arrays.toString(jobid));
    	}
    }
    
    @Override
    public QueuedItem[] getNextBunch(long queue, String hostname, int maxNumber, long minimumTime, long afterId) 
    	throws WFConnectivityException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
		    	// The DAO takes afterId, minimumTime and maxNumber in the reverse of this method's
		    	// parameter order, so keep this mapping in step when editing either signature.
		    	List<QueuedItemBean> qiList = QueuedItemDAO.select(connection, queue, hostname, afterId, minimumTime, maxNumber);
		        return qiList.toArray(new QueuedItem[qiList.size()]);
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not retrieve the next bunch of items for queue {0}, hostname {1}, jobid {2}, time {3}, number {4}", queue, hostname, afterId, minimumTime, maxNumber);
    	}
    }
    
	@Override
    public QueuedItem[] getNextBunchAndUpdateHostname(long queue, String queueingHostname, 
    		String newQueueingHostname, int numberRequested) throws WFException
    		{
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
		    	// Selection, hostname change and update share one connection and one commit, so
		    	// the reassignment is committed as a single transaction; with zero rows the update
		    	// gets an empty array and the method commits and returns an empty array.
		    	List<QueuedItemBean> qiList = QueuedItemDAO.selectForUpdate(connection, queue, queueingHostname, numberRequested);
		    	// reassign the locked items to the new host in the same transaction
		    	for (QueuedItemBean qi : qiList) {
		    		// Beans are changed in memory first; if the update or commit fails, the
		    		// rollback restores the database rows but not these beans, which are dropped
		    		// because the exception is rethrown.
		    		qi.setQueueingHostname(newQueueingHostname);
		    	}
		        QueuedItemDAO.update(connection, qiList.toArray(new QueuedItemBean[qiList.size()]));
		        connection.commit();
		        
		        return qiList.toArray(new QueuedItem[qiList.size()]);
	    	} catch (Throwable t) {
	    		// If rollback itself throws, that exception replaces the original one and is what
	    		// the outer handler wraps.
	    		connection.rollback();
	    		throw t;
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not retrieve the next bunch of items for queue {0}, currentQueueingHostname {1}, newQueueingHostname {2}, number {3}", 
    				queue, queueingHostname, newQueueingHostname, numberRequested);
    	}
    }

    @Override
	public void updateItem(QueuedItem updatedItem) 
    	throws WFConnectivityException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
		        // The cast means only QueuedItemBean instances can be updated; any other
		        // QueuedItem raises ClassCastException, which is rolled back and wrapped like a
		        // database error.
		        QueuedItemDAO.update(connection, (QueuedItemBean) updatedItem);
		        connection.commit();
	    	} catch (Throwable t) {
	    		connection.rollback();
	    		throw t;
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not update item {0}", updatedItem);
    	}
    }
    
	@Override
	public QueuedItem persistItem(long queue, int priority, long queueingTimestamp, 
			String queueingHostname, long jobId, String workflowName,
			HashMap<String, Object> customerParams) 
					throws WFConnectivityException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
		try {
			standardModuleAvailabilityCheck();
			Connection connection = DBUtils.getSystemDBConnection(false);
			try {
				QueuedItemBean qi = new QueuedItemBean(queue, priority, queueingTimestamp, queueingHostname, jobId, workflowName, customerParams);
				// The bean built from the arguments is both what gets inserted and what is
				// returned, so the caller holds exactly the inserted values.
				QueuedItemDAO.insert(connection, qi);
				connection.commit();
				
				// The return follows the commit, so a returned item has already been committed.
				return qi;
			} catch (Throwable t) {
				connection.rollback();
				throw t;
			} finally {
				try {
					DBUtils.releaseSystemDBConnection(connection);
				} catch (Throwable t) {
					logError("Error while releasing connection: {0}", t);
					System.err.println("Error while releasing connection: " + t);
					t.printStackTrace();
				}
			}
		} catch(Throwable t) {
			// The string is concatenated across lines into one pattern; customerParams fills
			// placeholder {6}, labelled initialCasePacket.
			throw standardExceptionHandlingRethrow(t, "Could not persist item queueId={0}, " +
					"priority={1}, queueingTimestamp={2}, queueingHostname={3}, jobId={4}, " +
					"workflowName={5}, initialCasePacket={6}",
					queue, priority, queueingTimestamp, queueingHostname, jobId, workflowName, customerParams);
		}
	}

    @Override
	public void removeItem(long jobid) 
    	throws WFConnectivityException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
	    		// only the job id of this placeholder bean identifies the row to delete
	    		QueuedItemDAO.delete(connection, new QueuedItemBean[]{new QueuedItemBean(-1L, 0, 0L, null, jobid, null, null)});
	    		connection.commit();
	    	} catch (Throwable t) {
	    		connection.rollback();
	    		throw t;
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not remove item, jobid {0}", jobid);
    	}
    }
    
    @Override
    public void removeItem(Connection con, long jobid) throws SQLException {
    	// runs on the caller's connection; committing is left to the caller
    	String sql = "DELETE FROM QUEUE_ITEM WHERE JOB_ID="+jobid;
        // Skips the availability check and the wrapping used elsewhere, so any SQLException
        // reaches the caller unchanged; closing the statement in finally releases it even when the
        // delete fails, while the connection stays open for the caller.
        Statement st = con.createStatement();
        try {
        	st.executeUpdate(sql);
        } finally {
        	st.close();
        }
    }
    
    @Override
	public void removeAllItems(long queue) 
    	throws WFConnectivityException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
	    		// Commit runs only after the DAO delete returns; any failure rolls back, so
	    		// nothing from this call is committed.
	    		QueuedItemDAO.delete(connection, queue);
	    		connection.commit();
	    	} catch (Throwable t) {
	    		connection.rollback();
	    		throw t;
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not remove all items of queue {0}", queue);
    	}
    }
    
    @Override
	public void removeAllItems(long queue, String hostname) 
    	throws WFConnectivityException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFException {
    	try {
    		standardModuleAvailabilityCheck();
	    	Connection connection = DBUtils.getSystemDBConnection(false);
	    	try {
	    		// Same commit and rollback order as the single-argument overload, with the
	    		// hostname passed through to the DAO and reported as {1} on failure.
	    		QueuedItemDAO.delete(connection, queue, hostname);
	    		connection.commit();
	    	} catch (Throwable t) {
	    		connection.rollback();
	    		throw t;
	    	} finally {
	    		try {
	    			DBUtils.releaseSystemDBConnection(connection);
	    		} catch (Throwable t) {
	    			logError("Error while releasing connection: {0}", t);
        			System.err.println("Error while releasing connection: " + t);
        			t.printStackTrace();
	    		}
	    	}
    	} catch(Throwable t) {
    		throw standardExceptionHandlingRethrow(t, "Could not remove all items of queue {0} for hostname {1}", queue, hostname);
    	}
    }
}
