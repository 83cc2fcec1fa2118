/*
 * Runs the stand-alone tools end to end against the database of the engine that EngineFixture
 * provides, each started from its main class in a child JVM with this JVM's classpath. A one-time
 * setup writes a server home whose standalone.xml points at that database. java() builds the
 * command line with the system properties the tools read, and run() collects the merged output and
 * the exit code. Each test seeds rows over JDBC, runs one or more tools, and checks output files,
 * printed text or table contents. It then deletes its client_-prefixed rows in a finally block so
 * that later tests see the database unchanged.
 */
package com.hp.ov.activator.mwfm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFAdministration;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.SystemUserInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-alone tools, each from its main in a JVM of its own (most of them end with
 * System.exit), as the README runs them: the settings files shipped in etc/ (dbAccess.cfg,
 * queues.xsd, ummData.xsd, audit_filter.xsd), a JBoss home whose standalone.xml points at the
 * engine's database, and the database options on the command line.
 */
class StandaloneToolsTest {

	@TempDir
	static Path dir;
	static File jbossHome;
	/**
	 * These are the database options shared by most tools; they are built once, and with() appends
	 * each tool's own arguments without changing this array.
	 */
	static String[] db;

	@BeforeAll
	static void database() throws Exception {
		// This runs before anything below or in the tests reads EngineFixture's values.
		EngineFixture.session();
		// the shipped standalone.xml, with the engine's database in place of test
		String ds = new String(Files.readAllBytes(new File("etc/jboss/standalone/configuration/standalone.xml").toPath()), "UTF-8")
				.replace("5432/mwfm<", "5432/" + EngineFixture.NAME + "<");
		// Child JVMs receive this path as JBOSS_HOME and look for
		// standalone/configuration/standalone.xml under it, so mkdirs must create the nested
		// directories before the file is written.
		jbossHome = dir.resolve("jboss").toFile();
		new File(jbossHome, "standalone/configuration").mkdirs();
		Files.write(new File(jbossHome, "standalone/configuration/standalone.xml").toPath(), ds.getBytes("UTF-8"));
		db = new String[] { "-dbHost", "127.0.0.1", "-dbPort", "5432", "-dbName", EngineFixture.NAME };
	}

	/**
	 * Holds one child run's result: rc is the exit code and out is stdout and stderr merged.
	 * toString is passed as the assertion message, so a failure prints the tool's whole output.
	 */
	static final class Run {
		int rc;
		String out;

		@Override
		public String toString() {
			return "rc=" + rc + "\n" + out;
		}
	}

	/**
	 * Builds, without starting it, a command that runs this JVM's own java binary with the etc,
	 * var and server-home properties, then the main class, then args, so that args reach the
	 * tool's main. Callers can still insert JVM options or redirect output before calling start.
	 */
	static ProcessBuilder java(Class<?> main, String... args) {
		String etc = new File("etc").getAbsolutePath();
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-DJBOSS_HOME=" + jbossHome, "-DACTIVATOR_ETC=" + etc, "-DMWFM_ETC=" + etc,
				"-DMWFM_VAR=" + EngineFixture.var, "-cp", System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(Arrays.asList(args));
		// Merging stderr into stdout lets one read collect everything, and it means the child
		// never blocks on an error pipe that nobody reads.
		return new ProcessBuilder(cmd).redirectErrorStream(true);
	}

	static Run run(Class<?> main, String... args) throws Exception {
		Process p = java(main, args).start();
		Run r = new Run();
		// The output is read to end of stream before waiting, because a child that fills an unread
		// pipe would never exit. The stream closes when the process ends.
		r.out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		// The 60-second bound keeps a hung tool from stalling the suite. The assertion also
		// prevents exitValue from throwing on a process that is still running.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		r.rc = p.exitValue();
		return r;
	}

	/**
	 * Concatenates into a new array; for example, with(db, "-export") gives the six database
	 * options followed by "-export".
	 */
	static String[] with(String[] first, String... more) {
		List<String> l = new ArrayList<String>(Arrays.asList(first));
		l.addAll(Arrays.asList(more));
		return l.toArray(new String[0]);
	}

	@Test
	void createUsageReport() throws Exception {
		File out = dir.resolve("usage.txt").toFile();
		Run r = run(CreateUsageReport.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-days", "30", out.getPath()));
		assertEquals(0, r.rc, r.toString());
		String report = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// The report must name the cluster-node section and the engine's own host.
		assertTrue(report.contains("Cluster nodes") && report.contains(EngineFixture.host), report);
	}

	@Test
	void licenseInfoExportIsReadBack() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			// The used column is stored through EncryptDecrypt.encrypt, so the reader printing 42
			// shows that the value was decrypted on the way out.
			EngineFixture.exec(c, "INSERT INTO license_info (solution_name, license_type, unit, used, used_count, createdate, updatedate)"
					+ " VALUES (?, ?, ?, ?, ?, now(), now())", "client_sol", "PPU", "service", EncryptDecrypt.encrypt("42"), 3);
		}
		try {
			File xml = dir.resolve("license.xml").toFile();
			Run r = run(HPSALicenseInfo.class, with(db, "-filePath", xml.getPath()));
			assertEquals(0, r.rc, r.toString());
			assertTrue(new String(Files.readAllBytes(xml.toPath())).contains("client_sol"));
			// The reader gets only the file, with no database options, so it works from the
			// exported XML alone.
			r = run(HPSALicenseReader.class, "-filePath", xml.getPath());
			// (?s) lets .* span lines; the pattern requires solution, unit, used and count in that
			// order, separated only by whitespace.
			assertTrue(r.out.matches("(?s).*client_sol\\s+service\\s+42\\s+3.*"), r.toString());
		} finally {
			try (Connection c = EngineFixture.connection()) {
				EngineFixture.exec(c, "DELETE FROM license_info WHERE solution_name = ?", "client_sol");
			}
		}
	}

	@Test
	void modifySystemUserPasswordKeepsTheEngineLogin() throws Exception {
		String user, password;
		// The current system user and plain password are read straight from the database to drive
		// both runs and the final check.
		try (Connection c = EngineFixture.connection()) {
			SystemUserInfoBean info = SystemUserInfoBean.getSystemUserInfo(c);
			user = info.getUserName();
			password = EncryptDecrypt.decrypt(info.getPassword());
		}
		Run r = run(ModifySystemUserPassword.class, "-sysname", "nobody", "-syspassword", "x", "-username", "postgres", "-password", "x");
		// A wrong -sysname must be refused, and the refusal must name the real system user.
		assertTrue(r.out.contains("does not match with the system username: " + user), r.toString());
		r = run(ModifySystemUserPassword.class, "-sysname", user, "-syspassword", password, "-username", "postgres", "-password", "x");
		assertTrue(r.out.contains("successfully changed"), r.toString());
		try (Connection c = EngineFixture.connection()) {
			// After the successful run, the stored password still decrypts to the value read at
			// the start, so the engine's login stays valid.
			assertEquals(password, EncryptDecrypt.decrypt(SystemUserInfoBean.getSystemUserInfo(c).getPassword()));
		}
	}

	/** a queue stored in the database is exported, and importing that file finds it already there */
	@Test
	void queuesToolExportsAndReimports() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			// Values follow the column list; max_running is 2, which the export must show as
			// maxRunningJobs="2". parent_queue_id is -1.
			EngineFixture.exec(c, "INSERT INTO queue (id, solution_name, parent_queue_id, name, description, permanent_threads_count,"
					+ " perishable_threads_count, perishable_threads_idle_tout, min_running, max_running, queueing_class_name, queued_items_ttl,"
					+ " cached_queued_items, locked_input, locked_output) VALUES (nextval('queue_seq'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					"client_sol", -1, "client_q", "d", 1, 0, 60000, 0, 2, "com.hp.ov.activator.mwfm.engine.module.queuing.WeightedBlockingQueue", 0, 10, "0", "0");
		}
		try {
			File out = dir.resolve("queues.xml").toFile();
			Run r = run(QueuesTool.class, with(db, "-export", "-filePath", out.getPath()));
			assertEquals(0, r.rc, r.toString());
			String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(xml.contains("<Name>client_q</Name>") && xml.contains("maxRunningJobs=\"2\""), xml);
			r = run(QueuesTool.class, with(db, "-import", "-filePath", out.getPath()));
			// Re-importing the exported file, whose queue already exists, must print no ERROR.
			assertFalse(r.out.contains("ERROR"), r.toString());
		} finally {
			try (Connection c = EngineFixture.connection()) {
				EngineFixture.exec(c, "DELETE FROM queue WHERE name = ?", "client_q");
			}
		}
	}

	@Test
	void removeClusterNodeDeletesAnOfflineNodeOnly() throws Exception {
		try (Connection c = EngineFixture.connection()) {
			// The node's onlinestate is 0, unlike the running engine's own row.
			EngineFixture.exec(c, "INSERT INTO clusternodelist (hostname, port, onlinestate, status, suspendstate, lockstate, sitestate)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)", "client_gone", 1, 0, 0, 0, 0, 1);
		}
		// Removing the engine's own host must be refused with a message naming it; these calls
		// pass no -dbHost options.
		Run r = run(RemoveClusterNode.class, "-dbUser", "postgres", "-dbPassword", "x", "-name", EngineFixture.host);
		assertTrue(r.out.contains(EngineFixture.host), r.toString());
		r = run(RemoveClusterNode.class, "-dbUser", "postgres", "-dbPassword", "x", "-name", "client_gone");
		assertEquals(0, r.rc, r.toString());
		assertTrue(r.out.contains("removed successfully"), r.toString());
		try (Connection c = EngineFixture.connection();
				ResultSet rs = c.createStatement().executeQuery("SELECT hostname FROM clusternodelist")) {
			List<String> hosts = new ArrayList<String>();
			while (rs.next())
				hosts.add(rs.getString(1));
			// Only the seeded node is gone; the engine's row remains.
			assertFalse(hosts.contains("client_gone"));
			assertTrue(hosts.contains(EngineFixture.host));
		}
	}

	/**
	 * Returns the first joined row as team,company,isadmin, such as "client_team,ACME,1". The
	 * assertion fails if the user has no team link. A null column becomes "null" through string
	 * concatenation.
	 */
	static String teamCompanyAdmin(String user) throws Exception {
		try (Connection c = EngineFixture.connection(); PreparedStatement ps = c.prepareStatement("SELECT t.name, u.companyname, ut.isadmin"
				+ " FROM userinfo u JOIN userteam ut ON ut.userid = u.userid JOIN team t ON t.teamid = ut.teamid WHERE u.name = ?")) {
			ps.setString(1, user);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next(), user);
			return rs.getString(1) + "," + rs.getString(2) + "," + rs.getString(3);
		}
	}

	/**
	 * userteam and rolesgranted are cleared before userinfo, because the subquery finds the userid
	 * only while the userinfo row still exists. A user that is absent deletes nothing.
	 */
	static void deleteUser(String user) throws Exception {
		try (Connection c = EngineFixture.connection()) {
			for (String table : new String[] { "userteam", "rolesgranted", "userinfo" }) {
				PreparedStatement ps = c.prepareStatement("DELETE FROM " + table + " WHERE userid IN (SELECT userid FROM userinfo WHERE name = ?)");
				ps.setString(1, user);
				ps.executeUpdate();
			}
		}
	}

	/** users of a file of one's own: each keeps its own details; export, delete and import again, and the user logs in */
	@Test
	void ummDataImportsExportsAndImportsAgain() throws Exception {
		File in = dir.resolve("umm_in.xml").toFile(), xml = dir.resolve("umm.xml").toFile();
		Files.write(in.toPath(), ("<UMM><TeamInfo><Name>client_team</Name><Description>d</Description></TeamInfo>"
				+ "<User><Name>client_u1</Name><Password>Pw_one1</Password><CompanyName>ACME</CompanyName><Team teamadmin=\"true\">client_team</Team></User>"
				+ "<User><Name>client_u2</Name><Password>Pw_two2</Password></User>"
				+ "<UserRoleAssignment><UserName>client_u1</UserName><RoleName>admin</RoleName></UserRoleAssignment></UMM>").getBytes("UTF-8"));
		try {
			Run r = run(UMMData.class, with(db, "-importUMM", "-filePath", in.getPath()));
			assertEquals(0, r.rc, r.toString());
			// client_u1 keeps its own team, company and team-admin flag from the file.
			assertEquals("client_team,ACME,1", teamCompanyAdmin("client_u1"));
			// client_u2 names no team or company, so it ends up in the team called default with a
			// null company and not as admin.
			assertEquals("default,null,0", teamCompanyAdmin("client_u2"));
			r = run(UMMData.class, with(db, "-exportUMM", "-filePath", xml.getPath()));
			assertEquals(0, r.rc, r.toString());
			// client_u1 is deleted after the export, so the second import must recreate it,
			// password included, from the exported file alone.
			deleteUser("client_u1");
			r = run(UMMData.class, with(db, "-importUMM", "-filePath", xml.getPath()));
			assertEquals(0, r.rc, r.toString());
			// The login goes through the engine's RMI administration object; a non-null result
			// means the recreated user can log in.
			assertNotNull(((WFAdministration) Naming.lookup("//localhost:" + EngineFixture.PORT + "/wfm")).login("client_u1", "Pw_one1"));
		} finally {
			deleteUser("client_u1");
			deleteUser("client_u2");
			try (Connection c = EngineFixture.connection(); PreparedStatement ps = c.prepareStatement("DELETE FROM team WHERE name = ?")) {
				ps.setString(1, "client_team");
				ps.executeUpdate();
			}
		}
	}

	/**
	 * Counts the rows of table that belong to role; the table name is concatenated into the SQL,
	 * and only the role is bound.
	 */
	static int rows(String table, String role) throws Exception {
		try (Connection c = EngineFixture.connection(); PreparedStatement ps = c.prepareStatement("SELECT count(*) FROM " + table + " WHERE roleid = ?")) {
			ps.setString(1, role);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	/** a role's operations and branches on two view trees without a solution survive its own export imported again; an unknown view tree leaves its view trees */
	@Test
	void ummDataImportKeepsTheRolesTreeAssignments() throws Exception {
		// The three link tables are in the same order as the suffixes "", "o" and "b" used below,
		// so index i pairs each table with its own tree id.
		String[] tables = { "roleviewtree", "roleoperationtree", "rolebranchtree" };
		try (Connection c = EngineFixture.connection()) {
			EngineFixture.exec(c, "INSERT INTO roleinfo (roleid, name, description) VALUES (?, ?, ?)", "client_r", "client_role", "d");
			for (String vt : new String[] { "client_vt1", "client_vt2" }) {
				EngineFixture.exec(c, "INSERT INTO viewtree (viewtreeid, name, enable) VALUES (?, ?, ?)", vt, vt, "1");
				EngineFixture.exec(c, "INSERT INTO operationtree (operationtreeid, name, enable, viewtreeid) VALUES (?, ?, ?, ?)", vt + "o", vt + "o", "1", vt);
				EngineFixture.exec(c, "INSERT INTO branchtree (branchtreeid, name, enable, viewtreeid) VALUES (?, ?, ?, ?)", vt + "b", vt + "b", "1", vt);
				for (int i = 0; i < 3; i++)
					EngineFixture.exec(c, "INSERT INTO " + tables[i] + " VALUES (?, ?)", "client_r", vt + new String[] { "", "o", "b" }[i]);
			}
		}
		try {
			File xml = dir.resolve("umm_trees.xml").toFile(), bad = dir.resolve("umm_bad.xml").toFile();
			assertEquals(0, run(UMMData.class, with(db, "-exportUMM", "-filePath", xml.getPath())).rc);
			Run r = run(UMMData.class, with(db, "-importUMM", "-filePath", xml.getPath()));
			assertFalse(r.out.contains("ERROR"), r.toString());
			// Two rows per table, one for each view tree, shows the import neither dropped nor
			// duplicated the role's links.
			for (String table : tables)
				assertEquals(2, rows(table, "client_r"), table);
			// This assignment names a view tree that does not exist and gives an empty solution.
			Files.write(bad.toPath(), "<UMM><TreeAssignment><RoleName>client_role</RoleName><ViewTreeName solution=\"\">client_gone</ViewTreeName></TreeAssignment></UMM>".getBytes("UTF-8"));
			r = run(UMMData.class, with(db, "-importUMM", "-filePath", bad.getPath()));
			assertTrue(r.out.contains("View Tree Name does not exist"), r.toString());
			// The failed assignment leaves the role's existing view-tree links as they were.
			assertEquals(2, rows("roleviewtree", "client_r"));
		} finally {
			try (Connection c = EngineFixture.connection()) {
				// The role links are deleted first, then the operation and branch trees before the
				// view trees they name, and the role last. LIKE 'client_vt%' catches both trees.
				for (String table : tables)
					EngineFixture.exec(c, "DELETE FROM " + table + " WHERE roleid = ?", "client_r");
				for (String table : new String[] { "operationtree", "branchtree", "viewtree" })
					EngineFixture.exec(c, "DELETE FROM " + table + " WHERE viewtreeid LIKE ?", "client_vt%");
				EngineFixture.exec(c, "DELETE FROM roleinfo WHERE roleid = ?", "client_r");
			}
		}
	}

	@Test
	void auditFilterDataDeploysListsAndDeletes() throws Exception {
		File xml = dir.resolve("filter.xml").toFile();
		Files.write(xml.toPath(), "<AuditFilter><Name>client_filter</Name><Solution>client_sol</Solution><Role>admin</Role><User>admin</User></AuditFilter>".getBytes("UTF-8"));
		// The filter is deployed, listed, deleted, listed again, and then deleted and downloaded
		// once more. Both of the last two calls must report it as not found, addressing it as
		// solution/name.
		Run r = run(com.hp.ov.activator.audit.AuditFilterData.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-deployFilter", xml.getPath()));
		assertEquals(0, r.rc, r.toString());
		r = run(com.hp.ov.activator.audit.AuditFilterData.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-listFilters"));
		assertTrue(r.out.contains("client_filter"), r.toString());
		r = run(com.hp.ov.activator.audit.AuditFilterData.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-deleteFilter", "client_sol/client_filter"));
		assertEquals(0, r.rc, r.toString());
		r = run(com.hp.ov.activator.audit.AuditFilterData.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-listFilters"));
		assertFalse(r.out.contains("client_filter"), r.toString());
		r = run(com.hp.ov.activator.audit.AuditFilterData.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-deleteFilter", "client_sol/client_filter"));
		assertTrue(r.out.contains("Filter client_sol/client_filter not found"), r.toString());
		r = run(com.hp.ov.activator.audit.AuditFilterData.class, with(db, "-dbUser", "postgres", "-dbPassword", "x", "-downloadFilter", "client_sol/client_filter", dir.resolve("gone.xml").toString()));
		assertTrue(r.out.contains("Filter client_sol/client_filter not found"), r.toString());
	}

	@Test
	void mwfmConfigReaderLooksAtItsFixedPath() throws Exception {
		// help must list getModuleParam.
		assertTrue(run(MWFMConfigReader.class, "help").out.contains("getModuleParam"));
		Run r = run(MWFMConfigReader.class, "getConfigParam", "Port");
		// The tool reads a fixed absolute path, so the expected output depends on whether that
		// file exists on this machine.
		if (new File("/etc/opt/OV/ServiceActivator/config/mwfm.xml").exists())
			assertTrue(r.out.startsWith("Port="), r.toString());
		else
			assertTrue(r.out.contains("The MWFM config file was not found"), r.toString());
	}

	@Test
	void mwfmConfigReaderWithoutItsFileFindsNoModule() throws Exception {
		// The check runs only when the file is absent; otherwise the test passes without
		// asserting.
		if (!new File("/etc/opt/OV/ServiceActivator/config/mwfm.xml").exists())
			assertTrue(run(MWFMConfigReader.class, "doesModuleExists", "db").out.contains("exists: FALSE"));
	}

	@Test
	void senderBytesReachCatchSocketSenderMessages() throws Exception {
		File msg = dir.resolve("msg.txt").toFile();
		Files.write(msg.toPath(), "hello from Sender\n".getBytes("UTF-8"));
		// The catcher is started on port 15100 and its output is read line by line below.
		Process catcher = java(com.hp.ov.activator.mwfm.client.CatchSocketSenderMessages.class, "15100").start();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(catcher.getInputStream()));
			Run r = null;
			// Sender is retried up to 40 times, 250 ms apart (about 10 s), because the catcher may
			// not be listening yet. r keeps the last attempt for the assertion.
			for (int i = 0; i < 40; i++) {
				r = run(Sender.class, "127.0.0.1", "15100", msg.getPath());
				if (r.rc == 0)
					break;
				Thread.sleep(250);
			}
			assertEquals(0, r.rc, r.toString());
			String line;
			// Lines are read until the sent text appears or the catcher's output ends.
			do
				line = in.readLine();
			while (line != null && !line.contains("hello from Sender"));
			assertTrue(line != null && line.contains("hello from Sender"));
		} finally {
			catcher.destroy();
			catcher.waitFor(10, TimeUnit.SECONDS);
		}
	}

	@Test
	void watchDogRunsTheStartScriptAgainAndAgain() throws Exception {
		ProcessBuilder pb = java(HPSAWatchDog.class);
		// Inserting at index 1 places these options right after the java binary, ahead of -cp and
		// the main class, so they become JVM properties. Their order relative to each other does
		// not matter.
		pb.command().add(1, "-DWATCH_DOG_POLL_INTERVAL=200");
		pb.command().add(1, "-DACTIVATOR_START_SCRIPT_LOCATION=" + new File("stubs/bin").getAbsolutePath());
		// the shipped stand-in finds the running engine on its port and leaves it alone
		pb.environment().put("MWFM_PORT", String.valueOf(EngineFixture.PORT));
		Process dog = pb.start();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(dog.getInputStream()));
			int runs = 0;
			String line;
			// Two "already running" lines prove the script ran at least twice. The loop stops at
			// two, or at end of stream, which fails the assertion.
			while (runs < 2 && (line = in.readLine()) != null)
				if (line.contains("already running on port " + EngineFixture.PORT))
					runs++;
			assertEquals(2, runs);
		} finally {
			dog.destroy();
			dog.waitFor(10, TimeUnit.SECONDS);
		}
	}

	/** a start script that writes much to its error output ends, and the watchdog runs it again */
	@Test
	void watchDogRunsAStartScriptWithMuchErrorOutputAgain() throws Exception {
		File bin = dir.resolve("chatty").toFile(), out = dir.resolve("dog.out").toFile();
		bin.mkdirs();
		File script = new File(bin, "activator");
		// The script writes 200000 bytes to stderr and then prints started on stdout.
		Files.write(script.toPath(), "#!/bin/sh\nyes x | head -c 200000 >&2\necho started\n".getBytes("UTF-8"));
		script.setExecutable(true);
		// The watchdog's output goes to a file that the test polls, rather than to a pipe read in
		// a loop.
		ProcessBuilder pb = java(HPSAWatchDog.class).redirectOutput(out);
		pb.command().add(1, "-DWATCH_DOG_POLL_INTERVAL=200");
		pb.command().add(1, "-DACTIVATOR_START_SCRIPT_LOCATION=" + bin);
		Process dog = pb.start();
		try {
			int runs = 0;
			// The file is polled up to 100 times, sleeping 200 ms after each check (about 20 s).
			// The limit -1 keeps trailing empty parts, so "started\nstarted\n" splits into 3
			// parts, which counts as 2 runs.
			for (int i = 0; i < 100 && runs < 2; i++, Thread.sleep(200))
				runs = new String(Files.readAllBytes(out.toPath()), "UTF-8").split("started", -1).length - 1;
			assertTrue(runs >= 2, "runs: " + runs);
		} finally {
			dog.destroy();
			dog.waitFor(10, TimeUnit.SECONDS);
		}
	}
}
