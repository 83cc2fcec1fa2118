/*
 * Checks that CompMessageDescriptorJobId sorts messages by job id and then by post date, using
 * three descriptors built by msg.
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

class CompMessageDescriptorTest {

    private static MessageDescriptor msg(long jobId, long time) {
        return new MessageDescriptor(jobId * 10, jobId, "wf", "step", "m", "q", "r", new Date(time), "s", "h");
    }

    @Test
    void messagesSortByJobIdThenPostDate() {
        MessageDescriptor a = msg(2, 200), b = msg(1, 300), c = msg(2, 100);
        List<MessageDescriptor> list = new ArrayList<>(Arrays.asList(a, b, c));
        Collections.sort(list, new CompMessageDescriptorJobId());
        // b (job 1) comes first, then the two job-2 messages by post date: c (100) before a (200).
        assertEquals(Arrays.asList(b, c, a), list);
    }
}
