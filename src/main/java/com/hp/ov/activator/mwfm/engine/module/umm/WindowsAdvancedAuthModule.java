package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class WindowsAdvancedAuthModule
        extends OSAdvancedAuthModule
        implements Serializable
{
    private static final String BLANK = "";

    private static final String WIN_AUTH_ERROR =
            MsgHandler.getString("119", "Windows Authentication Error");

    private static final String SPACE = " ";

    /**
     * Both paths are null until init sets them; they use backslash separators, for example
     * C:\mwfm\bin\WinGroups.exe.
     */
    private String authenticate;
    private String groups;

    public void init(HashMap hParams) throws WFConfigException, WFException
    {
        super.init(hParams);

        String home = System.getProperty("MWFM_BIN");

        if (home != null && !home.equals(BLANK))
        {
            this.authenticate = home + "\\WinAuthenticate.exe";
            this.groups = home + "\\WinGroups.exe";
        }
        else
        {
            String mesg = MessageFormat.format(MsgHandler.getString("1868", "{0}: MWFM_BIN must "
                    + "be set at MWFM invocation."), WIN_AUTH_ERROR);
            throw new WFException(mesg);
        }
    }

    /**
     * Puts the user part in quotes and appends the domain after a space: "CORP\bob" gives "bob"
     * CORP, and a plain "bob" gives "bob" followed by a trailing space.
     */
    private String parseUsername(String strUserName)
    {
        String[] parts = splitUsername(strUserName);

        return '"' + parts[0] + '"' + SPACE + parts[1];
    }

    /**
     * Builds the argument list: executable, user, then domain only when the domain is non-empty.
     * For example, "CORP\bob" gives [exe, bob, CORP] and "bob" gives [exe, bob].
     */
    private List<String> userArguments(String executable, String strUserName)
    {
        String[] parts = splitUsername(strUserName);
        List<String> args = new ArrayList<String>();
        args.add(executable);
        args.add(parts[0]);
        if (parts[1].length() > 0)
        {
            args.add(parts[1]);
        }
        return args;
    }

    /**
     * A double backslash is tried before a single one, so "CORP\\bob" does not leave a stray
     * backslash on the user name. Only the first separator splits: "a\b\c" gives user "b\c" and
     * domain "a". The result is {user, domain}, with the domain empty when there is no backslash.
     */
    private String[] splitUsername(String strUserName)
    {
        int splitOn = strUserName.indexOf("\\\\");
        int skip = 2;

        if (splitOn < 0)
        {
            splitOn = strUserName.indexOf('\\');
            skip = 1;
        }

        String strDomain;

        if (splitOn >= 0)
        {
            strDomain = strUserName.substring(0, splitOn);
            strUserName = strUserName.substring(splitOn + skip);
        }
        else
        {
            strDomain = BLANK;
        }

        return new String[] { strUserName, strDomain };
    }

    public boolean authenticate(String strUserName, String strPassword) throws AuthException
    {
        Process childProcess = null;
        try
        {
            final List<String> cmd = userArguments(this.authenticate, strUserName);
            final Runtime runtime = Runtime.getRuntime();
            childProcess =
                    runtime.exec(cmd.toArray(new String[cmd.size()]));

            // Pass the password on the process's standard input
            final PrintWriter pipeString = new PrintWriter(childProcess.getOutputStream());
            pipeString.println(strPassword);
            // Closing standard input delivers the password and end-of-input before the wait, so
            // the helper is not left waiting for more input.
            pipeString.close();

            childProcess.waitFor();
            final int retval = childProcess.exitValue();

            // Only the exit status decides the result; the helper's output is not read.
            if (retval != 0)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (Exception e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("1856",
                    "error authenticating: {0}"), e.getMessage()));

            // The cause's message is passed on unchanged as the AuthException message.
            throw new AuthException(e.getMessage());
        }
        finally
        {
            releaseProcess(childProcess);
        }
    }

    public StringTokenizer getRoles(String strUserID) throws AuthException
    {
        BufferedReader buffReader = null;
        final String executableName = this.groups;
        // The argument list is built before the try block, so a null user ID throws
        // NullPointerException directly rather than being wrapped in an AuthException.
        final List<String> cmd = userArguments(executableName, strUserID);
        Process process = null;

        try
        {
            process =
                    Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));

            buffReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final String line = readFirstLine(buffReader);
            process.waitFor();

            StringTokenizer roles;
            if (process.exitValue() != 0 || line == null)
            {
                roles = new StringTokenizer(BLANK);
            }
            else
            {
                // Only tabs and newlines separate roles: "Domain Users\tAdministrators" gives
                // "Domain Users" and "Administrators".
                roles = new StringTokenizer(line, "\t\n");
            }

            buffReader.close();

            return roles;
        }
        catch (Exception e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("1857",
                    "error getting roles: {0}"), e.getMessage()));

            String mesg = MessageFormat.format(MsgHandler.getString("1858", "{0}: can not get " +
                    "roles."), WIN_AUTH_ERROR);

            // The cause is only logged. Callers get a fixed "can not get roles" message prefixed
            // with WIN_AUTH_ERROR.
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
