/*
 * Authenticates by running a helper named by COMMAND under MWFM_BIN, passing the trimmed user name
 * as an argument and the password on standard input. An exit status of 0 means success. Roles come
 * from the GROUPS program's first output line, with everything up to the first colon removed.
 * AUTH_ERROR, COMMAND and GROUPS are protected and non-final so that subclass constructors can
 * replace them. init reads COMMAND, so the value present when init runs is the one used.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Implementation of an OS-defined authentication server module.
 * This implementation will interactively provide authentication and authorization based on OS usernames,
 * passwords, and group memberships (roles).
 * 
 */
public class SolarisAdvancedAuthModule
        extends OSAdvancedAuthModule
{
    private String BLANK = "";

    /**
     * Field initialisers run before a subclass constructor body, so a subclass such as the Linux
     * module overwrites these defaults.
     */
    protected String AUTH_ERROR = MsgHandler.getString("117", "Solaris Authentication Error");

    protected String COMMAND = "SolarisAuthenticate";

    protected String GROUPS = "/bin/groups";

    /**
     * Stays null until init builds it from MWFM_BIN and COMMAND.
     */
    private String command;

    public void init(HashMap hParams) throws WFConfigException, WFException
    {
        super.init(hParams);

        String home = System.getProperty("MWFM_BIN");

        if (home != null && !home.equals(BLANK))
        {
            // For example, MWFM_BIN=/opt/mwfm/bin with the default COMMAND gives
            // /opt/mwfm/bin/SolarisAuthenticate.
            command = home + "/" + COMMAND;
        }
        else
        {
            String mesg = MessageFormat.format(MsgHandler.getString("1868", "{0}: MWFM_BIN must be set "
                    + "at MWFM invocation."), AUTH_ERROR);
            throw new WFException(mesg);
        }
    }

    public boolean authenticate(String strUserName, String strPassword) throws AuthException
    {
        PrintWriter pipeString = null;
        Process p = null;

        try
        {
            final Runtime rt = Runtime.getRuntime();
            // The user name is trimmed for the argument. A null name throws here, and the catch
            // block turns that into an AuthException.
            final String[] cmd = new String[] { this.command, strUserName.trim() };

            p = rt.exec(cmd);

            // Pass the credentials on the process's standard input
            pipeString = new PrintWriter(p.getOutputStream());

            if (strUserName.length() == 0)
            {
                pipeString.println(strUserName);
            }

            // The password is trimmed too, so leading and trailing spaces are not sent to the
            // helper.
            pipeString.println(strPassword.trim());

            // flush the stream
            pipeString.flush();
            // The flush puts the password in the pipe before waiting. The stream itself is closed
            // only after the helper exits.
            p.waitFor();

            final int retval = p.exitValue();

            pipeString.close();
            
            // Only the exit status decides the result; the helper's output is never read.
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

            // The underlying exception's message becomes the AuthException message.
            throw new AuthException(e.getMessage());
        }
        finally
        {
            try
            {
                if (pipeString != null)
                {
                    pipeString.close();
                }
            }
            catch (final Exception dummy)
            {
                // swallow exception
            }
            releaseProcess(p);
        }
    }

    public StringTokenizer getRoles(String strUserID) throws AuthException
    {
        BufferedReader buffReader = null;
        Process process = null;

        try
        {
            // Uses the overridable GROUPS path, so each subclass can point at its own groups
            // program.
            process = Runtime.getRuntime().exec(new String[] { this.GROUPS, strUserID });

            buffReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String returnValue = readFirstLine(buffReader);
            process.waitFor();

            StringTokenizer roleTokens;
            // A failed exit or no output yields an empty tokenizer, so the user simply has no
            // roles.
            if (process.exitValue() != 0 || returnValue == null)
            {
                roleTokens = new StringTokenizer(BLANK);
            }
            else
            {
                // For example, "alice : staff wheel" becomes " staff wheel", which tokenizes to
                // staff and wheel.
                returnValue = stripPrefix(returnValue);

                roleTokens = new StringTokenizer(returnValue);
            }

            buffReader.close();

            return roleTokens;
        }
        catch (Exception e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("1857",
                    "error getting roles: {0}"), e.getMessage()));

            String mesg = MessageFormat.format(MsgHandler.getString("1858", "{0}: can not get " +
                    "roles."), this.AUTH_ERROR);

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

    /**
     * Cuts at the first colon only: "a:b:c" gives "b:c". A line with no colon is returned
     * unchanged.
     */
    protected String stripPrefix(String strRoles)
    {
        if (strRoles.contains(":"))
        {
            int cutLoc = strRoles.indexOf(":") +1;
            return strRoles.substring(cutLoc);
        }
        else
        {
            return strRoles;
        }
    }
}
