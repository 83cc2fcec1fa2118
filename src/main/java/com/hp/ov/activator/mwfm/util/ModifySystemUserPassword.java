/*
 * Command-line tool that changes the system user's password in the workflow manager database. main
 * requires exactly eight arguments, with -sysname, -syspassword, -username and -password at the
 * even positions. updateSysPassword stores the database credentials in static fields, and
 * getDBConnection combines them with the host, port, database name and driver read from the mwfmDB
 * data source under JBOSS_HOME. The new password is written only when -sysname matches the system
 * user name already stored in the database. Messages are printed to stdout, looked up by number
 * through MsgHandler with English fallback text.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;
import com.hp.ov.activator.util.DataSourceReader;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.SystemUserInfoBean;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

public class ModifySystemUserPassword {

	/**
	 * Data source name whose definition DataSourceReader looks up in the JBoss installation.
	 */
	private static final String dataSourceName = "java:/hpsa/jdbc/mwfmDB";
	/**
	 * Set by setUsernamePassword and read by getDBConnection, so the setter must run before a
	 * connection is requested.
	 */
	private static String username = null;
	private static String password = null;

	public static void main(String[] args) {
		// Flag values sit at the odd indexes 1, 3, 5 and 7; for example "-sysname S -syspassword P
		// -username U -password Q" passes S, P, U and Q to updateSysPassword.
		if (args.length != 8) {
			printUsage();
			return;
		}
		// check to see if the script is being called properly
		if (!(args[0].equals("-sysname"))) {
			printUsage();
			return;
		} else if (!(args[2].equals("-syspassword"))) {
			printUsage();
			return;
		} else if (!(args[4].equals("-username"))) {
			printUsage();
			return;
		} else if (!(args[6].equals("-password"))) {
			printUsage();
			return;
		}

		updateSysPassword(args[1], args[3], args[5], args[7]);

	}

	private static void updateSysPassword(String sysUserName,
			String sysPassword, String dbUserName, String dbPassword) {
		Connection dbConn = null;
		setUsernamePassword(dbUserName, dbPassword);
		dbConn = getDBConnection();
		if (dbConn == null) {
			System.out.println("unable to get a db Connection");
			return;
		}
		String loginUsername = "";
		String message = null;
		try {

			// We need the name of the configured system user
			UserInfo system = new UserInfo();
			// The system user name stored in the database is the reference; a mismatch only prints
			// message 4367 and updates nothing.
			loginUsername = SystemUserInfoBean.getSystemUserInfo(dbConn)
					.getUserName();
			if (!(sysUserName.equals(loginUsername))) {
				message = MessageFormat.format(MsgHandler.getString("4367",
						"The username provided: {0} does not match with the system username: {1}"),
						new Object[] { sysUserName, loginUsername });
			} else {
				// Two records are updated in order: SystemUserInfoBean.update receives sysPassword
				// as given, then the user's UserInfo record receives
				// EncryptDecrypt.encrypt(sysPassword).
				SystemUserInfoBean.update(dbConn, sysUserName, sysPassword);
				system = UserInfo.findByName(dbConn, sysUserName);
				system.setPassword(EncryptDecrypt.encrypt(sysPassword));
				system.update(dbConn);

				message = MessageFormat.format(MsgHandler.getString("4368",
						"The system username password has been successfully changed."),
						new Object());
			}
			System.out.println(message);
		} catch (Exception e) {
			message = MessageFormat.format(MsgHandler.getString("4369",
					"unable to update sysuser password due to: {0}"),
					new Object[] { e.getMessage() });
			System.out.println(message);
		} finally {
			// The connection is closed whether or not the update succeeded; a failure to close is
			// reported as message 4370.
			try {
				if (dbConn != null) {
					dbConn.close();
				}
			} catch (SQLException sqle) {
				message = MessageFormat.format(MsgHandler.getString("4370",
						"unable to close Connection due to: {0}"),
						new Object[] { sqle.getMessage() });
				System.out.println(message);
			}
		}
	}

	private static void setUsernamePassword(String u, String p) {
		username = u;
		password = p;
	}

	private static Connection getDBConnection() {
		DataSourceReader dataSourceReader = null;
		DSDetails details = new DSDetails();
		String jbossHome = System.getProperty("JBOSS_HOME");

		try {
			// JBOSS_HOME is read as a Java system property, not an environment variable, and is
			// passed on as null if it is unset.
			dataSourceReader = DataSourceReader.getDataSourceDetails(jbossHome,
					dataSourceName);
		} catch (Exception e) {
			System.out
					.println(MessageFormat.format(
							MsgHandler.getString("4371",
									"unable to read DB connection URL: {0}"),
							new Object[] { e.getMessage() }));
			return null;
		}

		details.databaseHost = dataSourceReader.getDbHost();
		details.port = dataSourceReader.getDbPort();
		details.instance = dataSourceReader.getDbName();
		details.driver = dataSourceReader.getDbDriver();

		// The credentials are checked only after the data source has been read, so a data source
		// error is reported first.
		if ((username == null) || (password == null)) {
			System.out.println(MsgHandler.getString("4372",
					"you must specify DB username and password"));
			return null;
		} else {
			details.username = username;
			details.password = password;
		}

		return DBUtils.getDBConnection(details);
	}

	private static void printUsage() {
		System.out.println();
		System.out
				.println(MsgHandler
						.getString("4180",
								"Usage: modifySystemPassword[.bat] -sysname <sysname> -syspassword <syspassword> -username <dbuser> -password <dbpassword>"));
		System.out.println();
		System.out.println(MsgHandler.getString("4373",
				"This script allows you to update the system user password"));
		System.out.println();
		System.out.println("The options include:");
		System.out.println(MsgHandler.getString("4374",
				"-sysname <system user name>"));
		System.out.println(MsgHandler.getString("4375",
				"-syspassword <new system user password>"));
		System.out.println(MsgHandler.getString("4376",
				"-username <database user name>"));
		System.out.println(MsgHandler.getString("4377",
				"-password <database user password>"));
		System.out
				.println(MsgHandler
						.getString("4378",
								"Sample usage: modifySystemPassword -sysname System -syspassword activator -username ovsauser -password ovsa"));
	}
}
