/*
 * Command-line tool that lists, downloads, deploys and deletes audit filter records held in a
 * database. main first calls checkOptions, which parses the arguments into static fields. It fills
 * unset database settings from a datasource definition found through JBOSS_HOME, and credentials
 * from dbAccess.cfg under MWFM_ETC. main then opens a connection with getConnection and passes it
 * to the command method picked by the command field. Each command method prints its own errors to
 * standard output rather than throwing, and main closes the connection at the end. Because all
 * state is static, checkOptions must run before getConnection or any command method.
 */
package com.hp.ov.activator.audit;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorUtils;
import com.hp.ov.activator.util.DBAccessFileReader;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;
import com.hp.ov.activator.util.DataSourceReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class AuditFilterData {
    private static final String AF_COMMAND_LINE = "AuditFilter";
    private static final String JBOSS_HOME = "JBOSS_HOME";
    //default datasource name
    private static final String datasource = "java:/hpsa/jdbc/uiDB";
    //command line parameter
    private static final String PARAM_DBUSER = "-dbUser";
    private static final String PARAM_DBPASSWD = "-dbPassword";
    private static final String PARAM_DBHOST = "-dbHost";
    private static final String PARAM_DBNAME = "-dbName";
    private static final String PARAM_DBPORT = "-dbPort";

    private static final String PARAM_HELP = "-help";
    private static final String PARAM_VERBOSE = "-verbose";

    private static final String PARAM_LIST_FILTERS = "-listFilters";
    private static final String PARAM_DOWNLOAD_FILTERS = "-downloadFilter";
    private static final String PARAM_DELETE_FILTERS = "-deleteFilter";
    private static final String PARAM_DEPLOY_FILTERS = "-deployFilter";

    /**
     * Set by -verbose. It controls progress messages and stack-trace printing in every method,
     * including the close-failure handlers of writeFile and readFile.
     */
    private static boolean bVerbose = false;

    /**
     * Database settings start as null, meaning "not given". checkOptions fills them from the
     * command line, then the datasource, then dbAccess.cfg, then fixed defaults. sDbDriver has no
     * option, so it only ever comes from the datasource.
     */
    private static String sDbUser = null;
    private static String sDbPassword = null;
    private static String sDbHost = null;
    private static String sDbName = null;
    private static String sDbPort = null;
    private static String sDbDriver = null;

    /**
     * Holds one of the PARAM_ command constants, never the user's spelling, so later equals checks
     * are exact. If several commands are given, the last one wins because each branch overwrites
     * it.
     */
    private static String command = null;
    /**
     * For deploy, the file or directory to import. For download, the optional output file, which
     * is derived from filter_id when absent.
     */
    private static String path_to_file = null;
    private static String filter_id = null;

    /**
     * With no arguments, prints usage and exits with status 0. Otherwise every exception from
     * option checking, connecting or the command is printed, not rethrown, so main returns
     * normally after a failure.
     */
    public static void main(String arg[]) throws Exception {

        if (arg.length == 0) {
            printUsage();
            System.exit(0);
        }

        Connection connection = null;

        try {
            checkOptions(arg);

            connection = getConnection();

            // command is non-null here because checkOptions throws when no command was given.
            if (command.equals(PARAM_LIST_FILTERS))
                listAuditFiles(connection);
            else if (command.equals(PARAM_DOWNLOAD_FILTERS))
                exportAuditFiles(connection);
            else if (command.equals(PARAM_DEPLOY_FILTERS))
                importAuditFiles(connection);
            else if (command.equals(PARAM_DELETE_FILTERS))
                deleteAuditFiles(connection);
        } catch (Exception e) {
            String msg = MessageFormat.format(MsgHandler.getString("4256", "ERROR occured accessing audit filters data: {0}"), e.getMessage());
            System.out.println(msg);
            System.out.println("Exit!");
            if (bVerbose)
                e.printStackTrace();
        } finally {
            // The connection is closed whether or not the command failed. Only an exception from
            // close itself leaves main.
            if (connection != null)
                connection.close();
        }
    }

    private static void listAuditFiles(Connection connection) throws SQLException {
        int i = 1;
        if (bVerbose)
            System.out.println(MsgHandler.getString("4257", "Listing filters.."));
        AuditFilter[] filters = AuditFilter.findByRoles(connection, null);

        System.out.println("");
        // A null result and an empty array are both reported as "no filters".
        if (filters == null || filters.length == 0) {
            System.out.println(MsgHandler.getString("4258", "No filters found in db"));
        } else {
            for (AuditFilter filter : filters) {
                // Each line shows a 1-based counter and "solution/name", or just the name when the
                // solution is null or blank. For example, a filter "daily" in solution "billing"
                // prints as "1.- billing/daily".
                System.out.println(MessageFormat.format(MsgHandler.getString("4259", "{0}.- {1}"), i++, (filter.getSolution()!= null && !filter.getSolution().trim().isEmpty() ? filter.getSolution() + "/" + filter.getName() : filter.getName()) ));
            }
            System.out.println("");
            System.out.println(MessageFormat.format(MsgHandler.getString("4260", "Total filters in db: {0}"), filters.length));
        }
    }

    /**
     * Looks up one filter by splitting filter_id at its first slash and writes its stored XML to a
     * file. For example, "sol/f1" looks up name "f1" in solution "sol", and "f1" looks up name
     * "f1" with solution "". Any failure is printed and the method returns without saving.
     */
    private static void exportAuditFiles(Connection connection) {
        if (bVerbose)
            System.out.println(MessageFormat.format(MsgHandler.getString("4261", "Download filter {0}..."), filter_id));
        try {
            if (path_to_file == null) {
                // Every slash becomes '#', so the default name cannot point into a directory. For
                // example, "sol/f1" gives "sol#f1.xml". For "a/b/c" the file is "a#b#c.xml", while
                // the lookup uses solution "a" and name "b/c".
                path_to_file = filter_id.replace("/","#") + ".xml";
            }
            AuditFilter filter = AuditFilter.findByNameAndSolution(connection, (filter_id.contains("/") ? filter_id.substring(filter_id.indexOf("/")+1, filter_id.length()) : filter_id ), (filter_id.contains("/") ? filter_id.substring(0, filter_id.indexOf("/")) : "") );
            // When no filter matches, an error is reported and no file is created.
            if (filter == null) {
                throw new Exception(MessageFormat.format(MsgHandler.getString("4272", "Filter {0}/{1} not found"), (filter_id.contains("/") ? filter_id.substring(0, filter_id.indexOf("/")) : ""), (filter_id.contains("/") ? filter_id.substring(filter_id.indexOf("/")+1) : filter_id)));
            }
            // filter is non-null here. If its stored data is null, writeFile creates no file.
            writeFile(path_to_file, (filter==null?null:filter.getAfData()));
        } catch (Exception e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("4262", "ERROR downloading filter because of \"{0}\""), e.getMessage() ));
            System.out.println("Exit!");
            if (bVerbose)
                e.printStackTrace();
            return;
        }
        // Reached only on success, because the catch block returns.
        if (bVerbose)
        	System.out.println(MessageFormat.format(MsgHandler.getString("4263", "Saved in {0}"), path_to_file));
	}

    /**
     * Writes content to fileName, replacing any existing file. Null content leaves the file system
     * untouched. A failure while closing after the write is thrown; a failure while closing
     * after an earlier error is only printed with -verbose.
     */
    private static void writeFile(String fileName, String content) throws IOException {
        File file;
        Writer writer = null;
        try {
            if( content != null ){
                file = new File(fileName);
                writer = new FileWriter(file);
                writer.write(content);
                // Closing inside the try flushes the content and lets a close failure propagate.
                // The second close in the finally block only matters when write failed first.
                writer.close();
            }
        }
        finally{
            try{
                if( writer != null ){
                    writer.close();
                }
            }
            catch( Exception e ){
                if (bVerbose)
                    e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole file as text with FileReader, which uses the platform default charset. It
     * throws IOException when the file does not exist. A failure on close is swallowed, and the
     * text read so far is still returned.
     */
    public static String readFile( String fileName ) throws IOException{
        String result = "";
        // The chunk size only sets how many characters each read pass can take. Files longer than
        // this are read over several passes.
        char data[] = new char[10000];
        final int start = 0;
        int read = 0;
        Reader reader = null;
        File file = new File(fileName);
        if (!file.exists()) {
            throw new IOException(MessageFormat.format(MsgHandler.getString("4264", "File {0} not found"), fileName));
        }
        try{
            reader = new FileReader(file);
            // read returns -1 at end of file, which ends the loop. It returns a positive count for
            // each chunk.
            while( (read = reader.read(data)) > 0 ){
                // Only the first read characters are kept, because the buffer still holds stale
                // characters from earlier passes. For example, after a full 10000-character pass,
                // a final read of 300 appends only those 300.
                result += new String(data).substring(start, read);
            }
        }
        finally{
            try{
                if( reader != null ){
                    reader.close();
                }
            }
            catch( Exception e ){
                if (bVerbose)
                    e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * path_to_file may be a single file or a directory. For a directory, only its direct entries
     * are imported; subdirectories are not searched. Any exception that reaches the catch block
     * stops the remaining imports.
     */
    private static void importAuditFiles(Connection connection) {
        if (bVerbose)
        	System.out.println(MessageFormat.format(MsgHandler.getString("4265", "Checking {0}..."),path_to_file));
        try {
            File f = new File(path_to_file);
            if (!f.exists())
                throw new Exception(MessageFormat.format(MsgHandler.getString("4264", "File {0} not found"),path_to_file));
            if (f.isDirectory()) {
                String list[] = f.list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        // matches tests the whole name and is case-sensitive, so "f.xml" passes
                        // but "f.XML" and "f.xml.bak" do not.
                        if (!name.matches(".*\\.xml"))
                            return false;
                        // A directory whose name ends in .xml is excluded, so only plain entries
                        // reach importAuditFile.
                        File subDir = new File(dir, name);
                        if (subDir.isDirectory()) {
                            return false;
                        }
                        return true;
                    }
                });
                // File.list gives no ordering guarantee, so the import order of files in a
                // directory is not fixed.
                for (int i=0; i<list.length;i++) {
                    String fileName = new File(path_to_file, list[i]).getAbsolutePath();
                    if (bVerbose)
                    	System.out.println(MessageFormat.format(MsgHandler.getString("4266", "Importing filter {0}..."),fileName));
                    // IO and SQL failures are handled inside importAuditFile, so the loop
                    // continues. Any other exception, such as the "already exists" error, ends the
                    // loop, and later files are not imported.
                    importAuditFile(connection, fileName);
                }
            } else {
                if (bVerbose)
                	System.out.println(MessageFormat.format(MsgHandler.getString("4266", "Importing filter {0}..."), path_to_file));
                importAuditFile(connection, path_to_file);
            }
        } catch (Exception e) {
            System.out.println(MessageFormat.format( MsgHandler.getString("4267", "ERROR deploying file because of \"{0}\""), e.getMessage() ));
            System.out.println(MsgHandler.getString("3798", "Exit!"));
            if (bVerbose)
                e.printStackTrace();
        }
        // Printed even when the catch block above ran.
        if (bVerbose)
        	System.out.println(MsgHandler.getString("4268", "Finish importing"));
    }

    /**
     * Builds a new AuditFilter from one XML file and stores it. The raw text becomes the filter
     * data, and name, solution, host, creator and role come from the parsed content. fileName is
     * recorded as passed in, which for a directory import is an absolute path.
     */
    private static void importAuditFile(Connection connection, String fileName) throws Exception {
        try {
            String xml = readFile(fileName);
    
            AuditFilter filter = new AuditFilter();
            AuditFilterContent afContent = AuditFilterContent.parse(xml);
    
            filter.setAfData(xml);
            filter.setHostName(afContent.getHostName());
            filter.setName(afContent.getName());
            filter.setSolution(afContent.getSolution());
            filter.setCreator(afContent.getUserName());
            filter.setRole(afContent.getRole());
            filter.setFileName(fileName);
            
            // The checksum is computed over the exact file text that is stored as filter data.
            filter.setChecksum(new Long(ActivatorUtils.calculateHashValue(xml)));
            // A filter that already exists is rejected before store is called. The plain Exception
            // thrown here is not caught by the multi-catch below, so it reaches importAuditFiles.
            if ( filter.exists(connection) ) {
                throw new Exception(MessageFormat.format(MsgHandler.getString("4269", "Filter {0} already exists in database"), (filter.getSolution()!= null && !filter.getSolution().trim().isEmpty() ? filter.getSolution() + "/" + filter.getName() : filter.getName())));
            }
    
            filter.store(connection);
            
        } catch (IOException | SQLException e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("4270", "ERROR deploying file because of \"{0}\", trying next"), e.getMessage())) ;
        }
    }

    /**
     * Uses the same first-slash split of filter_id as exportAuditFiles. For example, "a/b" deletes
     * name "b" in solution "a". A filter that does not exist is reported, but the method still
     * finishes normally.
     */
    private static void deleteAuditFiles(Connection connection) {
        if (bVerbose)
            System.out.println(MessageFormat.format(MsgHandler.getString("4271", "Deleting filter {0}..."), filter_id));
        try {
            String name = (filter_id.contains("/") ? filter_id.substring(filter_id.indexOf("/")+1, filter_id.length()) : filter_id );
            String solution = (filter_id.contains("/") ? filter_id.substring(0, filter_id.indexOf("/")) : "" );
            AuditFilter filter = AuditFilter.findByNameAndSolution(connection, name, solution);
            if ( filter != null ) {
        		filter.delete(connection);
        	} else {
        	    System.out.println(MessageFormat.format(MsgHandler.getString("4272", "Filter {0}/{1} not found"), solution, name));
        	}
        } catch (Exception e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("4273", "ERROR deleting filter: {0}"), e.getMessage()));
            System.out.println(MsgHandler.getString("3798", "Exit!"));
            if (bVerbose)
                e.printStackTrace();
        }
        if (bVerbose)
        	System.out.println(MsgHandler.getString("4274", "Removed"));
    }

    private static void printUsage() {

        // If MWFM_ETC is unset, getActivatorEtc returns null, and string concatenation turns it
        // into the text "null" at the start of this path.
        String dbAccessCfgPath = getActivatorEtc() + File.separator + "config"
                + File.separator + "dbAccess.cfg";

        System.err.println("Usage: " + AF_COMMAND_LINE + " <options> <command>");
        System.err.println(" where <options> include:");
        System.err
                .println("  " + PARAM_VERBOSE
                        + "\tPrint out detail information including the exception");
        System.err.println("  " + PARAM_HELP
                + "\t\tShow how to use this command line tool");
        System.err
                .println("  " + PARAM_DBHOST + " <DBHOST>\tName of the database host, default is localhost");
        System.err.println("  " + PARAM_DBNAME
                + " <DB>\t\tName of the database instance");
        System.err.println("  " + PARAM_DBPORT
                + " <DBPORT>\tOracle database port, default is 1521");
        System.err
                .println("  " + PARAM_DBUSER + " <DBUSER>\tUser name of the database instance");
        System.err
                .println("  " + PARAM_DBPASSWD + " <DBPASSWORD>\tPassword of db user name");
        System.err.println(" and <command> include one of:");
        System.err
                .println("  " + PARAM_LIST_FILTERS + "\tPrint out information about the database stored filters");

        System.err
        .println("  " + PARAM_DEPLOY_FILTERS + " <FILENAME>\tDeploy a filter from the given filename to the database");

        System.err
        .println("  " + PARAM_DOWNLOAD_FILTERS + " <FILTER_ID> [<FILENAME>]\tDownload a filter from Database to the given file name");

        System.err
        .println("  " + PARAM_DELETE_FILTERS + " <FILTER_ID>\tDelete the selected filter");

        System.err.println("\nNotes: ");
        // Post-increment numbers the notes in the order they are printed, starting at 1.
        int i = 1;
        System.err
        .println("  " + i++ + ".  <FILTER_ID> is a String identifying a filter. it's the Name of the filter for those with no solution"
        		+ " and the Name plus / plus the Solution");
        System.err
        .println("  " + i++ + ".  Must specify " + PARAM_DBUSER + " and " + PARAM_DBPASSWD + " options for anyone.");

        System.err
                .println("  "
                        + i++
                        + ".  Value of " + PARAM_DBHOST + ", " + PARAM_DBNAME + " and " + PARAM_DBPORT + " options will be read from "
                        + datasource
                        + " if they are not specified in command line.");
        System.err
                .println("  "
                        + i++
                        + ".  Value of " + PARAM_DBUSER + " and " + PARAM_DBPASSWD + " options will be read from file "
                        + dbAccessCfgPath
                        + " if they are not specified in command line and meanwhile the file exists.");

        System.err.println("  " + i++ + ".  Suggests to add " + PARAM_VERBOSE
                + " to see detail information (including error message).");
        System.err.println("  " + i++ + ".  All options are non case sensitive.");  //All options are non case sensitive
        System.err.println("\nExamples: ");
        System.err
                .println("  1. " + AF_COMMAND_LINE + "  " + PARAM_DBHOST + " <DBHOST> " + PARAM_DBNAME + " <DB> " + PARAM_DBPORT + " <DBPORT> "
                        + PARAM_DBUSER + " <DBUSER> " + PARAM_DBPASSWD + " <DBPASSWORD> " + PARAM_LIST_FILTERS);

        System.err.println("  1. " + AF_COMMAND_LINE + "  " + PARAM_DBHOST + " <DBHOST> " + PARAM_DBNAME + " <DB> " + PARAM_DBPORT + " <DBPORT> "
                + PARAM_DBUSER + " <DBUSER> " + PARAM_DBPASSWD + " <DBPASSWORD> " + PARAM_DEPLOY_FILTERS + " <FILTER_XML_PATH>");
    }

    /**
     * Requires the JBOSS_HOME Java system property, not an environment variable. Options are
     * matched case-insensitively, but values are kept exactly as typed. Every validation problem
     * found after parsing is printed before one final exception is thrown.
     */
    private static void checkOptions(String[] arg) throws Exception {
        String jboss_home = System.getProperty(JBOSS_HOME);
        if (jboss_home == null || jboss_home.trim().equals("")) {
            String msg = MessageFormat.format(MsgHandler.getString("4092", "Unable to get system property: \"{0}\"."), JBOSS_HOME);
            throw new Exception(msg);
        }

        // The values in this map are unused. It serves only as a set of the five database option
        // names, so that "-dbUser -dbPassword x" is rejected for a missing user. containsKey is
        // case-sensitive and covers only these five, so "-dbUser -verbose" takes "-verbose" as the
        // user name.
        Map<String,String> options = new HashMap<String,String>();
        options.put(PARAM_DBUSER,"");
        options.put(PARAM_DBPASSWD,"");
        options.put(PARAM_DBHOST,"");
        options.put(PARAM_DBNAME,"");
        options.put(PARAM_DBPORT,"");

        String msg;
        for (int i=0;i<arg.length;i++) {
            // Parsing stops at the first token that does not start with '-', and the remaining
            // tokens are ignored. Option values are consumed by ++i inside their branch, so they
            // never reach this test.
            if (!arg[i].startsWith("-")) {
                break;
            }
            if (arg[i].equalsIgnoreCase(PARAM_HELP)) {
                printUsage();
                System.exit(0);
            } else if (arg[i].equalsIgnoreCase(PARAM_VERBOSE)) {
                bVerbose = true;
            } else if (arg[i].equalsIgnoreCase(PARAM_DBUSER)) {
                if (++i >= arg.length || options.containsKey(arg[i])) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DBUSER);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                sDbUser = arg[i];
                continue;
            } else if (arg[i].equalsIgnoreCase(PARAM_DBPASSWD)) {
                if (++i >= arg.length || options.containsKey(arg[i])) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DBPASSWD);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                sDbPassword = arg[i];
                continue;
            } else if (arg[i].equalsIgnoreCase(PARAM_DBHOST)) {
                if (++i >= arg.length || options.containsKey(arg[i])) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DBHOST);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                sDbHost = arg[i];
            } else if (arg[i].equalsIgnoreCase(PARAM_DBNAME)) {
                if (++i >= arg.length || options.containsKey(arg[i])) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DBNAME);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                sDbName = arg[i];
            } else if (arg[i].equalsIgnoreCase(PARAM_DBPORT)) {
                if (++i >= arg.length || options.containsKey(arg[i])) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DBPORT);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                sDbPort = arg[i];
            } else if (arg[i].equalsIgnoreCase(PARAM_LIST_FILTERS)) {
                command = PARAM_LIST_FILTERS;
            } else if (arg[i].equalsIgnoreCase(PARAM_DEPLOY_FILTERS)) {
                command = PARAM_DEPLOY_FILTERS;
                // Unlike the database options, the value is not checked against option names, so
                // any next token becomes the path.
                if (++i >= arg.length) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DEPLOY_FILTERS);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                path_to_file = arg[i];
            } else if (arg[i].equalsIgnoreCase(PARAM_DOWNLOAD_FILTERS)) {
                command = PARAM_DOWNLOAD_FILTERS;
                if (++i >= arg.length) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DOWNLOAD_FILTERS);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                filter_id = arg[i];
                // The next token, if any, is always taken as the output file, even if it looks
                // like an option. For example, "-downloadFilter f1 -verbose" writes to a file
                // named "-verbose".
                if ( ( i+1 < arg.length ) ) {
                    path_to_file = arg[++i];
                }
            } else if (arg[i].equalsIgnoreCase(PARAM_DELETE_FILTERS)) {
                command = PARAM_DELETE_FILTERS;
                if (++i >= arg.length) {
                    msg = MessageFormat.format(MsgHandler.getString("4275", "Please specify value for option {0}"), PARAM_DELETE_FILTERS);
                    System.out.println(msg);
                    throw new Exception(msg);
                }
                filter_id = arg[i];
            } else {
                msg = MessageFormat.format(MsgHandler.getString("4085", "Unrecognized option: {0}"), arg[i]);
                System.out.println(msg);
                throw new Exception(msg);
            }
        }

        boolean isError = false;
        // use OOB datasource to get the oracle db info
        DataSourceReader dsReader = DataSourceReader.getDataSourceDetails(jboss_home, datasource);
        if (sDbHost == null)
            sDbHost = dsReader.getDbHost();
        if (sDbName == null)
            sDbName = dsReader.getDbName();
        if (sDbPort == null)
            sDbPort = dsReader.getDbPort();
        if (sDbDriver == null)
            sDbDriver = dsReader.getDbDriver();

        String dbAccessCfgPath = getActivatorEtc() + File.separator + "config" + File.separator + "dbAccess.cfg";
        File dbAccessCfg = new File(dbAccessCfgPath);
        // dbAccess.cfg is read only when the file exists and the value is missing. User and
        // password are read separately, so an explicit -dbUser can be combined with a password
        // taken from the file.
        if (sDbUser == null && dbAccessCfg.exists()) {
            DBAccessFileReader dbAccessReader = DBAccessFileReader.getDBAccessCredentials(dbAccessCfgPath);
            msg = MessageFormat.format(MsgHandler.getString("3447", "Info: Option {0} is not specified, try to get its value from file {1} ..."), PARAM_DBUSER, dbAccessCfgPath);
            System.out.println(msg);
            sDbUser = dbAccessReader.getDbUsername();
        }

        if (sDbPassword == null && dbAccessCfg.exists()) {
            DBAccessFileReader dbAccessReader = DBAccessFileReader.getDBAccessCredentials(dbAccessCfgPath);
            msg = MessageFormat.format(MsgHandler.getString("3447", "Info: Option {0} is not specified, try to get its value from file {1} ..."), PARAM_DBPASSWD, dbAccessCfgPath);
            System.out.println(msg);
            sDbPassword = dbAccessReader.getDbPassword();
        }

        // Missing required values set isError rather than throwing at once, so the user sees every
        // problem in one run.
        if (sDbUser == null) {
            msg = MessageFormat.format(MsgHandler.getString("3448", "ERROR: Please specify db user by using {0} option " +
                    " or directly set its value in file {1} as: username=hpsauser"), PARAM_DBUSER, dbAccessCfgPath);
            System.out.println(msg);
            isError = true;
        }
        if (sDbPassword == null) {
            msg = MessageFormat.format(MsgHandler.getString("3449", "ERROR: Please specify db user password by using {0} option" +
                    " or directly set value in file {1} as: password=hpsauserpassword"),PARAM_DBPASSWD, dbAccessCfgPath);
            System.out.println(msg);
            isError = true;
        }
        // Host and port fall back to fixed defaults only after the datasource lookup left them
        // null. The instance name has no default and is treated as an error.
        if (sDbHost == null) {
            sDbHost = "localhost";
            msg = MessageFormat.format(MsgHandler.getString("3450", "Using localhost as the db host because {0} option is not specified."), PARAM_DBHOST);
            System.out.println(msg);
        }
        if (sDbPort == null) {
            sDbPort = "1521";
            msg = MessageFormat.format(MsgHandler.getString("3451", "Using 1521 as the default db port because {0} option is not specified."), PARAM_DBPORT);
            System.out.println(msg);
        }
        if (sDbName == null) {
            msg = MessageFormat.format(MsgHandler.getString("4088", "Please specify oracle db instance name by using {0} option."), PARAM_DBNAME);
            System.out.println(msg);
            isError = true;
        }
        if(command == null){
            msg = MessageFormat.format(MsgHandler.getString("4276", "Please specify one of the following commands: {0}, {1}, {2} or {3}."),
                PARAM_LIST_FILTERS, PARAM_DEPLOY_FILTERS, PARAM_DOWNLOAD_FILTERS, PARAM_DELETE_FILTERS );
            System.out.println(msg);
            isError = true;
        }
        else if(command.equals(PARAM_DEPLOY_FILTERS)){
            // path_to_file is non-null here because deploy requires a value. Checking the path now
            // reports a missing file before any connection is opened.
            File file = new File(path_to_file);
            if(!file.exists()){
                msg = MessageFormat.format(MsgHandler.getString("4277", "Filter to deploy {0} doesn't found in the file system."), path_to_file);
                System.out.println(msg);
                isError = true;
            }
        }
        if (isError) {
            throw new Exception(MsgHandler.getString("4278", "Error occured during option validation."));
        }
    }

    /**
     * Copies the static settings resolved by checkOptions into a DSDetails. It must therefore run
     * after checkOptions, or the fields are still null.
     */
    private static Connection getConnection() throws Exception {
        Connection connection = null;
        DSDetails ds = new DSDetails();
        ds.driver = sDbDriver;
        ds.databaseHost = sDbHost;
        ds.port = sDbPort;
        ds.instance = sDbName;
        ds.username = sDbUser;
        ds.password = sDbPassword;
        connection = DBUtils.getDBConnection(ds);
        return connection;
    }

    /**
     * Reads the MWFM_ETC Java system property, which may be null. Both printUsage and checkOptions
     * build the dbAccess.cfg path from it.
     */
    private static String getActivatorEtc() {
        return System.getProperty("MWFM_ETC");
    }

}
