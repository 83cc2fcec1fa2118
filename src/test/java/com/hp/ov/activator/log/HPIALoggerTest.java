/*
 * Starts a file-writing logger on a temporary folder and checks its work in two places: the index
 * items it puts on its output queue, and the XML files it leaves on disk. One test checks that
 * entries are written as escaped XML and pushed for search with their level, part, topic, file
 * name and key. The other checks that files rotate after a set number of entries and that only the
 * newest files are kept. Output appears only after enqueue returns, so the tests wait on the queue
 * or poll the file.
 */
package com.hp.ov.activator.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class HPIALoggerTest {

    /**
     * JUnit gives each test a fresh folder here, so file numbering starts at 0 in both tests.
     */
    @TempDir
    Path dir;

    /**
     * The host name given to setMachine and the module name make up the paths the tests read,
     * logtest/mwfm_N.log.xml under dir.
     */
    private HPIALogger logger(LinkedBlockingQueue<LogQueueEntry> queue, int maxEntries, int maxFiles) throws Exception {
        HPIALogger logger = new HPIALogger();
        logger.setDirectory(dir.toFile());
        logger.setMachine(InetAddress.getByAddress("logtest", new byte[] { 127, 0, 0, 1 }));
        logger.setModule("mwfm");
        logger.setMaxEntries(maxEntries);
        logger.setMaxFiles(maxFiles);
        logger.setQueue(queue);
        logger.start();
        return logger;
    }

    /** Takes the queue items of n written entries (two each: unique id and log entry). */
    private static List<LogQueueEntry> take(LinkedBlockingQueue<LogQueueEntry> queue, int n, LogQueueEntry.Type type)
            throws InterruptedException {
        List<LogQueueEntry> items = new ArrayList<LogQueueEntry>();
        // Items of other types are polled and dropped, so a later take cannot see them; a 10
        // second gap with no item fails with the count reached so far.
        while (items.size() < n) {
            LogQueueEntry e = queue.poll(10, TimeUnit.SECONDS);
            if (e == null)
                throw new AssertionError("only " + items.size() + " items of type " + type);
            if (e.getType() == type)
                items.add(e);
        }
        return items;
    }

    @Test
    void writesEntriesAsXmlAndPushesThemForSearch() throws Exception {
        LinkedBlockingQueue<LogQueueEntry> queue = new LinkedBlockingQueue<LogQueueEntry>();
        HPIALogger logger = logger(queue, 100, 0);
        logger.enqueue(1, 1, "Comp", 2, "42", "a < b & c", "svc-1");
        logger.enqueue(3, 0, "Comp", -1, null, "debug is above the level");

        // The first LOG_IDX item is the logger's start line, so index 1 is the warning, and the
        // debug entry never reaches the queue. The arguments 1, 1 and 2 are expected to come back
        // as WARNING, COMPONENT and TOPIC_RECOVERY.
        List<LogQueueEntry> logged = take(queue, 2, LogQueueEntry.Type.LOG_IDX);
        LogQueueEntry e = logged.get(1);
        assertEquals("WARNING", e.getLogLevel());
        assertEquals("COMPONENT", e.getPart());
        assertEquals("TOPIC_RECOVERY", e.getTopic());
        assertEquals("mwfm_0.log.xml", e.getLogFileName());
        assertEquals(e.getUniqueIdentifier(), e.getKey());

        File file = new File(dir.toFile(), "logtest/mwfm_0.log.xml");
        // the writer flushes once its queue is empty
        String content = "";
        // Polls up to 100 times at 100 ms, about 10 seconds, until the escaped form of the message
        // shows in the file.
        for (int i = 0; i < 100 && !content.contains("a &lt; b"); i++) {
            Thread.sleep(100);
            content = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        }
        // The file holds LogEntry elements with no single root, so it is wrapped in LogRoot before
        // parsing; the parser turns the escapes back into "a < b & c".
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<LogRoot>" + content + "</LogRoot>")));
        // the start line and the warning; the debug entry is filtered out
        assertEquals(2, doc.getElementsByTagName("LogEntry").getLength());
        Element entry = (Element) doc.getElementsByTagName("LogEntry").item(1);
        assertEquals("WARNING", entry.getAttribute(HPIALoggerEntryFields.level.name()));
        assertEquals("a < b & c", text(entry, HPIALoggerEntryFields.Message));
        assertEquals("42", text(entry, HPIALoggerEntryFields.Id));
        assertEquals("svc-1", text(entry, HPIALoggerEntryFields.ServiceId));
        assertEquals(e.getUniqueIdentifier(), text(entry, HPIALoggerEntryFields.Identifier));
    }

    private static String text(Element entry, HPIALoggerEntryFields field) {
        return entry.getElementsByTagName(field.name()).item(0).getTextContent();
    }

    @Test
    void rotatesAfterMaxEntriesAndKeepsMaxFiles() throws Exception {
        LinkedBlockingQueue<LogQueueEntry> queue = new LinkedBlockingQueue<LogQueueEntry>();
        HPIALogger logger = logger(queue, 2, 2);
        for (int i = 0; i < 7; i++)
            logger.enqueue(2, 0, "Comp", -1, null, "entry " + i);
        // 8 entries with the start line, 2 per file: files 0 to 3 written, 4 opened, 0 to 2 deleted
        List<LogQueueEntry> deletes = take(queue, 3, LogQueueEntry.Type.DELETE_IDX);
        assertEquals(3, deletes.size());

        // Traced: the start line and entry 0 fill file 0, entries 1 and 2 file 1, 3 and 4 file 2,
        // 5 and 6 file 3. Entry 6 is therefore the last line of mwfm_3, and after the three
        // deletes only files 3 and 4 remain.
        String[] names = new File(dir.toFile(), "logtest").list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("mwfm_3.log.xml", "mwfm_4.log.xml"), Arrays.asList(names));
        assertTrue(new String(Files.readAllBytes(new File(dir.toFile(), "logtest/mwfm_3.log.xml").toPath()), "UTF-8")
                .contains("entry 6"));
    }
}
