/*
 * Worker loop that takes GenericRequestWorkItems off a shared EngineQueue and passes each to the
 * module's processWorkItem. The queue object serves both as the lock and as the wait/notify
 * monitor, so producers must notify on it for a waiting thread to wake. A dynamic thread exits as
 * soon as it finds the queue empty, while a non-dynamic one waits for work. Either kind stops on
 * module shutdown, and the module's thread count is decremented however the loop ends.
 */
package com.hp.ov.activator.mwfm.engine.module.externalrequest;

import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.EngineQueue;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class RequestProcessingThread extends Thread
{
    private EngineQueue queue;
    private AbstractExternalRequestModule module;
    private boolean dynamic;

    private ModuleContext context;

    public RequestProcessingThread(AbstractExternalRequestModule p, String n, EngineQueue q, ModuleContext ctxt, boolean dynamic)
    {
        super(n);
        queue = q;
        module = p;
        this.dynamic = dynamic;
        context = ctxt;
    }

    @Override
    public void run()
    {
        try
        {
            for (;;)
            {
                // Check to see if this node is suspended
            	if (module.isSuspended())
                {
            		// While the module is suspended, the thread blocks in ThreadManager until
            		// running is allowed again, before it touches the queue.
            		String message = MessageFormat.format(MsgHandler.getString("2629", "Attempting to check if the node is suspended before picking request from queue in cluster node {0}"), WorkflowManagerUtils.getHostName());
                    context.logInfo(message);
            		
                    ThreadManager.waitUntilOKTimeToRun();
                }

                GenericRequestWorkItem ri;
                synchronized (queue)
                {
                    if (queue.isEmpty())
                    {
                        // If dynamic, drop out now if queue is empty.
                        if (dynamic)
                        {
                            return;
                        }

                        // If not dynamic, wait...
                        try
                        {
                            // An interrupt only ends the wait; the checks below then decide
                            // whether to stop, go round again or take an item.
                            queue.wait();
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }

                    if (module.getShutdown())
                    {
                        return;
                    }
                    // Checked again because waking gives no guarantee of an item: another thread
                    // may have taken it, or the wait was ended by an interrupt.
                    if (queue.isEmpty())
                    {
                        continue;
                    }
                    // The item stays queued while the module is suspended, and the next pass
                    // blocks at the suspension check at the top.
                    if (module.isSuspended())
                    {
                        continue;
                    }
                    // The item is taken while the lock is held but processed after it is released,
                    // so other threads can reach the queue in the meantime.
                    ri = (GenericRequestWorkItem) queue.remove();
                }

                // Optional delay before processing each work item.
                if (module.getProcessRequestWorkItemSleepInterval() > 0)
       		     {
                    String message = MessageFormat.format(MsgHandler.getString("2767", "Attempting to pick requests from queue in cluster node {0}"), WorkflowManagerUtils.getHostName());
                    context.logInfo(message);
                    // A fresh local object that nothing else can notify, so the wait is a plain
                    // timed pause of the interval in milliseconds; an interrupt just cuts it
                    // short.
                    Object sleepLock = new Object();
                    try
       		         {
       		             synchronized (sleepLock)
       		             {
       		                 context.logInfo(MessageFormat.format(MsgHandler.getString("2618", "sleeping for the set sleep time  - {0}"), module.getProcessRequestWorkItemSleepInterval()));
       		                 sleepLock.wait(module.getProcessRequestWorkItemSleepInterval());
       		             }
       		         }
       		         catch(InterruptedException e){
       		        }
       		     }

                // Process the work item.
                module.processWorkItem(ri);
            }
        }
        finally
        {
            // Drop the thread count, stating which thread this was
            context.logDebug("Shutting down Request Processing thread: " + this.getName());
            // Runs on every exit, whether a return on shutdown, a return on an empty queue in
            // dynamic mode, or an exception thrown by processWorkItem.
            module.decCurrent_threads();
        }
    }
}
