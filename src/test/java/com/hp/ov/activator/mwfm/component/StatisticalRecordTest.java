/*
 * Checks that a StatisticalRecord's parts and derived wait time add up to its duration even when
 * the parts alone exceed the recorded duration.
 */
package com.hp.ov.activator.mwfm.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StatisticalRecordTest {

    /** parts longer than the duration: the wait and the extended duration still add up */
    @Test
    void partsSumToTheDurationWhenTheyExceedIt() {
        StatisticalRecord r = new StatisticalRecord(1L, "wf");
        r.addDurationTime(100);
        // The parts are 20 + 50 + 10 + 30 = 110, more than the duration of 100.
        r.addIdleTime(20);
        r.addProcessingTime(50);
        r.addActivationTime(10);
        r.addPersistenceTime(30);
        r.setWaitTime();
        // For this sum to hold, setWaitTime has to leave the duration at no less than 110 once the
        // wait is added in.
        assertEquals(r.getStatDurationTime().longValue(), r.getStatIdleTime() + r.getStatProcessingTime()
                + r.getStatActivationTime() + r.getStatPersistenceTime() + r.getStatWaitTime());
    }
}
