package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;

import java.sql.Connection;
import java.util.HashMap;

/**
 * Base class of the database modules. The engine starts every module whose class name contains
 * "DatabaseModule" before the others; the module named "db" is the system database.
 */
public abstract class DatabaseModule extends WorkflowManagerModule {
	private static final long serialVersionUID = -4436306224917236771L;

	/** True while a failure to get a connection has been logged and not yet cleared. */
	private boolean errorLogged = false;

	/**
	 * Gets a connection to the database.
	 * @return the connection, or null when the database cannot be reached
	 */
	public abstract Connection getConnection();

	/**
	 * Gives back a connection got from getConnection.
	 */
	public abstract void releaseConnection(Connection conn);

	public boolean isErrorLogged() {
		return errorLogged;
	}

	public void setErrorLogged(boolean errorLogged) {
		this.errorLogged = errorLogged;
	}

	/**
	 * Subclasses check their own read-only parameters; the base keeps none, so it accepts.
	 */
	public boolean reconfigure(HashMap parameters) throws WFConfigException, WFConnectivityException, WFDBException {
		return true;
	}
}
