/*
 * Releases Reservable resources in one database transaction and keeps the RESERVATIONS context
 * variable in step. buildResourceList returns either the named context attributes or the whole
 * RESERVATIONS array. doRelease and cleanReservationsVar both take that array, the first releasing
 * each resource through a pooled connection and the second removing matching entries from
 * RESERVATIONS.
 */
package com.hp.ov.activator.mwfm.component.builtin.inventory;

import com.hp.ov.activator.inventory.Reservable;
import com.hp.ov.activator.mwfm.component.WFArrayIndexOutOfBoundsException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNullAttributeException;
import com.hp.ov.activator.mwfm.component.WFSyntaxException;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

public class ReleaseResourceUtils {

	WFContext wfContext;

	public ReleaseResourceUtils(WFContext wfContext) {
		this.wfContext = wfContext;
	}

	/**
	 * Removes from RESERVATIONS each entry matching a given resource, then writes the shortened
	 * array back; a missing or null RESERVATIONS is left as it is.
	 */
	public void cleanReservationsVar(Object[] objs) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
		// remove the given resources from the RESERVATIONS context variable
		Object[] reservFromContext = null;
		Object[] reservations = null;
		try {
			reservFromContext = (Object[]) wfContext.getAttribute("RESERVATIONS");
		} catch (WFNoSuchAttributeException ex) {
			return; // context variable does not exist, return
		}
		if (null == reservFromContext)
			return; // context variable is empty, return

		// Starts at the full length and is lowered once per match; with 5 reservations and 2
		// matches the new array has length 3.
		int count = reservFromContext.length;

		for (int i = 0; i < objs.length; i++) {
			Reservable res = (Reservable) objs[i];
			// A null resource is skipped, and the break below removes at most one reservation per
			// given resource.
			for (int i2 = 0; null != res && i2 < reservFromContext.length; i2++) {
				Reservable original = (Reservable) reservFromContext[i2];
				// Two resources match only if both the primary key and the concrete class name are
				// equal.
				if (null != original && res.getPrimaryKey().equals(original.getPrimaryKey())
						&& res.getClass().getName().equals(original.getClass().getName())) {
					wfContext.logDebug("removing resource: " + res.getPrimaryKey() + " from RESERVATIONS");
					reservFromContext[i2] = null;
					count--;
					break;
				}
			}
		}

		// Get array of var that dont match any in resource list
		reservations = new Object[count];
		// Reused as the write index while the surviving entries are copied in their original
		// order.
		count = 0;
		for (int i = 0; i < reservFromContext.length; i++) {
			if (null != reservFromContext[i])
				reservations[count++] = reservFromContext[i];

		}
		wfContext.setAttribute("RESERVATIONS", reservations);

	}

	/**
	 * Releases each non-null resource on one connection with auto-commit off, commits or rolls
	 * back based on releaseSuccess, and always returns the connection to dbMod.
	 */
	public boolean doRelease(DatabaseModule dbMod, String asqLabel, Object[] objs) throws WFException {
		boolean releaseSuccess = true;
		Connection conn = null;
		boolean autoCommit = true;

		conn = dbMod.getConnection();
		if (conn == null) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("641",
					"Could not get connection from database module: {0} "), asqLabel));
		} else {
			try {
				// Saved so that the finally block can restore the connection's setting before it
				// goes back to the pool.
				autoCommit = conn.getAutoCommit();
				// Disable subsystem auto commit so we can switch on and off as
				// required
				conn.setAutoCommit(false);

				Object tmpObj = null;
				Reservable resource = null;
				for (int i = 0; i < objs.length; i++) {
					tmpObj = null;
					try {
						// An element that is not Reservable aborts the whole call with a
						// WFException.
						resource = (Reservable) objs[i];
					} catch (ClassCastException e) {
						throw new WFException(MessageFormat.format(MsgHandler.getString(
								"856",
								"One or more resources was not of type ''Reservable'': {0}"),
								e.getMessage()));
					}
					// Check for null element in array
					if (null != resource) {
						wfContext.logDebug("releasing resource: " + resource.getPrimaryKey() + "  with count="
								+ resource.get__count());
						// On "ORA-00054" the release is retried after
						// sleeping around 50ms. Will give up after (1000 times).
						boolean retry = false;
						int retry_count = 0;
						// Up to 1000 attempts with a 50 ms pause after each ORA-00054 failure, so
						// about 50 seconds at most per resource; if every attempt fails,
						// releaseSuccess stays false.
						do {
							try {
								retry_count++;
								releaseSuccess = resource.releaseResource(conn);
								retry = false;
							} catch (SQLException ex) {
								if (ex.toString().contains("ORA-00054")) {
									wfContext.logDebug(MessageFormat.format(MsgHandler.getString(
											"2180",
											"Failed to release resource due to an ORA-00054 error - retrying ({0})"),
											retry_count));
									retry = true;
									releaseSuccess = false;
									try {
										// An interrupt during the pause is ignored and the retry
										// loop goes on.
										Thread.sleep(50);
									} catch (InterruptedException e) {
									}
								} else {
									// Throw the exception further to the rest of
									// the code.
									throw (ex);
								}
							}
						} while (retry && retry_count < 1000);
					}
				}
				// An empty array leaves releaseSuccess true, so an empty transaction is committed.
				if (releaseSuccess) {
					conn.commit();
				} else {
					conn.rollback();
				}

			} catch (SQLException sqle) {
				try {
					if (conn != null) {
						conn.rollback();
					}
				} catch (SQLException sqle1) {
					// If the rollback also fails, both the rollback and the original error
					// messages are reported.
					throw new WFException(MessageFormat.format(MsgHandler.getString(
							"857",
							"Error rolling back transaction: {0} - {1}"),
							sqle1.getMessage(), sqle.getMessage()));
				}
				throw new WFException(sqle.getMessage());
			} finally {
				// return conn to pool
				if (conn != null) {
					// restore the original auto-commit setting
					try {
						// A failure here is swallowed so that the connection is still handed back
						// to the pool.
						conn.setAutoCommit(autoCommit);
					} catch (Exception ex) {
						// just catch the exception so we can continue
					}

					dbMod.releaseConnection(conn);
				}
			}
		}
		return releaseSuccess;
	}

	/**
	 * Builds the array of resources to release: the named context attributes, or all of
	 * RESERVATIONS when no names are given.
	 */
	public Object[] buildResourceList(Vector<String> resources)
			throws WFNoSuchAttributeException, WFNullAttributeException, WFIllegalOperationException,
			WFArrayIndexOutOfBoundsException, WFSyntaxException {

		Object[] objs = null;
		Object[] reservFromContext = null;
		try {
			reservFromContext = (Object[]) wfContext.getAttribute("RESERVATIONS");
		} catch (WFNoSuchAttributeException ex) {
			// reservations is empty so ignore exception at this point
		}

		// An empty name list returns RESERVATIONS itself, which is null if the variable is missing
		// or empty.
		if (resources.size() == 0) {
			// Context var RESERVATIONS can be null
			if (null != reservFromContext) {
				wfContext.logDebug(MessageFormat.format("releasing all {0} resources in RESERVATIONS", reservFromContext.length));
			}
			objs = reservFromContext;
		} else {
			objs = new Object[resources.size()];
			for (int i = 0; i < resources.size(); i++) {
				// Each name must be an existing context attribute, otherwise getAttribute throws
				// and no array is returned.
				objs[i] = wfContext.getAttribute(resources.get(i));
			}
		}
		return objs;
	}

}
