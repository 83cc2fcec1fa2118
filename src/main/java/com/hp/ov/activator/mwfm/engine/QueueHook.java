/*
 * Callback contract for new queue messages: one method for synchronous job requests tagged with an
 * engine id, one for asynchronous messages.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;

public interface QueueHook
{
    public void newSynchronousMessage   (String engineId, JobRequestDescriptor jobRequest);
    public void newAsynchronousMessage  (MessageDescriptor messageInfo);
}
