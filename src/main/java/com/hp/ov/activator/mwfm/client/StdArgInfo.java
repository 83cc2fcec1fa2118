/*
 * Immutable holder for the connection settings, the quiet and verbose flags and the remaining
 * command arguments that each MwfmToolCmd receives. The args array is stored and returned as the
 * same reference, so a caller that changes its elements changes what later callers see.
 */
package com.hp.ov.activator.mwfm.client;

public class StdArgInfo
{
	private final String host;
	private final int port;
	private final String user;
	private final String password;
	private final boolean quiet;
	private final boolean verbose;
	private final String[] args;

	public StdArgInfo(String host, int port, String user, String password, boolean quiet, boolean verbose, String[] args)
	{
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.quiet = quiet;
		this.verbose = verbose;
		this.args = args;
	}

	public String getHost()
	{
		return(host);
	}

	public String getUser()
	{
		return(user);
	}

	public String getPassword()
	{
		return(password);
	}

	public boolean getQuiet()
	{
		return(quiet);
	}

	public boolean getVerbose()
	{
		return(verbose);
	}

	public int getPort()
	{
		return port;
	}

	public String[] getArgs()
	{
		return args;
	}
}
