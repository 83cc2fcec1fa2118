package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

/**
 * Wakes up a worker, updates its wait statistics and resumes it at step 2.
 */
public class JobRequestRunnable implements Runnable {

    private final WFMEngineWorker worker;


    public JobRequestRunnable(WFMEngineWorker worker) {
        this.worker = worker;

    }


    public void run()
    {
        try
        {
            // The worker is marked AWAKENED first, then its wait time is recorded against the
            // current node, and only then does it resume at step 2.
            worker._setStatus(ObjectConstants.AWAKENED);
            // update wait stats
            worker._updateWaitStats(worker.getCurrentNode());
            // go to step 2
            worker._step2();
        }
        catch (Exception e)
        {
            // Any failure is logged and handed to the worker's own exception handling. Nothing is
            // rethrown to whoever calls run.
            worker.logError(MessageFormat.format(MsgHandler.getString("924", "unexpected exception in WFMEngineWorker.jd.run: {0}"), e));
            worker.handleException(e);
        }
    }

}
