/*
 * A workflow-manager module that wraps a TeMIPAdapter. init() builds the adapter from a message
 * factory and a module logger, applies optional timing settings from the params map, and registers
 * one listener per configured director. Every request, wait and cancel method then forwards its
 * arguments unchanged to adapter_ and returns its result. init() must therefore run before any of
 * them, since adapter_ is null until then. removeJob cancels all requests whose id carries the job
 * number, and shutdown stops the adapter.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.temip.CommunicationProtocolException;
import com.hp.ov.activator.mwfm.engine.module.temip.NoSuchConnectionException;
import com.hp.ov.activator.mwfm.engine.module.temip.OutOfTimeoutException;
import com.hp.ov.activator.mwfm.engine.module.temip.OutgoingRequests;
import com.hp.ov.activator.mwfm.engine.module.temip.QueueIsCancelledException;
import com.hp.ov.activator.mwfm.engine.module.temip.QueueIsDeadException;
import com.hp.ov.activator.mwfm.engine.module.temip.TeMIPAdapter;
import com.hp.ov.activator.mwfm.engine.module.temip.TeMIPException;
import com.hp.ov.activator.mwfm.engine.module.temip.TeMIPModuleLogger;
import com.hp.ov.activator.mwfm.engine.module.temip.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageFactory;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageFactoryException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

public class TeMIPModule extends WorkflowManagerModule implements Runnable, OutgoingRequests {

	/**
	 * The module's only field; it is null until init() creates it, and every delegating method
	 * dereferences it.
	 */
	TeMIPAdapter adapter_ = null;	
	
	public TeMIPModule() {
		super();
	}
	
	/**
	 * Empty body, so running this module as a Runnable does no work; all activity goes through
	 * adapter_ calls.
	 */
	public void run() {
		
	}
	
	/**
	 * Throws WFConfigException on any unparsable timing value, and on a missing or unparsable
	 * localport.
	 */
	public void init(HashMap params) throws WFConfigException, WFException {
		
		// Runs before anything in this method reads context.
		super.init(params);
		
		TeMIPMessageFactory msg_factory = new TeMIPMessageFactory("com.hp.ov.activator.mwfm.engine.module.temip.messages.");
		
		TeMIPModuleLogger logger = new TeMIPModuleLogger(context);
		
		adapter_ = new TeMIPAdapter(msg_factory, logger);
		
		// When an optional timing key is absent, the adapter's own setting is left untouched. When
		// it is present, a parse failure or any exception from the setter aborts init with
		// WFConfigException.
		String confirm = (String) params.get("confirmtime");
		
		if(confirm != null) {
			try {
				int confirmTime = Integer.parseInt(confirm);
				adapter_.setConfirmTime(confirmTime);
			} catch(Exception ex) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1620", "TeMIPModule. Confirmtime value is not of type int."), new Object[] { }));
			}
		}
		
		
		// The confirm variable is reused for each key; polltime is parsed as a long, unlike the
		// other keys.
		confirm = (String) params.get("polltime");
		
		if(confirm != null) {
			try {
				long pollTime = Long.parseLong(confirm);
				adapter_.setPollTime(pollTime);
			} catch(Exception ex) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1621", "TeMIPModule. Poll value is not of type int."), new Object[] { }));
			}
		}
		
		confirm = (String) params.get("defaulttimeout");
		if(confirm != null) {
			try {
				// Parsed as an int and then widened, so values beyond the int range fail here even
				// though the local variable is a long.
				long defaultTimeout = Integer.parseInt(confirm);
				adapter_.setDefaultTimeout(defaultTimeout);
			} catch(Exception ex) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1622", "TeMIPModule. Defaulttimeout value is not of type int."), new Object[] { }));
			}
		}
		
		confirm = (String) params.get("keepaliveinterval");
		
		if(confirm != null) {
			try {
				long kaInterval = Integer.parseInt(confirm);
				adapter_.setKeepAliveInterval(kaInterval);
			} catch(Exception ex) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1623", "TeMIPModule. Keepalive value is not of type int."), new Object[] { }));
			}
		}
		
		confirm = (String) params.get("keepalivetimeout");
		
		if(confirm != null) {
			try {
				long kTimeout = Integer.parseInt(confirm);
				adapter_.setKeepAliveTimeout(kTimeout);
			} catch(Exception ex) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1623", "TeMIPModule. Keepalive value is not of type int."), new Object[] { }));
			}
		}			
		
		String localportstr = (String) params.get("localport");
		
		// localport is mandatory, unlike the timing keys, and the same port is used for every
		// director listener added below.
		if(localportstr == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1624", "TeMIPModule. Local port is not indicated in mwfm.xml."), new Object[] { }));
		}
		
		int localport = -1;
		
		try {
			localport = Integer.parseInt(localportstr);
		} catch(Exception ex) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1625", "TeMIPModule. Local port value is not of type int."), new Object[] { }));
		}				
		
		try { 
			// A failure here is only logged, not thrown, so init continues to the director scan
			// and still adds listeners.
			adapter_.init();
		} catch(Exception ex) {
			context.logError(MessageFormat.format(MsgHandler.getString("1626", "Cant instantiate TeMIPAdapter. The error is : {0}"), ex.getMessage()));
		}
		
		
		// Directors are read from the consecutive keys director0, director1 and so on, and the
		// scan stops at the first missing index. With director0 and director2 set, director2 is
		// never read.
		int iter = 0;	
		
		while(true) {
				
			String tag = "director" + iter;
			
			if(params.containsKey(tag)) {				
				
				String ds = (String) params.get(tag);
				
				// The value is split on whitespace into cid, host and remote port; any tokens
				// after the third are ignored.
				StringTokenizer st = new StringTokenizer(ds);
				
				// Too few tokens logs a warning and skips this director without ending the scan.
				if(st.countTokens() < 3) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("1627", "TeMIPModule. The director{0} configured wrong way. Configuration format should be : \"cid host port\"."), new Integer(iter)));
				} else {
					String cid = st.nextToken();
					String host = st.nextToken();
					try {
						// A non-numeric port only warns, and any other failure from addListener is
						// logged as an error; either way the next director is still tried.
						int remport = Integer.parseInt(st.nextToken());
						adapter_.addListener(cid, localport, host, remport);
					} catch(NumberFormatException ex) {
						context.logWarning(MessageFormat.format(MsgHandler.getString("1628", "TeMIPModule. The remote port of the director{0} indicated in wrong format. Format should be integer."), new Integer(iter)));
					} catch(Exception ex) {
						context.logError(MessageFormat.format(MsgHandler.getString("1629", "TeMIPModule. Cant add listener {0}. The error is : {1}"), cid, ex.getMessage()));
					}
				}
			} else {
				break;
			}
			
			iter++;
		}
	}
	
	
	/**
	 *  This method removes temip requests related with specified jobID.
	 */
	public void removeJob(long jobID, WorkflowDefinition wdef) {
		context.logDebug(MessageFormat.format(MsgHandler.getString("1630", "TeMIPModule. removeJob. Started for job {0}."), new Long(jobID)));
		
		// As a regular expression this matches any request id that holds the job number between
		// two # signs: job 42 gives .*#42#.*, which matches a#42#b but not a#420#b.
		cancelRequestsGroup(".*#" + jobID + "#.*");

		context.logDebug(MessageFormat.format(MsgHandler.getString("1631", "TeMIPModule. removeJob. Finished. Job {0} terminated."), new Long(jobID)));		
	}
	
	
	public void shutdown() {
		// Delegates entirely to the adapter, since adapter_ is the module's only field.
		adapter_.stop();
	}


	/**
	 * Overload that takes a caller-chosen request id; ids that hold #jobId# are the ones
	 * removeJob's pattern cancels.
	 */
	public TeMIPResponse makeSynchronousRequest(String destination,
			String messageType, HashMap options, String requestId)
			throws TeMIPException, TeMIPMessageFactoryException,
			TeMIPMessageException, CommunicationProtocolException,
			NoSuchConnectionException, OutOfTimeoutException,
			QueueIsDeadException, QueueIsCancelledException {
		return adapter_.makeSynchronousRequest(destination, messageType, options, requestId);
	}
	

	public void makeAsyncronousRequest(String destination, String messageType, HashMap options) 
	throws TeMIPMessageFactoryException, TeMIPMessageException, NoSuchConnectionException {
		adapter_.makeAsyncronousRequest(destination, messageType, options);
	}


	/**
	 * Both waitForMessage overloads forward to the adapter, and the one without a timeout leaves
	 * the wait length to the adapter.
	 */
	public TeMIPResponse waitForMessage(String destination) throws TeMIPException, OutOfTimeoutException, UnknownQueueException, QueueIsDeadException, QueueIsCancelledException, CommunicationProtocolException {
		return adapter_.waitForMessage(destination);
	}
	
	public TeMIPResponse waitForMessage(String destination, long timeout) throws TeMIPException, OutOfTimeoutException, UnknownQueueException, QueueIsDeadException, QueueIsCancelledException, CommunicationProtocolException {
		return adapter_.waitForMessage(destination, timeout);
	}


	public TeMIPResponse makeSynchronousRequest(String destination,
			String messageType, HashMap options) throws TeMIPException,
			TeMIPMessageFactoryException, TeMIPMessageException,
			CommunicationProtocolException, NoSuchConnectionException,
			OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
		return adapter_.makeSynchronousRequest(destination, messageType, options);
	}

	public TeMIPResponse makeSynchronousRequest(String destinationCID,
			String messageName, HashMap options, String requestId, long timeout, boolean withoutResponse) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
		// Passes the withoutResponse flag on untouched, so its effect on waiting is decided by the
		// adapter.
		return adapter_.makeSynchronousRequest(destinationCID, messageName, options, requestId, timeout, withoutResponse);
	}

	public TeMIPResponse makeSynchronousRequest(String destinationCID,
			String messageType, HashMap options, String requestId, long timeout) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
		return adapter_.makeSynchronousRequest(destinationCID, messageType, options, requestId, timeout);
	}

	public void cancelRequest(String destination) {
		// Passes the destination string as given, whereas cancelRequestsGroup below takes a
		// pattern over request ids.
		adapter_.cancelRequest(destination);
	}

	public void cancelRequestsGroup(String requestIdRegexp) {
		// Used by removeJob; the pattern string is passed through unchanged.
		adapter_.cancelRequestsGroup(requestIdRegexp);
		
	}

	public TeMIPResponse makeSynchronousRequest(String destinationCID,
			String messageName, HashMap options, String requestId, boolean withoutResponse) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
		return adapter_.makeSynchronousRequest(destinationCID, messageName, options, requestId, withoutResponse);
	}

	public void makeAsyncronousRequest(String destination, String messageType) throws NoSuchConnectionException {
		// These overloads declare only NoSuchConnectionException, since the message factory
		// exceptions are absent from their throws clauses.
		adapter_.makeAsyncronousRequest(destination, messageType);
	}

	public void makeAsyncronousRequest(String destination, String messageType, boolean useKeepAlive) throws NoSuchConnectionException {
		adapter_.makeAsyncronousRequest(destination, messageType, useKeepAlive);
	}


	public TeMIPResponse makeSynchronousRequest(String destinationCID,
			String messageType, HashMap options, long timeout)
			throws TeMIPException, TeMIPMessageFactoryException,
			TeMIPMessageException, CommunicationProtocolException,
			NoSuchConnectionException, OutOfTimeoutException,
			QueueIsDeadException, QueueIsCancelledException {
		// Timeout overload without a request id; each makeSynchronousRequest variant maps
		// one-to-one onto the adapter method with the same parameters.
		return adapter_.makeSynchronousRequest(destinationCID, messageType, options, timeout);
	}

	
	
	
}
