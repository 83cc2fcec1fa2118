/*
 * Contract for modules that carry out external requests for workflow jobs: performRequest takes
 * the request, node context, waiter, job id and type, and retryRequest receives an already built
 * work item.
 */
package com.hp.ov.activator.mwfm.engine.module.externalrequest;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;

public interface ExternalRequestModule
{
    public void performRequest(Object request, WFContext nodeContext, RequestWaiter requestWaiter, long jobId, String jobType, boolean persistRequest) throws WFException;

    public void retryRequest(GenericRequestWorkItem ri);

}
