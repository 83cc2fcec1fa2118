/*
 * Exports the rows of the LICENSE_INFO table to an XML file from the command line. main passes the
 * arguments to _checkOptions. That method parses the options into static fields and fills gaps
 * from the data source definition found via JBOSS_HOME, from the dbAccess.cfg file and from fixed
 * defaults. Only then does it call generateLicenseInfo and createFile. generateLicenseInfo opens
 * one connection through getConnection, calls getLicense once for PPU and once for PAYG, and wraps
 * the rows as Key elements inside two Type elements under a LicenseInfo root. Every method shares
 * the static settings, so _checkOptions must finish resolving them before getConnection reads
 * them.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorVersion;
import com.hp.ov.activator.util.DBAccessFileReader;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;
import com.hp.ov.activator.util.DataSourceReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class HPSALicenseInfo {

    
    /**
     * Option names are matched case-insensitively when parsed. Eight of them are also keys of the
     * map in _checkOptions, where they mark an argument that is an option name rather than a
     * value; -version is not among them.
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
    
    public static final String TD_DS_CONFIG_FILE = "TD_DS_CONFIG_FILE";
    
    /**
     * Name of the data source whose definition under JBOSS_HOME supplies the host, instance, port
     * and driver when the command line does not.
     */
    public static final String datasource = "java:/hpsa/jdbc/mwfmDB";
    
    public static final String TD_COMMAND_LINE = "HPSALicenseInfoExport";
    
    /**
     * License type values bound into selectQuery. Each becomes one Type element in the output,
     * with PPU written before PAYG.
     */
    public static final String PPU = "PPU";
    public static final String PAYG = "PAYG";
    
    

    /**
     * Settings filled by _checkOptions and read by getConnection and createFile. Null means the
     * setting has not been supplied yet, and that is what triggers each fallback.
     */
    private static String sDbUser = null;
    private static String sDbPassword = null;
    private static String sDbHost = null;
    private static String sDbName = null;
    private static String sDbPort = null;
    /**
     * No command-line option sets the driver; it is only taken from the data source definition.
     */
    private static String sDbDriver = null;
    private static String sInputFileOrPath = null;

    // in verbose mode, the exception of the internal error will be printed
    // out
    private static boolean bVerbose = false;

    


    /**
     * The one parameter is the license type. getLicense reads the columns by name, so the column
     * order returned by * does not matter.
     */
    static String selectQuery = "SELECT * from LICENSE_INFO WHERE LICENSE_TYPE=?";
    

    /**
     * With no arguments only the usage is printed. An exception from _checkOptions, which also
     * covers the export that runs after validation, is reported with message 3483 and the process
     * exits with status 0.
     */
    public static void main(String[] args) throws Exception {
        // if the number of arguments <= 0, print usage and exit


        
        if (args.length == 0) {
            _printUsage();
            System.exit(0);
        }

        try {
            _checkOptions(args);

        } catch (Exception e) {
            String message = MessageFormat.format(MsgHandler.getString("3483", "ERROR occured in export License Information: {0}"),
                                                  e.getMessage());
            System.out.println(message);
            System.out.println("Exit!");
            System.exit(0);
        }
       


    }


    /**
     * Resolves each setting in a fixed order: command line first, then the data source (host,
     * instance, port, driver), then dbAccess.cfg (user, password), then the defaults localhost and
     * 1521. A missing user, password, instance or file path is each reported before a single
     * exception is thrown, so every gap shows at once. When validation passes, the export runs.
     */
    private static void _checkOptions(String[] args)
                    throws Exception {

        // check necessary environment varibales or system properties
        String JBOSS_HOME = System.getProperty("JBOSS_HOME");
        
        // JBOSS_HOME is needed to locate the data source definition read below.
        if (JBOSS_HOME == null || JBOSS_HOME.trim().equals("")) {
            String message = MessageFormat.format(MsgHandler.getString("3442", "ERROR: Unable to get system property: \"{0}\"."), "JBOSS_HOME");
            throw new Exception(message);
        }
        // end of check

        HashMap mOptions = new HashMap();
        // The map values are never read. Only the keys matter: they let the value checks below
        // reject an option name taken as a value. The lookup is case-sensitive, so in "-dbHost
        // -dbuser" the text -dbuser is accepted as the host.
        mOptions.put(DBUSER, "");
        mOptions.put(DBPASSWD, "");
        mOptions.put(DBHOST, "");
        mOptions.put(DBNAME, "");
        mOptions.put(DBPORT, "");
        mOptions.put(HELP, "");
        mOptions.put(VERBOSE, "");
        mOptions.put(FILEWITHPATH, "");


        String sXMLFilePath = "";
        // Scanning stops at the first argument without a leading dash, and that argument and all
        // after it are ignored.
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("-")) {
                break;
            }
            // -version and -help only print, and parsing then continues, so the export still runs
            // if the other settings resolve.
            if (args[i].equalsIgnoreCase(VERSION)) {
                _printVersion();
            }
            else if (args[i].equalsIgnoreCase(HELP)) {
                _printUsage();
            }
            else if (args[i].equalsIgnoreCase(VERBOSE)) {
                bVerbose = true;
            }
            else if (args[i].equalsIgnoreCase(DBUSER)) {
                // ++i moves onto the value. A missing value, or one equal to an option name, ends
                // the run; for example "-dbUser -dbPassword x" fails here because -dbPassword is a
                // key. Every option that takes a value uses the same check.
                if (++i >= args.length || mOptions.containsKey(args[i])) {
                    String message = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"), DBUSER);
                    System.out.println(message);
                    throw new Exception(message);
                }
                sDbUser = args[i];
            }
            else if (args[i].equalsIgnoreCase(DBPASSWD))

            {
                if (++i >= args.length || mOptions.containsKey(args[i])) {
                    String message = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"), DBPASSWD);
                    System.out.println(message);
                    throw new Exception(message);
                }
                sDbPassword = args[i];

            }
            else if (args[i].equalsIgnoreCase(DBHOST))

            {
                if (++i >= args.length || mOptions.containsKey(args[i])) {
                    String message = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"), DBHOST);
                    System.out.println(message);
                    throw new Exception(message);
                }
                sDbHost = args[i];
            }
            else if (args[i].equalsIgnoreCase(DBNAME))

            {
                if (++i >= args.length || mOptions.containsKey(args[i])) {
                    String message = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"), DBNAME);
                    System.out.println(message);
                    throw new Exception(message);
                }
                sDbName = args[i];
            }
            else if (args[i].equalsIgnoreCase(DBPORT))

            {
                if (++i >= args.length || mOptions.containsKey(args[i])) {
                    String message = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"), DBPORT);
                    System.out.println(message);
                    throw new Exception(message);
                }
                sDbPort = args[i];

            }
            else if (args[i].equalsIgnoreCase(FILEWITHPATH)) {
            	if (++i >= args.length||mOptions.containsKey(args[i])) {
                    String message = MessageFormat.format(MsgHandler.getString("3443", "ERROR: Please specify value for option {0}"), FILEWITHPATH);
                    System.out.println(message);
                    throw new Exception(message);
                }
            	sInputFileOrPath = args[i];
            }
            else

            {
                // Any other word starting with a dash, such as -dbDriver, aborts parsing.
                String message = MessageFormat.format(MsgHandler.getString("3444", "ERROR: Unrecognized option: {0}"), args[i]);
                System.out.println(message);
                throw new Exception(message);
            }
        }


        // if db related parameters are not specified, try to get value offline
        // from data sources
        DataSourceReader dataSourceReader = DataSourceReader.getDataSourceDetails(JBOSS_HOME, datasource);
        // Only settings still null after the command line are taken from the data source, so a
        // command-line value always wins.
        if (sDbHost == null) {
            sDbHost = dataSourceReader.getDbHost();
        }

        if (sDbName == null) {
            sDbName = dataSourceReader.getDbName();
        }

        if (sDbPort == null) {
            sDbPort = dataSourceReader.getDbPort();
        }

        if (sDbDriver == null) {
            sDbDriver = dataSourceReader.getDbDriver();
        }




        String ACTIVATOR_ETC = System.getProperty("ACTIVATOR_ETC");
        // If ACTIVATOR_ETC is unset, string concatenation makes this path begin with the text
        // "null".
        String dbAccessCgfFilePath = ACTIVATOR_ETC + File.separator + "config" + File.separator + "dbAccess.cfg";
        File dbAccessCgfFile = new File(dbAccessCgfFilePath);
        boolean bInputInfoError = false;
        // The file is only consulted when it exists. User and password are looked up separately,
        // so one can come from the command line and the other from the file.
        if (sDbUser == null && dbAccessCgfFile.exists() == true) {
            DBAccessFileReader dbAccessReader = DBAccessFileReader.getDBAccessCredentials(dbAccessCgfFilePath);

            String message = MessageFormat.format(MsgHandler.getString("3447",
                                                                       "Info: Option {0} is not specified, try to get its value from file {1} ..."), DBUSER,
                                                                       dbAccessCgfFilePath);
            System.out.println(message);
            sDbUser = dbAccessReader.getDbUsername();
        }

        if (sDbPassword == null && dbAccessCgfFile.exists() == true) {
            DBAccessFileReader dbAccessReader = DBAccessFileReader.getDBAccessCredentials(dbAccessCgfFilePath);

            String message = MessageFormat.format(MsgHandler.getString("3447",
                                                                       "Info: Option {0} is not specified, try to get its value from file {1} ..."), DBPASSWD,
                                                                       dbAccessCgfFilePath);
            System.out.println(message);
            sDbPassword = dbAccessReader.getDbPassword();
        }

        // These checks run after every fallback. They set bInputInfoError instead of throwing, so
        // each missing setting is printed before the run fails.
        if (sDbUser == null) {
            String message = MessageFormat.format(MsgHandler.getString("3448",
                                                                       "ERROR: Please specify db user by using {0} option  or directly set its value in file {1} as: username=hpsauser"),
                                                                       DBUSER, dbAccessCgfFilePath);

            System.out.println(message);
            bInputInfoError = true;
        }
        if (sDbPassword == null) {
            String message = MessageFormat.format(MsgHandler.getString("3449",
                                                                       "ERROR: Please specify db user password by using {0} option or directly set value in file {1} as: password=hpsauserpassword"),
                                                                       DBPASSWD, dbAccessCgfFilePath);

            System.out.println(message);
            bInputInfoError = true;
        }
        if (sDbHost == null) {
            sDbHost = "localhost";

            String message = MessageFormat.format(MsgHandler.getString("3450", "Using localhost as the db host because {0} option is not specified."),
                                                  DBHOST);
            System.out.println(message);
        }
        if (sDbPort == null) {

            sDbPort = "1521"; // defaut for oracle
            String message = MessageFormat.format(MsgHandler.getString("3451", "Using 1521 as the default db port because {0} option is not specified."),
                                                  DBPORT);
            System.out.println(message);
        }
        // The instance name has no default and is required.
        if (sDbName == null) {
            String message = MessageFormat.format(MsgHandler.getString("3452", "ERROR: Please specify oracle db instance name by using {0} option."),
                                                  DBNAME);
            System.out.println(message);
            bInputInfoError = true;
        }

        // The output path can only come from -filePath; there is no fallback.
        if (sInputFileOrPath == null) {
            String message = MessageFormat.format(MsgHandler.getString("3453",
                "ERROR: Please specify file with path by using {0} option."), FILEWITHPATH, sInputFileOrPath);
            System.out.println(message);
            bInputInfoError = true;
        }

        if (bInputInfoError) {
            throw new Exception(MsgHandler.getString("3455", "ERROR occured during option validation."));
        }


        // The whole document is built as a string before createFile opens the target, which is
        // then overwritten.
        String licinfo = generateLicenseInfo();

        createFile(licinfo);

        return;
    }
    

    /**
     * Copies the resolved static settings into a DSDetails and lets DBUtils open the connection.
     * The caller owns the connection and must close it; generateLicenseInfo treats a null result
     * as an error.
     */
    static private Connection getConnection() throws Exception {
        Connection conn = null;
        DSDetails dsDetail = new DSDetails();
        dsDetail.driver = sDbDriver;
        dsDetail.databaseHost = sDbHost;
        dsDetail.port = sDbPort;
        dsDetail.instance = sDbName;
        dsDetail.username = sDbUser;
        dsDetail.password = sDbPassword;

        conn = DBUtils.getDBConnection(dsDetail);
        return conn;
    }


    /**
     * Prints help to standard error. The dbAccess.cfg path shown is built the same way as in
     * _checkOptions.
     */
    private static void _printUsage() {
        String JBOSS_HOME = System.getProperty("JBOSS_HOME");
        String ACTIVATOR_ETC = System.getProperty("ACTIVATOR_ETC");
        String dbAccessCgfFilePath = ACTIVATOR_ETC + File.separator + "config" + File.separator + "dbAccess.cfg";

        System.err.println("Usage: HPSALicenseInfoExport <options> <target file>");
        System.err.println(" where <options> include:");
        System.err.println("  -verbose\tPrint out detail information including the exception");
        System.err.println("  -version\tPrint out version information");
        System.err.println("  -help\t\tShow how to use this command line tool");
        System.err.println("  -dbHost <DBHOST>\tName of the database host, default is localhost");
        System.err.println("  -dbName <DB>\t\tName of the database instance");
        System.err.println("  -dbPort <DBPORT>\tOracle database port, default is 1521");
        System.err.println("  -dbUser <DBUSER>\tUser name of the database instance");
        System.err.println("  -dbPassword <DBPASSWORD>\tPassword of db user name");
        System.err.println("  -filePath <FILEWITHPATH>\t File name with full path ");
        
		System.err.println("\nNotes: ");
        System.err.println("  1.  Must specify : -filePath the full path and the name of the file option.");
        System.err.println("  2.  Must specify -dbUser and -dbPassword options for anyone of above 4 options mentioned in Notes 1.");
        System.err.println("  3.  Value of -dbHost, -dbName and -dbPort options will be read from " + datasource
                           + " if they are not specified in command line.");
        System.err.println("  4.  Value of -dbUser and -dbPassword options will be read from file " + dbAccessCgfFilePath
                           + " if they are not specified in command line and meanwhile the file exists.");
        System.err.println("  5.  Suggests to add -verbose to see detail information (including error message).");
        System.err.println("  6. All options are non case sensitive.");
        System.err.println("\nExamples: ");
        System.err.println("  1. HPSALicenseInfoExport -dbHost <DBHOST> -dbName <DB> -dbPort <DBPORT> -dbUser <DBUSER> -dbPassword <DBPASSWORD> -filePath <FILENAMEWITHDIR> ");

    }

    private static void _printVersion() {
        System.out.println("HP Service Activator License Export tool " + ActivatorVersion.getVersion());
    }
    



    

    /**
     * Builds the export as one string. With one PPU row and no PAYG rows it yields the root tag,
     * then Type name="PPU" holding a single Key element with attributes SolnName, Unit, Used,
     * UnitUsed, LastUpdate and CreateDate, then Type name="PAYG" holding the text No License Info
     * Available, then the closing root tag.
     */
    private static String generateLicenseInfo() throws Exception {

        Connection conn = null;
        // The opening root tag is appended before connecting, so every returned string starts with
        // it.
        StringBuffer licenseInfo = new StringBuffer();
        	licenseInfo.append("<LicenseInfo> \n");
        try {
        	conn = getConnection();
        	if (conn == null){
        		String message = MsgHandler
        			.getString("3484",
        					"ERROR: Can not get db connection.");
        		System.out.println(message);
                throw new Exception(message);
        	}
        	
        	//get ppu licenses from license_info table

        	HPSALicense[] ppuLic = getLicense(conn, PPU);

        	//write out ppulicInfo

        	StringBuffer ppulicInfo = new StringBuffer();
        	ppulicInfo.append("<Type name=\"PPU\">");

        	// getLicense returns null rather than an empty array when no rows match, so both
        	// checks lead to the placeholder text. HPSALicenseReader later prints that text as the
        	// Type's content.
        	if (ppuLic != null && ppuLic.length>0){
        		for (int i=0; i<ppuLic.length; i++){
        			// Used carries the USED column exactly as stored. HPSALicenseReader decrypts
        			// it when displaying, and UnitUsed holds the USED_COUNT column.
        			ppulicInfo.append("\n<Key SolnName =\""+ppuLic[i].getSolutionName() +"\" Unit=\""+ ppuLic[i].getUnit() +"\" Used=\"" + ppuLic[i].getUsed() +"\" UnitUsed=\"" +ppuLic[i].getUnitCount()+"\" LastUpdate=\"" +ppuLic[i].getUpdateDate() +"\" CreateDate=\"" + ppuLic[i].getCreateDate()+"\">");
        			ppulicInfo.append("</Key>");

        		}
            }
            else{
            	ppulicInfo.append("\nNo License Info Available");
            }
        	ppulicInfo.append("\n</Type>\n");
        	
        	//get payg licenses from license_info table

        	HPSALicense[] paygLic = getLicense(conn, PAYG);

        	//write out PAYG licInfo

        	StringBuffer paygLicInfo = new StringBuffer();
        	// In this block the newline follows the opening tag and no newline precedes each Key.
        	// The layout differs from the PPU block but the elements are the same.
        	paygLicInfo.append("<Type name=\"PAYG\"> \n");
        	
        	if (paygLic != null && paygLic.length>0){
        		for (int i=0; i<paygLic.length; i++){
        			paygLicInfo.append("<Key SolnName =\""+paygLic[i].getSolutionName() +"\" Unit=\""+ paygLic[i].getUnit() +"\" Used=\"" + paygLic[i].getUsed() +"\" UnitUsed=\"" +paygLic[i].getUnitCount()+"\" LastUpdate=\"" +paygLic[i].getUpdateDate() +"\" CreateDate=\"" + paygLic[i].getCreateDate()+"\">");
        			paygLicInfo.append("</Key>");

        		}
            }
            else{

            	paygLicInfo.append("\nNo License Info Available");
            }
            paygLicInfo.append("\n</Type> \n");
            
            // append the final answer
            licenseInfo.append(ppulicInfo);
            licenseInfo.append(paygLicInfo);
            licenseInfo.append("</LicenseInfo> \n");
        } catch (SQLException e) {
            		
        } finally {
            // The connection is closed whether or not building succeeded. A failure to close is
            // shown only with -verbose.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    if (bVerbose) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // After a SQLException the result is just the opening root tag, because the Type blocks
        // are appended to licenseInfo only at the end.
        return licenseInfo.toString();
    }



    /**
     * Writes the string to the -filePath target with the platform default encoding, replacing any
     * existing content. An IOException is printed and not passed on, so main then ends normally.
     */
    private static void createFile(String xml) throws Exception {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(sInputFileOrPath));
            out.write(xml);
            out.close();
        }catch (IOException e) {
            System.out.println("Exception " + e);
        }
    }
    
    /**
     * Runs selectQuery for one license type and maps each row to an HPSALicense. When no row
     * matches it returns null, not an empty array. The caller keeps the connection; only the
     * statement is closed here.
     */
    public static HPSALicense[] getLicense(Connection sqlConn, String licenseType) throws SQLException {
    	
    	PreparedStatement ps = null;
    	Vector v = new Vector();
    	try {
          ps = sqlConn.prepareStatement(selectQuery);
          ps.setString(1, licenseType);
          ResultSet rs = ps.executeQuery();
          while (rs.next()) {
              HPSALicense license = new HPSALicense();;
        
              String lT = rs.getString("LICENSE_TYPE");
              String solnName = rs.getString("SOLUTION_NAME");
              String unit = rs.getString("UNIT");
              // USED_COUNT becomes the license's unit count.
              long usedCount = rs.getLong("USED_COUNT");
              String used = rs.getString("USED");
              Timestamp crDate = rs.getTimestamp("CREATEDATE");
              Timestamp lastUpDate = rs.getTimestamp("UPDATEDATE");


  	    	license.setLicenseType(lT);
  	    	license.setSolutionName(solnName);
  	    	license.setUnit(unit);
  	    	license.setUsed(used);
  	    	license.setUnitCount(usedCount);
  	    	license.setCreateDate(crDate);
  	    	license.setUpdateDate(lastUpDate);

              


              v.add(license);
            }
          	
          } catch (SQLException e) {
              // propogate it up stack
              throw e;
          } finally {
              // Closing the statement also closes its result set.
              ps.close();
          }

          // The Vector is copied into a typed array sized to the row count.
          HPSALicense[] licenses = null;
          if (v.size() > 0) {	
              licenses = new HPSALicense[v.size()];
              for (int i=0; i<v.size(); i++) {
                  	licenses[i] = (HPSALicense)v.get(i);
                  	
              }
          }
          
          return licenses;

    }

}
