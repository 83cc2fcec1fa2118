/*
 * Runs engine and client calls whose SQL is Oracle-specific against the shared EngineFixture
 * engine. The @BeforeAll method installs a hook that seeds a persisted job, then opens one session
 * and hands it and the host to MwfmtoolCommandsTest, whose static run/ok/has helpers the tests
 * use. Each test seeds its rows straight through a JDBC connection from EngineFixture, calls the
 * engine or client API, and asserts on what comes back. Tests that start jobs kill them and wait
 * for "ended" in a finally block, so the jobs do not outlive the test on the shared engine.
 */
package com.hp.ov.activator.mwfm.client;

import static com.hp.ov.activator.mwfm.client.MwfmtoolCommandsTest.has;
import static com.hp.ov.activator.mwfm.client.MwfmtoolCommandsTest.ok;
import static com.hp.ov.activator.mwfm.client.MwfmtoolCommandsTest.run;
import static com.hp.ov.activator.mwfm.client.MwfmtoolCommandsTest.startedJob;
import static com.hp.ov.activator.mwfm.engine.EngineFixture.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.engine.module.DBTransactionModule;
import com.hp.ov.activator.mwfm.engine.module.ModuleFixture;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueueDBPersistenceModule;
import com.hp.ov.activator.mwfm.engine.module.queuing.QueuedItem;
import com.hp.ov.activator.mwfm.engine.module.queuing.WeightedBlockingQueue;
import com.hp.ov.activator.mwfm.engine.module.umm.DatabaseAdvancedAuthModule;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.DictPassword;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTreeView;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.util.EncryptDecrypt;

import java.sql.Connection;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs whose given SQL is Oracle-only, against the engine on H2 in its Oracle mode (the
 * Oracle server's replacement; EngineFixture with -Dengine.it.vendor=oracle, the "oracle"
 * execution of pom.xml).
 */
@Tag("oracle")
class OracleModeTest {

	/** a demo_wait job persisted at its request-queue step before the engine starts */
	static final long PERSISTED = 900001;
	/**
	 * The one client session for every test here, assigned once in engine().
	 */
	static WFManager wfm;

	@BeforeAll
	static void engine() throws Exception {
		// The hook is assigned before EngineFixture.session() is called, so the rows below are in
		// place when the engine starts and can be recovered.
		EngineFixture.beforeStart = () -> {
			try (Connection c = EngineFixture.connection()) {
				// The row takes its workflow name and version from the demo_wait row in workflows,
				// and uses PERSISTED both as job_id and as unique_workflow.
				exec(c, "INSERT INTO running_jobs (job_id, host_name, workflow_name, workflow_version, unique_workflow, persisted)"
						+ " SELECT ?, ?, name, version, ?, ? FROM workflows WHERE name = ?", PERSISTED, EngineFixture.host, PERSISTED, "1", "demo_wait");
				// A single depth-0 case-packet variable, STEP_NAME = "ask", is the step the
				// recovered job resumes at.
				exec(c, "INSERT INTO running_jobs_params (job_id, depth, cp_name, cp_type, string_value) VALUES (?, ?, ?, ?, ?)",
						PERSISTED, 0, "STEP_NAME", "String", "ask");
			}
			return null;
		};
		wfm = EngineFixture.session();
		// MwfmtoolCommandsTest's static helpers read these two fields, so they must point at this
		// engine before any test runs them.
		MwfmtoolCommandsTest.session = wfm;
		MwfmtoolCommandsTest.host = EngineFixture.host;
	}

	@Test
	void persistedJobIsRecoveredAtStartAndPaged() throws Exception {
		// The job has to be recovered and waiting before its case packet can be paged.
		EngineFixture.waitFor(PERSISTED, "Waiting");
		try (Connection c = EngineFixture.connection()) {
			DBTransactionModule tx = (DBTransactionModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("transaction_manager");
			// Reads page 1 of up to 10 case packets for this host; the recovered job only has to
			// appear somewhere in that page, and the page is printed if it does not.
			CasePacket[] page = tx.getCasePackets(c, EngineFixture.host, 1, 10);
			assertTrue(Arrays.stream(page).anyMatch(cp -> cp.getJobId() == PERSISTED), Arrays.toString(page));
		} finally {
			// The job is killed and awaited even when the assertion fails, so it does not stay
			// running on the shared engine.
			wfm.killJob(PERSISTED);
			EngineFixture.waitFor(PERSISTED, "ended");
		}
	}

	@Test
	void mwfmtoolQueriesAndMessagePage() throws Exception {
		// The first argument supplies WORKFLOW_TYPE = ora_type, the type the -type filters below
		// select on.
		long job = startedJob(run("WORKFLOW_TYPE = ora_type\n", "startjob", "demo_wait"));
		EngineFixture.waitFor(job, "Waiting");
		try {
			has(ok("querymessages", "-type", "ora_type"), "waiting for an answer");
			has(ok("showmessages", "-queue", "Notes"), "waiting for an answer");
			// Page 1 of 10 messages on the Notes queue, ordered by MESSAGE_ID with the false flag.
			MessageDescriptor[] page = wfm.getMessageQueue("Notes", 1, 10, "MESSAGE_ID", false).messages;
			assertTrue(Arrays.stream(page).anyMatch(m -> m.getJobId() == job));
			// The start time is one hour (3600000 ms) ahead, in the default locale's date-time
			// format, so the scheduled job cannot start during the test.
			String at = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() + 3600000L));
			long scheduled = startedJob(run("WORKFLOW_TYPE = ora_type\n", "schedulejob", "-startTime", at, "demo_branch"));
			has(ok("queryscheduledjobs", "-type", "ora_type"), "Job Id          : " + scheduled);
			// The scheduled job is deleted so it never fires after the test.
			ok("deletescheduledjob", String.valueOf(scheduled));
		} finally {
			MwfmtoolCommandsTest.endAndClean(job);
		}
	}

	@Test
	void consoleAuditAndPoolListings() throws Exception {
		long job = wfm.startJob("demo_branch");
		// Waiting for "ended" means all of the job's audit records are written before they are
		// queried.
		EngineFixture.waitFor(job, "ended");
		AuditFilterContent filter = new AuditFilterContent();
		filter.setJobId(String.valueOf(job));
		// Fetches up to 10 records from offset 0, sorted by AUDIT_ID, with the filter holding only
		// the job id.
		Audit[] records = wfm.getAllAuditRecordsFiltered(10, 0, "AUDIT_ID", false, filter);
		assertTrue(records.length > 0 && records[0].getJobId() == job);
		// A window from one hour before to one hour after now encloses the job just run, so adding
		// it to the filter must return the same number of records. Date and time are set
		// separately because the filter keeps them as separate fields.
		Date hourAgo = new Date(System.currentTimeMillis() - 3600000L), inAnHour = new Date(System.currentTimeMillis() + 3600000L);
		filter.setBeginDate(hourAgo);
		filter.setBeginTime(hourAgo);
		filter.setEndDate(inAnHour);
		filter.setEndTime(inAnHour);
		assertEquals(records.length, wfm.getAllAuditRecordsFiltered(10, 0, "AUDIT_ID", false, filter).length);

		try (Connection c = EngineFixture.connection()) {
			// The pool row goes in directly. Its pooltimeout of 10 is the value read back through
			// getPool at the end of the test.
			exec(c, "INSERT INTO poolconfig (pluginname, poolname, pooltimeout, borrowingtimeout, description) VALUES (?, ?, ?, ?, ?)",
					"ora_plugin", "ora_pool", 10, 5, "a pool");
		}
		Map<String, String> f = new HashMap<>();
		// The filter map is keyed by the listing's column name, PlugInName.
		f.put("PlugInName", "ora_plugin");
		assertEquals(1, wfm.getPoolsCount(f));
		assertEquals(1, wfm.getPools(0, 10, "PoolName", true, f).size());
		// a column with no sort of its own is listed in the default order
		assertEquals(1, wfm.getPools(0, 10, "Description", true, f).size());
		assertEquals(10, wfm.getPool("ora_plugin", "ora_pool").persistedConfig.getPoolTimeout());
	}

	/** the console's user-management pages on its own connection, the inventory trees of a user on the session's UMM */
	@Test
	void userManagementPagesAndInventoryTrees() throws Exception {
		// Seeds a view tree ora_v, an operation tree under it, and an inventory filter and search
		// owned by admin, each linked to user id 2, plus one dictionary password.
		try (Connection c = EngineFixture.connection()) {
			exec(c, "INSERT INTO viewtree (viewtreeid, name, enable, solution) VALUES (?, ?, ?, ?)", "ora_v", "ora_view", "1", "ora_sol");
			exec(c, "INSERT INTO operationtree (operationtreeid, name, enable, viewtreeid) VALUES (?, ?, ?, ?)", "ora_op", "ora_ops", "1", "ora_v");
			exec(c, "INSERT INTO inventoryfilter (inventoryfilterid, name, viewtreeid, owner) VALUES (?, ?, ?, ?)", "ora_f", "ora_filter", "ora_v", "admin");
			exec(c, "INSERT INTO userfiltertree (userid, inventoryfilterid, mandatory) VALUES (?, ?, ?)", "2", "ora_f", "1");
			exec(c, "INSERT INTO inventorysearch (inventorysearchid, name, viewtreeid, owner) VALUES (?, ?, ?, ?)", "ora_s", "ora_search", "ora_v", "admin");
			exec(c, "INSERT INTO usersearchtree (userid, inventorysearchid) VALUES (?, ?)", "2", "ora_s");
			exec(c, "INSERT INTO passworddictionary (passwordid, password) VALUES (?, ?)", "ora_p", "Secret_1");
			// Exactly one operation-tree view row is expected from page 1 of 10, the one seeded
			// above.
			assertEquals(1, OperationTreeView.findAllRownum(c, 1, 10).length);
			assertEquals("ora_ops", OperationTreeView.findByPrimaryKeyRownum(c, "ora_op", 1, 10).getOperationtypename());
			// SearchBean is an inner class, so it is created through a DictPassword instance.
			DictPassword.SearchBean search = new DictPassword().new SearchBean();
			search.setPassword("Secret_1");
			// Searching on the password text with both flags false must find the single seeded
			// entry.
			assertEquals(1, DictPassword.search(c, search, false, false, 1, 10).length);
		}
		UserManagementManager umm = wfm.getUMM();
		// These lookups go through the session's UMM rather than the test's connection, by user
		// name, view name and solution.
		assertEquals("ora_filter", umm.getUserAndViewTreeInventoryFilters("admin", "ora_view", "ora_sol", true)[0].getName());
		assertEquals("ora_search", umm.getUserAndViewTreeInventorySearches("admin", "ora_view", "ora_sol")[0].getName());
	}

	/** the page of a named queue's persisted items (QueueDBPersistenceModule.getNextBunch) while the queue's one slot is taken */
	@Test
	void namedQueuePage() throws Exception {
		// The returned id q is the queue whose persisted items are paged below.
		long q = wfm.insertQueueConf("ora", "ora_q", "a queue", 1, 1, WeightedBlockingQueue.class.getName(), 0, 0, false, false);
		// With the single slot held by the first job, the second one stays queued and persisted.
		long first = wfm.startQueueJob("ora", "ora_q", "demo_wait", new HashMap<String, Object>());
		long second = wfm.startQueueJob("ora", "ora_q", "demo_wait", new HashMap<String, Object>());
		try {
			QueueDBPersistenceModule p = (QueueDBPersistenceModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("queue_persistence_module");
			// Pages up to 10 persisted items of queue q on this host; only the waiting second job
			// is expected.
			QueuedItem[] page = p.getNextBunch(q, EngineFixture.host, 10, 0, 0);
			assertEquals(1, page.length);
			assertEquals(second, page[0].getJobId());
		} finally {
			// the queued job runs once the first one has gone
			for (long job : new long[] { first, second }) {
				// The jobs are handled in start order: the second only leaves the queue and
				// reaches Waiting once the first has been killed and has ended.
				EngineFixture.waitFor(job, "Waiting");
				wfm.killJob(job);
				EngineFixture.waitFor(job, "ended");
			}
			// deleteQueueConf throws WFException while the queue is still in use. It is retried up
			// to 40 times, 250 ms apart (about 10 seconds), and after that the loop ends without
			// failing.
			for (int i = 0; i < 40; i++)
				try {
					wfm.deleteQueueConf("ora", "ora_q");
					break;
				} catch (WFException stillRunning) {
					Thread.sleep(250);
				}
		}
	}

	/** the authenticator's password expiry (password_validation with expiry_days) on a user whose password is a day old */
	@Test
	void passwordExpiry(@TempDir Path dir) throws Exception {
		// The password is stored in the form EncryptDecrypt.encrypt produces, which is the form
		// the authenticator compares against.
		String password = EncryptDecrypt.encrypt("Good_pw1");
		// 86400000 ms is one day, so the password was last changed a day ago.
		Timestamp dayOld = new Timestamp(System.currentTimeMillis() - 86400000L);
		try (Connection c = EngineFixture.connection()) {
			// neverexpire is "0", so the expiry rule applies to this user; updatedate carries the
			// day-old change.
			exec(c, "INSERT INTO userinfo (userid, name, description, realname, password, neverexpire, enable, status, superuser,"
					+ " systemuser, restricteduser, firsttimelogin, updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					"ora_u", "ora_user", "test", "Test", password, "0", "1", "1", "0", "0", "0", "0", dayOld);
			exec(c, "INSERT INTO userteam (teamid, userid, isadmin) VALUES (?, ?, ?)", "1", "ora_u", "0");
			// The password history row has the same encrypted password and the same day-old date.
			exec(c, "INSERT INTO passwordcount (passwordid, userid, password, updatedate) VALUES (?, ?, ?, ?)", "ora_pc", "ora_u", password, dayOld);
		}
		// Starts a separate module manager in the temp directory with the database module and an
		// authenticator. The authenticator reaches the engine on EngineFixture.PORT, has password
		// validation on, expiry after 30 days and expiry_alert_days of 40.
		WorkflowManagerModuleManager mgr = ModuleFixture.start(dir, ModuleFixture.DB_MODULE + ModuleFixture.module("authenticator",
				DatabaseAdvancedAuthModule.class.getName(), ModuleFixture.param("mwfm_remote_url", "//localhost:" + EngineFixture.PORT + "/wfm")
				+ ModuleFixture.param("password_validation", "true") + ModuleFixture.param("expiry_days", "30")
				+ ModuleFixture.param("expiry_alert_days", "40")));
		try {
			mgr.startUpAllDatabaseModules();
			DatabaseAdvancedAuthModule auth = (DatabaseAdvancedAuthModule) mgr.startUpModule("authenticator");
			// "29" is the 30 expiry days less the one day the password has aged.
			assertEquals("29", auth.getExpiryAlertDays("ora_user", "Good_pw1"));
			// The password is not yet expired, so login still succeeds.
			assertTrue(auth.authenticate("ora_user", "Good_pw1"));
		} finally {
			// The module manager is stopped even when an assertion fails.
			ModuleFixture.stop();
		}
	}
}
