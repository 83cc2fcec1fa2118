/*
 * Command-line tool that writes a usage report covering the last N days to a file. The constructor
 * parses the arguments and opens a database connection from the configured details. It then runs
 * ReportGenerator with a module context that prints every log level to standard output. Every
 * failure ends the JVM with the exit code carried by CreateUsageReportException, or the generic
 * code for any other exception.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.usage.ReportGenerator;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DSDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.GregorianCalendar;

public class CreateUsageReport {
    
    /**
     * All the work happens in the constructor, which calls System.exit on any failure; on success
     * main simply returns.
     */
    public static void main(String[] args) {
        @SuppressWarnings("unused")
        CreateUsageReport createUsageReport = new CreateUsageReport(args);
    }

    public CreateUsageReport( String[] args ) {
        CreateUsageReportConfig config;
        try {
            config = new CreateUsageReportConfig(args);
            // A usage request prints the usage text to standard error and exits with code 1 before
            // any database access.
            if (config.isUsagePetition()) {
                System.err.println(config.usageInfo());
                System.exit(1);
            }
            String reportReadable = generateReport(config);

            // FileOutputStream truncates an existing file. getBytes encodes the report with the
            // platform default charset.
            File file = new File(config.getOutputFile());
            try {
                OutputStream os = new FileOutputStream(file);
                try {
                    os.write(reportReadable.getBytes());
                } finally {
                    // Closing in finally releases the file even when write fails; an IOException
                    // from close is reported like a write error.
                    os.close();
                }
            } catch (FileNotFoundException e) {
                // This exception is thrown inside the outer try, so the catch below prints its
                // message and exits with RETURN_CODE_CANNOT_CREATE_FILE.
                throw new CreateUsageReportException(MessageFormat.format(MsgHandler.getString("4074", "Error writing to disk: {0}"), e.getMessage()), CreateUsageReportException.RETURN_CODE_CANNOT_CREATE_FILE); //$NON-NLS-1$
            } catch (IOException e) {
                throw new CreateUsageReportException(MessageFormat.format(MsgHandler.getString("4074", "Error writing to disk: {0}"), e.getMessage()), CreateUsageReportException.RETURN_CODE_CANNOT_CREATE_FILE); //$NON-NLS-1$
            }
        } catch (CreateUsageReportException e) {
            System.out.println(e.getMessage());
            System.exit(e.getExitCode());
        } catch (Exception e) {
            // Any other exception prints its message and stack trace to standard output and exits
            // with the generic error code.
            System.out.println(MessageFormat.format(MsgHandler.getString("4075", "ERROR running create usage report: {0}"), e.getMessage())); //$NON-NLS-1$
            e.printStackTrace(System.out);
            System.exit(CreateUsageReportException.RETURN_CODE_GENERIC_ERROR);
        }
    }

    @SuppressWarnings("boxing")
    private String generateReport( CreateUsageReportConfig config ) throws CreateUsageReportException {

        // The connection is opened before the try, so when getConnection throws there is nothing
        // to close.
        Connection connection = getConnection(config);
        GregorianCalendar dateTo = new GregorianCalendar();
        GregorianCalendar dateFrom = new GregorianCalendar();
        // Both dates start at the current time. With 7 days the window runs from the same time of
        // day seven days ago up to now, and DAY_OF_YEAR rolls across month and year ends.
        dateFrom.add(GregorianCalendar.DAY_OF_YEAR, -config.getDays());

        try {
            ReportGenerator reportGenerator = new ReportGenerator();
            return reportGenerator.report(connection, dateFrom, dateTo, getModuleContext());
        } catch (WFException e) {
            // A report failure becomes a CreateUsageReportException with the generic return code,
            // which the constructor turns into the exit status.
            throw new CreateUsageReportException(MessageFormat.format(MsgHandler.getString("4076", "Error generating report: {0}"), e.getMessage()), CreateUsageReportException.RETURN_CODE_GENERIC_ERROR);
        } finally {
            try {
                connection.close();
            } catch (SQLException e) {
                // The report outcome is already decided; a close failure does not change it.
            }
        }

    }

    /**
     * A new context wrapping a new module is built on each call.
     */
    public ModuleContext getModuleContext() {
        return new DummyModuleContext("createUsageReport_tool_module", new DummyModule());
    }

    private class DummyModule extends WorkflowManagerModule {
        private static final long serialVersionUID = 8118593332495961409L;

    }
    public class DummyModuleContext extends ModuleContext {
        WorkflowManagerModule module = null;

        public DummyModuleContext( String moduleName, WorkflowManagerModule module ) {
            // The name is passed to the superclass first; only afterwards does a null name raise
            // NullPointerException and an empty one IllegalArgumentException.
            super(moduleName, null);
            if (moduleName == null) {
                throw new NullPointerException();
            }
            if (moduleName.isEmpty()) {
                throw new IllegalArgumentException();
            }
            this.module = module;
        }

        @Override
        public void logError( String messageNoExt ) {
            // Every log level prints unfiltered to standard output.
            System.out.println(messageNoExt);
        }

        @Override
        public void logDebug( String messageNoExt ) {
            System.out.println(messageNoExt);
        }

        @Override
        public void logDebug2( String messageNoExt ) {
            System.out.println(messageNoExt);
        }

        @Override
        public void logInfo( String messageNoExt ) {
            System.out.println(messageNoExt);
        }

        @Override
        public void logWarning( String messageNoExt ) {
            System.out.println(messageNoExt);
        }

        @Override
        public WorkflowManagerModule getModule( String moduleName ) {
            // Only the context's own module name is answered; any other name raises
            // IllegalArgumentException.
            if (!getModuleName().equals(moduleName)) {
                throw new IllegalArgumentException("The requested module is not the expected one.");
            }
            return module;
        }

        @Override
        public InternalWFManager getRemoteInterface() {
            // No remote workflow manager exists in this tool, so callers receive null.
            return null;
        }

        @Override
        public String getMwfmEtc() {
            // System.getProperty returns null when the property is unset, so these paths depend on
            // -D options given to the JVM.
            return System.getProperty("MWFM_ETC");
        }

        @Override
        public String getMwfmVar() {
            return System.getProperty("MWFM_VAR");
        }
    }

    private static Connection getConnection( CreateUsageReportConfig config ) throws CreateUsageReportException {
        Connection result = null;

        DSDetails details = new DSDetails();
        CreateUsageReportConfig.DBConfig dbConfig = config.getDatabaseConfig();
        details.driver = dbConfig.getDriver();
        details.databaseHost = dbConfig.getHost();
        details.port = dbConfig.getPort();
        details.instance = dbConfig.getSid();
        details.username = dbConfig.getUser();
        details.password = dbConfig.getPassword();
        // Each DSDetails field is copied one-to-one from the DBConfig section of the parsed
        // arguments.
        result = DBUtils.getDBConnection(details);

        // A null connection is reported on standard error. The constructor then also prints the
        // message to standard output and exits with RETURN_CODE_CAN_GET_DB_CONNECTION.
        if (result == null) {
            String message = MsgHandler.getString("4077", "Can not get db connection."); //$NON-NLS-1$
            System.err.println(message);
            throw new CreateUsageReportException(message, CreateUsageReportException.RETURN_CODE_CAN_GET_DB_CONNECTION);
        }
        return result;
    }

}
