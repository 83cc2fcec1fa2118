/*
 * Copies user-management data between the database and an XML file: roles, teams, users, team and
 * user role links, and each role's view tree, branch type and operation type assignments. main
 * parses options into static fields, fills missing database settings from the JBoss data source
 * definition and the dbAccess.cfg file, opens a JDBC connection and runs either the export or the
 * import on it. Export queries everything through the bean finders and builds a UMM-rooted
 * document section by section before writing it. Import validates the file against an optional
 * schema and parses it. It then creates the roles, teams and users that are missing and replaces
 * the listed assignments, so each later step relies on names created by the earlier ones.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.RoleInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.Team;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.UserInfo;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorVersion;
import com.hp.ov.activator.util.DBAccessFileReader;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;
import com.hp.ov.activator.util.DataSourceReader;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.util.XMLHelper;
import com.hp.ov.activator.util.xml.XMLHandler;
import com.hp.ov.activator.util.xml.XMLHandlerException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One instance carries out an import or export against a Connection supplied by the caller. The
 * public export and import methods can be used apart from main, while the static fields serve only
 * the command-line path.
 */
public class UMMData
{

  /**
   * Command-line flags. _checkOptions compares them with equalsIgnoreCase, so -DBUSER works too.
   * The flags are also keys of its ops map, which stops one flag from being consumed as the value
   * of the flag before it.
   */
  public static final String DBUSER = "-dbUser";
  public static final String DBPASSWD = "-dbPassword";
  public static final String DBHOST = "-dbHost";
  public static final String DBNAME = "-dbName";
  public static final String FILEWITHPATH = "-filePath";

  public static final String DBPORT = "-dbPort";
  public static final String HELP = "-help";
  public static final String VERBOSE = "-verbose";
  public static final String VERSION = "-version";


  /**
   * Element and attribute names of the XML format. Export writes them and import reads them back
   * through the same constants, so renaming one changes the file format in both directions. When
   * ummData.xsd exists under ACTIVATOR_ETC/config, it has to accept the same names.
   */
  public static final String BRANCHTYPEASSIGN = "BranchTypeAssignment";
  public static final String BRANCHTYPENAME = "BranchTypeName";
  public static final String COMPANYNAME = "CompanyName";
  public static final String DESCRIPTION = "Description";
  public static final String FIRSTTIMELOGIN = "FirstTimeLogin";
  public static final String NAME = "Name";
  public static final String NEVEREXPIRE = "NeverExpire";
  public static final String OPERATIONTYPEASSIGN = "OperationTypeAssignment";
  public static final String OPERATIONTYPENAME = "OperationTypeName";
  public static final String PASSWORD = "Password";
  public static final String REALNAME = "RealName";
  public static final String ROLE = "Role";
  public static final String ROLENAME = "RoleName";
  public static final String ROOT = "UMM";
  public static final String SOLUTIONNAME = "solution";
  public static final String TEAM = "Team";
  public static final String TEAMADMIN = "teamadmin";
  public static final String TEAMINFO = "TeamInfo";
  public static final String TEAMNAME = "TeamName";
  public static final String TEAMROLEASSIGN = "TeamRoleAssignment";

  public static final String USER = "User";
  public static final String USERNAME = "UserName";
  public static final String USERROLEASSIGN = "UserRoleAssignment";
  public static final String VIEWNAME = "ViewTreeName";
  public static final String VIEWTREEASSIGN = "TreeAssignment";
  public static final String VIEWTREENAME = "viewtree";

  /**
   * JNDI name of the data source whose definition under JBOSS_HOME supplies host, instance name,
   * port and driver whenever the matching option is not given.
   */
  public static final String datasource = "java:/hpsa/jdbc/mwfmDB";
  public static final String JBOSS_HOME = "JBOSS_HOME";
  public static final String TD_COMMAND_LINE = "UMMData";
  public static final String EXPORTUMM = "-exportUMM";
  public static final String IMPORTUMM = "-importUMM";

  /**
   * Team that createRole links every newly created role to, and that createUser places a new user
   * in when the file names no team.
   */
  public static final String DEFAULT_TEAM = "default";

  /**
   * Option values shared between _checkOptions, which fills them, and getConnection, which reads
   * them. Null means not given. The fallbacks in _checkOptions only fill fields that are still
   * null, so a value set once is never replaced.
   */
  private static String sDbUser;
  private static String sDbPassword;
  private static String sDbHost;
  private static String sDbName;
  private static String sDbPort;
  /**
   * There is no command-line flag for the driver; it comes only from the data source definition
   * and stays null if that has none.
   */
  private static String sDbDriver;
  private static String sInputFileOrPath;

  /**
   * Set while flags are parsed. bVerbose only controls whether main prints the stack trace of a
   * failure.
   */
  private static boolean bVerbose = false;
  private static boolean bExportUMM = false;
  private static boolean bImportUMM = false;

  /**
   * Parsed import file, assigned in importUMMData and read from there on; export builds its own
   * local Document and never touches this field.
   */
  private Document doc = null;

  /**
   * Sets up the options and calls whichever method has been requested.
   *
   * @param args Command line arguments.
   */
  public static void main(String[] args) throws Exception {

    // Opened only after the options are valid, and closed in the finally block whichever way the
    // run ends.
    Connection con = null;

    // With no arguments at all, the usage text is shown and the JVM exits with status 0 before
    // JBOSS_HOME or any other setting is checked.
    if (args.length == 0) {
      _printUsage();
      System.exit(0);
    }
    // Any failure in option checking, connecting, export or import lands in the catch below. There
    // the localized message is printed and the exception is not rethrown, so main returns
    // normally. The stack trace appears only with -verbose.
    try {
      _checkOptions(args);
      con = getConnection();
      // If DBUtils returns no connection, neither operation runs and nothing is printed.
      if (con != null) {
        UMMData util = new UMMData();
        // At most one of these flags can be set here, because _checkOptions throws when both or
        // neither are given.
        if (bExportUMM) {
          util.exportUMMData(con, sInputFileOrPath, true);
        }
        if (bImportUMM) {
          util.importUMMData(con, sInputFileOrPath, true);
        }
      }
    } catch (Exception ex) {
      String error = MessageFormat.format(MsgHandler.getString("3441",
              "ERROR occured in export/import UMM data: {0}"), ex.getMessage());
      System.out.println(error);
      System.out.println(MsgHandler.getString("3798", "Exit!"));
      if (bVerbose) {
        ex.printStackTrace();
      }
    } finally {
      if (con != null) {
        con.close();
      }
    }
  }

  /**
   * Parses args into the static fields, fills missing database settings from the data source and
   * from dbAccess.cfg, and applies the host and port defaults. Most problems are printed and
   * collected in validCmd so the user sees all of them before the single exception at the end. A
   * missing value for a flag, an unknown flag or a missing import file throw at once.
   */
  private static void _checkOptions(String[] args) throws Exception {

    // JBOSS_HOME is required before anything else is read, so even -help or -version given as an
    // argument fails without it.
    String jbossHome = System.getProperty(JBOSS_HOME);
    if (jbossHome == null || jbossHome.trim().equals("")) {
      String text = MsgHandler.getString("3442",
              "ERROR: Unable to get system property: \"{0}\".");
      text = MessageFormat.format(text, JBOSS_HOME);
      throw new Exception(text);
    }

    // Only the keys matter; containsKey is used to reject a value that is itself one of these
    // flags.
    HashMap ops = new HashMap();
    ops.put(DBUSER, "");
    ops.put(DBPASSWD, "");
    ops.put(DBHOST, "");
    ops.put(DBNAME, "");
    ops.put(DBPORT, "");
    ops.put(EXPORTUMM, "");
    ops.put(IMPORTUMM, "");
    ops.put(HELP, "");
    ops.put(VERBOSE, "");
    ops.put(FILEWITHPATH, "");

    boolean validCmd = true;
    String msg = "";

    // Parsing stops at the first argument that does not start with '-', and everything after it is
    // ignored. For example, in '-exportUMM out.xml -filePath f' parsing stops at 'out.xml'.
    // -filePath is never seen, and the missing file path is reported.
    int i = 0;
    while (i < args.length && args[i].startsWith("-")) {
      // -version prints the version and parsing continues, so it can be combined with an
      // operation.
      if (args[i].equalsIgnoreCase(VERSION)) {
        _printVersion();
      } else if (args[i].equalsIgnoreCase(HELP)) {
        _printUsage();
        System.exit(0);
      } else if (args[i].equalsIgnoreCase(VERBOSE)) {
        bVerbose = true;
      } else if (args[i].equalsIgnoreCase(EXPORTUMM)) {
        bExportUMM = true;
      } else if (args[i].equalsIgnoreCase(IMPORTUMM)) {
        bImportUMM = true;
      } else if (args[i].equalsIgnoreCase(DBUSER)) {
        // ++i moves to the value, and the i++ at the bottom of the loop then steps past it. In
        // '-dbUser -filePath f', the token after -dbUser is the ops key -filePath. This branch
        // therefore reports a missing value instead of using '-filePath' as the user name. The
        // same pattern repeats for each option that takes a value.
        if (++i < args.length && !ops.containsKey(args[i])) {
          sDbUser = args[i];
        } else {
          String text = MsgHandler.getString("3443",
                  "ERROR: Please specify value for option {0}");
          text = MessageFormat.format(text, DBUSER);
          System.out.println(text);
          throw new Exception(text);
        }
      } else if (args[i].equalsIgnoreCase(DBPASSWD)) {
        if (++i < args.length && !ops.containsKey(args[i])) {
          sDbPassword = args[i];
        } else {
          String text = MsgHandler.getString("3443",
                  "ERROR: Please specify value for option {0}");
          text = MessageFormat.format(text, DBPASSWD);
          System.out.println(text);
          throw new Exception(text);
        }
      } else if (args[i].equalsIgnoreCase(DBHOST)) {
        if (++i < args.length && !ops.containsKey(args[i])) {
          sDbHost = args[i];
        } else {
          String text = MsgHandler.getString("3443",
                  "ERROR: Please specify value for option {0}");
          text = MessageFormat.format(text, DBHOST);
          System.out.println(text);
          throw new Exception(text);
        }
      } else if (args[i].equalsIgnoreCase(DBNAME)) {
        if (++i < args.length && !ops.containsKey(args[i])) {
          sDbName = args[i];
        } else {
          String text = MsgHandler.getString("3443",
                  "ERROR: Please specify value for option {0}");
          text = MessageFormat.format(text, DBNAME);
          System.out.println(text);
          throw new Exception(text);
        }
      } else if (args[i].equalsIgnoreCase(DBPORT)) {
        if (++i < args.length && !ops.containsKey(args[i])) {
          sDbPort = args[i];
        } else {
          String text = MsgHandler.getString("3443",
                  "ERROR: Please specify value for option {0}");
          text = MessageFormat.format(text, DBPORT);
          System.out.println(text);
          throw new Exception(text);
        }
      } else if (args[i].equalsIgnoreCase(FILEWITHPATH)) {
        if (++i < args.length && !ops.containsKey(args[i])) {
          sInputFileOrPath = args[i];
        } else {
          String text = MsgHandler.getString("3443",
                  "ERROR: Please specify value for option {0}");
          text = MessageFormat.format(text, FILEWITHPATH);
          System.out.println(text);
          throw new Exception(text);
        }
      } else {
        // An unknown flag aborts parsing at once rather than being collected with the other
        // errors.
        String text = MsgHandler.getString("3444", "ERROR: Unrecognized option: {0}");
        text = MessageFormat.format(text, args[i]);
        System.out.println(text);
        throw new Exception(text);
      }
      i++;
    }

    // Counts the operation flags so that none and both are each reported with their own message.
    // Processing goes on so the later checks can print their errors too.
    int importExportCount = 0;
    if (bExportUMM) {
      importExportCount++;
    }
    if (bImportUMM) {
      importExportCount++;
    }


    if (importExportCount == 0) {
      msg = MsgHandler.getString("3445",
              "ERROR: Please atleast specify one of the following options: {0}, {1}");
      msg = MessageFormat.format(msg, EXPORTUMM, IMPORTUMM);
      System.out.println(msg);
      validCmd = false;
    }

    if (importExportCount > 1) {
      msg = MsgHandler.getString("3446",
              "ERROR: Please only specify one of the following options: {0}, {1}");
      msg = MessageFormat.format(msg, EXPORTUMM, IMPORTUMM);
      System.out.println(msg);
      validCmd = false;
    }

    // Read even when every option was given. Its values are used only for fields that are still
    // null, so command-line values win.
    DataSourceReader dsreader = DataSourceReader.getDataSourceDetails(jbossHome, datasource);
    if (sDbHost == null) {
      sDbHost = dsreader.getDbHost();
    }
    if (sDbName == null) {
      sDbName = dsreader.getDbName();
    }
    if (sDbPort == null) {
      sDbPort = dsreader.getDbPort();
    }
    if (sDbDriver == null) {
      sDbDriver = dsreader.getDbDriver();
    }

    // Credentials file path built from the ACTIVATOR_ETC property. It is consulted only for user
    // and password, and only when the file exists.
    String dbAccessFileName = System.getProperty("ACTIVATOR_ETC") + File.separator + "config" + File.separator + "dbAccess.cfg";
    File fileForKey = new File(dbAccessFileName);

    // The file is read separately for the user and for the password, each time only when that
    // option was not given on the command line.
    if (sDbUser == null && fileForKey.exists()) {
      DBAccessFileReader fileReader = DBAccessFileReader.getDBAccessCredentials(dbAccessFileName);
      msg = MsgHandler.getString("3447",
              "Info: Option {0} is not specified, try to get its value from file {1} ...");
      msg = MessageFormat.format(msg, DBUSER, dbAccessFileName);
      System.out.println(msg);
      sDbUser = fileReader.getDbUsername();
    }

    if (sDbPassword == null && fileForKey.exists()) {
      DBAccessFileReader fileReader = DBAccessFileReader.getDBAccessCredentials(dbAccessFileName);
      msg = MsgHandler.getString("3447",
              "Info: Option {0} is not specified, try to get its value from file {1} ...");
      msg = MessageFormat.format(msg, DBPASSWD, dbAccessFileName);
      System.out.println(msg);
      sDbPassword = fileReader.getDbPassword();
    }

    // For user option.
    if (sDbUser == null) {
      // Reached when neither the command line nor dbAccess.cfg supplied a user. It is recorded as
      // invalid rather than thrown, so the remaining checks still run.
      msg = MsgHandler.getString("3799",
              "ERROR: Please specify db user by using {0} option or directly set its value in file {1} as: username=hpsauser");
      msg = MessageFormat.format(msg, DBUSER, dbAccessFileName);
      System.out.println(msg);
      validCmd = false;
    }

    // For password option.
    if (sDbPassword == null) {
      msg = MsgHandler.getString("3449",
              "ERROR: Please specify db user password by using {0} option or directly set value in file {1} as: password=hpsauserpassword");
      msg = MessageFormat.format(msg, DBPASSWD, dbAccessFileName);
      System.out.println(msg);
      validCmd = false;
    }

    // Host falls back to localhost only after both the command line and the data source gave
    // nothing. The same order applies to the port default of 1521 below.
    if (sDbHost == null) {
      sDbHost = "localhost";
      msg = MsgHandler.getString("3450",
              "Using localhost as the db host because {0} option is not specified.");
      msg = MessageFormat.format(msg, DBHOST);
      System.out.println(msg);
    }

    if (sDbPort == null) {
      sDbPort = "1521";
      msg = MsgHandler.getString("3451",
              "Using 1521 as the default db port because {0} option is not specified.");
      msg = MessageFormat.format(msg, DBPORT);
      System.out.println(msg);
    }

    // The instance name has no default: if neither the option nor the data source provides it, the
    // command is invalid.
    if (sDbName == null) {
      msg = MsgHandler.getString("3452", "ERROR: Please specify oracle db instance name by using {0} option.");
      msg = MessageFormat.format(msg, DBNAME);
      System.out.println(msg);
      validCmd = false;
    }

    // Required for both operations: export writes to this path and import reads from it.
    if (sInputFileOrPath == null) {
      msg = MsgHandler.getString("3453",
              "ERROR: Please specify file with path by using {0} option.");
      msg = MessageFormat.format(msg, FILEWITHPATH, sInputFileOrPath);
      System.out.println(msg);
      validCmd = false;
    }

    // Only import requires the file to exist beforehand. This check throws straight away, so the
    // summary exception for errors collected earlier is not reached, though their messages were
    // already printed.
    if (bImportUMM && sInputFileOrPath != null) {
      File file = new File(sInputFileOrPath);
      if (!file.exists()) {
        String errorMsg = MsgHandler.getString("3454",
                "ERROR: Current specified input file name to associate roles does not exists in the path: {0}.");
        errorMsg = MessageFormat.format(errorMsg, sInputFileOrPath);
        throw new Exception(errorMsg);
      }
    }

    // Single failure for everything collected above; main prints it and stops.
    if (!validCmd) {
      throw new Exception(MsgHandler.getString("3455",
              "ERROR occured during option validation."));
    }

  }

  /**
   * Builds the connection from the static option values, so it must run after _checkOptions has
   * filled and checked them.
   */
  private static Connection getConnection() throws Exception {

    DSDetails ds = new DSDetails();
    ds.driver = sDbDriver;
    ds.databaseHost = sDbHost;
    ds.port = sDbPort;
    ds.instance = sDbName;
    ds.username = sDbUser;
    ds.password = sDbPassword;
    
    return DBUtils.getDBConnection(ds);

  }

  /**
   * This method displays correct usage of the utility.
   */

  private static void _printUsage() {

    // Usage goes to standard error, while option errors go to standard output. The credentials
    // file path is built here the same way as in _checkOptions, so the notes show the same
    // location.
    String dbAccessFileName = System.getProperty("ACTIVATOR_ETC") + File.separator + "config" + File.separator + "dbAccess.cfg";

    System.err.println("Usage: " + TD_COMMAND_LINE + " <options> <target file>");
    System.err.println(" where <options> include:");
    System.err.println("  " + EXPORTUMM + "\tExports the View Tree, Branch and Operation Types along with role assocation to local file system with the specified file name");
    System.err.println("  " + IMPORTUMM + "\tImports specified UMM data definition file to database");
    System.err.println("  " + VERBOSE + "\tPrint out detail information including the exception");
    System.err.println("  " + VERSION + "\tPrint out version information");
    System.err.println("  " + HELP + "\t\tShow how to use this command line tool");
    System.err.println("  " + DBHOST + " <DBHOST>\tName of the database host, default is localhost");
    System.err.println("  " + DBNAME + " <DB>\t\tName of the database instance");
    System.err.println("  " + DBPORT + " <DBPORT>\tOracle database port, default is 1521");
    System.err.println("  " + DBUSER + " <DBUSER>\tUser name of the database instance");
    System.err.println("  " + DBPASSWD + " <DBPASSWORD>\tPassword of db user name");
    System.err.println("  " + FILEWITHPATH + " <FILEWITHPATH>\t File name with full path ");
    System.err.println("\nNotes: ");
    System.err.println("  1.  Must specify : " + EXPORTUMM + " or " + IMPORTUMM + " option.");
    System.err.println("  2.  Must specify : " + FILEWITHPATH + " the full path and the name of the file option.");
    System.err.println("  3.  Must specify " + DBUSER + " and " + DBPASSWD + " options for anyone of above 4 options mentioned in Notes 1.");
    System.err.println("  4.  Value of " + DBHOST + ", " + DBNAME + " and " + DBPORT + " options will be read from " + datasource
            + " if they are not specified in command line.");
    System.err.println("  5.  Value of " + DBUSER + " and " + DBPASSWD + " options will be read from file " + dbAccessFileName
            + " if they are not specified in command line and meanwhile the file exists.");
    System.err.println("  6.  Suggests to add " + VERBOSE + " to see detail information (including error message).");
    System.err.println("  7. All options are non case sensitive.");
    System.err.println("\nExamples: ");
    System.err.println("  1. " + TD_COMMAND_LINE + " " + IMPORTUMM + " " + DBHOST + " <DBHOST> " + DBNAME + " <DB> " + DBPORT + " <DBPORT> " + DBUSER
            + " <DBUSER> " + DBPASSWD + " <DBPASSWORD> " + FILEWITHPATH + " <FILENAMEWITHDIR> ");
    System.err.println("  2. " + TD_COMMAND_LINE + " " + EXPORTUMM + " " + DBHOST + " <DBHOST> " + DBNAME + " <DB> " + DBPORT + " <DBPORT> " + DBUSER
            + " <DBUSER> " + DBPASSWD + " <DBPASSWORD> " + FILEWITHPATH + " <FILENAMEWITHDIR> ");

  }


  /**
   * Prints the tool name with ActivatorVersion.getVersion(). It is called from option parsing,
   * which then carries on.
   */
  private static void _printVersion() {
    System.out.println(MessageFormat.format("HPE Service Activator UMM Export/Import tool {0}",
            ActivatorVersion.getVersion()));
  }

  /**
   * Handles the UMM data export.
   *
   * @param con      Database connection.
   * @param fileName Target file with path.
   */

  public void exportUMMData(Connection con, String fileName, boolean rmiMode) throws Exception {
    // Delegates to the private export and rethrows any failure as a plain Exception carrying only
    // the message. Callers therefore see one exception type, and the stack trace printed under
    // -verbose starts here.
    try {
      exportUMMData(con, fileName);
    } catch (Exception ex) {
      String details = ex.getMessage();
      throw new Exception(details);
    }
  }

  /**
   * Executes the export.
   *
   * @param con      Database connection.
   * @param fileName Target file with path.
   */

  private void exportUMMData(Connection con, String fileName) throws Exception {

    // Create a new xml document
    Document newdoc = XMLHelper.newDocument();
    // The file is written from this element at the end, so every section is appended beneath it
    // rather than to newdoc itself.
    Element rootElement = newdoc.createElement(ROOT);

    try {
      // Reused as the current section element. Sections go directly under the root in this order:
      // roles, teams, team roles, users, user roles, view trees, branch types, operation types.
      Element element = null;

      //Role Information
      RoleInfo[] roles = getAllRoles(con);
      // Each role becomes Role with Name and Description children. The same roles array drives the
      // three role-keyed assignment sections at the end.
      if (roles != null && roles.length > 0) {
        for (int i = 0; i < roles.length; i++) {
          RoleInfo info = roles[i];
          element = newdoc.createElement(ROLE);
          rootElement.appendChild(element);

          Element roleElement = newdoc.createElement(NAME);
          roleElement.appendChild(newdoc.createTextNode(info.getName()));

          Element descriptionElement = newdoc.createElement(DESCRIPTION);
          descriptionElement.appendChild(newdoc.createTextNode(info.getDescription()));

          element.appendChild(roleElement);
          element.appendChild(descriptionElement);
        }
      }

      // One progress line per finished section, all printed before the file is written. A failure
      // in a later section means the file is not written at all.
      System.out.println(MsgHandler.getString("3801", "Roles Constructed..."));

      //Team Information
      Team[] teams = getAllTeams(con);
      // Teams are written as TeamInfo, not Team, because Team is the element used inside User for
      // that user's team.
      if (teams != null && teams.length > 0) {
        for (int i = 0; i < teams.length; i++) {
          Team team = teams[i];
          element = newdoc.createElement(TEAMINFO);
          rootElement.appendChild(element);

          Element teamElement = newdoc.createElement(NAME);
          teamElement.appendChild(newdoc.createTextNode(team.getName()));

          Element descriptionElement = newdoc.createElement(DESCRIPTION);
          descriptionElement.appendChild(newdoc.createTextNode(team.getDescription()));

          element.appendChild(teamElement);
          element.appendChild(descriptionElement);
        }
      }

      System.out.println(MsgHandler.getString("3802", "Teams Constructed..."));

      //Team Role Assignment
      if (teams != null && teams.length > 0) {
        // One TeamRoleAssignment per team that has at least one role. A team without roles gets no
        // element, so import leaves that team's roles as they are instead of clearing them.
        for (int i = 0; i < teams.length; i++) {
          Team team = teams[i];
          RoleInfo[] roleAssoc = getTeamRoles(con, team.getName());
          if (roleAssoc != null && roleAssoc.length > 0) {
            element = newdoc.createElement(TEAMROLEASSIGN);
            rootElement.appendChild(element);

            Element teamElement = newdoc.createElement(TEAMNAME);
            teamElement.appendChild(newdoc.createTextNode(team.getName()));

            element.appendChild(teamElement);

            for (int j = 0; j < roleAssoc.length; j++) {
              String roleName = roleAssoc[j].getName();
              // A null role name is written as empty text.
              if (roleName == null) {
                roleName = "";
              }

              Element roleElement = newdoc.createElement(ROLENAME);
              roleElement.appendChild(newdoc.createTextNode(roleName));

              element.appendChild(roleElement);
            }
          }
        }
      }
      System.out.println(MsgHandler.getString("3803", "Team Roles Constructed..."));

      //User Information
      UserInfo[] users = getAllUsers(con);
      // Users are fetched once here and reused by the user-role section below.
      if (users != null && users.length > 0) {
        for (int i = 0; i < users.length; i++) {
          UserInfo info = users[i];
          element = newdoc.createElement(USER);
          rootElement.appendChild(element);


          Element userElement = newdoc.createElement(NAME);
          userElement.appendChild(newdoc.createTextNode(info.getName()));

          Element pwdElement = newdoc.createElement(PASSWORD);
          // The stored password is decrypted before being written. createUserLocally encrypts it
          // again on import, so a round trip keeps the same password.
          pwdElement.appendChild(newdoc.createTextNode(EncryptDecrypt.decrypt(info.getPassword())));

          Element realnameElement = newdoc.createElement(REALNAME);
          realnameElement.appendChild(newdoc.createTextNode(info.getRealname()));

          Element descriptionElement = newdoc.createElement(DESCRIPTION);
          descriptionElement.appendChild(newdoc.createTextNode(info.getDescription()));

          Element companynameElement = newdoc.createElement(COMPANYNAME);
          companynameElement.appendChild(newdoc.createTextNode(info.getCompanyname()));

          // The user's team is read from the database for each user. Its name becomes the Team
          // text and is passed to isUserTeamAdmin.
          Team userTeam = getUserTeam(con, info.getName());
          Element teamElement = newdoc.createElement(TEAM);
          boolean isTeamAdmin = isUserTeamAdmin(con, info.getName(), userTeam.getName());
          // Written as the string true or false. Import turns it back with Boolean.parseBoolean,
          // where a missing attribute reads as false.
          teamElement.setAttribute(TEAMADMIN, isTeamAdmin + "");
          teamElement.appendChild(newdoc.createTextNode(userTeam.getName()));

          // FirstTimeLogin and NeverExpire are not written. A re-import of this file therefore
          // gives new users the import defaults: first-time login false and never-expire true.
          element.appendChild(userElement);
          element.appendChild(pwdElement);
          element.appendChild(realnameElement);
          element.appendChild(descriptionElement);
          element.appendChild(companynameElement);
          element.appendChild(teamElement);
        }
      }

      System.out.println(MsgHandler.getString("3804", "Users Constructed..."));

      //User Role Assignment
      if (users != null && users.length > 0) {
        // Same shape as the team-role section: only users with at least one role get a
        // UserRoleAssignment element.
        for (int i = 0; i < users.length; i++) {
          UserInfo user = users[i];
          RoleInfo[] roleAssoc = getUserRoles(con, user.getName());
          if (roleAssoc != null && roleAssoc.length > 0) {

            element = newdoc.createElement(USERROLEASSIGN);
            rootElement.appendChild(element);

            Element userElement = newdoc.createElement(USERNAME);
            userElement.appendChild(newdoc.createTextNode(user.getName()));

            element.appendChild(userElement);

            for (int j = 0; j < roleAssoc.length; j++) {
              String roleName = roleAssoc[j].getName();
              if (roleName == null) {
                roleName = "";
              }

              Element roleElement = newdoc.createElement(ROLENAME);
              roleElement.appendChild(newdoc.createTextNode(roleName));

              element.appendChild(roleElement);
            }
          }
        }
      }

      System.out.println(MsgHandler.getString("3805", "Users Roles Constructed..."));

      //View Tree Assignment
      if (roles != null && roles.length > 0) {
        // One TreeAssignment per role that has view trees. Each ViewTreeName carries its solution
        // as an attribute, which is empty when the view tree has none; import turns that empty
        // value back into null.
        for (int i = 0; i < roles.length; i++) {
          RoleInfo role = roles[i];
          ViewTree[] vtAssoc = getRoleViewTrees(con, role.getName());
          if (vtAssoc != null && vtAssoc.length > 0) {

            element = newdoc.createElement(VIEWTREEASSIGN);
            rootElement.appendChild(element);

            Element roleElement = newdoc.createElement(ROLENAME);
            roleElement.appendChild(newdoc.createTextNode(role.getName()));

            element.appendChild(roleElement);

            for (int j = 0; j < vtAssoc.length; j++) {
              ViewTree vt = vtAssoc[j];
              String solution = vt.getSolution();

              if (solution == null) {
                solution = "";
              }

              Element vtElement = newdoc.createElement(VIEWNAME);
              vtElement.setAttribute(SOLUTIONNAME, solution);
              vtElement.appendChild(newdoc.createTextNode(vt.getName()));

              element.appendChild(vtElement);
            }
          }
        }
      }

      System.out.println(MsgHandler.getString("3806", "View Trees Constructed..."));

      //Branch Type Assignment
      if (roles != null && roles.length > 0) {
        // getRoleViewTrees is queried again for each role here and once more in the operation
        // section. One BranchTypeAssignment is written per role and view tree that has branches,
        // so a role can appear in several elements. Import merges these per role before assigning.
        for (int i = 0; i < roles.length; i++) {
          String roleName = roles[i].getName();
          ViewTree[] vtAssoc = getRoleViewTrees(con, roleName);
          if (vtAssoc != null && vtAssoc.length > 0) {
            for (int j = 0; j < vtAssoc.length; j++) {
              ViewTree vt = vtAssoc[j];
              String viewTreeName = vt.getName();
              String solution = vt.getSolution();
              // The solution is passed to the finder as returned, possibly null. Only the value
              // written to the attribute is turned into an empty string below.
              BranchTree[] branchAssoc = getRoleBranchTrees(con, viewTreeName, solution, roleName);
              if (branchAssoc != null && branchAssoc.length > 0) {
                element = newdoc.createElement(BRANCHTYPEASSIGN);
                rootElement.appendChild(element);

                Element roleElement = newdoc.createElement(ROLENAME);
                roleElement.appendChild(newdoc.createTextNode(roleName));

                element.appendChild(roleElement);

                for (int k = 0; k < branchAssoc.length; k++) {
                  String branchTreeName = branchAssoc[k].getName();

                  if (solution == null) {
                    solution = "";
                  }

                  Element branchElement = newdoc.createElement(BRANCHTYPENAME);
                  branchElement.setAttribute(SOLUTIONNAME, solution);
                  branchElement.setAttribute(VIEWTREENAME, viewTreeName);
                  branchElement.appendChild(newdoc.createTextNode(branchTreeName));

                  element.appendChild(branchElement);
                }
              }
            }
          }
        }
      }

      System.out.println(MsgHandler.getString("3807", "Branch Type Constructed..."));

      //Operation Type Assignment
      if (roles != null && roles.length > 0) {
        // Mirrors the branch section with operation trees: one OperationTypeAssignment per role
        // and view tree, each OperationTypeName carrying the solution and view tree as attributes.
        for (int i = 0; i < roles.length; i++) {
          RoleInfo role = roles[i];
          ViewTree[] vtAssoc = getRoleViewTrees(con, role.getName());
          String roleName = role.getName();

          if (vtAssoc != null && vtAssoc.length > 0) {
            for (int j = 0; j < vtAssoc.length; j++) {
              ViewTree vt = vtAssoc[j];
              String viewTreeName = vt.getName();
              String solution = vt.getSolution();

              OperationTree[] operAssoc = getRoleOperationTrees(con, viewTreeName, solution, roleName);
              if (operAssoc != null && operAssoc.length > 0) {
                element = newdoc.createElement(OPERATIONTYPEASSIGN);
                rootElement.appendChild(element);


                Element roleElement = newdoc.createElement(ROLENAME);
                roleElement.appendChild(newdoc.createTextNode(roleName));

                element.appendChild(roleElement);

                for (int k = 0; k < operAssoc.length; k++) {
                  String operationName = operAssoc[k].getName();

                  if (solution == null) {
                    solution = "";
                  }

                  Element operationElement = newdoc.createElement(OPERATIONTYPENAME);
                  operationElement.setAttribute(SOLUTIONNAME, solution);
                  operationElement.setAttribute(VIEWTREENAME, viewTreeName);
                  operationElement.appendChild(newdoc.createTextNode(operationName));

                  element.appendChild(operationElement);
                }
              }
            }
          }
        }
      }

      System.out.println(MsgHandler.getString("3808", "Operation Type Constructed..."));

      // Write the document to file
      XMLHelper.write(rootElement, new File(fileName), true);
    } catch (Exception ex) {
      throw ex;
    }

  }

  /**
   * Handles UMM data import.
   *
   * @param con      Database connection.
   * @param fileName Input file with path.
   */

  public void importUMMData(Connection con, String fileName, boolean rmiMode) throws Exception {

    init();

    // Like the export wrapper, any failure is rethrown as a plain Exception with only the message.
    try {
      importUMMData(con, fileName);
    } catch (Exception ex) {
      String details = ex.getMessage();
      throw new Exception(details);
    }
  }

  /**
   * Executes the import.
   *
   * @param con      Database connection.
   * @param fileName Input file with path.
   */

  private void importUMMData(Connection con, String fileName) throws Exception {

    // Per-user defaults. The user loop resets both before each User, so a value read for one user
    // does not carry over to the next.
    boolean isNeverExpire = true;
    //used for force the user to login for the first time
    boolean isFirstTimeLogin = false;

    // Import needs ACTIVATOR_ETC to locate the schema, even when no schema file is there.
    String activatorEtc = System.getProperty("ACTIVATOR_ETC");
    if (activatorEtc == null || activatorEtc.trim().equals("")) {
      String message = MsgHandler.getString("3456",
              "ERROR: Unable to get system property: \"ACTIVATOR_ETC\".");
      throw new Exception(message);
    }

    String xsdFileName = activatorEtc + File.separatorChar + "config" + File.separatorChar + "ummData.xsd";
    File xsdTest = new File(xsdFileName);

    // The schema is optional: when ummData.xsd is absent, null is passed on as the definition file
    // and no message is printed.
    String xsdFile = xsdTest.exists() ? xsdFileName : null;
    if (xsdFile != null) {
      String text = MsgHandler.getString("3457",
              "Using system provided ummData.xsd to validate xml file: {0}.");
      text = MessageFormat.format(text, fileName);
      System.out.println(text);
    }

    // Validation and parsing finish before any database call, so a file that fails them changes
    // nothing. Sections are then read by tag name from the whole document and processed in a fixed
    // order, whatever their order in the file: roles, teams, team roles, users, user roles, view
    // trees, branch types, operation types. Each step can thus use names created by the ones
    // before it.
    doc = parserXML(new File(fileName), xsdFile);
    /* Role Information */
    NodeList role = doc.getElementsByTagName(ROLE);

    /* Team Information */
    NodeList team = doc.getElementsByTagName(TEAMINFO);

    /* User Information */
    NodeList user = doc.getElementsByTagName(USER);

    /* Team Role Assignment */
    NodeList teamRole = doc.getElementsByTagName(TEAMROLEASSIGN);

    /* User Role Assignment */
    NodeList userRole = doc.getElementsByTagName(USERROLEASSIGN);

    /* View Tree Assignment */
    NodeList viewTree = doc.getElementsByTagName(VIEWTREEASSIGN);

    /* Branch Type Assignment */
    NodeList branchType = doc.getElementsByTagName(BRANCHTYPEASSIGN);

    /* Operation Type Assignment */
    NodeList operationType = doc.getElementsByTagName(OPERATIONTYPEASSIGN);


    // Holds the child element looked up last; reused for every lookup below.
    Node rleAttr = null;

    //Role Information Elements
    String roleName = "";
    String roleDesc = "";

    //Team Elements
    String teamName = "";

    //User Information Elements
    String userName = "";
    String password = "";
    String realName = "";
    String companyName = "";
    String teamAdmin = "";
    String userTeamName = "";

    // solutionName and viewTreeName are filled from attributes in the view tree, branch and
    // operation sections.
    String solutionName = null;
    String viewTreeName = null;


    String text = "";

    try {
      // Import all the Roles, Teams, Users and their Associations
      // which are read from the Xml file and inserted into the database.

      // Import Role Information
      if (role != null) {
        // getElementsByTagName(ROLE) lists Role elements at any depth in document order. A role
        // that already exists is skipped, so a role listed twice in the file is created once.
        for (int i = 0; i < role.getLength(); i++) {
          roleName = null;
          roleDesc = null;

          Element element = (Element) role.item(i);
          rleAttr = element.getElementsByTagName(NAME).item(0);

          // getElementsByTagName searches all descendants, so the parent test accepts only a Name
          // that is a direct child of this Role. Without it, a nested element's Name could be
          // taken. If there is no direct Name, roleName stays null.
          if ((rleAttr != null) && (rleAttr.getParentNode() == role.item(i))) {

            // An element with no child node, such as <Name/>, is rejected. Only the first child's
            // value is read here, whereas the assignment sections use getTextContent.
            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3809", "ERROR: Tag <{0}> under tag <{1}> in Solution \"{2}\" cannot be empty");
              text = MessageFormat.format(text, NAME, ROLENAME, solutionName);
              throw new Exception(text);
            }
            roleName = rleAttr.getFirstChild().getNodeValue();
          }

          rleAttr = ((Element) role.item(i)).getElementsByTagName(DESCRIPTION).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == role.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3809", "ERROR: Tag <{0}> under tag <{1}> in Solution \"{2}\" cannot be empty");
              text = MessageFormat.format(text, NAME, ROLENAME, solutionName);
              throw new Exception(text);
            }
            roleDesc = rleAttr.getFirstChild().getNodeValue();
          }

          // An existing role is left untouched, including its description. Only missing roles are
          // created, and createRole also links each one to the default team.
          if (!roleExists(con, roleName)) {
            createRole(con, roleName, roleDesc);
          }
        }
      }

      System.out.println(MsgHandler.getString("3810", "Created Non Existent Roles..."));

      // Import Team Information
      if (team != null) {
        // Teams follow the same rules as roles; roleDesc is reused to hold the team's description.
        for (int i = 0; i < team.getLength(); i++) {
          teamName = null;
          roleDesc = null;

          Element element = (Element) team.item(i);
          rleAttr = element.getElementsByTagName(NAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == team.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3811", "ERROR: Tag <{0}> under tag <{1}> cannot be empty");
              text = MessageFormat.format(text, NAME, TEAM);
              throw new Exception(text);
            }
            teamName = rleAttr.getFirstChild().getNodeValue();
          }

          rleAttr = ((Element) team.item(i)).getElementsByTagName(DESCRIPTION).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == team.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3809", "ERROR: Tag <{0}> under tag <{1}> in Solution \"{2}\" cannot be empty");
              text = MessageFormat.format(text, NAME, ROLENAME, solutionName);
              throw new Exception(text);
            }
            roleDesc = rleAttr.getFirstChild().getNodeValue();
          }

          // Existing teams are left as they are, so a description in the file does not update one.
          if (!teamExists(con, teamName)) {
            createTeam(con, teamName, roleDesc);
          }
        }
      }

      System.out.println(MsgHandler.getString("3812", "Created Non Existent Teams..."));

      // Import Roles with Team
      if (teamRole != null) {
        // Each TeamRoleAssignment replaces the named team's role set. Two elements for the same
        // team are not merged: the later one wins.
        for (int i = 0; i < teamRole.getLength(); i++) {
          teamName = null;

          ArrayList teamRoleList = new ArrayList();

          Element element = (Element) teamRole.item(i);
          rleAttr = ((Element) teamRole.item(i)).getElementsByTagName(TEAMNAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == teamRole.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3811", "ERROR: Tag <{0}> under tag <{1}> cannot be empty");
              text = MessageFormat.format(text, TEAMNAME, TEAMROLEASSIGN);
              throw new Exception(text);
            }
            teamName = rleAttr.getFirstChild().getNodeValue();
          }


          // Only direct children are scanned, and names are compared ignoring case; getTextContent
          // joins all text under a RoleName.
          NodeList childNodes = element.getChildNodes();

          int nodeLength = childNodes.getLength();

          for (int j = 0; j < nodeLength; j++) {
            //Read RoleName
            if (childNodes.item(j).getNodeName().equalsIgnoreCase(ROLENAME)) {
              teamRoleList.add(((Element) childNodes.item(j)).getTextContent());
            }
          }

          // An element with no RoleName children is skipped rather than clearing the team's roles.
          if (teamRoleList.size() > 0) {
            assignTeamRoles(con, teamName, teamRoleList);
          }
        }
      }
//      End of Import of Roles with Team
      System.out.println(MsgHandler.getString("3813", "Assigned Team Roles..."));

      //Import User Information
      if (user != null) {
        // Every field is reset so that nothing read for the previous User leaks into this one.
        for (int i = 0; i < user.getLength(); i++) {
          userName = null;
          roleDesc = null;
          password = null;
          realName = null;
          companyName = null;
          teamAdmin = "";
          userTeamName = null;
          isFirstTimeLogin = false;
          isNeverExpire = true;

          Element element = (Element) user.item(i);
          rleAttr = element.getElementsByTagName(NAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3811", "ERROR: Tag <{0}> under tag <{1}> cannot be empty");
              text = MessageFormat.format(text, NAME, USERNAME);
              throw new Exception(text);
            }
            userName = rleAttr.getFirstChild().getNodeValue();
          }

          rleAttr = ((Element) user.item(i)).getElementsByTagName(DESCRIPTION).item(0);

          // Description is optional: a missing or empty element leaves it null.
          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              roleDesc = null;
            } else {
              roleDesc = rleAttr.getFirstChild().getNodeValue();
            }
          }

          rleAttr = ((Element) user.item(i)).getElementsByTagName(PASSWORD).item(0);

          // An empty Password element is rejected here. A missing one leaves password null, which
          // createUser rejects later, but only for a user that does not already exist.
          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3811", "ERROR: Tag <{0}> under tag <{1}> cannot be empty");
              text = MessageFormat.format(text, PASSWORD, USERNAME);
              throw new Exception(text);
            }
            password = rleAttr.getFirstChild().getNodeValue();
          }

          // RealName and CompanyName below are optional in the same way as Description.
          rleAttr = ((Element) user.item(i)).getElementsByTagName(REALNAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              realName = null;
            } else {
              realName = rleAttr.getFirstChild().getNodeValue();
            }
          }

          rleAttr = ((Element) user.item(i)).getElementsByTagName(COMPANYNAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              companyName = null;
            } else {
              companyName = rleAttr.getFirstChild().getNodeValue();
            }
          }

          rleAttr = ((Element) user.item(i)).getElementsByTagName(FIRSTTIMELOGIN).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              isFirstTimeLogin = false;
            } else {
              // An empty tag gives false. An absent tag leaves isFirstTimeLogin at its starting
              // value.
              isFirstTimeLogin = Boolean.parseBoolean(rleAttr.getFirstChild().getNodeValue());
            }
          }

          rleAttr = ((Element) user.item(i)).getElementsByTagName(NEVEREXPIRE).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == user.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              isNeverExpire = false;
            } else {
              // An empty tag gives false. An absent tag leaves isNeverExpire at its starting value,
              // true.
              isNeverExpire = Boolean.parseBoolean(rleAttr.getFirstChild().getNodeValue());
            }
          }


          NodeList childNodes = element.getChildNodes();

          int nodeLength = childNodes.getLength();

          // If several Team children are present, the last one wins. With none, teamAdmin stays
          // empty, which parses as false, and userTeamName stays null, which puts a new user in
          // the default team.
          for (int j = 0; j < nodeLength; j++) {
            //Read Team
            if (childNodes.item(j).getNodeName().equalsIgnoreCase(TEAM)) {
              Element solNode = (Element) childNodes.item(j);
              teamAdmin = solNode.getAttribute(TEAMADMIN);
              userTeamName = solNode.getTextContent();
            }
          }
          boolean isTeamAdmin = Boolean.parseBoolean(teamAdmin);

          // Existing users are not updated: the password, team, admin flag and login settings in
          // the file are ignored for them. New users are created as neither super nor restricted
          // users, and enabled.
          if (!userExists(con, userName)) {
            //Create User Locally
            createUser(con, userName, password, roleDesc, realName, companyName, userTeamName, isTeamAdmin, false, false, isFirstTimeLogin,
                    isNeverExpire, true);
          }
        }
      }

      System.out.println(MsgHandler.getString("3814", "Created Non Existent Users..."));

      // Import Roles with User
      if (userRole != null) {
        // Same rules as team roles: each element replaces the user's roles, and the last element
        // for a user wins. assignUserRoles looks the user up, so the user must exist in the
        // database or have been created above.
        for (int i = 0; i < userRole.getLength(); i++) {
          userName = null;

          ArrayList userRoleList = new ArrayList();

          Element element = (Element) userRole.item(i);
          rleAttr = ((Element) userRole.item(i)).getElementsByTagName(USERNAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == userRole.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3811", "ERROR: Tag <{0}> under tag <{1}> cannot be empty");
              text = MessageFormat.format(text, USERNAME, USERROLEASSIGN);
              throw new Exception(text);
            }
            userName = rleAttr.getFirstChild().getNodeValue();
          }


          NodeList childNodes = element.getChildNodes();

          int nodeLength = childNodes.getLength();

          for (int j = 0; j < nodeLength; j++) {
            //Read RoleName
            if (childNodes.item(j).getNodeName().equalsIgnoreCase(ROLENAME)) {
              userRoleList.add(((Element) childNodes.item(j)).getTextContent());
            }
          }

          if (userRoleList.size() > 0) {
            assignUserRoles(con, userName, userRoleList);
          }
        }
      }

//      End of Import of Roles with User

      System.out.println(MsgHandler.getString("3815", "Assigned User Roles..."));

      //Import View Trees with Role
      if (viewTree != null) {
        // Each TreeAssignment replaces all view tree assignments of its role, so two elements for
        // the same role leave only the trees of the second one.
        for (int i = 0; i < viewTree.getLength(); i++) {
          roleName = null;
          viewTreeName = null;
          solutionName = null;

          ArrayList trees = new ArrayList();

          Element element = (Element) viewTree.item(i);
          rleAttr = ((Element) viewTree.item(i)).getElementsByTagName(ROLENAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == viewTree.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3809", "ERROR: Tag <{0}> under tag <{1}> in Solution \"{2}\" cannot be empty");
              text = MessageFormat.format(text, NAME, ROLENAME, solutionName);
              throw new Exception(text);
            }
            roleName = rleAttr.getFirstChild().getNodeValue();
          }


          NodeList childNodes = element.getChildNodes();

          int nodeLength = childNodes.getLength();

          for (int j = 0; j < nodeLength; j++) {
            //Read ViewTreeName
            if (childNodes.item(j).getNodeName().equalsIgnoreCase(VIEWNAME)) {
              Element solNode = (Element) childNodes.item(j);
              solutionName = solNode.getAttribute(SOLUTIONNAME);
              viewTreeName = solNode.getTextContent();

              // Example: ViewTreeName with solution="s1" and text vtA gives "vtA~s1". An empty
              // solution gives "vtA~", which getHashMap reads as solution null.
              trees.add(viewTreeName + "~" + solutionName);
            }
          }

          if (trees.size() > 0) {
            // assignRoleViewTrees rejects a null or blank role name, such as one from a
            // TreeAssignment without a direct RoleName child.
            assignRoleViewTrees(con, roleName, getHashMap(trees));
          }
        }
      }
//      End of Import of View Trees with Role

      System.out.println(MsgHandler.getString("3816", "Assigned View Trees..."));

      //Import Branch Types with Role
      if (branchType != null) {
        // Maps a role name to its combined "branch~viewTree~solution" entries; HashMap order
        // decides the order in which roles are assigned.
        HashMap<String, ArrayList<String>> roleBranches = new HashMap<String, ArrayList<String>>();
        for (int i = 0; i < branchType.getLength(); i++) {
          roleName = null;
          viewTreeName = null;
          solutionName = null;

          ArrayList branches = new ArrayList();

          Element element = (Element) branchType.item(i);
          rleAttr = ((Element) branchType.item(i)).getElementsByTagName(ROLENAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == branchType.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3809", "ERROR: Tag <{0}> under tag <{1}> in Solution \"{2}\" cannot be empty");
              text = MessageFormat.format(text, NAME, ROLENAME, solutionName);
              throw new Exception(text);
            }
            roleName = rleAttr.getFirstChild().getNodeValue();
          }


          NodeList childNodes = element.getChildNodes();

          int nodeLength = childNodes.getLength();

          for (int j = 0; j < nodeLength; j++) {
            //Read BranchTypeName
            if (childNodes.item(j).getNodeName().equalsIgnoreCase(BRANCHTYPENAME)) {
              Element solNode = (Element) childNodes.item(j);
              solutionName = solNode.getAttribute(SOLUTIONNAME);
              viewTreeName = solNode.getAttribute(VIEWTREENAME);

              String branchName = solNode.getTextContent();

              // Example: BranchTypeName with solution="s1", viewtree="vt1" and text br1 becomes
              // "br1~vt1~s1".
              branches.add(branchName + "~" + viewTreeName + "~" + solutionName);
            }
          }

          // Entries are gathered per role, because each call replaces all of the role's branch
          // assignments.
          if (branches.size() > 0) {
            // A missing RoleName gives a null key here, and assignRoleBranchTrees then fails with
            // its role-name-mandatory message.
            if (!roleBranches.containsKey(roleName)) {
              roleBranches.put(roleName, new ArrayList<String>());
            }
            roleBranches.get(roleName).addAll(branches);
          }
        }
        for (Map.Entry<String, ArrayList<String>> entry : roleBranches.entrySet()) {
          // Each role's combined list is grouped by solution and view tree and assigned in one
          // call.
          assignRoleBranchTrees(con, entry.getKey(), getHashMapofHashMap(entry.getValue()));
        }
      }
//      End of Import of Branch Types with Role

      System.out.println(MsgHandler.getString("3817", "Assigned Branch Types..."));

      //Import Operation Types with Role
      if (operationType != null) {
        // Same collection scheme as branch types, keyed by role name.
        HashMap<String, ArrayList<String>> roleOperations = new HashMap<String, ArrayList<String>>();
        for (int i = 0; i < operationType.getLength(); i++) {
          roleName = null;
          viewTreeName = null;
          solutionName = null;

          ArrayList operations = new ArrayList();

          Element element = (Element) operationType.item(i);
          rleAttr = ((Element) operationType.item(i)).getElementsByTagName(ROLENAME).item(0);

          if ((rleAttr != null) && (rleAttr.getParentNode() == operationType.item(i))) {

            if (rleAttr.getFirstChild() == null) {
              text = MsgHandler.getString("3809", "ERROR: Tag <{0}> under tag <{1}> in Solution \"{2}\" cannot be empty");
              text = MessageFormat.format(text, NAME, ROLENAME, solutionName);
              throw new Exception(text);
            }
            roleName = rleAttr.getFirstChild().getNodeValue();
          }


          NodeList childNodes = element.getChildNodes();

          int nodeLength = childNodes.getLength();

          for (int j = 0; j < nodeLength; j++) {
            //Read OperationTypeName
            if (childNodes.item(j).getNodeName().equalsIgnoreCase(OPERATIONTYPENAME)) {
              Element solNode = (Element) childNodes.item(j);
              solutionName = solNode.getAttribute(SOLUTIONNAME);
              viewTreeName = solNode.getAttribute(VIEWTREENAME);

              String operationName = solNode.getTextContent();

              // Same "name~viewTree~solution" format that getHashMapofHashMap splits.
              operations.add(operationName + "~" + viewTreeName + "~" + solutionName);
            }
          }

          // Entries are gathered per role, because each call replaces all of the role's operation
          // assignments.
          if (operations.size() > 0) {
            if (!roleOperations.containsKey(roleName)) {
              roleOperations.put(roleName, new ArrayList<String>());
            }
            roleOperations.get(roleName).addAll(operations);
          }
        }
        for (Map.Entry<String, ArrayList<String>> entry : roleOperations.entrySet()) {
          assignRoleOperationTrees(con, entry.getKey(), getHashMapofHashMap(entry.getValue()));
        }
      }
//      End of Import of Operation Types with Role

      System.out.println(MsgHandler.getString("3818", "Assigned Operation Types..."));

    } catch (Exception ex) {
      // Any failure stops the import at that point; this method does not undo the steps already
      // completed.
      throw ex;
    }
  }

  /**
   * Groups "viewTree~solution" strings by solution. For example, ["vtA~s1", "vtB~s1", "vtC~s2"]
   * gives {s1: [vtA, vtB], s2: [vtC]}. Names keep list order within each solution, and a repeated
   * pair is added twice. Both parts must be free of '~'. An empty solution, as export writes a
   * view tree without one, is read back as null.
   */
  private HashMap<String, String[]> getHashMap(ArrayList<String> list) {
    StringTokenizer st = null;
    String roleView = null;
    HashMap<String, String[]> hmap = new HashMap<String, String[]>();

    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        roleView = list.get(i);

        // Tokens are copied into an array so they can be indexed. StringTokenizer drops empty
        // tokens, so "~s1" yields just [s1]: s1 becomes the view tree name and the solution is
        // null.
        st = new StringTokenizer(roleView, "~");
        String[] strings = new String[st.countTokens()];
        int j = 0;
        while (st.hasMoreTokens())
        {
          strings[j++] = st.nextToken();
        }

        String viewTree = strings[0];
        String solution = strings.length > 1 ? strings[1] : null;

        // HashMap accepts a null key, so trees without a solution are grouped under null. Each
        // addition copies the array into a new one that is one element longer.
        if (hmap.containsKey(solution)) {
          String[] viewTreeTemp = hmap.get(solution);
          String[] viewTreeNew = new String[viewTreeTemp.length + 1];
          System.arraycopy(viewTreeTemp, 0, viewTreeNew, 0, viewTreeTemp.length);

          viewTreeNew[viewTreeTemp.length] = viewTree;

          hmap.put(solution, viewTreeNew);
        } else {
          hmap.put(solution, new String[] { viewTree });
        }
      }
    }

    return hmap;
  }


  /**
   * Groups "entity~viewTree~solution" strings into solution, then view tree, then entity names.
   * For example, ["op1~vt1~s1", "op2~vt1~s1", "op3~vt2~s1"] gives {s1: {vt1: [op1, op2], vt2:
   * [op3]}}. Each entry needs a non-empty entity and view tree, with no '~' inside any part.
   * StringTokenizer skips empty tokens, so an empty solution, as export writes a view tree without
   * one, is read back as null.
   */
  private HashMap<String, HashMap<String, String[]>> getHashMapofHashMap(ArrayList<String> list) {
    StringTokenizer st = null;
    String roleView = null;
    HashMap<String, HashMap<String, String[]>> hmap = new HashMap<String, HashMap<String, String[]>>();

    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        roleView = list.get(i);

        st = new StringTokenizer(roleView, "~");
        String[] strings = new String[st.countTokens()];
        int j = 0;
        while (st.hasMoreTokens())
        {
          strings[j++] = st.nextToken();
        }

        // With an empty view tree, "op1~~s1" tokenizes to [op1, s1], so s1 is taken as the view
        // tree and the solution is null. An entry with a single token fails at strings[1] with
        // ArrayIndexOutOfBoundsException.
        String entity = strings[0];
        String viewTree = strings[1];
        String solution = strings.length > 2 ? strings[2] : null;

        HashMap<String, String[]> hmap1 = null;

        // The inner map is created on first use of a solution; entity arrays grow by copying, as
        // in getHashMap.
        if (hmap.containsKey(solution)) {
          hmap1 = hmap.get(solution);
        } else {
          hmap1 = new HashMap<String, String[]>();
          hmap.put(solution, hmap1);
        }

        if (hmap1.containsKey(viewTree)) {
          String[] entityTemp = hmap1.get(viewTree);
          String[] entityNew = new String[entityTemp.length + 1];
          System.arraycopy(entityTemp, 0, entityNew, 0, entityTemp.length);

          entityNew[entityTemp.length] = entity;

          hmap1.put(viewTree, entityNew);
        } else {
          hmap1.put(viewTree, new String[] { entity });
        }
      }
    }

    return hmap;
  }

  /**
   * Send the XML to be parsed and return <b>org.w3c.dom.Document</b>
   */
  private Document parserXML(File file, String xsdFileStr) throws Exception {
    System.out.println(MessageFormat.format(MsgHandler.getString("3819", "Parsing XML file... {0}"), file));
    Document document = null;
    // A new factory for each call, configured before the builder is created, since its settings
    // apply to builders made afterwards.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try {
      // Do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // Validate against XSD file
      validateXML(file, xsdFileStr);
      // Runs only after validateXML has returned, so a schema failure never produces a Document.
      document = builder.parse(file);
    } catch (ParserConfigurationException ex) {
      // Each of the three caught failure types is printed with its own message and rethrown
      // unchanged. Exceptions from validateXML pass straight through without a print here.
      System.out.println(MessageFormat.format(MsgHandler.getString("3820", "Wrong parser configuration: {0}"),
              ex.getMessage()));
      throw ex;
    } catch (SAXException ex) {
      System.out.println(MessageFormat.format(MsgHandler.getString("3821", "Wrong XML file structure: {0}"),
              ex.getMessage()));
      throw ex;
    } catch (IOException ex) {
      System.out.println(MessageFormat.format(MsgHandler.getString("3822", "Could not read source file: {0}"),
              ex.getMessage()));
      throw ex;
    }
    System.out.println(MsgHandler.getString("3823", "XML file parsed"));
    return document;
  }

  /**
   * Checks the file with XMLHandler against xsdFileStr, which is null when no schema file exists.
   * Its failures are rewrapped with a localized message, with the original kept as the cause.
   */
  private void validateXML(File file, String xsdFileStr) throws Exception {
    XMLHandler xmlHandler = null;
    try {
      xmlHandler = new XMLHandler("W3CSchema", 2);
      xmlHandler.setValidate(true);
      xmlHandler.setXmlFile(file);
      xmlHandler.setDefinitionFile(xsdFileStr);
      xmlHandler.validate();
    }
    catch (XMLHandlerException ex) {
      String exceptionMsg = MsgHandler.getString("3459", "Error parsing the XML. The error message is: \"{0}\".");
      exceptionMsg = MessageFormat.format(exceptionMsg, ex.getMessage());
      throw new Exception(exceptionMsg, ex);
    }
  }

  private void init() throws Exception {
    Map jndiMap = new HashMap();
    jndiMap.put("factory_type", "DB");
  }

  /**
   * Like the other lookup helpers below, this turns any failure into a plain Exception whose
   * message joins a localized prefix with the cause's message; the cause is not attached. Callers
   * treat a null result as none.
   */
  private ViewTree[] getRoleViewTrees(Connection con, String inRoleName) throws Exception {
    ViewTree[] out = null;

    try {
      out = ViewTree.findByRolename(con, inRoleName);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("1943",
              "Unexpected error getting role tree views: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return out;
  }

  /**
   * Roles assigned directly to the user; used only by export.
   */
  private RoleInfo[] getUserRoles(Connection con, String inUserName) throws Exception {

    RoleInfo[] out;

    try {
      out = RoleInfo.findByUsername(con, inUserName);
    } catch (Exception e) {
      String details = MessageFormat.format(MsgHandler.getString("3532",
              "Unexpected error getting roles for user: {0}"), e.getMessage());
      throw new Exception(details);
    }

    return out;

  }

  /**
   * Roles of a team; used only by export.
   */
  private RoleInfo[] getTeamRoles(Connection con, String inTeamName) throws Exception {

    RoleInfo[] out;

    try {
      out = RoleInfo.findByTeam(con, inTeamName);
    } catch (Exception e) {
      String details = MessageFormat.format(MsgHandler.getString("3533",
              "Unexpected error getting roles for team: {0}"), e.getMessage());
      throw new Exception(details);
    }

    return out;

  }

  /**
   * Whether the user is admin of the given team, the value export writes into the teamadmin
   * attribute.
   */
  private boolean isUserTeamAdmin(Connection con, String inUserName, String inTeamName) throws Exception {

    boolean out = false;

    try {
      out = UserInfo.isTeamAdmin(con, inUserName, inTeamName);
    } catch (Exception e) {
      String details = MessageFormat.format(MsgHandler.getString("3534",
              "Unexpected error getting isUserTeamAdmin for user: {0}"), e.getMessage());
      throw new Exception(details);
    }

    return out;

  }

  /**
   * The team of a user, looked up by user name for export.
   */
  private Team getUserTeam(Connection con, String inUserName) throws Exception {

    Team out = null;

    try {
      out = Team.findByUser(con, inUserName);
    } catch (Exception e) {
      String details = MessageFormat.format(MsgHandler.getString("3824",
              "Unexpected error getting getUserTeam for user: {0}"), e.getMessage());
      throw new Exception(details);
    }

    return out;

  }

  /**
   * Branch types of one role within one view tree and solution; export calls it once for each view
   * tree the role holds.
   */
  private BranchTree[] getRoleBranchTrees(Connection con, String inViewTreeName, String inSolutionName, String inRoleName) throws Exception {

    BranchTree[] out = null;

    try {
      // BranchTree.findByRoleAndView takes the role before the view tree.
      // OperationTree.findByRoleAndView takes them the other way round. At the export call sites
      // inViewTreeName carries the view tree name.
      out = BranchTree.findByRoleAndView(con, inRoleName, inViewTreeName, inSolutionName);
    } catch (Exception e) {
      String details = MessageFormat.format(MsgHandler.getString("1950",
              "Unexpected error getting operation trees: {0}"), e.getMessage());
      throw new Exception(details);
    }

    return out;

  }

  /**
   * Operation types of one role within one view tree and solution; export calls it the same way as
   * getRoleBranchTrees.
   */
  private OperationTree[] getRoleOperationTrees(Connection con, String inViewTreeName, String inSolutionName, String inRoleName) throws Exception {

    OperationTree[] out = null;

    try {
      // The argument order differs from BranchTree.findByRoleAndView: view tree name (inViewTreeName)
      // first, then role.
      out = OperationTree.findByRoleAndView(con, inViewTreeName, inRoleName, inSolutionName);
    } catch (Exception e) {
      String details = MessageFormat.format(MsgHandler.getString("1944",
              "Unexpected error getting role operation trees: {0}"), e.getMessage());
      throw new Exception(details);
    }

    return out;

  }

  /**
   * Replaces the user's roles with inRoleNames. Every name is resolved first, so an unknown user
   * or role throws before any existing assignment is removed. Only then are all old roles excluded
   * and the new ones assigned.
   */
  private void assignUserRoles(Connection con, String inUserName, ArrayList<String> inRoleNames) throws Exception {

    if ((inUserName == null) || inUserName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("1822", "User name is mandatory"));
    }

    try {
      //Retrieve user from db.
      UserInfo user = null;
      user = UserInfo.findByName(con, inUserName);

      if (user == null) {
        String text = MsgHandler.getString("3140",
                "Cannot get user info from db by name: {0}");
        text = MessageFormat.format(text, inUserName);
        throw new Exception(text);
      }

      //Retrieve roles from DB
      Vector roles = new Vector();
      if (inRoleNames != null && inRoleNames.size() > 0) {
        for (int i = 0; i < inRoleNames.size(); i++) {

          RoleInfo role = RoleInfo.findByName(con, inRoleNames.get(i));

          if (role == null) {
            String text = MsgHandler.getString("3149",
                    "Cannot get role info from db by name: {0}");
            text = MessageFormat.format(text, inRoleNames.get(i));
            // Thrown as RemoteException but caught below and rewrapped, so callers only ever see a
            // plain Exception.
            throw new RemoteException(text);
          }

          roles.add(role);
        }
      }

      //Exclude the roles associated to the user
      RoleInfo[] oldRoles = RoleInfo.findByUsername(con, inUserName);
      if (oldRoles != null && oldRoles.length > 0) {
        for (int i = 0; i < oldRoles.length; i++) {
          RoleInfo.excludeOfUser(con, oldRoles[i].getName(), inUserName);
        }
      }

      // assignToUser is called once per list entry, so a name listed twice is passed twice.
      for (int i = 0; i < roles.size(); i++) {
        RoleInfo.assignToUser(con, ((RoleInfo) roles.get(i)).getName(), inUserName);
      }

    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("3535",
              "Unexpected error granting User Role Permissions: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Team counterpart of assignUserRoles, in the same order: check the team, resolve every role,
   * remove all current roles, then assign the new ones.
   */
  private void assignTeamRoles(Connection con, String inTeamName, ArrayList<String> inRoleNames) throws Exception {

    if ((inTeamName == null) || inTeamName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("3326", "Team name is mandatory"));
    }

    try {
      //Retrieve team from db.
      Team team = null;
      team = Team.findByName(con, inTeamName);

      if (team == null) {
        String text = MsgHandler.getString("3228",
                "Cannot get team info from db by name: {0}");
        text = MessageFormat.format(text, inTeamName);
        throw new Exception(text);
      }

      //Retrieve roles from DB
      Vector roles = new Vector();
      if (inRoleNames != null && inRoleNames.size() > 0) {
        for (int i = 0; i < inRoleNames.size(); i++) {

          RoleInfo role = RoleInfo.findByName(con, inRoleNames.get(i));

          if (role == null) {
            String text = MsgHandler.getString("3149",
                    "Cannot get role info from db by name: {0}");
            text = MessageFormat.format(text, inRoleNames.get(i));
            throw new RemoteException(text);
          }

          roles.add(role);
        }
      }

      //Exclude the roles associated to the team
      RoleInfo[] oldRoles = RoleInfo.findByTeam(con, inTeamName);
      if (oldRoles != null && oldRoles.length > 0) {
        for (int i = 0; i < oldRoles.length; i++) {
          RoleInfo.excludeOfTeam(con, oldRoles[i].getName(), inTeamName);
        }
      }

      for (int i = 0; i < roles.size(); i++) {
        RoleInfo.assignToTeam(con, ((RoleInfo) roles.get(i)).getName(), inTeamName);
      }

    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("3536",
              "Unexpected error granting Team Role Permissions: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Replaces every view tree assignment of the role. hm maps each solution to view tree names, as
   * built by getHashMap.
   */
  private void assignRoleViewTrees(Connection con, String inRoleName, HashMap<String, String[]> hm) throws Exception {

    if ((inRoleName == null) || inRoleName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("1930", "Role name is mandatory"));
    }

    try {
      // View trees are known by name alone, collected across all solutions, so a name is accepted
      // if it exists in any solution.
      ViewTree[] vtArray = ViewTree.findAll(con);

      ArrayList viewTreeNames = new ArrayList(vtArray.length);
      for (int i = 0; i < vtArray.length; i++) {
        viewTreeNames.add(vtArray[i].getName());
      }

      if (hm != null) {
        // Checks every requested name before excludeOfAllViewTrees runs, so an unknown name fails
        // without removing the role's current trees.
        checkNames(hm.values(), viewTreeNames, MsgHandler.getString("3825", "View Tree Name does not exist"));
      }

      //Exclude the viewtrees associated to the role
      RoleInfo.excludeOfAllViewTrees(con, inRoleName);

      // All of the role's view tree assignments were removed just above, after every requested
      // name was checked. Names are checked against all view tree names, whatever their solution.
      if (hm != null && !hm.isEmpty()) {
        Set<String> keySet = hm.keySet();
        Iterator iter = keySet.iterator();
        String solutionName = null;
        while (iter.hasNext()) {
          solutionName = (String) iter.next();
          String[] viewTreeNames1 = hm.get(solutionName);
          if (viewTreeNames1 != null && viewTreeNames1.length > 0) {
            for (int j = 0; j < viewTreeNames1.length; j++) {
              if (viewTreeNames.contains(viewTreeNames1[j])) {
                // Each tree is assigned under the solution it was grouped by, which is null for
                // trees written without a solution.
                RoleInfo.assignToViewTree(con, inRoleName, viewTreeNames1[j], solutionName);
              } else {
                throw new Exception(MsgHandler.getString("3825", "View Tree Name does not exist"));
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("1952",
              "Unexpected error granting RoleViewTree Permissions: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Throws an Exception with message when a requested name is not among the known names. The
   * assign methods call it before they remove a role's assignments.
   */
  private static void checkNames(Collection<String[]> requested, ArrayList known, String message) throws Exception {
    // Runs a linear contains on the ArrayList for each name and skips null arrays. Example:
    // requested [[a, b]] with known [a] throws on b.
    for (String[] names : requested) {
      if (names != null) {
        for (int j = 0; j < names.length; j++) {
          if (!known.contains(names[j])) {
            throw new Exception(message);
          }
        }
      }
    }
  }

  /**
   * Replaces all operation assignments of the role from a map of solution to view tree to
   * operation names, as built by getHashMapofHashMap.
   */
  private void assignRoleOperationTrees(Connection con, String inRoleName, HashMap<String, HashMap<String, String[]>> hm)
          throws Exception {

    if ((inRoleName == null) || inRoleName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("1930", "Role name is mandatory"));
    }

    try {
      OperationTree[] optArray = OperationTree.findAll(con);

      ArrayList operationNames = new ArrayList(optArray.length);
      for (int i = 0; i < optArray.length; i++) {
        operationNames.add(optArray[i].getName());
      }

      if (hm != null) {
        // Each solution's inner map is checked in turn, so the first unknown operation name
        // anywhere stops the method before any exclusion.
        for (HashMap<String, String[]> hmap : hm.values()) {
          checkNames(hmap.values(), operationNames, MsgHandler.getString("3826", "Operation Name does not exist"));
        }
      }

      //Exclude the OperationTrees associated to the role
      RoleInfo.excludeOfAllOperationTrees(con, inRoleName);


      // As with view trees, the role's operation assignments are removed only after the names
      // are checked. Existence is tested by operation name only, not by view tree or solution.
      if (hm != null && !hm.isEmpty()) {
        Set<String> keySet = hm.keySet();
        Iterator iter = keySet.iterator();
        String solutionName = null;
        while (iter.hasNext()) {
          solutionName = (String) iter.next();
          HashMap<String, String[]> hmap = hm.get(solutionName);
          if (hmap != null && !hmap.isEmpty()) {
            Set<String> kSet = hmap.keySet();
            Iterator itr = kSet.iterator();
            String treeName = null;
            while (itr.hasNext()) {
              treeName = (String) itr.next();
              String[] operationNames1 = hmap.get(treeName);
              if (operationNames1 != null && operationNames1.length > 0) {
                for (int j = 0; j < operationNames1.length; j++) {
                  if (operationNames.contains(operationNames1[j])) {
                    // The argument order here is operation, view tree, role, solution;
                    // BranchTree.assignToRole below takes the solution before the role.
                    OperationTree.assignToRole(con, operationNames1[j], treeName, inRoleName, solutionName);
                  } else {
                    throw new Exception(MsgHandler.getString("3826", "Operation Name does not exist"));
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("1954",
              "Unexpected error assigning RoleOperationTree permissions: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Branch counterpart of assignRoleOperationTrees, with the same check-then-replace order.
   */
  private void assignRoleBranchTrees(Connection con, String inRoleName, HashMap<String, HashMap<String, String[]>> hm) throws Exception {

    if ((inRoleName == null) || inRoleName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("1930", "Role name is mandatory"));
    }

    try {
      BranchTree[] branchArray = BranchTree.findAll(con);

      ArrayList branchNames = new ArrayList(branchArray.length);
      for (int i = 0; i < branchArray.length; i++) {
        branchNames.add(branchArray[i].getName());
      }

      if (hm != null) {
        for (HashMap<String, String[]> hmap : hm.values()) {
          checkNames(hmap.values(), branchNames, MsgHandler.getString("3827", "Branch Name does not exists"));
        }
      }

      //Exclude the BranchTree associated to the role
      RoleInfo.excludeOfAllBranchTrees(con, inRoleName);

      // The role's branch assignments are removed only after the names are checked. Existence is
      // tested by branch name only.
      if (hm != null && !hm.isEmpty()) {
        Set<String> keySet = hm.keySet();
        Iterator iter = keySet.iterator();
        String solutionName = null;
        while (iter.hasNext()) {
          solutionName = (String) iter.next();
          HashMap<String, String[]> hmap = hm.get(solutionName);
          if (hmap != null && !hmap.isEmpty()) {
            Set<String> kSet = hmap.keySet();
            Iterator itr = kSet.iterator();
            String treeName = null;
            while (itr.hasNext()) {
              treeName = (String) itr.next();
              String[] branchNames1 = hmap.get(treeName);
              if (branchNames1 != null && branchNames1.length > 0) {
                for (int j = 0; j < branchNames1.length; j++) {
                  if (branchNames.contains(branchNames1[j])) {
                    // The argument order is branch, view tree, solution, role.
                    BranchTree.assignToRole(con, branchNames1[j], treeName, solutionName, inRoleName);
                  } else {
                    throw new Exception(MsgHandler.getString("3827", "Branch Name does not exists"));
                  }
                }
              }
            }
          }
        }
      } else {
        // Reached only for a null or empty map. The import loop never passes one, because it calls
        // this only for roles with collected entries.
        System.out.println(MsgHandler.getString("3828", "No Branch Types to be assinged..."));
      }
    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("1956",
              "Unexpected error assigning RoleBranchTree permissions: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * True when a role of that name is found. A lookup failure is rewrapped and thrown rather than
   * read as absence.
   */
  private boolean roleExists(Connection con, String inRoleName) throws Exception {

    RoleInfo roleInfo = null;
    try {
      roleInfo = RoleInfo.findByName(con, inRoleName);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("1941",
              "Unexpected error getting role: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return (roleInfo != null);
  }

  /**
   * Same pattern as roleExists, for teams.
   */
  private boolean teamExists(Connection con, String inTeamName) throws Exception {

    Team team = null;
    try {
      team = Team.findByName(con, inTeamName);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("3537",
              "Unexpected error getting Team: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return (team != null);
  }

  /**
   * Same pattern as roleExists, for users; the import uses it to skip users that already exist.
   */
  private boolean userExists(Connection con, String inUserName) throws Exception {

    UserInfo user = null;
    try {
      user = UserInfo.findByName(con, inUserName);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("1833",
              "Unexpected error getting user: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return (user != null);
  }

  /**
   * Stores the role, then links it to the default team. RuntimeExceptions pass through unchanged,
   * while checked ones are rewrapped with a localized message.
   */
  private void createRole(Connection con, String inRoleName, String inRoleDesc) throws Exception {

    if ((inRoleName == null) || inRoleName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("1930", "Role name is mandatory"));
    }

    try {
      createRoleLocally(con, inRoleName, inRoleDesc);
      Team.assignToRole(con, DEFAULT_TEAM, inRoleName);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("1932",
              "Unexpected error creating roles: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Stores a new Team with the given name and description. A blank name is rejected before
   * anything is written.
   */
  private void createTeam(Connection con, String inTeamName, String inTeamDesc) throws Exception {

    if ((inTeamName == null) || inTeamName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("3326", "Team name is mandatory"));
    }

    Team teamData = new Team();

    teamData.setName(inTeamName);
    teamData.setDescription(inTeamDesc);

    try {
      teamData.store(con);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (Exception ex) {
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("3538",
              "Unexpected error creating Team: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * Checks the name and password, stores the user, then places it in a team. The user row is
   * written before the team is looked up, so a team name missing from the database raises the
   * team-not-found error after the user has been stored.
   */
  private void createUser(Connection con, String inUserName, String inPassword, String inUserDesc, String inRealName, String inCompanyName,
                          String inTeamName, boolean inIsTeamAdmin, boolean inIsSuperUser, boolean inIsRestrictedUser,
                          boolean inFirstTimeLogin, boolean inIsNeverExpire, boolean inIsEnable) throws Exception {

    if ((inUserName == null) || inUserName.trim().equals("")) {
      throw new Exception(MsgHandler.getString("1822", "User name is mandatory"));
    }

    if ((inPassword == null) || inPassword.trim().equals("")) {
      throw new Exception(MsgHandler.getString("3539", "Password is mandatory"));
    }

    try {
      createUserLocally(con, inUserName, inPassword, inUserDesc, inRealName, inCompanyName, false, false, inFirstTimeLogin, inIsNeverExpire, true);

      // A team named in the file must exist, either already in the database or created by the team
      // section earlier in the same import. A null or blank name puts the user in the default
      // team, with the same admin flag.
      if ((inTeamName != null) && !inTeamName.trim().equals("")) {
        Team team = Team.findByName(con, inTeamName);
        if (team != null) {
          Team.assignToUser(con, inTeamName, inUserName, inIsTeamAdmin);
        } else {
          throw new Exception(MsgHandler.getString("3540", "Team not found"));
        }
      } else {
        Team.assignToUser(con, DEFAULT_TEAM, inUserName, inIsTeamAdmin);
      }
    } catch (RuntimeException ex) {
      throw ex;
    } catch (Exception ex) {
      ex.printStackTrace();
      String exceptionMsg = MessageFormat.format(MsgHandler.getString("3541",
              "Unexpected error creating users: {0}"), ex.getMessage());
      throw new Exception(exceptionMsg);
    }
  }

  /**
   * All roles. Export uses the array for the role section and for the three role-keyed assignment
   * sections.
   */
  private RoleInfo[] getAllRoles(Connection con) throws Exception {

    RoleInfo[] out = null;

    try {
      out = RoleInfo.findAll(con);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("1940",
              "Unexpected error getting all roles: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return out;
  }

  /**
   * All teams; export uses them for the team section and the team-role section.
   */
  private Team[] getAllTeams(Connection con) throws Exception {

    Team[] out = null;

    try {
      out = Team.findAll(con);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("3263",
              "Unexpected error getting all teams: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return out;
  }

  /**
   * All users; export uses them for the user section and the user-role section.
   */
  private UserInfo[] getAllUsers(Connection con) throws Exception {

    UserInfo[] out = null;

    try {
      out = UserInfo.findAll(con);
    } catch (Exception ex) {
      String details = MessageFormat.format(MsgHandler.getString("1832",
              "Unexpected error getting all users: {0}"), ex.getMessage());
      throw new Exception(details);
    }

    return out;
  }

  /**
   * Stores a new RoleInfo with no checks and no team link; createRole adds both around it.
   */
  private void createRoleLocally(Connection con, String roleName, String roleDesc) throws SQLException {
    RoleInfo role = new RoleInfo();
    role.setName(roleName);
    role.setDescription(roleDesc);
    role.store(con);
  }

  private void createUserLocally(Connection con, String name, String password, String description, String realname, String companyname,
                                 boolean isSuperUser, boolean isRestricted, boolean firstTimeLogin, boolean elegibleToExpire,
                                 boolean isEnable)
          throws EncryptDecryptException, SQLException {
    // Builds and stores the user row, encrypting the password here, so callers pass plain text.
    // Because createUser passes isSuperUser as false, never-expire ends up as the NeverExpire
    // value read from the file, true by default.
    UserInfo user = new UserInfo();
    user.setName(name);
    user.setPassword(EncryptDecrypt.encrypt(password));
    user.setDescription(description);
    user.setRealname(realname);
    user.setCompanyname(companyname);
    user.setSuperuser(isSuperUser);
    user.setSystemuser(false);
    user.setRestricteduser(isRestricted);
    user.setEnable(true);
    user.setFirstTimeLogin(firstTimeLogin);
    //    Enable never expire only for superuser
    user.setNeverexpire(isSuperUser ? true : elegibleToExpire);
    user.setEnable(isEnable);

    user.store(con);
  }

}
