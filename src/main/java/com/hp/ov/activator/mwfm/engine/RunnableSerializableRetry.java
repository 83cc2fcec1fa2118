/*
 * Scheduled task that asks an external request module to retry one work item. Neither field is
 * marked transient, and initTransients leaves both untouched, so after recovery run uses whatever
 * values deserialization restored.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.engine.module.externalrequest.ExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem;

public class RunnableSerializableRetry implements RunnableSerializable
{

   GenericRequestWorkItem workItem;
   ExternalRequestModule externalRequestModule;

 
   public RunnableSerializableRetry(ExternalRequestModule externalRequestModule, GenericRequestWorkItem workItem)
   {
	   this.externalRequestModule = externalRequestModule;
	   this.workItem = workItem;
   }

   // No transient state to restore.
   public void initTransients(QueueManager qm, Scheduler sch, WFMEngine eng) {
       
   }
   
   public void run()
   {
	   externalRequestModule.retryRequest(workItem);
   }

}
