/*
 * Carries one external request through the engine's work queue: the job id, request object, node
 * context and RequestWaiter are fixed at construction. subStepRequired is the only field that can
 * change afterwards. Priority is read from the node context on every call, so it follows later
 * changes to that context.
 */
package com.hp.ov.activator.mwfm.engine.module.externalrequest;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;

public class GenericRequestWorkItem implements EngineWorkItem
{
    private final RequestWaiter requestWaiter;
    private final Object request;
    private final WFContext nodeContext;
    private final long jobId;

    private boolean subStepRequired = false;

    public boolean isSubStepRequired()
    {
        return subStepRequired;
    }

    public void setSubStepRequired(boolean subStepRequired)
    {
        this.subStepRequired = subStepRequired;
    }

    public GenericRequestWorkItem(long jobId, Object request, WFContext nodeContext, RequestWaiter requestWaiter, boolean subStepRequired)
    {
        this.jobId = jobId;
        this.request = request;
        this.nodeContext = nodeContext;
        this.requestWaiter = requestWaiter;
        this.subStepRequired = subStepRequired;
    }

    public WFContext getNodeContext()
    {
        return nodeContext;
    }

    @Override
    public long getJobId()
    {
        return jobId;
    }

    public RequestWaiter getRequestWaiter()
    {
        return requestWaiter;
    }

    public Object getRequest()
    {
        return request;
    }

    @Override
    public int getPriority()
    {
        return (nodeContext.getPriority());
    }
}
