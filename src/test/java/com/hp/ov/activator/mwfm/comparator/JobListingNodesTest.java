/*
 * Runs the engine's running-job listing sorted by a case-packet variable and cut to a count. Three
 * cb_tasklist jobs are started with different device values, the session's JobDescriptor
 * comparator is set to reverse device order, and only the first two devices are expected back. The
 * session's previous comparator is restored and the jobs are cleaned up in finally.
 */
package com.hp.ov.activator.mwfm.comparator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.builtin.ResourceNodesTest;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The engine's running-job listing sorted by a case-packet variable and cut to a count, as the client asks for it. */
class JobListingNodesTest {

    private static long start(WFManager session, String device) throws Exception {
        // The device value goes in as the job's case-packet variable "device", which the listing
        // sorts on.
        long job = session.startJob("cb_tasklist", new HashMap<String, Object>(Collections.singletonMap("device", device)));
        ResourceNodesTest.held(session, job);
        return job;
    }

    @Test
    void runningJobsSortByCasePacketVariableReversed() throws Exception {
        WFManager session = EngineFixture.session();
        // The session's current JobDescriptor comparator is saved so that finally can restore it
        // for the other users of the shared session.
        ComparatorDescriptor before = session.getComparatorDescriptor("JobDescriptor");
        List<Long> jobs = new ArrayList<Long>();
        try {
            jobs.add(start(session, "b-router"));
            jobs.add(start(session, "c-router"));
            jobs.add(start(session, "a-router"));
            // the session sorts its listings with its own comparators, set as the client sets them
            session.setComparator("JobDescriptor", "CPVardevice", true);
            List<String> devices = new ArrayList<String>();
            // Asks for the device variable and a count of 2, passing a fresh Comparators. The
            // expected result shows that the order comes from the comparator set on the session:
            // reverse device order is c, b, a, and the count keeps the first two.
            for (RunningJobDescriptor j : session.getRunningJobs(new String[] { "device" }, 2, new Comparators()).getRunningJobDescriptorsAsArray())
                devices.add((String) j.getSelectedCasePacketVars().get("device"));
            assertEquals("[c-router, b-router]", devices.toString());
        } finally {
            session.setComparator("JobDescriptor", before.getSortKey(), before.getReverse());
            for (long job : jobs)
                ResourceNodesTest.cleanUp(session, job);
        }
    }
}
