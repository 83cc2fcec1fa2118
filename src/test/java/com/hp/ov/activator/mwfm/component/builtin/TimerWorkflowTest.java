package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Workflow ca_timer in the running engine: schedule, modify, read, query and delete a scheduled job; Sleep and BlockingSleep; ScheduleCurrentJob. */
class TimerWorkflowTest {

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void jobIsScheduledReadDeletedAndTheSleepsWait() throws Exception {
        com.hp.ov.activator.mwfm.WFManager session = EngineFixture.session();
        int scheduledBefore = session.getScheduledJobs(null, "").length;
        long when = System.currentTimeMillis() + 3600000L;
        HashMap in = new HashMap();
        in.put("when", when);
        in.put("later", when + 3600000L);
        long start = System.currentTimeMillis();
        HashMap cp = session.startAndWaitForJob("ca_timer", in);
        long took = System.currentTimeMillis() - start;
        assertTrue((Long) cp.get("sched_id") > 0);
        assertEquals(Boolean.TRUE, cp.get("exists"));
        assertEquals((when + 3600000L) / 1000, (Long) cp.get("sched_time") / 1000);
        assertEquals("ca_group", cp.get("group"));
        ScheduledJobDescriptor[] found = (ScheduledJobDescriptor[]) cp.get("found");
        assertEquals(1, found.length);
        assertEquals((long) (Long) cp.get("sched_id"), found[0].getJobId());
        assertEquals(Boolean.FALSE, cp.get("gone"));
        assertTrue(took >= 900, "took " + took + " ms");
        assertEquals(scheduledBefore, session.getScheduledJobs(null, "").length);
        assertEquals("yes", cp.get("again"));
        try (Connection c = EngineFixture.connection();
                PreparedStatement ps = c.prepareStatement("SELECT count(*) FROM running_jobs_params WHERE job_id = ?")) {
            ps.setLong(1, (Long) cp.get("JOB_ID"));
            ResultSet rs = ps.executeQuery();
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
