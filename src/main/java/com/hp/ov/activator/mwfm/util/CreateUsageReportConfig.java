/*
 * Parses and checks the command line of a usage-report tool and resolves the database connection
 * settings it needs. The constructor lets the base class parse argv, then validate() requires one
 * filename unless help is asked for; init() declares the accepted options and the usage text.
 * getDatabaseConfig() builds a DBConfig once and caches it. It merges, field by field, the
 * command-line options with values read from an application-server datasource definition and an
 * optional dbAccess.cfg file. The install directories come from mandatory JVM system properties
 * and are cached in static fields shared by every instance.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.util.args.wrapper.ArgsElement;
import com.hp.ov.activator.mwfm.util.args.wrapper.ArgsWrapper;
import com.hp.ov.activator.mwfm.util.args.wrapper.ArgsWrapperException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBAccessFileReader;
import com.hp.ov.activator.util.DataSourceReader;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

public class CreateUsageReportConfig extends ArgsWrapper {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static final String SYSTEM_PARAM_ACTIVATOR_ETC = "ACTIVATOR_ETC";
    
    /**
     * Cached value of the ACTIVATOR_ETC system property; being static, once read it is reused by
     * all instances for the life of the JVM.
     */
    private static String activator_etc = null;

    public static final String SYSTEM_PARAM_JBOSS_HOME = "JBOSS_HOME";

    /**
     * Cached value of the JBOSS_HOME system property, shared statically in the same way as
     * activator_etc.
     */
    private static String jboss_home = null;

    public static final String SYSTEM_IB_DS_CONFIG_FILE = "IB_DS_CONFIG_FILE";
    
    public static final String PARAM_DB_HOST = "-dbHost"; 

    public static final String PARAM_DB_PORT = "-dbPort"; 

    public static final String PARAM_DB_NAME = "-dbName"; 

    public static final String PARAM_DB_USER = "-dbUser";

     public static final String PARAM_DB_PASSWORD = "-dbPassword";
     
     public static final String PARAM_DAYS = "-days";
     
     /**
      * Used both as the -days default and in the first usage example, so changing it updates the
      * help text too; it must stay all digits to match the \d+ pattern and to parse in getDays().
      */
     private static final String DAYS_DEFAULT_VALUE = "90";

    private static final String HELP = "-help";
    
    /**
     * Filled lazily by getOutputFile() from the first unnamed argument.
     */
    protected String output_filename = null;

    /**
     * Built on the first call to getDatabaseConfig() and returned unchanged afterwards, so later
     * changes to options or files have no effect on it.
     */
    protected DBConfig db_config = null;

    /**
     * @param argv
     */
    public CreateUsageReportConfig(String[] argv)
            throws CreateUsageReportException {
        super(argv);
        try {
            // Errors reported by validate() are rewrapped so callers only handle
            // CreateUsageReportException, keeping the original message and exit code.
            validate();
        } catch (ArgsWrapperException e) {
            throw new CreateUsageReportException(e.getMessage(), e.getExitCode() );
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.hp.ov.activator.util.table.exim.args.ArgsWrapper#init()
     */
    public void init() {
        addComment("Usage: " + 
                "createUsageReport" + 
                " [" + PARAM_DB_HOST + " <DBHOST>]" +
                " [" + PARAM_DB_NAME + " <DBNAME>]" + 
                " [" + PARAM_DB_PORT + " <DBPORT>]" + 
                " [" + PARAM_DB_USER + " <DBUSER>]" + 
                " [" + PARAM_DB_PASSWORD + " <DBPASSWORD>]" + 
                " [" + PARAM_DAYS + " <number>]" +
                " " + "<filename>");
        addComment("");

        addComment(" <db options>:");
        // Each database option is declared with pattern .+ and an empty string in the default
        // position; getDatabaseConfig() treats an empty or null value as not given and falls back
        // to the datasource or dbAccess.cfg.
        addArgument(new ArgsElement(PARAM_DB_HOST, true, ".+", "", 
                new ArgsWrapperException(MessageFormat.format(MsgHandler.getString("4078",
                        "Host not specified for option: {0}"),
                        PARAM_DB_HOST),
                        CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE), 
                MessageFormat.format("  {0} <DBHOST>\tName of the database host. Default is localhost.", PARAM_DB_HOST) ));
            
        addArgument(new ArgsElement(PARAM_DB_NAME, true, ".+", "", new ArgsWrapperException(MessageFormat
                .format(MsgHandler.getString("4332",
                        "Service Name not specified for option: {0}"), PARAM_DB_NAME),
                        CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE), MessageFormat.format(
                "  {0} <DBNAME>\tName of the database instance.", PARAM_DB_NAME) ));
    
        addArgument(new ArgsElement(PARAM_DB_PORT, true, ".+", "", new ArgsWrapperException(MessageFormat
                .format(MsgHandler.getString("4080",  "Port not specified for option: {0}"),
                        PARAM_DB_PORT),
                        CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE),
                MessageFormat.format("  {0} <DBPORT>\tOracle database port. Default is 1521.", PARAM_DB_PORT) ));
     
        addArgument(new ArgsElement(PARAM_DB_USER, true, ".+", "", new ArgsWrapperException(
                MessageFormat.format( MsgHandler.getString("4081","User not specified for option: {0}"),
                                      PARAM_DB_USER),
                      CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE),
                MessageFormat.format("  {0} <DBUSER>\tUser name of the database instance.", PARAM_DB_USER)));
        
        addArgument(new ArgsElement(PARAM_DB_PASSWORD, true, ".+", "",
                new ArgsWrapperException(
                        MessageFormat.format( 
                            MsgHandler.getString("4082", "Password not specified for option: {0}"),
                        PARAM_DB_PASSWORD), CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE),
                MessageFormat.format("  {0} <DBPASSWORD>\tPassword of db user name.", PARAM_DB_PASSWORD)));


        
        addComment("");
        addComment(" <other options>:"); 
         // -help is declared with no value or pattern; isHelp() only checks whether it was
         // present.
         addArgument(new ArgsElement(HELP, MessageFormat.format(
                "  {0}\tDisplay the valid options for this command.", HELP)));
        addComment("");

        addComment(" <other options>:");
        // -days accepts only digit strings and defaults to 90 (DAYS_DEFAULT_VALUE), so getDays()
        // can parse it without its own format check.
        addArgument(new ArgsElement(PARAM_DAYS, true, "\\d+",
                DAYS_DEFAULT_VALUE, 
                new ArgsWrapperException(MessageFormat
                        .format(MsgHandler.getString("4083", "{0} needs a numeric parameter"),
                                PARAM_DAYS), CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE), MessageFormat
                        .format("  {0}\tNumber of days of each report", PARAM_DAYS)));
        
        addComment("");
        addComment(" <filename>: ");
        addComment("  This parameter must be a single file, where the usage report will be write.");
        addComment("");

        addComment("Example usage:");
        addComment(MessageFormat
                .format(
                        " 1.  createUsageReport report.txt    : -- Generates the report for the last {0} days in the report.txt file.",
                        DAYS_DEFAULT_VALUE));
        addComment(" 2.  createUsageReport -days 180 report.txt : -- Generates the report for the last 180 days in the report.txt file.");
         addComment(" 3.  createUsageReport -dbUser <DBUSER> -dbPassword <DBPASSWORD> -dbHost <DBHOST> -dbName <DBNAME> -dbPort <DBPORT> report.txt  : -- Generates the report for the last 90 days in the report.txt file using custom DB parameters.");
     }

    /**
     * Runs the base checks first, then the positional-argument rule: for example 'report.txt'
     * passes, 'a.txt b.txt' fails with exit code 12, and a bare '-help' passes because
     * isUsagePetition() is true even with no filename.
     */
    public void validate() throws ArgsWrapperException {
        super.validate();

        List arguments_no_named = getNotArguments();
        // Ensure callers can run -help even if they don't specify a filename
        if ((arguments_no_named.size() > 1) || ((arguments_no_named
                    .size() == 0) && !isUsagePetition())) {
            throw new ArgsWrapperException(MsgHandler.getString("4084",
                    "One filename, and only one, has to be provided"), CreateUsageReportException.RETURN_CODE_BAD_ARGUMENT_VALUE);
        }
    }

    /**
     * True when no arguments were given at all or -help is present; validate() uses it to waive
     * the filename requirement.
     */
    public boolean isUsagePetition() {
        return ((inputArgumentsByOrder.size() == 0) || (isHelp()));
    }

    /**
     * Builds the error for an option not declared in init(); it carries exit code 3 instead of one
     * of the CreateUsageReportException constants.
     */
    public ArgsWrapperException getUnknownArgumentException(String argument) {
        return new ArgsWrapperException(MessageFormat.format(MsgHandler.getString("4085",
                "Unrecognized option: {0}"), argument),
                3);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.hp.ov.activator.util.table.exim.args.ArgsWrapper#emptyEquivalence()
     */
    public String[] emptyEquivalence() {
        // Returns -help as the single-element equivalent of an empty argument list.
        return new String[] { HELP };
    }
    
    /**
     * Returns the first unnamed argument and caches it; validate() accepts at most one such
     * argument, so when a filename was given index 0 is the whole positional list.
     */
    public String getOutputFile() {
        if (output_filename == null) {
            List arguments_no_named = getNotArguments();
            output_filename = (String) arguments_no_named.get(0);
        }

        return output_filename;
    }
    
    /**
     * The value is either the digits given after -days or the default 90; a digit string beyond
     * int range makes parseInt throw NumberFormatException.
     */
    public int getDays() {
    	return Integer.parseInt(get(PARAM_DAYS).getValue());
    }

    public boolean isHelp() {
         return (get(HELP) != null);
    }
    
    /**
     * Read once from the ACTIVATOR_ETC JVM property and cached statically; throws with exit code
     * 11 if the property is absent.
     */
    public String getActivatorETC() throws CreateUsageReportException {
        if (activator_etc == null) {
        	activator_etc = getMandatorySystemProperty(SYSTEM_PARAM_ACTIVATOR_ETC);
        }
        return activator_etc;
        
    }
    
    /**
     * Same lazy static caching as getActivatorETC(), for JBOSS_HOME; the value is the base
     * directory handed to DataSourceReader.
     */
    public String getJbossHome() throws CreateUsageReportException {
        if (jboss_home == null) {
            jboss_home = getMandatorySystemProperty(SYSTEM_PARAM_JBOSS_HOME);
        }
        return jboss_home;
       
    }

    /**
     * Resolves each connection field in a fixed precedence and caches the result: instance name,
     * host and port come from the option, else the datasource; user and password come from the
     * option, else dbAccess.cfg; the driver comes only from the datasource. A missing name,
     * driver, user or password throws; host and port may stay at the DBConfig defaults.
     */
    public DBConfig getDatabaseConfig() throws CreateUsageReportException {

        if (db_config == null) {
        	// Within this method the name refers to this JNDI datasource name, passed to
        	// DataSourceReader and shown in messages, not the static field of the same name.
        	final String  SYSTEM_IB_DS_CONFIG_FILE = "java:/hpsa/jdbc/mwfmDB";
        	
            DataSourceReader dsr = null;
        	try {
				// Any failure here is reported as a bad system property (code 11), including a
				// missing JBOSS_HOME, since getJbossHome() throws inside this try.
				dsr = DataSourceReader.getDataSourceDetails(getJbossHome(), SYSTEM_IB_DS_CONFIG_FILE);
			} catch (Exception e1) {
				throw new CreateUsageReportException(MessageFormat.format(
						MsgHandler.getString("4086", "Error loading {0}: {1}"), SYSTEM_IB_DS_CONFIG_FILE, e1.getMessage()),
						CreateUsageReportException.RETURN_CODE_BAD_SYSTEM_PROPERTY);

			}
        	
        	// vemos si viene el fichero dbAccess.cfg y se rellenan algunos datos
        	
            String dbAccessFileName = getActivatorETC() + File.separator +
                    "config" + File.separator + "dbAccess.cfg";
            
            // dbAccess.cfg is optional: when the file is absent db_access_config stays null, and
            // user and password must then come from the options.
            File dbAccessFile = new File(dbAccessFileName);

            DBAccessFileReader db_access_config = null;
            
            try {
                if(dbAccessFile.exists()) {
                    db_access_config = DBAccessFileReader.getDBAccessCredentials(dbAccessFileName);
                    }
            } catch (Exception e) {
				// A file that exists but cannot be read is a hard error with code 60.
				throw new CreateUsageReportException(MessageFormat.format(
						MsgHandler.getString("4086", "Error loading {0}: {1}"), dbAccessFile, e.getMessage()), CreateUsageReportException.RETURN_CODE_ERROR_LOADING_DB_CONFIG_FILE);                    
            }

            String sid = get(PARAM_DB_NAME).getValue();
            // An empty string counts as unset, matching the empty default declared for the option.
            if (sid == null || sid.equals("")) {
                System.out.println(MessageFormat.format(MsgHandler.getString("4087","Info: Option {0} is not specified, trying to get its value from file {1} ..."),  PARAM_DB_NAME, SYSTEM_IB_DS_CONFIG_FILE));
                sid = dsr.getDbName();
            }
            
            // Checked again after the fallback because the datasource may also lack a name; fails
            // with code 15.
            if (sid == null || sid.equals("")) {
              throw new CreateUsageReportException(
                                MessageFormat.format(MsgHandler.getString("4088","Please specify oracle db instance name by using {0} option."),  PARAM_DB_NAME), 
                                CreateUsageReportException.RETURN_CODE_MISSING_ARGUMENT);
            }      
            
            // The driver has no command-line option, so a datasource without one fails with code
            // 61.
            String driver = dsr.getDbDriver();
            if (driver == null || driver.equals("")) {
              throw new CreateUsageReportException(
                                MessageFormat.format(MsgHandler.getString("4089","Db driver not found for de dtatsource."),  SYSTEM_IB_DS_CONFIG_FILE), 
                                CreateUsageReportException.RETURN_CODE_ERROR_DB_CONFIG_FILE_VALUES);
            }

            String user = get(PARAM_DB_USER).getValue();
            // The file fallback is tried only when the file was found; otherwise an empty user
            // goes straight to the check below.
            if ((user == null || user.equals("")) && db_access_config != null) {
                System.out.println(MessageFormat.format(MsgHandler.getString("4087","Info: Option {0} is not specified, trying to get its value from file {1} ..."),  PARAM_DB_USER, dbAccessFileName));
            	user = db_access_config.getDbUsername();
            }            

            // For example, with no -dbUser and no dbAccess.cfg, user stays empty and this throws
            // with code 15.
            if (user == null || user.equals("")) {
              throw new CreateUsageReportException(
                                MessageFormat.format(MsgHandler.getString("4090","Please specify db user by using {0} option or directly set its value in file {1} as: username=hpsauser"),  PARAM_DB_USER, dbAccessFileName), 
                                CreateUsageReportException.RETURN_CODE_MISSING_ARGUMENT);
            }

            String password = get(PARAM_DB_PASSWORD).getValue();
            if ((password == null || password.equals("")) && db_access_config != null) {
                System.out.println(MessageFormat.format(MsgHandler.getString("4087","Info: Option {0} is not specified, trying to get its value from file {1} ..."),  PARAM_DB_PASSWORD, dbAccessFileName));
                password = db_access_config.getDbPassword();
            }    
                
            if (password == null || password.equals("")) {
              throw new CreateUsageReportException(
                                MessageFormat.format(MsgHandler.getString("4091","Please specify db user password by using {0} option or directly set value in file {1} as: password=hpsauserpassword"),  PARAM_DB_PASSWORD, dbAccessFileName), 
                                CreateUsageReportException.RETURN_CODE_MISSING_ARGUMENT);
            }        
            
            // ahora que venimos de un datasource ya no necesitamos que el usuario rellene los demás datos
            
	         db_config = new DBConfig(driver, sid, user, password);
	
            // db_config already exists at this point; host and port have no failure path. If
            // neither option nor datasource supplies them, DBConfig keeps localhost and 1521 with
            // isHostSet and isPortSet false.
            String host = get(PARAM_DB_HOST).getValue();
            if (host == null || host.equals("")) {
                System.out.println(MessageFormat.format(MsgHandler.getString("4087","Info: Option {0} is not specified, trying to get its value from file {1} ..."),  PARAM_DB_HOST, SYSTEM_IB_DS_CONFIG_FILE));
            	host = dsr.getDbHost();
            }
            
            if (host != null && !host.equals("")) {
            	db_config.setHost(host);
            }
            
            String port = get(PARAM_DB_PORT).getValue();
            if (port == null || port.equals("")) {
                System.out.println(MessageFormat.format(MsgHandler.getString("4087","Info: Option {0} is not specified, trying to get its value from file {1} ..."),  PARAM_DB_PORT, SYSTEM_IB_DS_CONFIG_FILE));
            	port = dsr.getDbPort();
            }
            if (port != null && !port.equals("")) {
            	db_config.setPort(port);
            }
        }
        return db_config;
    }
    
    
    /**
     * Returns null without reading anything when the property name is null or blank. Otherwise a
     * missing property throws with exit code 11 and the name filled into the message.
     */
    private String getMandatorySystemProperty(String property) throws CreateUsageReportException {
        if (property == null || property.trim().equals("")) {
            return null;
        }

        String prop_value = System.getProperty(property);
        if (prop_value == null) {
            throw new CreateUsageReportException(MsgHandler.getString("4092",
                    "Unable to get system property: \"{0}\"."), new Object[] { property }, CreateUsageReportException.RETURN_CODE_BAD_SYSTEM_PROPERTY);
        }

        return prop_value;
    }   
    
    /**
     * Holds the resolved connection settings; host and port start at localhost and 1521, and the
     * isHostSet and isPortSet flags record whether a setter replaced them. As a non-static inner
     * class it needs an enclosing CreateUsageReportConfig instance to be created.
     */
    public class DBConfig {
    	
        private static final String DB_HOST_DEFAULT_VALUE = "localhost";
        private static final String DB_PORT_DEFAULT_VALUE = "1521";

        
        private String driver;
        private String host;
        private String port;
        private String sid;
        private String user;
        private String password;
        
        private boolean isHostSet;
        private boolean isPortSet;
        
        public DBConfig(String driver, String sid, String user, String password) {
        	super();
			this.driver = driver;
			this.sid = sid;
			this.user = user;
			this.password = password;
			
			this.host = DB_HOST_DEFAULT_VALUE;
			this.port = DB_PORT_DEFAULT_VALUE;

		}
        
       public String getDriver() {
			return driver;
		}    
	
		public String getHost() {
			return host;
		}
	
		public String getPort() {
			return port;
		}
	
		public String getSid() {
			return sid;
		}
	
		public String getUser() {
			return user;
		}
	
		public String getPassword() {
			return password;
		}

		/**
		 * Marks the host as explicitly set even when the value passed equals the default.
		 */
		public void setHost(String host) {
			this.host = host;
			this.isHostSet = true;
		}
	
		public void setPort(String port) {
			this.port = port;
			this.isPortSet = true;
		}
		
		public boolean isHostSet() {
			return isHostSet;
		}

		public boolean isPortSet() {
			return isPortSet;
		}
    }
}
