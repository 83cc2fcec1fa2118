/*
 * Queue hook that prints each new asynchronous message and job request to standard output,
 * inheriting every other hook behaviour from QueueHookAdapter.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.engine.module.QueueHookAdapter;

public class SampleHook extends QueueHookAdapter
{

    public void newAsynchronousMessage(MessageDescriptor messageInfo)
    {
        System.out.println("NEW MESSAGE: " + messageInfo);
    }


    public void newSynchronousMessage(JobRequestDescriptor jobRequest)
    {
        System.out.println("NEW JOB ITEM: " + jobRequest);
    }

}
