/*
 * Reads the workflow manager's mwfm.xml from a fixed install location and offers static lookups
 * over it, plus a small command-line front end. Every lookup goes through getMWFMConfigObject,
 * which calls WFManagerConfiguration.getConfiguration on each call and yields null when the file
 * is absent or fails to load. Top-level values are fetched by reflection through a getter of
 * WFManagerConfiguration, and module values come from an EngineModule's hashParams.
 * getDBConnection merges connection settings passed in as arguments with those of a configured
 * module and opens the connection through DBUtils. main maps its arguments onto these lookups and
 * prints the results.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.engine.object.EngineModule;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.Connection;

/**
 * This class can be used to read the mwfm properties.
 * 
 * Getting a config parameter just assumes that the parameter is a direct
 * member of the WFManagerConfiguration class, instead of in a group, as e.g. a
 * member of an EngineModule class, or a EngineGroup class.
 */

@Deprecated
public class MWFMConfigReader {
	/**
	 * All arguments are null, so every setting comes from the "db" module.
	 */
	public static Connection getDBConnection() {
		return getDBConnection(null, null, null, null, null, null, null);
	}

	/**
	 * A non-null argument always wins over the module value, and each null argument is filled from
	 * the module named aModule ("db" when aModule is null). For example, passing only aUserName
	 * "app" takes the password, host, instance and port from the db module. If username, password,
	 * host, instance or port is missing from both sources, the method prints to stderr and returns
	 * null; only the driver has a fallback, the Oracle driver.
	 */
	public static Connection getDBConnection(String aModule, String aUserName,
			String aPassword, String aDatabase, String aServer,
			String aPortNumber, String aDriverString) {
		final DSDetails profile = new DSDetails(aUserName, aPassword,
				aDatabase, aServer, aPortNumber, aDriverString);

		String lModule = null;
		if (aModule == null) {
			lModule = "db";
		} else {
			lModule = aModule;
		}

		WFManagerConfiguration conf = MWFMConfigReader.getMWFMConfigObject();
		EngineModule mod = null;

		if (conf != null && conf.getModules() != null) {
			mod = (EngineModule) conf.getModules().get(lModule);
		}

		DSDetails modProfile = null;
		if (mod != null) {
			// A datasource_name parameter takes precedence: details come from that named data
			// source, and the module's own user, password and connection keys are not read.
			if (mod.hashParams.containsKey("datasource_name")) {
				final String dsName = (String) mod.hashParams
						.get("datasource_name");
				modProfile = DBUtils.getDataSourceDetails(dsName);
			} else {
				// Without a datasource name the module's own keys are used, and the driver here is
				// always the Oracle driver class.
				modProfile = new DSDetails((String) mod.hashParams.get("user"),
						(String) mod.hashParams.get("password"),
						(String) mod.hashParams.get("database_name"),
						(String) mod.hashParams.get("server_name"),
						(String) mod.hashParams.get("port_number"),
						"oracle.jdbc.driver.OracleDriver");
			}
		}

		// Fields are checked in a fixed order, and the first one missing from both sources ends
		// the call, so only that field is reported.
		if (profile.username == null) {
			if (modProfile == null || modProfile.username == null) {
				System.err
						.println("Error: Cannot fetch database connection, no username specified");
				return null;
			} else {
				profile.username = modProfile.username;
			}
		}

		if (profile.password == null) {
			if (modProfile == null || modProfile.password == null) {
				System.err
						.println("Error: Cannot fetch database connection, no password specified");
				return null;
			} else {
				profile.password = modProfile.password;
			}
		}

		if (profile.databaseHost == null) {
			if (modProfile == null || modProfile.databaseHost == null) {
				System.err
						.println("Error: Cannot fetch database connection, no databaseHost specified");
				return null;
			} else {
				profile.databaseHost = modProfile.databaseHost;
			}
		}

		if (profile.instance == null) {
			if (modProfile == null || modProfile.instance == null) {
				System.err
						.println("Error: Cannot fetch database connection, no database instance specified");
				return null;
			} else {
				profile.instance = modProfile.instance;
			}
		}

		if (profile.port == null) {
			if (modProfile == null || modProfile.port == null) {
				System.err
						.println("Error: Cannot fetch database connection, no port specified");
				return null;
			} else {
				profile.port = modProfile.port;
			}
		}

		if (profile.driver == null) {
			if (modProfile != null && modProfile.driver != null) {
				profile.driver = modProfile.driver;
			} else {
				profile.driver = "oracle.jdbc.driver.OracleDriver";
			}
		}
		System.out.println(profile);

		return DBUtils.getDBConnection(profile);
	}

	public static String getMWFMConfigParam(String aParam) {
		WFManagerConfiguration conf = MWFMConfigReader.getMWFMConfigObject();
		Method m = null;
		try {
			// --- 'name' --> 'getName'
			Class<? extends WFManagerConfiguration> c = conf.getClass();
			// The getter name is built by upper-casing the first letter, so "dbUser" becomes
			// getDbUser. getDeclaredMethod finds only a no-argument method declared on the runtime
			// class itself, not an inherited one. A null configuration or an empty aParam also
			// throws inside this try, which leaves m null.
			String methodName = "get" + Character.toUpperCase(aParam.charAt(0))
					+ aParam.substring(1);
			m = c.getDeclaredMethod(methodName);
		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println("The field '"
							+ aParam
							+ "' does not exists. The name of the field is unfortunately");
			System.out
					.println("spelled as in the config file, but must be the Class member name as written in the class");
			System.out.println("WFManagerConfiguration!");
		}
		Object value = null;
		if (m != null) {
			try {
				// An invocation failure, such as an inaccessible getter, is printed and leaves
				// value null.
				value = m.invoke(conf);
			} catch (Exception e) {
				System.out.println("Exception caught: " + e.getMessage());
			}
		}

		// Non-string values are returned through toString; a getter that returns null gives the
		// same null as a missing getter.
		if (value != null) {
			return value.toString();
		} else {
			return null;
		}
	}

	/**
	 * Returns null when there is no configuration or no module of that name.
	 */
	private static EngineModule getMWFMModule(String aModule) {
		WFManagerConfiguration conf = MWFMConfigReader.getMWFMConfigObject();
		return (conf == null) ? null : (EngineModule) conf.getModules().get(aModule);
	}

	public static String getMWFMModuleParam(String aModule, String aName) {
		EngineModule mod = getMWFMModule(aModule);
		if (mod != null) {
			// A missing key returns null, just as a missing module does, so callers cannot tell
			// the two apart.
			return (String) mod.hashParams.get(aName);
		} else {
			return null;
		}
	}

	public static String getMWFMModuleClass(String aModule) {
		EngineModule mod = getMWFMModule(aModule);
		if (mod != null) {
			return mod.className;
		} else {
			return null;
		}
	}

	public static boolean doesModuleExists(String aModule) {
		EngineModule mod = getMWFMModule(aModule);
		if (mod != null) {
			return true;
		} else {
			return false;
		}
	}

	private static WFManagerConfiguration getMWFMConfigObject() {
		// An os.name containing "windows", in any letter case, selects the drive search; any other
		// value uses the Unix path.
		String runOnWindows = System.getProperties().getProperty("os.name");
		File location = null;
		if (runOnWindows != null
				&& runOnWindows.toLowerCase().indexOf("windows") != -1) {
			// Drives C:, D: and E: are tried in that order, and the first existing file is used.
			location = new File(
					"C:/HP/OpenView/ServiceActivator/etc/config/mwfm.xml");
			if (!location.exists()) {
				location = new File(
						"D:/HP/OpenView/ServiceActivator/etc/config/mwfm.xml");
			}
			if (!location.exists()) {
				location = new File(
						"E:/HP/OpenView/ServiceActivator/etc/config/mwfm.xml");
			}
			if (!location.exists()) {
				location = null;
			}
		} else {
			location = new File("/etc/opt/OV/ServiceActivator/config/mwfm.xml");
			if (!location.exists()) {
				location = null;
			}
		}

		if (location == null) {
			System.out
					.println("The MWFM config file was not found, please ensure that you have your OVSA runtime installed.");
			System.out
					.println("If you are running on Windows your OVSA runtime must be installed on either C:, D: or E:");
			System.out
					.println("on Unix the config file must be located in /etc/opt/OV/ServiceActivator/config");
			return null;
		}
		try {
			// Any exception while loading is printed to stdout and turns into null, the same
			// result as a missing file.
			return WFManagerConfiguration.getConfiguration(location, null, null);
		} catch (Exception e) {
			System.out.println("The following exception was thrown: "
					+ e.getMessage());
			return null;
		}
	}

	public static void main(String[] aArgs) {

		// Dispatch goes by argument count: one argument prints either the help or a hint, two
		// select getConfigParam, getModuleClass or doesModuleExists, three select getModuleParam,
		// and more than three only print an error.
		if (aArgs.length == 0) {
			System.out
					.println("Error: You must supply at least one argument on the commandline!!");
			System.out
					.println("Type \"help\" on the commandline for help!");
			return;
		}

		if (aArgs.length == 1 && aArgs[0] != null
				&& aArgs[0].equalsIgnoreCase("help")) {
			printHelp();
			return;
		}

		if (aArgs.length == 1 && aArgs[0] != null
				&& aArgs[0].equalsIgnoreCase("help") == false) {
			System.out
					.println("Type \"help\" on the commandline for help!");
			return;
		}

		String command = null;
		String paramter = null;
		String module = null;
		String paramterValue = null;

		if (aArgs.length == 2) {
			command = aArgs[0];
			paramter = aArgs[1];

			if (command != null && command.equalsIgnoreCase("getConfigParam")) {

				if (paramter == null) {
					System.out
							.println("Please specify a parameter when you use the getConfigParam command!");
					return;
				}

				paramterValue = MWFMConfigReader
						.getMWFMConfigParam(paramter);
				// A null value prints nothing here; any message comes from getMWFMConfigParam
				// itself.
				if (paramterValue == null) {
				} else {
					System.out.println(paramter + "=" + paramterValue);
				}

			} else if (command != null
					&& command.equalsIgnoreCase("getModuleClass")) {

				if (paramter == null) {
					System.out
							.println("Please specify a module when you use the getModuleClass command!");
					return;
				}

				paramterValue = MWFMConfigReader
						.getMWFMModuleClass(paramter);
				if (paramterValue == null) {
					System.out.println("No such module!");
				} else {
					System.out.println("Class=" + paramterValue);
				}

			} else if (command != null
					&& command.equalsIgnoreCase("doesModuleExists")) {

				if (paramter == null) {
					System.out
							.println("Please specify a module when you use the doesModuleExists command!");
					return;
				}

				if (MWFMConfigReader.doesModuleExists(paramter)) {
					System.out.println("Module '" + paramter
							+ "' exists: TRUE");
				} else {
					System.out.println("Module '" + paramter
							+ "' exists: FALSE");
				}

			} else {
				System.out
						.println("Unsupport command or incorrect number of arguments!");
				return;
			}
		}

		if (aArgs.length == 3) {
			command = aArgs[0];
			module = aArgs[1];
			paramter = aArgs[2];

			if (command != null && command.equalsIgnoreCase("getModuleParam")) {
				if (module == null || paramter == null) {
					System.out
							.println("Please specify both a module and a parameter when you use the getModuleParam command!");
					return;
				}
				paramterValue = MWFMConfigReader
						.getMWFMModuleParam(module, paramter);
				if (paramterValue == null) {
					System.out.println("No such module ('" + module
							+ "') or parameter ('" + paramter + "').");
				} else {
					System.out.println(paramter + "=" + paramterValue);
				}
			} else {
				System.out.println("Unsupport command!");
				return;
			}
		}

		// More than three arguments only print this message; nothing is looked up.
		if (aArgs.length > 3) {
			System.out.println("Too many arguments here!!");
		}
	}

	private static void printHelp() {
		System.out.println("");
		System.out.println("-----------------------------------------------");
		System.out.println("To get a specific configuration parameter from the");
		System.out.println("MWFM config file use the following arguments:");
		System.out.println("");
		System.out.println("getConfigParam");
		System.out
				.println("<Name of parameter - spelled as the members of WFManagerConfiguration>");

		System.out.println("");
		System.out.println("");
		System.out.println("To get a specific configuration parameter from a");
		System.out.println("module in the MWFM config file use the following");
		System.out.println("arguments:");
		System.out.println("");
		System.out.println("getModuleParam");
		System.out.println("<Module name>");
		System.out.println("<Parameter name>");

		System.out.println("");
		System.out.println("");
		System.out.println("To get the class name for a module in the MWFM");
		System.out.println("config file use the following arguments:");
		System.out.println("");
		System.out.println("getModuleClass");
		System.out.println("<Module name>");

		System.out.println("");
		System.out.println("");
		System.out.println("To check if a module is configured in the MWFM");
		System.out.println("config file use the following arguments:");
		System.out.println("");
		System.out.println("doesModuleExists");
		System.out.println("<Module name>");

		System.out.println("");
		System.out.println("-----------------------------------------------");
		System.out.println("");
	}
}
