/*
 * Opens a connection to the NA server when constructed and keeps the open Session and its URL for
 * callers in the same package. A failed open is printed and rethrown as NALoginException,
 * classified by the exception's cause chain as no connection, invalid credentials or unknown.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.rmiimpl;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.NALoginException;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.impl.NABasicSession;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.rendition.api.RenditionAPIException;
import com.rendition.api.Session;

import javax.naming.CommunicationException;
import javax.security.auth.login.LoginException;

class NARMISession extends NABasicSession {

	private Session session;
	private String url;

	protected NARMISession(SimpleLogger logger, String username, String password, String url) throws NALoginException {
		super(logger);
		this.session = new Session();
		this.url = url;
		try {
			// Opening happens in the constructor, so a constructed object holds a session whose
			// open call returned without error.
			session.open(username, password, url);
		} catch (RenditionAPIException e) {

			e.printStackTrace();
			e.printStackTrace(System.out);

			// The nested cause is checked only when the API exception wraps a LoginException: a
			// CommunicationException under it means no connection, and another LoginException
			// means bad credentials.
			if (e.getCause() instanceof LoginException) {
				Throwable cause = e.getCause();
				if (cause.getCause() instanceof CommunicationException) {
					throw new NALoginException(MsgHandler.getString("3088", "Failed to stablish connection with the NA server"), NALoginException.NALoginFailureType.NO_CONNECTION, e); //$NON-NLS-1$
				} else if (cause.getCause() instanceof LoginException) {
					throw new NALoginException(MsgHandler.getString("3089", "Failed to open NA session: Invalid username or password"), NALoginException.NALoginFailureType.INVALID_CREDENTIALS, e); //$NON-NLS-1$
				}
			}
			// Any other failure, including a LoginException with some other cause, ends here as
			// UNKNOWN.
			throw new NALoginException(MsgHandler.getString("3090", "Failed to open NA session"), NALoginException.NALoginFailureType.UNKNOWN, e); //$NON-NLS-1$
		}

	}

	protected Session getSession() {
		return session;
	}

	@Override
	public String toString() {
		return "NARMISession [url=" + url + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected String getURL() {
		return url;
	}

}
