/*
 * Drives the core modules of the running engine through the admin session from EngineFixture and
 * checks each one by its visible effects: log search hits, rows counted with count in the audit,
 * statistics and queue tables, usage counters, scheduled jobs and log file lists. Most effects are
 * written after the call that causes them, so eventually retries a check for about 15 s. Some
 * tests reach a module directly through the engine's module manager, and one starts a
 * log_search_module of its own through ModuleFixture. All tests share one engine, so they compare
 * against counts read before acting rather than against fixed numbers.
 */
package com.hp.ov.activator.mwfm.engine.module;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.log.HPIALoggerEntryFields;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.module.log.xmlparsing.SAXMLLogWellFormedFixStreamReader;
import com.hp.ov.activator.mwfm.engine.module.log.xmlparsing.sax.SAXMLLogXMLFileProcessor;
import com.hp.ov.activator.mwfm.engine.module.queuing.WeightedBlockingQueue;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The core modules of src/test/resources/engine-it/core_modules.xml, configured in the running
 * engine and driven through the admin session.
 */
class CoreModulesTest {

    static WFManager session;

    @BeforeAll
    static void engine() throws Exception {
        // One session serves the whole class; it is opened once, before the first test.
        session = EngineFixture.session();
    }

    /** kept for CoreClusterModulesTest, which calls it here */
    static boolean eventually(Callable<Boolean> check) throws Exception {
        // 60 tries, 250 ms apart, allow about 15 s. A false result lets the caller's assertTrue
        // name the failed check, while a check that throws ends the wait at once with that
        // exception.
        for (int i = 0; i < 60; i++) {
            if (check.call())
                return true;
            Thread.sleep(250);
        }
        return false;
    }

    /**
     * Binds args in order to the ? placeholders and returns the first column of the first row; it
     * is meant for count(*) queries.
     */
    static long count(String sql, Object... args) throws Exception {
        try (Connection c = EngineFixture.connection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                // A count(*) without GROUP BY always yields exactly one row, so the result of
                // next() is not checked.
                rs.next();
                return rs.getLong(1);
            }
        }
    }

    @Test
    void logSearchIndexesTheResourceManagerEntriesSearchesListsTermsAndDeletes() throws Exception {
        // the resource-manager stand-in logs one entry per call and hands them over through getLogSearchItems
        assertTrue(eventually(() -> session.searchLog("Component:ResourceManager", 50, true, null).getTotalResultsCount() > 0));
        // The one entry on a one-item page must name its component in its dump.
        assertTrue(session.searchLog("Component:ResourceManager", 1, true, null).getPage().get(0).dump(0).contains("ResourceManager"));
        // The Component field's unique terms must list the same component.
        assertTrue(session.getUniqueFieldTerms().get("Component").contains("ResourceManager"));
        String started = "Component:ResourceManager AND Message:bound";
        // The AND narrows the query to entries whose message matches bound; at least one must
        // exist before the delete, or the later zero would prove nothing.
        assertTrue(session.searchLog(started, 50, true, null).getTotalResultsCount() >= 1);
        // the session's deleteLogFiles deletes the index entries and every log file older than the
        // date: the module's part alone is called here, so that the engine's log files stay
        ((LogSearchModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("log_search_module"))
                .deleteLogsToDate(new Date());
        // The index may reflect the deletion only later, so the query is retried until it finds no
        // hit.
        assertTrue(eventually(() -> session.searchLog(started, 50, true, null).getTotalResultsCount() == 0));
    }

    /** a max_search_results page size below one stops the module's start, as the setter's message says */
    @Test
    void logSearchRefusesAPageSizeBelowOne(@TempDir Path dir) throws Exception {
        WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.module("log_search_module", LogSearchModule.class.getName(),
                ModuleFixture.param("max_search_results", "100, -5")));
        try {
            Exception e = assertThrows(WFException.class, () -> mgr.startUpModule("log_search_module"));
            // The message is also passed as the assertion text, so a refusal for another reason
            // shows what it said.
            assertTrue(e.getMessage().contains("must be greater than zero"), e.getMessage());
        } finally {
            ModuleFixture.stop();
        }
    }

    @Test
    void engineLogFileIsReadBackEntryByEntry() throws Exception {
        // The first XML log file of this host, the one the engine writes to.
        java.io.File log = new java.io.File(EngineFixture.var, "log/" + EngineFixture.host + "/mwfm_0.log.xml");
        List<String> components = new ArrayList<String>();
        // the complete entries of the file the logger may still be writing
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        // Keeps the text only up to the end of the last complete entry, so an entry still being
        // written cannot break the parse; for example "…</LogEntry><LogEn" ends at the closing
        // tag.
        byte[] entries = text.substring(0, text.lastIndexOf("</LogEntry>") + "</LogEntry>".length()).getBytes("UTF-8");
        SAXMLLogXMLFileProcessor.saxParseDocument(new org.xml.sax.InputSource(
                new SAXMLLogWellFormedFixStreamReader(new java.io.ByteArrayInputStream(entries), "UTF-8")),
                fields -> components.add(String.valueOf(fields.get(HPIALoggerEntryFields.Component))));
        assertFalse(components.isEmpty());
        assertFalse(components.contains("null"), components.toString());
    }

    @Test
    void auditorWritesJobRecordsStatisticsAndLogins() throws Exception {
        long job = session.startJob("core_audit");
        EngineFixture.waitFor(job, "ended");
        // The ended job must leave at least two audit records of its own.
        assertTrue(eventually(() -> count("SELECT count(*) FROM audit_record WHERE job_id = ?", job) >= 2), "job audit");
        // Exactly one statistics row per ended job.
        assertTrue(eventually(() -> count("SELECT count(*) FROM workflow_stats WHERE job_id = ?", job) == 1), "statistics");
        // Logins are counted before the new login, so those of other tests don't matter.
        long logins = count("SELECT count(*) FROM audit_record WHERE user_name = ? AND event_type = ?", "admin", "USER_LOGIN_EVENT");
        // Looks up the engine's wfm object in the RMI registry on the fixture's port and logs in
        // there.
        com.hp.ov.activator.mwfm.WFAdministration admin = (com.hp.ov.activator.mwfm.WFAdministration) java.rmi.Naming
                .lookup("//localhost:" + EngineFixture.PORT + "/wfm");
        // (the logout record is written when the session is unreferenced)
        admin.login("admin", "admin");
        assertTrue(eventually(() -> count("SELECT count(*) FROM audit_record WHERE user_name = ? AND event_type = ?", "admin", "USER_LOGIN_EVENT") >= logins + 1), "login");
    }

    @Test
    void auditorWritesTheLogoutWhenTheClientDropsItsSession() throws Exception {
        String logouts = "SELECT count(*) FROM audit_record WHERE user_name = ? AND event_type = ?";
        long before = count(logouts, "admin", "USER_LOGOUT_EVENT");
        com.hp.ov.activator.mwfm.WFAdministration admin = (com.hp.ov.activator.mwfm.WFAdministration) java.rmi.Naming
                .lookup("//localhost:" + EngineFixture.PORT + "/wfm");
        // The new session is used once and then its only reference is dropped, so that its stub
        // can be collected.
        WFManager dropped = admin.login("admin", "admin");
        dropped.getHostName();
        dropped = null;
        // the client's RMI runtime tells the server once the stub is collected, and the server's
        // session (Unreferenced) then writes the record
        assertTrue(eventually(() -> {
            // Each try asks for a collection, since the server learns of the dropped stub only
            // after the client has collected it.
            System.gc();
            return count(logouts, "admin", "USER_LOGOUT_EVENT") > before;
        }), "logout");
    }

    @Test
    void queueModuleRunsQueuedJobsAndObeysTheOperatorLock() throws Exception {
        // (solution, name, description, permanent threads, max running, queueing class, TTL, cached, input lock, output lock);
        // the queue modules refuse calls until keep_alive has resumed them
        assertTrue(eventually(() -> {
            try {
                session.insertQueueConf("core", "core_q", "core test queue", 1, 1, WeightedBlockingQueue.class.getName(), 0, 0, false, false);
                return true;
            } catch (WFShutdownInProgressException e) {
                return false;
            }
        }));
        try {
            // one queue per solution and name: a second insert is refused and the queues still reload
            assertThrows(com.hp.ov.activator.mwfm.component.WFDBException.class,
                    () -> session.insertQueueConf("core", "core_q", "again", 1, 1, WeightedBlockingQueue.class.getName(), 0, 0, false, false));
            session.reloadQueuesConf();
            // The refused insert added no row, and the reload kept the one queue.
            assertEquals(1, count("SELECT count(*) FROM queue WHERE solution_name = ? AND name = ?", "core", "core_q"));
            session.operatorQueueInputLock("core", "core_q");
            // While the input lock is set, starting a job through the queue is refused.
            assertThrows(Exception.class, () -> session.startQueueJob("core", "core_q", "demo_branch", new HashMap<String, Object>()));
            session.operatorQueueInputUnlock("core", "core_q");
            long job = session.startQueueJob("core", "core_q", "demo_branch", new HashMap<String, Object>());
            EngineFixture.waitFor(job, "ended");
            // with its one slot taken, the next job waits in the queue (stored in queue_item) until the first ends
            long first = session.startQueueJob("core", "core_q", "core_wait", new HashMap<String, Object>());
            EngineFixture.waitFor(first, "Waiting");
            long second = session.startQueueJob("core", "core_q", "core_wait", new HashMap<String, Object>());
            assertEquals(1, count("SELECT count(*) FROM queue_item WHERE job_id = ?", second));
            // Killing the first job frees the slot, so the second one starts and reaches Waiting.
            session.killJob(first);
            EngineFixture.waitFor(second, "Waiting");
            session.killJob(second);
            EngineFixture.waitFor(second, "ended");
        } finally {
            // the queue stops once the thread of its last job has ended
            assertTrue(eventually(() -> {
                try {
                    session.deleteQueueConf("core", "core_q");
                    return true;
                } catch (com.hp.ov.activator.mwfm.component.WFException e) {
                    return false;
                }
            }));
        }
    }

    @Test
    void usageMonitoringCountsTheServiceRequestsOfEachCollection() throws Exception {
        UsageMonitoringModule usage = (UsageMonitoringModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
                .getModule("usage_monitoring_module");
        // Each collection returns the requests counted since the previous one, so this first call
        // sets the starting point to zero.
        usage.collectServiceRequestCounter("core_test");
        long first = session.startJob("demo_branch");
        long second = session.startJob("demo_branch");
        // The two starts since the last collection give 2, and a collection right after it gives
        // 0.
        assertEquals(2, usage.collectServiceRequestCounter("core_test").getSumReqs());
        assertEquals(0, usage.collectServiceRequestCounter("core_test").getSumReqs());
        // Waits until both jobs have ended before the test finishes.
        EngineFixture.waitFor(first, "ended");
        EngineFixture.waitFor(second, "ended");
    }

    /** a usage record whose last fields are empty reads back with all of its fields */
    @Test
    void aUsageRecordEndingInEmptyFieldsReadsBackWhole() {
        // Trailing empty fields must survive the round trip: "a", "", "" comes back as three
        // fields, and two nulls come back as two empty strings.
        assertArrayEquals(new String[] { "a", "", "" }, CSV.fromCSVRecord(CSV.toCSVRecord("a", "", ""), 8));
        assertArrayEquals(new String[] { "", "" }, CSV.fromCSVRecord(CSV.toCSVRecord(null, null), 8));
    }

    /** the engine collects every minute (EngineFixture); the consolidation keeps the configuration record */
    @Test
    void usageCollectionCountsTheJobStartsOfTheMinute() throws Exception {
        UsageMonitoringModule usage = (UsageMonitoringModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()
                .getModule("usage_monitoring_module");
        // The starting total; jobs of other tests count too, so the check asks for at least three
        // more.
        long before = usage.getConsolidatedUsageData().getTotalNumberOfReqs();
        for (int i = 0; i < 3; i++)
            EngineFixture.waitFor(session.startJob("demo_branch"), "ended");
        // Polls up to 140 times, 500 ms apart, about 70 s in all, which is longer than the
        // one-minute collection period.
        for (int i = 0; i < 140 && usage.getConsolidatedUsageData().getTotalNumberOfReqs() < before + 3; i++)
            Thread.sleep(500);
        assertTrue(usage.getConsolidatedUsageData().getTotalNumberOfReqs() >= before + 3);
    }

    @Test
    void schedulerRunsTheScheduledJobAtItsTime() throws Exception {
        // Reads the number of scheduled jobs before scheduling, with null and "" as the filters.
        int before = session.getScheduledJobs(null, "").length;
        // Schedules the job 1.5 s ahead; it must show up in the scheduled list right away.
        long job = session.startJob("core_audit", new HashMap(), new com.hp.ov.activator.mwfm.ScheduleInfo(System.currentTimeMillis() + 1500, false));
        assertEquals(before + 1, session.getScheduledJobs(null, "").length);
        // The entry leaves the list once the job has been started.
        assertTrue(eventually(() -> session.getScheduledJobs(null, "").length == before), "still scheduled");
        // it ran: the auditor recorded its start
        assertTrue(eventually(() -> count("SELECT count(*) FROM audit_record WHERE workflow_name = ? AND job_id = ?", "core_audit", job) > 0));
    }

    @Test
    void aLogModuleWithoutALogDirectoryWritesWhereTheConsoleListsTheLogs() throws Exception {
        // Builds the module by hand, with its context and name, and passes only module_name, so no
        // log directory is configured.
        XMLLogModule log = new XMLLogModule();
        log.setContext(new ModuleContext("log_default", com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager()));
        log.setModuleName("log_default");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module_name", "log_default");
        log.init(params);
        java.io.File file = new java.io.File(EngineFixture.var, "log/" + EngineFixture.host + "/log_default_0.log.xml");
        try {
            // The file written without a log directory must be one the console lists for this
            // host; finally deletes it, so it does not stay in later listings.
            assertTrue(java.util.Arrays.asList(session.getLogFileList(EngineFixture.host)).contains(file.getName()));
        } finally {
            file.delete();
        }
    }
}
