/*
 * Checks a user's password by running the sapwget helper found under MWFM_BIN and reads the user's
 * roles from /bin/groups. The password is written to the helper's standard input, and the helper's
 * first output line is compared with the status codes below. init must run before authenticate,
 * because command stays empty until then. Both lookups release their child process in a finally
 * block through releaseProcess, so the helper's streams are closed and the process is destroyed
 * whatever the outcome.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Implementation of an OS-defined authentication server module.
 * This implementation will interactively provide authentication and authorization based on OS usernames,
 * passwords, and group memberships (roles).
 * 
 */
public class HPUXAdvancedAuthModule
        extends OSAdvancedAuthModule
{
    /**
     * Used when the helper prints nothing, so none of the status codes match and authenticate
     * returns false.
     */
    private static final String BLANK = "";

    private static final String HPUX_AUTH_ERROR =
            MsgHandler.getString("1850", "HP-UX Authentication error");

    private static final String ERROR_IN_AUTHENTICATOR =
            MsgHandler.getString("110", "There was an unspecified authentication error");

    /**
     * The helper's first output line is one of these codes. Only "0" grants access; the others
     * only choose which login message is logged.
     */
    private static final String USER_PASSWORD_OK = "0";

    private static final String USER_DOES_NOT_EXIST = "1";

    private static final String USER_IS_LOCKED = "2";

    private static final String USER_PASSWORD_WRONG = "3";

    private static final String SYSTEM_ERROR = "4";

    /**
     * Holds the helper's full path once init has run; for example, MWFM_BIN=/opt/mwfm/bin gives
     * /opt/mwfm/bin/sapwget.
     */
    private String command = "";

    /**
     * The parent init runs first. A missing or empty MWFM_BIN then stops start-up with a
     * WFException instead of leaving command blank.
     */
    public void init(HashMap hParams) throws WFConfigException, WFException
    {
        super.init(hParams);

        String home = System.getProperty("MWFM_BIN");

        if (home != null && !home.equals(""))
        {
            command = home + "/sapwget";
        }
        else
        {
            throw new WFException(MsgHandler.getString("118",
                    "MWFM_BIN must be set at MWFM invocation"));
        }
    }

    public boolean authenticate(String strUserName, String strPassword) throws AuthException
    {
        BufferedReader buffReader = null;
        Process proc = null;

        try
        {
            // The array form of exec runs the helper without a shell, so the user name reaches it
            // as one argument even if it contains spaces.
            proc =
                    Runtime.getRuntime().exec(new String[] { this.command, strUserName });

            // Pass the password on the process's standard input
            final PrintWriter pipeString = new PrintWriter(proc.getOutputStream());
            pipeString.println(strPassword);
            // Closing the writer flushes the password and gives the helper end-of-input before its
            // answer is read.
            pipeString.close();

            buffReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

            final String returnValue = buffReader.readLine();

            // No output becomes BLANK. Trimming removes stray whitespace such as a carriage
            // return, so "0\r" still matches USER_PASSWORD_OK.
            String result = returnValue == null ? BLANK : returnValue.trim();

            buffReader.close();

            // Waiting first is needed, because exitValue throws if the process has not yet ended.
            proc.waitFor();

            final int retval = proc.exitValue();

            // A non-zero exit is logged with its number. The AuthException thrown here is caught
            // by the catch block below and replaced, so callers see ERROR_IN_AUTHENTICATOR.
            if (retval != 0)
            {
                // Something went wrong running the authentication program
                context.logError(MessageFormat.format(
                        MsgHandler.getString("1851", "error executing pwget.  Return value: "
                                + "{0}."), Integer.toString(retval)));

                throw new AuthException(MsgHandler.getString("111",
                        "error executing external authenticator"));
            }
            else
            {
                if (result.equalsIgnoreCase(USER_PASSWORD_OK))
                {
                    return true;
                }
                else if (result.equalsIgnoreCase(USER_DOES_NOT_EXIST))
                {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1852",
                            "Login attempt: user {0} is not recognized on this system"), strUserName));
                }
                else if (result.equalsIgnoreCase(USER_IS_LOCKED))
                {
                    context.logInfo(MessageFormat.format(
                            MsgHandler.getString("1853", "Login attempt: user {0} account is "
                                    + "locked"), strUserName));
                }
                else if (result.equalsIgnoreCase(USER_PASSWORD_WRONG))
                {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1854",
                            "Login attempt: user {0} password mismatch"), strUserName));
                }
                else if (result.equalsIgnoreCase(SYSTEM_ERROR))
                {
                    context.logInfo(MessageFormat.format(
                            MsgHandler.getString("1855", "Login attempt: user {0} system error"),
                            strUserName));
                }

                // Reached for codes 1 to 4 and for any other output, including a blank line.
                // Unrecognised output logs nothing.
                return false;
            }
        }
        catch (Exception e)
        {
            // Start-up failures, I/O errors, interrupts and the exit-code exception all land here.
            // They are logged with their message and stack trace and then rethrown as a generic
            // AuthException.
            context.logError(MessageFormat.format(MsgHandler.getString("1856",
                    "error authenticating: {0}"), e.getMessage()));
            context.logError(stackTrace2string(e));

            throw new AuthException(ERROR_IN_AUTHENTICATOR);
        }
        finally
        {
            try
            {
                if (buffReader != null)
                {
                    buffReader.close();
                }
            }
            catch (final Exception dummy)
            {
                // Falls back to standard output when no context is available for logging.
                if (context != null)
                {
                    context.logError("Exception cauth on closing buffered reader");
                }
                else
                {
                    System.out.println("Exception cauth on closing buffered reader");
                }
            }
            // Runs on every path, including the successful return, so no helper process outlives
            // the call.
            releaseProcess(proc);
        }
    }

    /**
     * Returns the string representation of this exception's stack trace.
     * 
     * @param aException The exception to stack trace
     * @return The stack trace
     */
    private static String stackTrace2string(final Exception aException)
    {
        // A null exception yields an empty string rather than failing while an error is being
        // reported.
        if (aException == null)
        {
            return "";
        }

        final StringWriter sw = new StringWriter();
        aException.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Runs /bin/groups for the user and splits its first output line on whitespace. For example,
     * "staff users" gives the roles staff and users. readFirstLine drains the rest of the output
     * so the child cannot block on a full pipe before waitFor. A non-zero exit or no output gives
     * an empty tokenizer, not an error.
     */
    public StringTokenizer getRoles(String strUserID) throws AuthException
    {
        BufferedReader buffReader = null;
        Process process = null;

        try
        {
            process = Runtime.getRuntime().exec(new String[] { "/bin/groups", strUserID });

            buffReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final String line = readFirstLine(buffReader);
            process.waitFor();

            StringTokenizer roles;
            if (process.exitValue() != 0 || line == null)
            {
                roles = new StringTokenizer("");
            }
            else
            {
                roles = new StringTokenizer(line);
            }

            buffReader.close();

            return roles;
        }
        catch (Exception e)
        {
            // Only the log keeps the cause's message. The caller gets a fixed "can not get roles"
            // message prefixed with HPUX_AUTH_ERROR.
            context.logError(MessageFormat.format(MsgHandler.getString("1857",
                    "error getting roles: {0}"), e.getMessage()));
            String mesg = MessageFormat.format(MsgHandler.getString("1858", "{0}: can not get "
                    + "roles."), HPUX_AUTH_ERROR);

            throw new AuthException(mesg);
        }
        finally
        {
            try
            {
                if (buffReader != null)
                {
                    buffReader.close();
                }
            }
            catch (Exception dummy)
            {
                // swallow exception
            }
            releaseProcess(process);
        }
    }
}
