/*
 * Checks the filtering in Logger's enqueue methods by capturing kept entries in a list instead of
 * writing them. Entries above the set level are dropped, and statistics-topic entries need
 * statistics switched on unless they come through enqueueAll.
 */
package com.hp.ov.activator.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoggerTest {

    private static class ListLogger extends Logger {
        final List<LogQueueEntry> entries = new ArrayList<LogQueueEntry>();

        @Override
        protected void log(LogQueueEntry entry) {
            entries.add(entry);
        }
    }

    @Test
    void keepsEntriesUpToTheLevel() {
        ListLogger logger = new ListLogger();
        logger.setLevel(3);
        logger.enqueue(4, 0, "c", -1, null, "debug2");
        logger.enqueue(3, 0, "c", -1, null, "debug");
        logger.enqueueAll(0, 0, "c", -1, null, "error");
        // With level 3 the level-4 entry is dropped, and levels 3 and 0 are kept as DEBUG and
        // ERROR.
        assertEquals(2, logger.entries.size());
        assertEquals("DEBUG", logger.entries.get(0).getLogLevel());
        assertEquals("ERROR", logger.entries.get(1).getLogLevel());
    }

    @Test
    void statisticsTopicNeedsStatisticsExceptForEnqueueAll() {
        ListLogger logger = new ListLogger();
        logger.enqueue(2, 0, "c", 0, null, "dropped");
        logger.enqueueAll(2, 0, "c", 0, null, "kept");
        logger.setStatistics(true);
        logger.enqueue(2, 0, "c", 0, null, "kept too");
        // Topic 0 comes back as TOPIC_STATISTICS; of the three calls, only the first enqueue, made
        // while statistics were off, is dropped.
        assertEquals(2, logger.entries.size());
        assertEquals("TOPIC_STATISTICS", logger.entries.get(0).getTopic());
    }
}
