package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.rmi.AdvancedAuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.io.IOUtils;

/**
 * Implementation of an Operating System defined authentication server module.  This implementation
 * will interactively provide authentication and authorization based on OS usernames, passwords
 * and group memberships (roles).
 * 
 * 
 */
public abstract class OSAdvancedAuthModule
        extends AdvancedAuthModule
{
    public String[] getUserRoles(String strUserID) throws RemoteException, WFConnectivityException,
            WFDBException
    {
        try
        {
            getValidRoles(); // Force load of roles

            Vector vecRoles = new Vector();
            StringTokenizer tokenizer = getRoles(strUserID);

            while (tokenizer.hasMoreTokens())
            {
                vecRoles.add(tokenizer.nextToken().trim());
            }

            String[] result = new String[vecRoles.size()];
            vecRoles.copyInto(result);

            return result;
        }
        catch (AuthException e)
        {
            String mesg = MessageFormat.format(MsgHandler.getString("1865", "Unexpected error "
                    + "getUserRoles by user name \"{0}\": {1}"), strUserID, e.getMessage());
            context.logError(mesg);
            throw e;
        }
    }

    public boolean areTeamsEnabled() throws RemoteException, WFConnectivityException, WFDBException
    {
        return false;
    }

    public boolean isDBAuth() throws RemoteException
    {
        return false;
    }

    protected String _to8(String strUserName, String strDomain)
    {
        if (strUserName.length() < 8)
        {
            int bufLength = 8 - strUserName.length();
            for (; bufLength > 0; bufLength--)
            {
                strUserName += (char) 0;
            }
        }
        else if (strUserName.length() > 8)
        {
            strUserName = strUserName.substring(0, 8);
        }

        return strUserName + strDomain;
    }

    /**
     * Reads the first line of a child process's output and discards the rest, so that the child
     * does not block on a full pipe while it is waited for.
     * 
     * @param aReader The reader of the child's output
     * @return The first line, or null when there is no output
     */
    protected static String readFirstLine(final BufferedReader aReader) throws IOException
    {
        final String line = aReader.readLine();
        while (aReader.readLine() != null)
        {
            // discard remaining output
        }
        return line;
    }

    /**
     * Closes the streams of the given process and destroys it.
     * 
     * @param aProcess The process to release, may be null
     */
    protected static void releaseProcess(final Process aProcess)
    {
        if (aProcess == null)
        {
            return;
        }
        IOUtils.closeQuietly(aProcess.getInputStream());
        IOUtils.closeQuietly(aProcess.getErrorStream());
        IOUtils.closeQuietly(aProcess.getOutputStream());
        aProcess.destroy();
    }

    public abstract StringTokenizer getRoles(String strUserID) throws AuthException;
}
