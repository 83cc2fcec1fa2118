/*
 * Checks the ordering of two MessageDescriptor comparators: reverse job id with newest post date
 * first, and state with null first and ties broken by job id. Each test builds descriptors with
 * the msg helper and sorts a copy of them with the comparator under test.
 */
package com.hp.ov.activator.mwfm.comparator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

class CompMessageDescriptorOrderTest {

    /**
     * Message id is jobId * 10, so message ids follow job order. time is the post date in ms, and
     * state is the last argument.
     */
    private static MessageDescriptor msg(long jobId, long time, String state) {
        return new MessageDescriptor(jobId * 10, jobId, "wf", "step", "m", "q", "r", new Date(time), "s", "h",
                null, null, state);
    }

    private static List<MessageDescriptor> sorted(CompMessageDescriptor comp, MessageDescriptor... mds) {
        // Sorting works on a copy, so the varargs array keeps the input order.
        List<MessageDescriptor> list = new ArrayList<>(Arrays.asList(mds));
        Collections.sort(list, comp);
        return list;
    }

    @Test
    void reverseJobIdPutsHighestJobThenNewestMessageFirst() {
        MessageDescriptor a = msg(1, 100, null), b = msg(2, 100, null), c = msg(2, 300, null);
        // c (job 2, time 300) comes before b (job 2, time 100), and both come before a (job 1).
        assertEquals(Arrays.asList(c, b, a), sorted(new CompMessageDescriptorJobIdReverse(), a, b, c));
    }

    @Test
    void stateSortsNullFirstAndTiesByJobId() {
        MessageDescriptor a = msg(3, 0, "B"), b = msg(1, 0, "B"), c = msg(5, 0, null), d = msg(2, 0, "A");
        // c has a null state and comes first, then d with "A", then the two "B" entries by job id:
        // b (1) before a (3).
        assertEquals(Arrays.asList(c, d, b, a), sorted(new CompMessageDescriptorState(), a, b, c, d));
    }
}
