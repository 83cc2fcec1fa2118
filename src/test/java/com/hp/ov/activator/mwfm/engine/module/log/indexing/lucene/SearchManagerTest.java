/*
 * Runs an HPIALogger into a temp directory, feeds what it puts on its queue into a SearchManager's
 * Lucene indexes, then searches them by free text and by field alias and maps a unique identifier
 * back to its log file name. indexLoggedEntries opens the indexes and refreshes them after adding
 * and before returning, so searches see every entry. The test closes the indexes in finally.
 */
package com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.log.HPIAIndexedLoggerEntryFields;
import com.hp.ov.activator.log.HPIALogger;
import com.hp.ov.activator.log.LogQueueEntry;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.lucene.document.Document;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.TopFieldDocs;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchManagerTest {

    @TempDir
    Path dir;

    /** Logs through the XML logger and indexes what it queues for the log search. */
    private SearchManager indexLoggedEntries(String... messages) throws Exception {
        LinkedBlockingQueue<LogQueueEntry> queue = new LinkedBlockingQueue<LogQueueEntry>();
        HPIALogger logger = new HPIALogger();
        logger.setDirectory(dir.resolve("logs").toFile());
        logger.setModule("mwfm");
        logger.setLevel(3);
        logger.setQueue(queue);
        logger.start();
        for (String m : messages)
            logger.enqueueAll(0, 1, "ExecSQL", -1, "job42", m);

        HashMap<String, HPIAIndexedLoggerEntryFields> aliases = new HashMap<String, HPIAIndexedLoggerEntryFields>();
        // The alias comp stands for the Component field, so a query can say comp:ExecSQL.
        aliases.put("comp", HPIAIndexedLoggerEntryFields.Component);
        SearchManager sm = new SearchManager(aliases, null);
        File idx = dir.resolve("idx").toFile(), uid = dir.resolve("uid").toFile();
        sm.openIndexes(idx, uid);
        // the first-message line plus two queue items (unique id + entry) per message
        for (int i = 0; i < 2 * (messages.length + 1); i++) {
            LogQueueEntry e = queue.poll(10, TimeUnit.SECONDS);
            assertNotNull(e);
            sm.addLogQueueEntry(e);
        }
        sm.refreshIndexes();
        return sm;
    }

    @Test
    void loggedEntriesAreFoundByWordAliasAndFileLookup() throws Exception {
        SearchManager sm = indexLoggedEntries("disk quota exceeded on node A", "connection refused by peer");
        try {
            // Three documents: the two messages plus the first-message line.
            assertEquals(3, sm.indexDocCount());

            // Only the second message contains refused; hits are sorted by Timestamp.
            TopFieldDocs hits = sm.search(SearchManager.parseQuery("refused"), 10, false, HPIAIndexedLoggerEntryFields.Timestamp);
            assertEquals(1, hits.totalHits);
            Document found = sm.getDoc(hits.scoreDocs[0].doc, null, null);
            assertEquals("connection refused by peer", found.get("Message"));
            assertEquals("ERROR", found.get("Level"));

            // Both messages match ExecSQL; the first-message line, the third document, does not.
            assertEquals(2, sm.search(SearchManager.parseQuery("comp:ExecSQL"), 10, false).totalHits);
            // parseQuery rejects a field name that is neither a known field nor an alias.
            assertThrows(ParseException.class, () -> SearchManager.parseQuery("nosuchfield:x"));

            // The stored unique identifier leads back to the XML log file that holds the entry.
            String logFile = sm.lookupLogFileName(found.get("UniqueIdentifier"));
            assertEquals("mwfm_0.log.xml", logFile);
        } finally {
            sm.closeIndexes();
        }
    }
}
