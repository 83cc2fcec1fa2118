package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.engine.QueueHook;

/** 
 * An empty implementation of the QueueHook interface. Persistent queue modules
 * should extend this class as reference implementations are added to the queue 
 * following the creation of the queue object
 *
 * @see  QueueHook QueueHook
 */
public class QueueHookAdapter extends WorkflowManagerModule implements QueueHook {



  /**
   *  Called when a new asynchronous message is added to the queue. Used by
   * modules that have reference to the queue to perform post-queue-submit actions.
   *
   * @param    msg    the new message 
   */
	public void newAsynchronousMessage(MessageDescriptor msg) {}


	/**
	 * Empty by default, like newAsynchronousMessage. Subclasses override only the hooks they need.
	 */
	public void newSynchronousMessage(String workflowName, JobRequestDescriptor req) {}
}
