/*
 * Base for workflow nodes that send one request to NNM through an external request module and
 * check the outcome on exit. init requires module_name, and nodeEntered resolves that name to a
 * module through the context and keeps it in a field, so subclasses must call super.nodeEntered()
 * before performRequest. The module reports back through notifyException or notifyResponse, which
 * fill shared fields. nodeExited reads those fields and fails with return value -1 if an exception
 * was reported or no response arrived. The remaining helpers read plain parameters, read numbered
 * parameter lists and turn parameter strings into enum constants.
 */
package com.hp.ov.activator.mwfm.component.builtin.nnmrequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.ExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMAbstractRequest;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMException;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractNNMRequestNode extends WFProcessNode implements RequestWaiter
{
    //Node parameters :
    protected static final String MODULE_NAME_KEY = "module_name";

    /**
     * Set by notifyException and checked first in nodeExited, so a reported exception wins even if
     * a response also arrived.
     */
    protected WFException exception = null;
    /**
     * Set by notifyResponse; a null value at exit means the module never answered.
     */
    protected NNMResponse response = null;
    /**
     * Null until nodeEntered resolves it, which is why performRequest only works after
     * super.nodeEntered().
     */
    protected ExternalRequestModule module;

    @Override
    public void init(HashMap n) throws WFConfigException
    {
        super.init(n);
        //Check for mandatory parameters.
        checkMandatoryParameters(new String[]{MODULE_NAME_KEY});
    }

    @Override
    public void nodeEntered() throws WFException
    {
        String moduleName = (String) getVariableOrConstant(MODULE_NAME_KEY);
        module = (ExternalRequestModule) context.getModule(moduleName);
        // An unknown module name yields null here and is turned into a WFException before any
        // request is sent.
        if (module == null)
        {
            throw new WFException(MessageFormat.format(
                MsgHandler.getString("2914", "Cannot instantiate module with name \"{0}\""), moduleName));
        }
    }

    @Override
    public void nodeExited() throws WFException
    {
        if (exception != null)
        {
            // Both failure paths set the return value to -1 before throwing, so subclasses that
            // call super.nodeExited() first only reach their own code on success.
            setReturnValue(-1);
            throw exception;
        }
        if (response == null)
        {
            setReturnValue(-1);
            throw new NNMException(
                MsgHandler.getString("2915", "Error receiving response from NNM: No response received"));
        }
    }

    public final void notifyException(WFException e)
    {
        exception = e;
    }

    /**
     * The reply is cast to NNMResponse, so any other object type fails here with a
     * ClassCastException.
     */
    public final void notifyResponse(Object r)
    {
        response = (NNMResponse) r;
    }

    /**
     * Only checks that each key is present in the node configuration, not its value, and stops at
     * the first missing key.
     */
    protected final void checkMandatoryParameters(String[] m) throws WFConfigException
    {
        for (int i = 0; i < m.length; i++)
        {
            if (!(config.containsKey(m[i])))
                throw new WFConfigException(MessageFormat.format(
                    MsgHandler.getString("2916", "Missing mandatory parameter \"{0}\""), m[i]));
        }
    }

    protected final WFException createEnumParsingWFException(String parameterName, String parameterValue, Exception e)
    {
        return new WFException(
            MessageFormat.format(
                MsgHandler.getString("2917",
                    "\"{0}\" parameter does not match one of the valid constant values: Found \"{1}\""),
                parameterName, parameterValue), e);
    }

    /**
     * Fills the caller's map, or a new one when params is null, and returns it; every resolved
     * value is cast to String.
     */
    protected final HashMap<String, String> extractParameters(HashMap<String, String> params, String[] keys)
        throws WFNoSuchAttributeException, WFException
    {
        if (params == null)
            params = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++)
            params.put(keys[i], (String) getVariableOrConstant(keys[i]));
        return params;
    }

    /**
     * Reads numbered keys starting at 0 and stops at the first gap; for key "host" with host0,
     * host1 and host3 configured, the list holds two values and host3 is ignored. The list is
     * empty when key + "0" is absent.
     */
    protected final List<String> getListOfParameterValuesForThisKey(String key) throws WFNoSuchAttributeException,
        WFException
    {
        List<String> list = new ArrayList<String>();
        int counter = 0;
        // Enumerate keys till nothing found
        while (config.containsKey(key + counter))
        {
            list.add((String) getVariableOrConstant(key + counter));
            counter++;
        }
        return list;
    }

    /**
     * Enum.valueOf needs the exact constant name, so case differences fail too; the failure is
     * rethrown as a WFException naming the parameter and the bad value.
     */
    protected final <T extends Enum<T>> T parseParameterToEnum(Class<T> enumType, String parameterValue, String parameterName)
        throws WFException
    {
        try
        {
            return Enum.valueOf(enumType, parameterValue);
        } catch (IllegalArgumentException e)
        {
            throw createEnumParsingWFException(parameterName, parameterValue, e);
        }
    }

    protected final void performRequest(NNMAbstractRequest request) throws WFException
    {
        // This node is registered as the waiter, so the module's answer comes back through
        // notifyResponse or notifyException.
        module.performRequest(request, context, this, context.getJobId(), context.getWorkflowName(), false);
    }
}
