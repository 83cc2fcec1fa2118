/*
 * Copies job queue definitions between the workflow database and an XML file, run from the command
 * line in one of two modes. main first calls _checkOptions, which fills the static connection and
 * file settings from the arguments, then from the application server datasource, then from
 * dbAccess.cfg, and last from built-in defaults. getConnection can only run after that. Export
 * reads every queue through QueueDAO and writes one Queue element per row. Import parses and
 * validates the file, then inserts each queue whose solution and name are not yet stored, all
 * inside one transaction that main commits or rolls back.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueDAO;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorVersion;
import com.hp.ov.activator.util.DBAccessFileReader;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;
import com.hp.ov.activator.util.DataSourceReader;
import com.hp.ov.activator.util.XMLHelper;
import com.hp.ov.activator.util.xml.XMLHandler;
import com.hp.ov.activator.util.xml.XMLHandlerException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utility Class for Queues export/import  
 */
public class QueuesTool {
	
    /**
     * Option keyword for passing the database user
     */
    public static final String DBUSER = "-dbUser";

    /**
     * Option keyword for passing the database password
     */
    public static final String DBPASSWD = "-dbPassword";
    
    /**
     * Option keyword for passing the database host
     */
    public static final String DBHOST = "-dbHost";
    
    /**
     * Option keyword for passing the database name.
     */
    public static final String DBNAME = "-dbName";

    /**
     * Option keyword for exporting/importing data from/to FileName 
     */
    public static final String FILEWITHPATH = "-filePath";

    /**
     * Option keyword for passing the database port
     */
    public static final String DBPORT = "-dbPort";

    /**
     * Option keyword for passing printing out the help message 
     */
    public static final String HELP = "-help";
    
    /**
     *  Option keyword for passing printing out the detailed messages
     */
    public static final String VERBOSE = "-verbose";
    
    /**
     *  Option keyword for printing out the version information
     */
    public static final String VERSION = "-version";

    /**
     * Option keyword for export Job queues data to file.
     */
    public static final String EXPORT = "-export";

    /**
     * Option keyword for importing Job queues data from file.
     */
    public static final String IMPORT = "-import";

    /**
     * Constant XML Element.
     */
    public static final String EL_ROOT = "Queues";

    /**
     * Constant XML Element.
     */
    public static final String EL_QUEUE = "Queue";

    /**
     * Constant XML Element.
     */
    public static final String EL_SOLUTION = "Solution";

    /**
     * Constant XML Element.
     */
    public static final String EL_NAME = "Name";

    /**
     * Constant XML Element.
     */
    public static final String EL_DESCRIPTION = "Description";

    /**
     * Constant XML Element.
     */
    public static final String EL_QUEUECLASS = "QueueClass";

    /**
     * Constant XML Attribute.
     */
    public static final String ATT_LOCKEDINPUT = "lockedInput";

    /**
     * Constant XML Attribute. 
     */
    public static final String ATT_LOCKEDOUTPUT = "lockedOutput";

    /**
     * Constant XML Attribute. 
     */
    public static final String ATT_MAXJOBS = "maxRunningJobs";

    /**
     * Constant XML Attribute. 
     */
    public static final String ATT_THREADS = "threads";

    /**
     * Constant XML Attribute. 
     */
    public static final String ATT_TTL = "TTL";

    /**
     * Constant XML Attribute. 
     */
    public static final String ATT_CACHESIZE = "cacheSize";
    
    /**
     * JBoss datasource name
     */
    public static final String DATASOURCE = "java:/hpsa/jdbc/mwfmDB";

    /**
     * Looked up with System.getProperty, so it must be passed as a Java system property;
     * _checkOptions refuses to run without it and uses it to locate the datasource definition.
     */
    public static final String JBOSS_HOME = "JBOSS_HOME";

    /**
     * Also read as a Java system property; it is the base directory for both config/dbAccess.cfg
     * and the optional config/queues.xsd.
     */
    public static final String ACTIVATOR_ETC = "ACTIVATOR_ETC";
    
    
    /**
     * Looked up under ACTIVATOR_ETC/config during import; when the file is absent the import goes
     * ahead without this schema.
     */
    public static final String XSD_FILE_NAME = "queues.xsd";

    /**
     * The database user
     */
    private static String dbUser;

    /**
     * The database password
     */
    private static String dbPassword;

    /**
     * The database Host
     */
    private static String dbHost;
    /**
     * The database name
     */
    private static String dbName;
    /**
     * The database Port
     */
    private static String dbPort;
    /**
     * The database Driver
     */
    private static String dbDriver;

    /**
     * The FileName with path
     */
    private static String filePath;

    /**
     * Print detailed messages 
     */
    private static boolean bVerbose = false;

    /**
     * Operation flag: Exporting the Queues data into the filePath
     */
    private static boolean bExportUMM = false;

    /**
     * Operation flag: Importing the Queues data into DB
     */
    private static boolean bImportUMM = false;

    /**
     * Holds the document built by the last export or parsed by the last import; each call replaces
     * it, and it is only read within that same call.
     */
    private Document doc = null;

    /**
     * The main routine starts Exporting/Importing to/from FileName with path according to the commandline switch
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {

        // in case of no args, print usage and exit
        if (args.length == 0) {
            // With no arguments at all the usage text is shown and the process exits with status
            // 0, before JBOSS_HOME is checked.
            _printUsage();
            // Exits here so that the rest of main never runs without options.
            System.exit(0);
        }

        // Declared outside the try so that the catch and finally blocks can roll back and close
        // whatever connection was opened.
        Connection conn = null;

        // Every failure from option parsing, connecting, export or import lands in the catch
        // below. The exception is printed but not rethrown, so main then returns normally.
        try {
            // optional command line switch checking
            _checkOptions(args);

            // Must come after _checkOptions, because the connection is built entirely from the
            // static fields that method fills.
            conn = getConnection();
            QueuesTool jt = new QueuesTool();

            // exporting Queues job data to file with path
            if (bExportUMM) {
                // Export only reads queues, so it runs on the connection in whatever auto-commit
                // mode it was handed.
                jt.exportQueuesData(conn, filePath, false);
            }

            // importing Queues data into DB
            if (bImportUMM) {
                // Turning auto-commit off makes every insert of the import one transaction. It is
                // also what lets the catch block tell that a rollback is needed.
                conn.setAutoCommit(false);
                jt.importQueuesData(conn, filePath, false);
                // Reached only when every queue in the file was processed without an exception;
                // one bad entry means nothing is committed.
                conn.commit();
            }
        } catch (Exception e) {
            // Option errors already printed their own message before throwing, so for them this
            // line repeats that text inside the generic wrapper.
            String errMsg = MessageFormat.format(MsgHandler.getString("3441", "ERROR occured in export/import UMM data: {0}"),
                                                 e.getMessage());
            System.out.println(errMsg);


            System.out.println(MsgHandler.getString("3798", "Exit!"));
            // The stack trace is shown only when -verbose was parsed before the failure; an error
            // raised earlier in parsing never sets it.
            if (bVerbose) {
                e.printStackTrace();
            }
            // Auto-commit is off only if the import branch reached its setAutoCommit call, so a
            // failed export or a failed option check never triggers a rollback here.
            if (conn != null && !conn.getAutoCommit()) {
                conn.rollback();
            }
        } finally {
            // Runs on success and on failure; conn is still null when the failure happened before
            // or inside getConnection.
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Prints help to standard error, while every other message of the tool goes to standard
     * output.
     */
    private static void _printUsage() {
        String fileSeparator = java.io.File.separator;
        // Built the same way as in _checkOptions. If the ACTIVATOR_ETC property is unset, the
        // string concatenation yields a path starting with "null".
        String dbAccessFileLocation = System.getProperty(ACTIVATOR_ETC) + fileSeparator + "config" + fileSeparator +
                                      "dbAccess.cfg";

        // Usage message
        System.err.println("Usage: " + QueuesTool.class.getSimpleName() + " <options> <target file>");
        System.err.println(" where <options> include:");
        System.err.println("  " + EXPORT + "\tExports the Job Queues with their configuration to" + " the specified (local) file name");
        System.err.println("  " + IMPORT + "\tImports the specified Job Queues data definition file to database");
        System.err.println("  " + VERBOSE + "\tPrint out detailed information including the exception");
        System.err.println("  " + VERSION + "\tPrint out version information");
        System.err.println("  " + HELP + "\t\tShow how to use this command line tool");
        System.err.println("  " + DBHOST + " <DBHOST>\tName of the database host, default is localhost");
        System.err.println("  " + DBNAME + " <DB>\t\tName of the database instance");
        System.err.println("  " + DBPORT + " <DBPORT>\tOracle database port, default is 1521");
        System.err.println("  " + DBUSER + " <DBUSER>\tUser name of the database instance");
        System.err.println("  " + DBPASSWD + " <DBPASSWORD>\tPassword of db user name");
        System.err.println("  " + FILEWITHPATH + " <FILEWITHPATH>\t File name with full path ");
        System.err.println("\nNotes: ");
        System.err.println("  1.  Must specify : " + EXPORT + " or " + IMPORT + " option.");
        System.err.println("  2.  Must specify : " + FILEWITHPATH + " the full path and the name of the file option.");
        System.err.println("  3.  Must specify " + DBUSER + " and " + DBPASSWD + " options for anyone of above 4 " +
                           "options mentioned in Notes 1.");
        System.err.println("  4.  Value of " + DBHOST + ", " + DBNAME + " and " + DBPORT + " options will be read " +
                           "from " + DATASOURCE + " if they are " + "not specified in command line.");
        System.err.println("  5.  Value of " + DBUSER + " and " + DBPASSWD + " options will be read from file " +
                           dbAccessFileLocation + " if they are not" + " specified in command line and meanwhile the file exists.");
        System.err.println("  6.  Suggests to add " + VERBOSE + " to see detail information (including " + "error message).");
        // Option keywords are matched with equalsIgnoreCase in _checkOptions; the check that stops
        // a keyword being taken as a value is case-sensitive, though.
        System.err.println("  7. All options are non case sensitive.");
        System.err.println("\nExamples: ");
        System.err.println("  1. " + QueuesTool.class.getSimpleName() + " " + IMPORT + " " + DBHOST + " <DBHOST> " +
                           DBNAME + " <DB> " + DBPORT + " <DBPORT> " + DBUSER + " <DBUSER> " + DBPASSWD +
                           " <DBPASSWORD> " + FILEWITHPATH + " <FILENAMEWITHDIR> ");

        System.err.println("  2. " + QueuesTool.class.getSimpleName() + " " + EXPORT + " " + DBHOST + " <DBHOST> " +
                           DBNAME + " <DB> " + DBPORT + " <DBPORT> " + DBUSER + " <DBUSER> " + DBPASSWD +
                           " <DBPASSWORD> " + FILEWITHPATH + " <FILENAMEWITHDIR> ");

    }

    private static void _checkOptions(String[] args) throws Exception {
        // Read before any argument is examined, so without this property even -help fails with an
        // exception instead of printing usage.
        String jbossHome = System.getProperty(JBOSS_HOME);
        // in case JBOSS_HOME is not defined on the system, throw exception
        if (jbossHome == null || jbossHome.trim().equals("")) {
            String errMsg = MessageFormat.format(MsgHandler.getString("3442", "ERROR: Unable to get system property: \"{0}\"."),
                                                 JBOSS_HOME);
            throw new Exception(errMsg);
        }

        // Only the key set of this map is used: containsKey stops an option keyword from being
        // taken as the value of the option before it. The values are never read.
        Map<String, String> options = new HashMap<String, String>();
        options.put(DBUSER, "");
        options.put(DBPASSWD, "");
        options.put(DBHOST, "");
        options.put(DBNAME, "");
        options.put(DBPORT, "");

        // VERSION is not a key, so for example "-dbUser -version" stores "-version" as the user
        // name.
        options.put(EXPORT, "");
        options.put(IMPORT, "");
        options.put(HELP, "");
        options.put(VERBOSE, "");

        options.put(FILEWITHPATH, "");


        // Reused for every message; only its latest value is used in a throw.
        String errMsg = "";
        // processing options
        int i = 0;
        // Parsing stops at the first argument that does not begin with a dash. For "-export
        // out.xml -verbose" the loop ends at out.xml, and -verbose is never seen.
        for (; i < args.length && args[i].startsWith("-"); i++) {
            // Prints the version and keeps parsing, so "-version" alone still fails validation for
            // lacking -export or -import.
            if (args[i].equalsIgnoreCase(VERSION)) {
                System.out.println(MessageFormat.format(MsgHandler.getString("3800",
                                                                             "HP Service Activator UMM Export/Import tool {0}"),
                                                        ActivatorVersion.getVersion()));
            } else if (args[i].equalsIgnoreCase(HELP)) {
                // Options before -help have already been applied, but none of them take effect
                // because the process exits here with status 0.
                _printUsage();
                System.exit(0);
            } else if (args[i].equalsIgnoreCase(VERBOSE)) {
                bVerbose = true;
            } else if (args[i].equalsIgnoreCase(EXPORT)) {
                bExportUMM = true;
            } else if (args[i].equalsIgnoreCase(IMPORT)) {
                bImportUMM = true;
            } else if (args[i].equalsIgnoreCase(DBUSER)) {
                // Same pattern for all six valued options: a value must follow, and it must not be
                // exactly one of the map's keywords. For "-dbUser -dbPassword x" this branch
                // throws. Repeating an option keeps the last value given.
                if (i + 1 < args.length && !options.containsKey(args[i + 1])) {
                    // The pre-increment consumes the value so that the loop's own increment moves
                    // past it.
                    dbUser = args[++i];
                } else {
                    errMsg = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"),
                                                  DBUSER);
                    System.out.println(errMsg);
                    throw new Exception(errMsg);
                }
            } else if (args[i].equalsIgnoreCase(DBPASSWD)) {
                if (i + 1 < args.length && !options.containsKey(args[i + 1])) {
                    dbPassword = args[++i];
                } else {
                    errMsg = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"),
                                                  DBPASSWD);
                    System.out.println(errMsg);
                    throw new Exception(errMsg);
                }
            } else if (args[i].equalsIgnoreCase(DBHOST)) {
                if (i + 1 < args.length && !options.containsKey(args[i + 1])) {
                    dbHost = args[++i];
                } else {

                    errMsg = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"),
                                                  DBHOST);
                    System.out.println(errMsg);
                    throw new Exception(errMsg);
                }
            } else if (args[i].equalsIgnoreCase(DBNAME)) {
                if (i + 1 < args.length && !options.containsKey(args[i + 1])) {
                    dbName = args[++i];
                } else {
                    errMsg = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"),
                                                  DBNAME);
                    System.out.println(errMsg);
                    throw new Exception(errMsg);
                }
            } else if (args[i].equalsIgnoreCase(DBPORT)) {
                if (i + 1 < args.length && !options.containsKey(args[i + 1])) {
                    dbPort = args[++i];
                } else {
                    errMsg = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"),
                                                  DBPORT);
                    System.out.println(errMsg);
                    throw new Exception(errMsg);
                }
            } else if (args[i].equalsIgnoreCase(FILEWITHPATH)) {
                if (i + 1 < args.length && !options.containsKey(args[i + 1])) {
                    filePath = args[++i];
                } else {

                    errMsg = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"),
                                                  FILEWITHPATH);
                    System.out.println(errMsg);
                    throw new Exception(errMsg);
                }
            } else {
                // Any other dash-prefixed argument stops parsing at once with an exception, unlike
                // the validation checks below, which collect errors.
                errMsg = MessageFormat.format(MsgHandler.getString("3444", "ERROR: Unrecognized option: {0}"), args[i]);
                System.out.println(errMsg);
                throw new Exception(errMsg);
            }
        }

        // Collects failures so that every missing setting is reported before a single exception is
        // thrown at the end.
        boolean checkFailed = false;

        // Counts the mode flags: zero gives error 3445, two (both -export and -import) gives error
        // 3446.
        int countSwitch = 0;
        // exactly one of them must be true
        if (bExportUMM) {
            countSwitch++;
        }
        if (bImportUMM) {
            countSwitch++;
        }

        if (countSwitch == 0) {
            errMsg = MessageFormat.format(MsgHandler.getString("3445",
                                                               "ERROR: Please atleast specify one of the following options: {0}, {1}"),
                                          EXPORT, IMPORT);
            System.out.println(errMsg);
            checkFailed = true;
        }

        if (countSwitch > 1) {
            errMsg = MessageFormat.format(MsgHandler.getString("3446",
                                                               "ERROR: Please only specify one of the following options: {0}, {1}"),
                                          EXPORT, IMPORT);
            System.out.println(errMsg);
            checkFailed = true;
        }

        // getting database related parameters from jboss data source in case they are not specified in command line
        DataSourceReader dsr = DataSourceReader.getDataSourceDetails(jbossHome, DATASOURCE);
        // Only settings still null after the command line are taken from the datasource, so a
        // command line value always wins.
        if (dbHost == null) {
            dbHost = dsr.getDbHost();
        }
        if (dbName == null) {
            dbName = dsr.getDbName();
        }
        if (dbPort == null) {
            dbPort = dsr.getDbPort();
        }
        // No command line option sets the driver, so it always comes from the datasource.
        if (dbDriver == null) {
            dbDriver = dsr.getDbDriver();
        }

        // getting dbUser and dbPassword from the dbAccess.cfg file under ACTIVATOR_ETC if possible
        String fileSeparator = java.io.File.separator;
        String dbAccessFileLocation = System.getProperty(ACTIVATOR_ETC) + fileSeparator + "config" + fileSeparator +
                                      "dbAccess.cfg";
        File f = new File(dbAccessFileLocation);

        // The credentials file is read only when the user was not given on the command line and
        // the file exists. The password below is handled the same way, reading the file again.
        if (dbUser == null && f.exists()) {
            DBAccessFileReader dbAccessDetails = DBAccessFileReader.getDBAccessCredentials(dbAccessFileLocation);
            errMsg = MessageFormat.format(MsgHandler.getString("3447",
                                                               "Info: Option {0} is not specified, try to get its value from file {1} ..."),
                                          DBUSER, dbAccessFileLocation);
            System.out.println(errMsg);
            dbUser = dbAccessDetails.getDbUsername();
        }

        if (dbPassword == null && f.exists()) {
            DBAccessFileReader dbAccessDetails = DBAccessFileReader.getDBAccessCredentials(dbAccessFileLocation);
            errMsg = MessageFormat.format(MsgHandler.getString("3447",
                                                               "Info: Option {0} is not specified, try to get its value from file {1} ..."),
                                          DBPASSWD, dbAccessFileLocation);
            System.out.println(errMsg);
            dbPassword = dbAccessDetails.getDbPassword();
        }

        // db connection related parameter check
        if (dbUser == null) {
            // Still null here means neither the option nor dbAccess.cfg supplied a user; this is
            // recorded in checkFailed rather than thrown.
            errMsg = MessageFormat.format(MsgHandler.getString("3799",
                                                               "ERROR: Please specify db user by using {0} option or directly set its value in file {1} " +
                                                               "as: username=hpsauser"),
                                          DBUSER, dbAccessFileLocation);
            System.out.println(errMsg);
            checkFailed = true;
        }

        if (dbPassword == null) {
            errMsg = MessageFormat.format(MsgHandler.getString("3449",
                                                               "ERROR: Please specify db user password by using {0} option or directly " +
                                                               "set value in file {1} as: password=hpsauserpassword"),
                                          DBPASSWD, dbAccessFileLocation);
            System.out.println(errMsg);
            checkFailed = true;
        }

        // Applies only when both the command line and the datasource left the host null. The same
        // holds for the 1521 port default below.
        if (dbHost == null) {
            dbHost = "localhost";
            errMsg = MessageFormat.format(MsgHandler.getString("3450",
                                                               "Using localhost as the db host because {0} option is not specified."),
                                          DBHOST);
            System.out.println(errMsg);
        }

        if (dbPort == null) {
            dbPort = "1521";
            errMsg = MessageFormat.format(MsgHandler.getString("3451",
                                                               "Using 1521 as the default db port because {0} option is not specified."),
                                          DBPORT);
            System.out.println(errMsg);
        }

        // Unlike host and port, the database name has no fallback value, so its absence fails
        // validation.
        if (dbName == null) {

            errMsg = MessageFormat.format(MsgHandler.getString("3452",
                                                               "ERROR: Please specify oracle db instance name by using {0} option."),
                                          DBNAME);
            System.out.println(errMsg);
            checkFailed = true;
        }

        // Both modes need the file path. Export creates or writes the file, so only import checks
        // further that it exists.
        if (filePath == null) {
            errMsg = MessageFormat.format(MsgHandler.getString("3453",
                                                               "ERROR: Please specify file with path by using {0} option."),
                                          FILEWITHPATH, filePath);
            System.out.println(errMsg);
            checkFailed = true;
        }

        // Checking that the input file exists when importing.
        if (bImportUMM && filePath != null && !new File(filePath).exists()) {
            // Throws at once rather than setting checkFailed, so an accumulated failure above is
            // reported only through its printed message, not the final summary exception.
            errMsg = MessageFormat.format(MsgHandler.getString("3454",
                                                               "ERROR: Current specified input file name to associate roles " +
                                                               "does not exists in the path: {0}."),
                                          filePath);
            throw new Exception(errMsg);
        }

        // Raised once, after all messages above have been printed, when any check failed.
        if (checkFailed) {
            errMsg = MsgHandler.getString("3455", "ERROR occured during option validation.");
            throw new Exception(errMsg);
        }

    }

    /**
     * get db connection
     * @throws Exception
     */
    private static Connection getConnection() throws Exception {

        // Copies the static settings resolved by _checkOptions. Called before that method, every
        // field here would still be null.
        DSDetails details = new DSDetails();
        details.driver = dbDriver;
        details.databaseHost = dbHost;
        details.port = dbPort;
        details.instance = dbName;
        details.username = dbUser;
        details.password = dbPassword;
        return DBUtils.getDBConnection(details);
    }


    /**
     * Builds the XML in memory and writes it only after every queue has been added, so a database
     * failure leaves no partial file from this run. The writeToSystem flag is not read.
     */
    public void exportQueuesData(Connection conn, String fileName, boolean writeToSystem) throws Exception {
        //create xml
        doc = XMLHelper.newDocument();
        Element root = doc.createElement(EL_ROOT);

        // All queues are loaded at once through QueueDAO; an empty list produces a file holding
        // only the Queues root.
        List < QueueBean > queues = getQueues(conn);

        for (QueueBean q : queues) {
            Element elQueue = doc.createElement(EL_QUEUE);
            Element elName = doc.createElement(EL_NAME);
            Element elSolution = doc.createElement(EL_SOLUTION);
            Element elDesc = doc.createElement(EL_DESCRIPTION);
            Element elQueueClass = doc.createElement(EL_QUEUECLASS);

            // Child order Solution, Name, Description, QueueClass is the order in which the
            // elements are appended.
            root.appendChild(elQueue);
            elQueue.appendChild(elSolution);
            elQueue.appendChild(elName);
            elQueue.appendChild(elDesc);
            elQueue.appendChild(elQueueClass);

            elSolution.appendChild(doc.createTextNode(q.getSolutionName()));
            elName.appendChild(doc.createTextNode(q.getName()));
            // A null description leaves an empty Description element. On import it reads back as
            // an empty string, not null.
            if (q.getDescription() != null) {
                elDesc.appendChild(doc.createTextNode(q.getDescription()));
            }
            elQueueClass.appendChild(doc.createTextNode(q.getQueueingClassName()));

            // Numeric and boolean settings are stored as attributes in their String.valueOf form,
            // which importQueuesData parses back with parseInt, parseLong and parseBoolean.
            elQueue.setAttribute(ATT_LOCKEDINPUT, String.valueOf(q.isLockedInput()));
            elQueue.setAttribute(ATT_LOCKEDOUTPUT, String.valueOf(q.isLockedOutput()));
            elQueue.setAttribute(ATT_MAXJOBS, String.valueOf(q.getMaxRunning()));
            elQueue.setAttribute(ATT_THREADS, String.valueOf(q.getPermanentThreadsCount()));
            // The stored TTL is in milliseconds and is exported in whole seconds. 90000 becomes
            // "90", while 1500 becomes "1", which import turns back into 1000.
            elQueue.setAttribute(ATT_TTL, String.valueOf(q.getQueuedItemsTTL() / 1000L));
            elQueue.setAttribute(ATT_CACHESIZE, String.valueOf(q.getCachedQueuedItems()));

        }
        // Only the root element is passed, so the root does not need to be attached to doc before
        // writing.
        XMLHelper.write(root, new File(fileName), true);
    }

    /**
     * Reads every Queue element and hands each one to createQueueIfNotFound on the caller's
     * connection. It never commits, which leaves that decision to the caller, as main does.
     */
    public void importQueuesData(Connection conn, String fileName, boolean writeToSystem) throws Exception {
        if (writeToSystem) {
            // Only the local path is implemented; asking for the other mode fails before anything
            // is read.
            throw new UnsupportedOperationException();
        }

        String env_activator = System.getProperty(ACTIVATOR_ETC);
        // Import needs ACTIVATOR_ETC to find the schema, even though the schema itself is
        // optional.
        if (env_activator == null || env_activator.trim().equals("")) {
            String errMsg = MessageFormat.format(MsgHandler.getString("4417",
                                                                     "ERROR: Unable to get system property: {0}."),
                                                 ACTIVATOR_ETC);
            throw new Exception(errMsg);
        }

        String sSchema = env_activator + File.separatorChar + "config" + File.separatorChar + XSD_FILE_NAME;
        // With no queues.xsd present, sSchema stays null, and parseXML then attaches no schema to
        // the parser.
        if (!new File(sSchema).exists()) {
            sSchema = null;
        } else {
            String message = MessageFormat.format(MsgHandler.getString("3457",
                                                                       "Using system provided queues.xsd to validate xml file: {0}."),
                                                  fileName);
            System.out.println(message);
        }

        doc = parseXML(new File(fileName), sSchema);
        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // The path is absolute, so a file whose root is not named Queues yields an empty node set
        // and imports nothing, without an error.
        Object result = xpath.compile("/" + EL_ROOT + "/" + EL_QUEUE).evaluate(doc, XPathConstants.NODESET);
        NodeList nodes = (NodeList) result;

        for (int i = 0; i < nodes.getLength(); i++) {
            // Paths here are relative to the current Queue node. Evaluating as STRING returns ""
            // for a missing element, never null.
            String solution = (String) xpath.compile(EL_SOLUTION).evaluate(nodes.item(i), XPathConstants.STRING);
            String name = (String) xpath.compile(EL_NAME).evaluate(nodes.item(i), XPathConstants.STRING);
            String desc = (String) xpath.compile(EL_DESCRIPTION).evaluate(nodes.item(i), XPathConstants.STRING);
            String qClass = (String) xpath.compile(EL_QUEUECLASS).evaluate(nodes.item(i), XPathConstants.STRING);

            // A missing attribute also evaluates to "" here.
            String threads = (String) xpath.compile("@" + ATT_THREADS).evaluate(nodes.item(i), XPathConstants.STRING);
            String maxRunning = (String) xpath.compile("@" + ATT_MAXJOBS).evaluate(nodes.item(i), XPathConstants.STRING);
            String TTL = (String) xpath.compile("@" + ATT_TTL).evaluate(nodes.item(i), XPathConstants.STRING);
            String cachedQueuedItems = (String) xpath.compile("@" + ATT_CACHESIZE).evaluate(nodes.item(i),
                                                                                            XPathConstants.STRING);
            String lockedInput = (String) xpath.compile("@" + ATT_LOCKEDINPUT).evaluate(nodes.item(i),
                                                                                        XPathConstants.STRING);
            String lockedOutput = (String) xpath.compile("@" + ATT_LOCKEDOUTPUT).evaluate(nodes.item(i),
                                                                                          XPathConstants.STRING);

            // An empty or non-numeric threads, maxRunningJobs, TTL or cacheSize value makes
            // parseInt or parseLong throw and aborts the whole import, which main rolls back.
            // parseBoolean gives true only for "true" in any letter case and false otherwise,
            // including for a missing attribute. TTL is turned back from seconds into
            // milliseconds, so "90" becomes 90000.
            createQueueIfNotFound(conn, solution, name, desc, Integer.parseInt(threads), Integer.parseInt(maxRunning),
                                  qClass, Long.parseLong(TTL) * 1000L, Long.parseLong(cachedQueuedItems),
                                  Boolean.parseBoolean(lockedInput), Boolean.parseBoolean(lockedOutput));

        }

    }


    /**
     * The file is checked twice: first through XMLHandler in validateXML, then by a JAXP parser
     * that also validates against the schema when one is given. The DOM returned comes from the
     * second pass.
     */
    private Document parseXML(File xmlFile, String schemaFile) throws Exception {

        System.out.println(MessageFormat.format(MsgHandler.getString("3819", "Parsing XML file... {0}"), xmlFile));

        // The schema factory is used only when a schema path was given.
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();

        Document document = null;
        try {

            // A validation failure here is thrown before the parser is configured, so it is not
            // caught by the SAXException branch below.
            validateXML(xmlFile, schemaFile);

            // reject DOCTYPE declarations so no external entities are resolved
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            if (schemaFile != null) {
                // Attaching the schema makes the parser validate the file against it while it
                // builds the document.
                builderFactory.setSchema(factory.newSchema(new File(schemaFile)));
            }
            DocumentBuilder builder = builderFactory.newDocumentBuilder();

            document = builder.parse(xmlFile);
        } catch (ParserConfigurationException ex) {
            // Each catch prints a localized reason and then rethrows the same exception unchanged,
            // so main still reports it and rolls back.
            System.out.println(MessageFormat.format(MsgHandler.getString("3820", "Wrong parser configuration: {0}"),
                                                    ex.getMessage()));
            throw ex;
        } catch (SAXException ex) {
            System.out.println(MessageFormat.format(MsgHandler.getString("4418", "Wrong XML/XSD file structure: {0}"),
                                                    ex.getMessage()));
            throw ex;
        } catch (IOException ex) {
            System.out.println(MessageFormat.format(MsgHandler.getString("3822", "Could not read source file: {0}"),
                                                    ex.getMessage()));
            throw ex;
        }
        // Printed only after a successful parse, since every failure above leaves by throwing.
        System.out.println(MsgHandler.getString("3823", "XML file parsed"));
        return document;
    }

    /**
     * Runs the project XMLHandler in validating mode on the file, with the schema path as its
     * definition file. That path can be null when no queues.xsd exists.
     */
    private void validateXML(File xmlFile, String xsdFilePath) throws Exception {
        XMLHandler xmlHandler = null;
        try {
            xmlHandler = new XMLHandler("W3CSchema", 2);
            xmlHandler.setValidate(true);
            xmlHandler.setXmlFile(xmlFile);
            xmlHandler.setDefinitionFile(xsdFilePath);
            xmlHandler.validate();
        } catch (XMLHandlerException e) {
            // Only XMLHandlerException is wrapped with a localized message, keeping the original
            // as the cause; any other exception passes through unchanged.
            throw new Exception(MessageFormat.format(MsgHandler.getString("3459",
                                                                          "Error parsing the XML. The error message is: \"{0}\"."),
                                                     e.getMessage()), e);
        }
    }

    /**
     * Create Queue
     *
     * @param conn
     * @param solution
     * @param name
     * @param desc
     * @param threads
     * @param maxJobs
     * @param queueClass
     * @param TTL
     * @param cacheSize
     * @param lockedInput
     * @param lockedOutput
     * @throws Exception
     */
    private void createQueueIfNotFound(Connection conn, String solution, String name, String desc, int threads,
                                       int maxJobs, String queueClass, long TTL, long cacheSize, boolean lockedInput,
                                       boolean lockedOutput) throws Exception {
        // This no-argument bean is used only as a source of default values for fields that the XML
        // left empty.
        QueueBean qb = new QueueBean();
        // An empty Solution element (XPath returns "" when it is missing) falls back to the bean's
        // default solution name. The queue class falls back to its default the same way below.
        if (solution == null || solution.isEmpty()) {
            solution = qb.getSolutionName();
        }
        if (queueClass == null || queueClass.isEmpty()) {
            queueClass = qb.getQueueingClassName();
        }

        createQueueIfNotFoundLocally(conn, solution, name, desc, threads, maxJobs, queueClass, TTL, cacheSize,
                                     lockedInput, lockedOutput);
    }


    /**
     * Returns every stored queue; exportQueuesData writes one Queue element per entry.
     */
    private List<QueueBean> getQueues(Connection conn) throws Exception {
        return QueueDAO.select(conn);
    }


    /**
     * Builds a bean from the parsed values and inserts it only when no queue with the same
     * solution name and queue name exists. An existing queue is left as stored, even if the file
     * holds different settings for it.
     */
    private void createQueueIfNotFoundLocally(Connection conn, String solution, String name, String desc, int threads,
                                              int maxJobs, String queueClass, long TTL, long cacheSize,
                                              boolean lockedInput, boolean lockedOutput) throws Exception {
        QueueBean qb = new QueueBean(name);
        qb.setCachedQueuedItems(cacheSize);
        qb.setLockedInput(lockedInput);
        qb.setLockedOutput(lockedOutput);

        qb.setMaxRunning(maxJobs);
        qb.setName(name);
        qb.setDescription(desc);
        qb.setPermanentThreadsCount(threads);
        qb.setQueuedItemsTTL(TTL);
        qb.setQueueingClassName(queueClass);
        qb.setSolutionName(solution);

        // The lookup uses the bean's own solution and name, which are the values (after
        // defaulting) that the insert below would store.
        List < QueueBean > existing = QueueDAO.select(conn, qb.getSolutionName(), qb.getName());

        // An empty result is the only case that writes to the database.
        if (existing.isEmpty()) {
            //there is no queue
            System.out.println(MessageFormat.format(MsgHandler.getString("4419", "Creating queue: {0}"), qb));

            // Runs on the caller's connection; during an import main has auto-commit off, so this
            // row is committed only after the whole file succeeds.
            QueueDAO.insert(conn, qb);

            System.out.println(MessageFormat.format(MsgHandler.getString("4420", "Queue {0} successfully created."),
                                                    qb.getFQN()));
        } else {
            // there is such queue
            System.out.println(MessageFormat.format(MsgHandler.getString("4421", "Skipping queue: {0}"), qb));
            // Only the first match is shown; the existing queue is reported so that its settings
            // can be compared with the skipped one printed above.
            System.out.println(MessageFormat.format(MsgHandler.getString("4422", "Existing queue: {0}"),
                                                    existing.get(0)));
        }

    }

}
