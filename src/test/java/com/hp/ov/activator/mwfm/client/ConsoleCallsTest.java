/*
 * Runs, against the running engine and its database, the calls a web console makes: audit records,
 * log files and search, usage reports, user management and inventory trees, workflow rows,
 * diagrams and ongoing activations. Most tests act on the one session from EngineFixture. Tests
 * that write rows use fixed names and remove them in a finally block, so a failed assertion does
 * not leave them for the next run. Log search paging also runs on a one-node session and hands its
 * page tokens to the searchlog command through MwfmtoolCommandsTest.run.
 */
package com.hp.ov.activator.mwfm.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.inventory.views.TreeViewStructure;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowsBean;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.mwfm.inventory.TreeViewStructureFactory;
import com.hp.ov.activator.resmgr.rmi.HPIAResourceManager;
import com.hp.ov.activator.xmaps.db.Diagram;
import com.hp.ov.activator.xmaps.db.DiagramCoordinates;
import com.hp.ov.activator.xmaps.db.DiagramOperation;

import java.rmi.Naming;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The calls a web console makes, each as short as the README example that shows it, against the
 * running engine (session = what the console gets from login) or its database.
 */
class ConsoleCallsTest {

	/**
	 * One logged-in session shared by every test, set once before any of them runs.
	 */
	static WFManager wfm;

	@BeforeAll
	static void engine() throws Exception {
		wfm = EngineFixture.session();
	}

	@Test
	void auditRecordsOfAJob() throws Exception {
		long job = wfm.startJob("demo_branch");
		// reach blocks until the job is in state ended, so the audit count below is taken after
		// the run has finished.
		EngineFixture.reach(job, "ended");
		AuditFilterContent filter = new AuditFilterContent();
		filter.setJobId(String.valueOf(job));
		int count = wfm.countAllAuditRecordsFiltered(filter);
		assertTrue(count > 0);
		long id;
		// The newest audit id of the job is read straight from the audit_record table, since
		// getAuditRecord and getAuditRecordParameters take an id rather than a filter.
		try (Connection c = EngineFixture.connection();
				java.sql.PreparedStatement ps = c.prepareStatement("SELECT max(audit_id) FROM audit_record WHERE job_id = ?")) {
			ps.setLong(1, job);
			try (java.sql.ResultSet rs = ps.executeQuery()) {
				rs.next();
				id = rs.getLong(1);
			}
		}
		Audit a = wfm.getAuditRecord(id);
		assertEquals(job, a.getJobId());
		assertNotNull(wfm.getAuditRecordParameters(id));
	}

	@Test
	void logFiles() throws Exception {
		String host = wfm.getHostName();
		String[] files = wfm.getLogFileList(host);
		assertTrue(files.length > 0);
		// the console hands its own style sheet; this one copies the log as it is
		java.io.File xslt = java.io.File.createTempFile("log", ".xslt");
		// getLogFile takes the style sheet as a file path, so it is written to a temporary file
		// and removed once the text is back.
		java.nio.file.Files.write(xslt.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:template match=\"/\"><xsl:copy-of select=\".\"/></xsl:template></xsl:stylesheet>").getBytes("UTF-8"));
		// the list also names what else lies in the log folder (the log search index "idx")
		String file = java.util.Arrays.stream(files).filter(n -> n.endsWith(".xml")).findFirst().get();
		// findFirst().get() fails the test if no listed name ends in .xml.
		String text = wfm.getLogFile(host, file, xslt.getPath());
		xslt.delete();
		assertNotNull(text);
		TreeMap<String, Object> config = wfm.getLogSearchConfig();
		assertFalse(config.isEmpty());
	}

	@Test
	void usage() throws Exception {
		// the cluster's node and the usage module's configuration record (written once the module has resumed)
		String report = "";
		// Calls the report up to 40 times, 250 ms apart (about 10 seconds), until the threshold
		// line appears. The sleep sits in the update clause, so the first call is made at once.
		// Runs of whitespace are folded to one space so the checks below do not depend on the
		// report's line breaks or padding.
		for (int i = 0; i < 40 && !report.contains("- Threshold:"); i++, Thread.sleep(250))
			report = wfm.getUsageReport(30).replaceAll("\\s+", " ");
		assertTrue(report.contains("Cluster nodes - " + EngineFixture.host + " (") && report.contains("Usage collection configuration - Threshold:"), report);
		Map<String, Object> payg = wfm.getPaygData();
		assertNotNull(payg);
	}

	@Test
	void userManagement() throws Exception {
		UserManagementManager umm = wfm.getUMM();
		assertTrue(Arrays.asList(umm.getUserRolesExt("admin")).contains("admin"));
		TreeViewStructure tree = TreeViewStructureFactory.getTreeViewStructure("admin", umm);
		assertNotNull(tree.getAllowed());
	}

	/** the inventory filters and searches of a user in one view, and the times of his failed logins, on PostgreSQL */
	@Test
	void userInventoryTreesAndFailedLogins() throws Exception {
		// A fixed time, compared below by its milliseconds so the check does not depend on how the
		// timestamp is printed.
		java.sql.Timestamp at = java.sql.Timestamp.valueOf("2024-05-06 12:34:56");
		try (Connection c = EngineFixture.connection()) {
			EngineFixture.exec(c, "INSERT INTO viewtree (viewtreeid, name, enable, solution) VALUES (?, ?, ?, ?)", "cc_v", "cc_view", "1", "cc_sol");
			EngineFixture.exec(c, "INSERT INTO inventoryfilter (inventoryfilterid, name, viewtreeid, owner) VALUES (?, ?, ?, ?)", "cc_f", "cc_filter", "cc_v", "admin");
			// The link rows use userid 2, and the assertions read them through admin, so they pass
			// only if that is admin's id.
			EngineFixture.exec(c, "INSERT INTO userfiltertree (userid, inventoryfilterid, mandatory) VALUES (?, ?, ?)", "2", "cc_f", "1");
			EngineFixture.exec(c, "INSERT INTO inventorysearch (inventorysearchid, name, viewtreeid, owner) VALUES (?, ?, ?, ?)", "cc_s", "cc_search", "cc_v", "admin");
			EngineFixture.exec(c, "INSERT INTO usersearchtree (userid, inventorysearchid) VALUES (?, ?)", "2", "cc_s");
			// The attempt row uses id -1, the same key the cleanup deletes by.
			EngineFixture.exec(c, "INSERT INTO invalidloginattempt (id, userid, invalidattemptdate) VALUES (?, ?, ?)", -1, "2", at);
		}
		try {
			UserManagementManager umm = wfm.getUMM();
			// Each lookup reads index 0, so it relies on the inserted row being the first or only
			// match for cc_view and cc_sol.
			assertEquals("cc_filter", umm.getUserAndViewTreeInventoryFilters("admin", "cc_view", "cc_sol", true)[0].getName());
			assertEquals("cc_search", umm.getUserAndViewTreeInventorySearches("admin", "cc_view", "cc_sol")[0].getName());
			assertEquals(at.getTime(), umm.getUserInvalidLoginAttempts("admin")[0].getInvalidattemptdate().getTime());
		} finally {
			try (Connection c = EngineFixture.connection()) {
				// Deletes run in the reverse order of the inserts, so link rows go before the
				// filter, search and view they name.
				EngineFixture.exec(c, "DELETE FROM invalidloginattempt WHERE id = ?", -1);
				EngineFixture.exec(c, "DELETE FROM usersearchtree WHERE inventorysearchid = ?", "cc_s");
				EngineFixture.exec(c, "DELETE FROM inventorysearch WHERE inventorysearchid = ?", "cc_s");
				EngineFixture.exec(c, "DELETE FROM userfiltertree WHERE inventoryfilterid = ?", "cc_f");
				EngineFixture.exec(c, "DELETE FROM inventoryfilter WHERE inventoryfilterid = ?", "cc_f");
				EngineFixture.exec(c, "DELETE FROM viewtree WHERE viewtreeid = ?", "cc_v");
			}
		}
	}

	/** a name that is not there makes the change fail at the caller, not only in the log */
	@Test
	void unknownNamesReachTheCaller() throws Exception {
		UserManagementManager umm = wfm.getUMM();
		assertThrows(java.rmi.RemoteException.class, () -> umm.assignRoleUsers("admin", "admin", "admin", new String[] { "no_such_user" }));
		assertThrows(java.rmi.RemoteException.class, () -> umm.updateApplication("admin", "admin", "no_such_app", "d", true));
	}

	@Test
	void workflowsBean() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			Vector<WorkflowsBean> current = WorkflowsBean.findCurrentWorkflowByName(c, "demo_wait");
			assertEquals(1, current.size());
			assertEquals(WorkflowsBean.OK, current.get(0).getStatus());
		}
	}

	/**
	 * Pages of one entry walked forward to the end, in either order, hold each entry once (several
	 * share a millisecond), on one node (the shipped mwfm.xml) and in the cluster session; the page
	 * tokens printed by the first page are the -p of mwfmtool's searchlog.
	 */
	@Test
	void logSearchPaging() throws Exception {
		// resource-manager entries made at once, so that some share a millisecond (the index dates are milliseconds)
		HPIAResourceManager rm = (HPIAResourceManager) Naming.lookup("//localhost:" + EngineFixture.RM_PORT + "/HPIAResourceManager");
		// The current time in milliseconds is the job id of all 20 priority changes, so the query
		// text is unlikely to match entries from other runs.
		long id = System.currentTimeMillis();
		for (int i = 0; i < 20; i++)
			rm.changePriority(id, i);
		String query = String.valueOf(id);
		WFManager one = EngineFixture.oneNodeSession();
		// Waits up to 80 times 250 ms, about 20 seconds, for all 20 entries to be searchable
		// before paging starts.
		for (int i = 0; i < 80 && one.searchLog(query, 1, false, null).getTotalResultsCount() < 20; i++)
			Thread.sleep(250);
		for (WFManager on : new WFManager[] { one, wfm })
			for (boolean reverse : new boolean[] { false, true }) {
				LogSearchPage page = on.searchLog(query, 1, reverse, null);
				Set<String> seen = new HashSet<String>();
				// Each one-entry page is followed by the page built from it with LogPagingInfo;
				// the walk ends at the first empty page.
				while (!page.getPage().isEmpty()) {
					// add returns false on a repeated dump, so an entry seen twice fails here, and
					// the size bound stops the loop if paging never reaches an empty page.
					assertTrue(seen.add(page.getPage().get(0).dump(0)) && seen.size() <= 20, seen.toString());
					page = on.searchLog(query, 1, reverse, new LogPagingInfo(page, true));
				}
				assertEquals(20, seen.size());
			}
		String first = one.searchLog(query, 1, false, null).dump(true);
		assertTrue(first.contains("Total number of results: 20"), first);
		Matcher m = Pattern.compile("PageFirstToken \\(Millis/Nanos\\): (\\S+)/(\\S+)\\s+- PageLastToken  \\(Millis/Nanos\\): (\\S+)/(\\S+)").matcher(first);
		assertTrue(m.find(), first);
		// The first page's token pairs go into FM/FN and LM/LN, and the current time goes into SM.
		String paging = "1-FM:" + m.group(1) + "-FN:" + m.group(2) + "-LM:" + m.group(3) + "-LN:" + m.group(4) + "-SM:" + System.currentTimeMillis() + "-SN:0-TRUE";
		MwfmtoolCommandsTest.Result r = MwfmtoolCommandsTest.run(one, "localhost", null, "searchlog", "-q", query, "-s", "1", "-p", paging);
		// Paging on from the first page with page size 1 is expected to print the change to
		// priority 1 and no error.
		assertTrue(r.out.contains("job " + id + " to 1\n") && !r.out.contains("error"), r.toString());
	}

	@Test
	void xmapsDiagram() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			Diagram d = new Diagram();
			d.setName("client_map");
			d.setSolution("client_sol");
			d.setEnabled(true);
			d.setDefinition("<diagram/>");
			d.store(c);
			try {
				new DiagramCoordinates(d.getDiagramId(), "10,20").store(c);
				new DiagramOperation("zoom", d.getDiagramId()).store(c);
				assertEquals("client_map", Diagram.findByNameSolution(c, "client_map", "client_sol").getName());
				assertEquals("10,20", DiagramCoordinates.findByDiagramId(c, d.getDiagramId()).getCoordinates());
				assertEquals(1, DiagramOperation.findByDiagramId(c, d.getDiagramId()).length);
			} finally {
				// Cleanup removes the operations, then the diagram, then its coordinates row by
				// SQL, and it runs even if an assertion above fails.
				for (DiagramOperation o : DiagramOperation.findByDiagramId(c, d.getDiagramId()))
					o.delete(c);
				d.delete(c);
				try (java.sql.PreparedStatement ps = c.prepareStatement("DELETE FROM diagramcoordinates WHERE diagramid = ?")) {
					ps.setString(1, d.getDiagramId());
					ps.executeUpdate();
				}
			}
			// Outside the finally, this confirms the delete took effect: name and solution no
			// longer find a diagram.
			assertNull(Diagram.findByNameSolution(c, "client_map", "client_sol"));
		}
	}

	@Test
	void diagramCoordinatesClearedByUpdate() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			DiagramCoordinates dc = new DiagramCoordinates("client_coords", "10,20");
			dc.store(c);
			try {
				dc.setCoordinates(null);
				// Updating with null coordinates must store null rather than keep the earlier
				// 10,20.
				dc.update(c);
				assertNull(DiagramCoordinates.findByDiagramId(c, "client_coords").getCoordinates());
			} finally {
				EngineFixture.exec(c, "DELETE FROM diagramcoordinates WHERE diagramid = ?", "client_coords");
			}
		}
	}

	@Test
	void ongoingActivationsInStartOrder() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			// Values go in by column position; the first, 1 or 2, is what getJobId returns below,
			// and the last is the start time.
			String sql = "INSERT INTO transactions VALUES (?, ?, 'client_sol', 't', ?)";
			EngineFixture.exec(c, sql, 1L, "client_q1", java.sql.Timestamp.valueOf("2020-01-01 09:00:00"));
			EngineFixture.exec(c, sql, 2L, "client_q2", java.sql.Timestamp.valueOf("2020-01-01 10:00:00"));
			try {
				Map<String, String> pairs = new TreeMap<>(Map.of("client_q1", "client_sol", "client_q2", "client_sol"));
				// The row with the earlier start, job 1, is expected at index 0.
				assertEquals(1, wfm.getOngoingActivations(pairs).get(0).getJobId());
			} finally {
				EngineFixture.exec(c, "DELETE FROM transactions WHERE solution_name = ?", "client_sol");
			}
		}
	}
}
