/*
 * Stand-in for Session of the network-automation server's Java client API (not available here).
 * A session logs in to the server registered under the URL (standin.na.NAServer) and sends it
 * commands of its command language.
 */
package com.rendition.api;

import com.rendition.security.TCSecurityAssociation;

import javax.naming.CommunicationException;
import javax.security.auth.login.LoginException;

import standin.na.NACommandLine;
import standin.na.NAServer;

public class Session {

	private NACommandLine commandLine;

	public void open(String user, String password, String url) throws RenditionAPIException {
		NAServer server = NAServer.lookup(url);
		if (server == null) {
			LoginException login = new LoginException("Cannot reach " + url);
			login.initCause(new CommunicationException("No server at " + url));
			throw new RenditionAPIException("Login failed", login);
		}
		Integer userId = server.authenticate(user, password);
		if (userId == null) {
			LoginException login = new LoginException("Login refused");
			login.initCause(new LoginException("Invalid user name or password for " + user));
			throw new RenditionAPIException("Login failed", login);
		}
		TCSecurityAssociation.setPrincipal(userId);
		commandLine = new NACommandLine(server);
	}

	public Result exec(String command) throws RenditionAPIException {
		if (commandLine == null) {
			throw new RenditionAPIException("The session is not open");
		}
		return new Result(commandLine.exec(command));
	}

	public void close() {
		commandLine = null;
		TCSecurityAssociation.setPrincipal(null);
	}
}
