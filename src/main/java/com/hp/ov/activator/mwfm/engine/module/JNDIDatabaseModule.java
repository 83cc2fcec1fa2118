/*
 * Supplies database connections from a DataSource found by JNDI name. init runs the parent's init,
 * requires the JNDI name to be set by the time that returns, and looks the DataSource up once.
 * getConnection then takes connections from it, and releaseConnection closes them. reconfigure
 * combines the parent's result with a check on the JNDI name.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class JNDIDatabaseModule extends DatabaseModule {
	private static final long serialVersionUID = 3200949248826668520L;
	
	/** jndi datasource name */
	private final String DATASOURCE_JNDI_NAME = "datasource_jndi_name";
	/**
	 * Set through setDatasource_jndi_name and read by init and reconfigure.
	 */
	private String jndiName;

	/** Is the module active or not. */
	private boolean isActive = false;

	/**
	 * Stays null until init's lookup succeeds.
	 */
	private DataSource ds = null;

	public void init(HashMap parameters) throws WFConfigException, WFException {
		super.init(parameters);

		// The name is checked only after super.init returns, so it must be in place by then. A
		// missing name aborts init with a configuration error.
		if (jndiName == null) {
			String errMsg = MessageFormat.format(
					MsgHandler.getString("331", "The {0} parameter was not found and is mandatory."),
					new Object[] { DATASOURCE_JNDI_NAME });

			throw new WFConfigException(errMsg);
		}

		InitialContext sContext;

		try {
			sContext = new InitialContext();
			// The name is trimmed before lookup, so whitespace around the configured value does no
			// harm. The DataSource is resolved once here and reused by every getConnection call.
			ds = (DataSource) sContext.lookup(jndiName.trim());
		} catch (NamingException e) {

			String errMsg = MessageFormat.format(
					MsgHandler.getString("1407", "Error: Unable to lookup database name. {0}"),
					new Object[] { e });
			throw new WFConfigException(errMsg);

		}
	}

	public boolean reconfigure(HashMap parameters) throws WFConfigException, WFConnectivityException, WFDBException {

		boolean result = super.reconfigure(parameters);
		// The check comes before && so it is always evaluated. The result is true only when both
		// the parent and the check succeed.
		result = checkReadOnlyParameter(parameters, DATASOURCE_JNDI_NAME, jndiName) && result;
		return result;
	}

	public boolean isActive() {
		return isActive;
	}

	public void shutdown() {
		return;
	}

	int counter = 0;

	public Connection getConnection() {
		// Get a connection from the JNDI name and context.
		Connection dbConn;
		try {
			dbConn = ds.getConnection();
		} catch (SQLException e) {

			// On failure the error is logged only when isErrorLogged reports false. Null is
			// returned instead of an exception, so callers must test for null.
			if (!isErrorLogged()) {
				String msg = MessageFormat.format(MsgHandler.getString("1408",
						"Unable to get a connection to database because of the following error: {0}"),
						new Object[] { e.getMessage() });
				context.logError(msg);

			}

			return null;
		}

		return dbConn;
	}

	public void releaseConnection(Connection conn) {
		try {
			conn.close();

			conn = null;
		} catch (SQLException exception) {
			// Close errors are logged rather than thrown, so the caller carries on either way.
			context.logError(exception.toString());
		}
	}
	
	public void setDatasource_jndi_name(String jndi_name) throws WFConfigException {
		this.jndiName = jndi_name;
		// This only stores the name; ds is not looked up again, so a change after init does not
		// affect it.
		context.logDebug("datasource_jndi_name set to " + jndiName);

	}
}
