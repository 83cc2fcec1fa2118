/*
 * Hands an HTTP GET or POST to a named external request module and collects the outcome
 * asynchronously. nodeEntered validates the request type and module, builds an
 * HTTPRequestDefinition and passes it to performRequest with this node as the waiter. The module
 * later reports back through notifyResponse or httpRequestCompleted, which store the result, or
 * through notifyException. nodeExited then copies the stored result into the configured attributes
 * or rethrows the stored exception.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.http.HTTPRequestDefinition;
import com.hp.ov.activator.mwfm.component.builtin.http.HTTPRequestResult;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.ExternalRequestModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Executes an HTTP request through an external request module
 */
public class HTTPRequest extends WFProcessNode implements RequestWaiter {
	private static final String REQUEST_TYPE = "request_type";
	private static final String RESULT = "response";
	private static final String MODULE = "module";
	private static final String COOKIE_RESULT = "return_cookie";
	private static final String REQUEST = "request";
	private static final String POST = "POST";
	private static final String GET = "GET";

	/**
	 * Filled only by the callbacks; both stay null until the module reports, which nodeExited
	 * relies on to detect an exit before completion.
	 */
	private HTTPRequestResult httpRequestResult;
	private String res;
	private WFException exception;

	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		if (!config.containsKey(REQUEST_TYPE)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { REQUEST_TYPE }));
		}
                if (!config.containsKey(RESULT)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { RESULT }));
		}
		// response must name an attribute, so a null or "constant:" value is rejected here rather
		// than failing only when the result arrives.
		res = (String)config.get(RESULT);
		if (res == null){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { RESULT }));
		}
		
		if (res.startsWith("constant:")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2295", "The parameter {0} cannot be a constant" ), new Object[] { RESULT }));
		}		

		if (!config.containsKey(MODULE)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { MODULE }));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void nodeEntered() throws WFException {
		String requestType = getStringValue(REQUEST_TYPE);
		// Matching ignores case, so "get" and "Post" are accepted; the type is normalised to upper
		// case in the definition below.
		if (!(requestType.equalsIgnoreCase(GET) || requestType.equalsIgnoreCase(POST))) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("2308", "The {0} specified {1} is not valid. It can only be {2} or {3} "), new Object[] { REQUEST_TYPE, requestType, GET, POST }));
		}

		String module = getStringValue(MODULE);
		ExternalRequestModule requestModule = (ExternalRequestModule) context.getModule(module);
		if (requestModule == null)	{
			throw new WFException(MessageFormat.format("There is not a module configured with the name \"{0}\"", module));
		}

		String request = null;
		if (requestType.equalsIgnoreCase(POST)) {
			// For POST the request key must be configured; for GET any request value is ignored.
			if (!config.containsKey(REQUEST)) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("2309", "{0} must be specified if {1} is {2}"), new Object[] { REQUEST, REQUEST_TYPE, POST }));
			}

			request = getStringValue(REQUEST);
		}

		HTTPRequestDefinition requestDefinition = new HTTPRequestDefinition();
        requestDefinition.setJobId(String.valueOf(context.getJobId()));
        requestDefinition.setWorkflowName(context.getWorkflowName());

        if (requestType.equalsIgnoreCase(GET)) {
        	requestDefinition.setRequestType(GET);
        } else if (requestType.equalsIgnoreCase(POST)) {
        	requestDefinition.setRequestType(POST);
        	requestDefinition.setRequest(request);
        }

		// The value resolved from return_cookie is sent as the request cookie, and the same
		// attribute later receives the response cookie in nodeExited.
		if ((String)config.get(COOKIE_RESULT) != null){
			requestDefinition.setCookie(getStringValue(COOKIE_RESULT));
		}
		
		// The final argument is true only for POST.
		requestModule.performRequest(requestDefinition, context, this, context.getJobId(), context.getWorkflowName(), requestType.equalsIgnoreCase(POST));
	}

	public void httpRequestCompleted(HTTPRequestResult httpRequestResult) {
		this.httpRequestResult = httpRequestResult;
	}

	public void nodeExited() throws WFException {
		// Neither callback has run, so there is no result or error to store.
		if ( httpRequestResult == null && exception == null) {
			throw new WFException(MsgHandler.getString("2870", "Response is null :: The reason being one of the users interacted with this job, before completion of the HTTP request! "));
		}

		if ( httpRequestResult != null ) {
			context.setAttribute(res, httpRequestResult.getResult());
			String cookieResult = (String)config.get(COOKIE_RESULT);

			if (cookieResult != null) {
				context.setAttribute(cookieResult, this.httpRequestResult.getCookieValue());
			}

			this.setReturnValue(0);
		}

		// Checked after the result branch, so if both were reported, the result attributes are
		// written but the return value ends as 1 and the exception propagates.
		if ( exception != null ) {
			context.logError(MessageFormat.format(MsgHandler.getString("2871", "Error during http request : {0}"), new Object[] {exception}));
			setReturnValue(1);
			throw exception;
		}
	}

	public void notifyException(WFException e) {
		exception = e;
	}

	public void notifyResponse(Object response) {
		// Same effect as httpRequestCompleted; the cast fails if the module reports any other
		// response type.
		httpRequestResult = (HTTPRequestResult) response;
	}
}
