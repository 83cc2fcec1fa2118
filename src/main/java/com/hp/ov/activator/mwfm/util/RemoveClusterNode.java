/*
 * Command-line tool that deletes a named cluster node record from the database, but only when that
 * node exists and is neither online nor suspended. It reads -name, -dbUser and -dbPassword, opens
 * a connection through ClusterNodeBean, looks the node up, and then either prints why it refuses
 * or deletes the node. The exit status is 0 after the usage message and after every printed
 * outcome, and 1 when no connection is returned or an exception escapes.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.text.MessageFormat;

public class RemoveClusterNode
{
	public static void main(String args[])
	{
		String name = "";
		String dbUser = "";
		String dbPassword = "";
		
		// A flag given as the last argument has no value to take, so its field stays empty, which
		// then leads to the usage message.
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equalsIgnoreCase("-name"))
			{
				if (i < args.length - 1)
				{
					name = args[i + 1];
					i++;
				}
			}
			if (args[i].equalsIgnoreCase("-dbUser"))
			{
				if (i < args.length - 1)
				{
					dbUser = args[i + 1];
					i++;
				}
			}
			else if (args[i].equalsIgnoreCase("-dbPassword"))
			{
				if (i < args.length - 1)
				{
					dbPassword = args[i + 1];
					i++;
				}
			}
		}
		
		// All three values are required; the usage exit uses status 0.
		if (name.length() == 0 || dbUser.length() == 0 || dbPassword.length() == 0)
		{
			printUsage();
			System.exit(0);
		}
		
		try
		{
			Connection sc = ClusterNodeBean.getDBConnection(dbUser, dbPassword);
			if (sc != null)
			{
				ClusterNodeBean clusterNode = ClusterNodeBean.queryClusterNode(sc, name);
				
				if (clusterNode == null)
				{
					System.err
							.println(MessageFormat.format(MsgHandler.getString("4124", //$NON-NLS-1$
									"Error: The hostname {0} is not a cluster node."), name)); //$NON-NLS-1$
				}
				else if (clusterNode.getOnlineState() == ObjectConstants.ONLINE_STATE)
				{
					System.err.println(MessageFormat.format(MsgHandler.getString("4125", //$NON-NLS-1$
							"Error: The hostname {0} is still a online node."), name)); //$NON-NLS-1$
				}
				else if (clusterNode.getSuspendState() == ObjectConstants.SUSPEND_STATE)
				{
					System.err.println(MessageFormat.format(MsgHandler.getString("4126", //$NON-NLS-1$
							"Error: The hostname {0} is still a suspend node."), name)); //$NON-NLS-1$
				}
				else
				{
					// Reached only when the node was found and neither state check matched.
					ClusterNodeBean.deleteClusterNode(sc, name);
					System.out.println(MessageFormat.format(MsgHandler.getString("4127", //$NON-NLS-1$
							"The cluster node {0} is removed successfully."), name)); //$NON-NLS-1$
				}
				System.exit(0);
			}
			else
				System.exit(1);
		}
		catch (Exception e2)
		{
			System.err.println(e2.getMessage());
			System.exit(1);
		}
	}
	
	private static void printUsage()
	{
		System.err.println("Usage: removeClusterNode.bat -dbUser xxx -dbPassword yyy -name hostname"); //$NON-NLS-1$
	}
}
