/*
 * Fills each EngineQueue implementation with the same four items and checks the order in which
 * remove gives them back. The last test checks that WeightedBlockingQueue drops items both by
 * removeAll and through its iterator. item builds an EngineWorkItem that answers only a priority
 * and a job id, and drain calls remove until it returns null.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.engine.module.queuing.WeightedBlockingQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The work manager's queue classes (param queue_class of work_manager). */
class WorkManagerQueuesTest {

    static EngineWorkItem item(long job, int priority) {
        return new EngineWorkItem() {
            public int getPriority() {
                return priority;
            }

            public long getJobId() {
                return job;
            }
        };
    }

    static List<Long> drain(EngineQueue q) {
        List<Long> jobs = new ArrayList<Long>();
        // remove signals an empty queue with null rather than an exception, and the loop stops on
        // that.
        for (EngineWorkItem i = q.remove(); i != null; i = q.remove())
            jobs.add(i.getJobId());
        return jobs;
    }

    /**
     * Job ids 1 to 4 arrive in that order with priorities 1, 5, 1, 5, so the job id alone shows
     * arrival order in every check.
     */
    static void fill(EngineQueue q) {
        q.add(item(1, 1));
        q.add(item(2, 5));
        q.add(item(3, 1));
        q.add(item(4, 5));
    }

    @Test
    void priorityQueueGivesTheHighestPriorityFirstInArrivalOrder() {
        PriorityEngineQueue q = new PriorityEngineQueue();
        fill(q);
        assertEquals(4, q.size());
        // Priority 5 comes before 1, and within a priority the earlier arrival comes first: 2, 4,
        // then 1, 3.
        assertEquals(Arrays.asList(2L, 4L, 1L, 3L), drain(q));
        // drain left the queue empty, so refilling gives the same four items again.
        fill(q);
        // (job, new priority, old priority), as both queue implementations take it
        q.changePriority(3, 9, 1);
        // Raising job 3 from 1 to 9 puts it ahead of jobs 2 and 4 at priority 5.
        assertEquals(3L, q.remove().getJobId());
    }

    @Test
    void simpleQueueKeepsArrivalOrder() {
        SimpleEngineQueue q = new SimpleEngineQueue();
        fill(q);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), drain(q));
        assertNull(q.remove());
    }

    @Test
    void weightedQueueServesEveryPriorityInArrivalOrderWithinIt() {
        WeightedEngineQueue q = new WeightedEngineQueue();
        fill(q);
        List<Long> jobs = drain(q);
        assertEquals(4, jobs.size());
        // Only the order within each priority is fixed; how the weighting interleaves the two
        // priorities is not asserted.
        assertEquals(true, jobs.indexOf(1L) < jobs.indexOf(3L) && jobs.indexOf(2L) < jobs.indexOf(4L), jobs.toString());
    }

    @Test
    void weightedBlockingQueueRemovesEveryItemAskedFor() {
        // all at level 0, where remove by job id looks without an engine
        class Job implements Runnable, EngineWorkItem {
            final long job;
            Job(long job) { this.job = job; }
            public void run() { }
            public int getPriority() { return 0; }
            public long getJobId() { return job; }
        }
        List<Job> jobs = Arrays.asList(new Job(1), new Job(2), new Job(3), new Job(4), new Job(5));
        WeightedBlockingQueue q = new WeightedBlockingQueue();
        q.addAll(jobs);
        // removeAll answers true when it removed something. Jobs 1 and 2 go, leaving 3 of the 5.
        assertTrue(q.removeAll(jobs.subList(0, 2)));
        assertEquals(3, q.size());
        // the queuing module's executor purges through the iterator
        for (Iterator<Runnable> it = q.iterator(); it.hasNext(); ) {
            it.next();
            // Each next is followed by exactly one remove, as the Iterator contract requires.
            it.remove();
        }
        assertEquals(0, q.size());
    }
}
