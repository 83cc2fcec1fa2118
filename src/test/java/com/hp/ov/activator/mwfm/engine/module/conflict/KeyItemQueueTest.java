/*
 * Checks KeyItemQueue: getNext looks items up by the same three strings given to each KeyItem,
 * returns the highest stored priority first and the earliest add within a priority, and add
 * rejects duplicates, empty values and null with ConflictException. Removal works either on one
 * item or on every item of a job id.
 */
package com.hp.ov.activator.mwfm.engine.module.conflict;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KeyItemQueueTest {

    private static KeyItem item(long job, String value, long priority) {
        // Every item shares sol and port, so items differ only by job, value and priority, and the
        // last text is unique per job.
        return new KeyItem(job, "sol", "port", value, priority, false, "info" + job);
    }

    @Test
    void nextIsHighestPriorityThenEarliest() throws Exception {
        KeyItemQueue q = new KeyItemQueue();
        q.add(item(1, "p1", 1));
        q.add(item(2, "p1", 5));
        q.add(item(3, "p1", 5));
        // Jobs 2 and 3 share priority 5, above job 1's priority 1, and job 2 was added first.
        assertEquals(2, q.getNext("sol", "port", "p1").getJobId());
        assertTrue(q.remove(item(2, "p1", 0)));   // stored priority decides the bucket
        assertEquals(3, q.getNext("sol", "port", "p1").getJobId());
        // Once 2 and 3 are gone, only the priority 1 item is left.
        q.remove(item(3, "p1", 5));
        assertEquals(1, q.getNext("sol", "port", "p1").getJobId());
    }

    @Test
    void duplicateAndEmptyFieldsAreRejected() throws Exception {
        KeyItemQueue q = new KeyItemQueue();
        q.add(item(1, "p1", 1));
        // The same job and value is refused a second time even with a different priority.
        assertThrows(ConflictException.class, () -> q.add(item(1, "p1", 9)));
        assertThrows(ConflictException.class, () -> q.add(item(2, "", 1)));
        assertThrows(ConflictException.class, () -> q.add(null));
    }

    @Test
    void removingAJobDropsAllItsItemsAndEmptyLevels() throws Exception {
        KeyItemQueue q = new KeyItemQueue();
        q.add(item(7, "p1", 1));
        q.add(item(7, "p2", 1));
        q.add(item(8, "p2", 1));
        // Three items: job 7 has one under p1 and one under p2, and job 8 has one under p2.
        assertEquals(3, q.getNonePersistenceItems().size());
        // Removing by job id answers true only while the job still has items, which is why the
        // same call at the end answers false.
        assertTrue(q.remove(7L));
        assertFalse(q.check(item(7, "p1", 1)));
        // p1 held only job 7's item, so nothing is left there and getNext gives null.
        assertNull(q.getNext("sol", "port", "p1"));
        assertEquals(8, q.getNext("sol", "port", "p2").getJobId());
        assertFalse(q.remove(7L));
    }

    @Test
    void removingOneSolutionsItemKeepsTheOtherForTheJobsRemoval() throws Exception {
        KeyItemQueue q = new KeyItemQueue();
        q.add(new KeyItem(9, "solA", "port", "p1", 1, false, "a"));
        q.add(new KeyItem(9, "solB", "port", "p1", 1, false, "b"));
        // Only the solB item goes; the solA item stays, so the job-wide removal below still finds
        // something and answers true.
        assertTrue(q.remove(new KeyItem(9, "solB", "port", "p1", 1, false, "b")));
        assertTrue(q.remove(9L));
        assertNull(q.getNext("solA", "port", "p1"));
    }
}
