/*
 * Drives mwfmtool's commands against the running engine and checks their return codes and printed
 * text. run puts the engine's host, port and admin login first in the argument list and parses it
 * with prepArgs. It gets a session by connect or uses the one given, then calls the command
 * reflectively with System.out, System.err and System.in swapped for in-memory streams. Tests that
 * need a job start a waiting demo_wait job; endAndClean ends it and empties Notes, since
 * messageQueues counts the notes exactly. main instead starts a separate java process and reads
 * its output from temporary files.
 */
package com.hp.ov.activator.mwfm.client;

import static com.hp.ov.activator.mwfm.engine.EngineFixture.statusOf;
import static com.hp.ov.activator.mwfm.engine.EngineFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import com.hp.ov.activator.util.businesscalendar.CalendarData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each command group of mwfmtool against the running engine, run as mwfmtool's main runs it:
 * the command class found by its lower-cased name, the standard options parsed by prepArgs, the
 * session from connect (lookup of //host:port/wfm and login), then cmd, whose result main would
 * pass to System.exit. Two runs go through main itself in a JVM of their own.
 */
class MwfmtoolCommandsTest {

	/**
	 * Shared by all tests: the logged-in session from EngineFixture and the engine's host name
	 * passed as -h.
	 */
	static WFManager session;
	static String host;

	@BeforeAll
	static void engine() throws Exception {
		session = EngineFixture.session();
		host = EngineFixture.host;
	}

	/**
	 * rc is the command's return value; out and err hold the text captured while it ran.
	 */
	static final class Result {
		int rc;
		String out, err;

		@Override
		public String toString() {
			return "rc=" + rc + "\nout:\n" + out + "\nerr:\n" + err;
		}
	}

	/** mwfmtool &lt;cmd&gt; -h HOST -p PORT -u admin/admin &lt;args&gt;, with stdin as standard input */
	static synchronized Result run(String stdin, String cmd, String... args) throws Exception {
		// A null session makes the other overload connect with the parsed options.
		return run(null, host, stdin, cmd, args);
	}

	/** the same with -h the given host, on the given session instead of connect's unless it is null */
	static synchronized Result run(WFManager on, String host, String stdin, String cmd, String... args) throws Exception {
		// The standard options go right after the command name because prepArgs takes them only
		// from the front; anything in args follows and is left to the command.
		List<String> argv = new ArrayList<String>(Arrays.asList(cmd, "-h", host, "-p", String.valueOf(EngineFixture.PORT), "-u", "admin/admin"));
		argv.addAll(Arrays.asList(args));
		// The command class is the lower-cased command name in this package, so startjob maps to
		// class startjob, which must have a cmd(WFManager, StdArgInfo) method.
		Class<?> c = Class.forName("com.hp.ov.activator.mwfm.client." + cmd.toLowerCase());
		Method m = c.getMethod("cmd", WFManager.class, StdArgInfo.class);
		StdArgInfo std = mwfmtool.prepArgs(argv.toArray(new String[0]), 1);
		WFManager wfm = on != null ? on : mwfmtool.connect(std);
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		// The current streams are kept so the finally block can put them back; both run overloads
		// are static synchronized, which stops two runs from swapping the process-wide streams at
		// once.
		PrintStream o = System.out, e = System.err;
		InputStream i = System.in;
		Result r = new Result();
		try {
			System.setOut(new PrintStream(out, true));
			System.setErr(new PrintStream(err, true));
			// A null stdin becomes an empty stream, so a command that reads input sees its end at
			// once.
			System.setIn(new ByteArrayInputStream((stdin == null ? "" : stdin).getBytes()));
			java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
			// setAccessible lets the no-argument constructor be used even if it is not public.
			k.setAccessible(true);
			// An exception from cmd reaches the caller wrapped in InvocationTargetException after
			// the streams are restored, which fullThreadDumpOfAHostThatIsNoNode relies on.
			r.rc = (Integer) m.invoke(k.newInstance(), wfm, std);
		} finally {
			System.setOut(o);
			System.setErr(e);
			System.setIn(i);
		}
		// toString decodes the captured bytes with the platform default charset.
		r.out = out.toString();
		r.err = err.toString();
		return r;
	}

	static Result ok(String cmd, String... args) throws Exception {
		// The null here is stdin, so the command runs with empty input on a session from connect.
		Result r = run(null, cmd, args);
		assertEquals(0, r.rc, r.toString());
		return r;
	}

	static void has(Result r, String text) {
		assertTrue(r.out.contains(text), text + " not in " + r);
	}

	static long startedJob(Result r) {
		// The first "jobId N" in the output gives the started job's id; the test fails if there is
		// none.
		Matcher m = Pattern.compile("jobId (\\d+)").matcher(r.out);
		assertTrue(m.find(), r.toString());
		return Long.parseLong(m.group(1));
	}

	/** a demo_wait job waiting in request queue Requests; its message in Notes */
	static long waitingJob() throws Exception {
		// Empty stdin with -noinput starts demo_wait without typed input, and waitFor blocks until
		// it reaches Waiting.
		long job = startedJob(run("", "startjob", "-noinput", "demo_wait"));
		waitFor(job, "Waiting");
		return job;
	}

	static void endAndClean(long job) throws Exception {
		// A job that has already ended is not killed again. Notes is emptied because messageQueues
		// expects exactly one note and then a count of zero.
		if (!statusOf(job).equals("ended"))
			ok("killjob", String.valueOf(job));
		waitFor(job, "ended");
		ok("deleteallmessages", "-queue", "Notes");
	}

	@Test
	void jobs() throws Exception {
		long job = waitingJob();
		String id = String.valueOf(job);
		try {
			has(ok("showrunningjobs", "-job", id), "demo_wait");
			has(ok("getjobstatus", id), "Waiting");
			assertTrue(ok("queryrunningjobs", "-type", "none").rc == 0);
			ok("changepriority", "-jobId", id, "-priority", "5");
			has(ok("getcasepacketforjob", id), "Step Name is ask");
			ok("setannotation", id, "a note");
			has(ok("getannotation", id), "a note");
			// The job is killed inside the try as well, so endAndClean then finds it ended and
			// only clears Notes.
			ok("killjob", id);
			waitFor(job, "ended");
		} finally {
			endAndClean(job);
		}
	}

	@Test
	void workflows() throws Exception {
		has(ok("showwf"), "demo_wait");
		has(ok("getworkflowinfo", "demo_wait"), "demo_wait");
		ok("loadworkflows");
	}

	@Test
	void scheduledJobs() throws Exception {
		DateFormat f = DateFormat.getDateTimeInstance();
		// The start time is one hour ahead (3,600,000 ms), formatted in the default locale's
		// date-time format.
		String at = f.format(new Date(System.currentTimeMillis() + 3600000L));
		long job = startedJob(run("", "schedulejob", "-startTime", at, "-noinput", "demo_branch"));
		String id = String.valueOf(job);
		has(ok("showscheduledjobs"), id);
		has(ok("getscheduledjob", id), "demo_branch");
		ok("getscheduledjobcount");
		long later = System.currentTimeMillis() + 7200000L;
		ok("modifyscheduledjob", "-startTime", f.format(new Date(later)), id);
		// Both sides are divided by 60,000 ms so only whole minutes are compared, which ignores
		// the milliseconds the formatted time drops.
		assertEquals(later / 60000, session.getScheduledJobDescriptor(job).getScheduletime().getTime() / 60000);
		ok("deletescheduledjob", id);
		assertTrue(!scheduled().contains(job));
		// a query with a row limit (queryscheduledjobs passes its default maxRecords)
		long typed = startedJob(run("WORKFLOW_TYPE = g_type\n", "schedulejob", "-startTime", at, "demo_branch"));
		has(ok("queryscheduledjobs", "-type", "g_type"), "Job Id          : " + typed);
		ok("deletescheduledjob", String.valueOf(typed));
	}

	static java.util.Set<Long> scheduled() throws Exception {
		java.util.Set<Long> ids = new java.util.HashSet<Long>();
		// Collects the ids of the scheduled jobs that getScheduledJobs returns for a null filter.
		for (com.hp.ov.activator.mwfm.ScheduledJobDescriptor d : session.getScheduledJobs(null, ""))
			ids.add(d.getJobId());
		return ids;
	}

	/** at its first run a repeating job stores its next run (the job id bound to the bigint column) */
	@Test
	void repeatingScheduledJobIsScheduledAgainWhenItRuns() throws Exception {
		java.util.Set<Long> before = scheduled();
		DateFormat f = DateFormat.getDateTimeInstance();
		long now = System.currentTimeMillis();
		long job = startedJob(run("", "schedulejob", "-startTime", f.format(new Date(now + 2000)), "-repeatingPeriod", "60",
				"-repeatingPeriodUnit", "1", "-repeatingEnd", f.format(new Date(now + 300000)), "-noinput", "demo_branch"));
		// Polls up to 40 times at 250 ms until the original id leaves the list, which the first
		// run, due two seconds after scheduling, is expected to cause.
		for (int i = 0; i < 40 && scheduled().contains(job); i++)
			Thread.sleep(250);
		java.util.Set<Long> next = scheduled();
		next.removeAll(before);
		// Jobs scheduled before the test are subtracted, so exactly one new entry must remain: the
		// next run under a new id.
		assertEquals(1, next.size(), next.toString());
		assertTrue(!next.contains(job));
		ok("deletescheduledjob", String.valueOf(next.iterator().next()));
		// Deleting that next run brings the count back to what it was before the test.
		has(ok("getscheduledjobcount"), "Number of Scheduled Jobs = " + before.size());
	}

	/** jobs scheduled with a workflow type and no state */
	@Test
	void deleteScheduledJobsDeletesEveryJobOfTheType() throws Exception {
		String at = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() + 3600000L));
		startedJob(run("WORKFLOW_TYPE = client_type\n", "schedulejob", "-startTime", at, "demo_branch"));
		startedJob(run("WORKFLOW_TYPE = client_type\n", "schedulejob", "-startTime", at, "demo_branch"));
		// Both jobs of the type are expected to be deleted, reported as 2 / 2; the check after it
		// uses a quoted filter value.
		has(ok("deletescheduledjobs", "-type", "client_type"), "Scheduled jobs deleted: 2 / 2");
		assertEquals(0, session.getScheduledJobs("WORKFLOW_TYPE = 'client_type'", null).length);
	}

	@Test
	void messageQueues() throws Exception {
		long job = waitingJob();
		try {
			has(ok("listmsgqueues"), "Notes");
			has(ok("showmessages", "-queue", "Notes"), "waiting for an answer");
			// Exactly one note, from this test's job, relies on earlier tests having emptied Notes
			// through endAndClean.
			MessageDescriptor[] notes = session.getMessageQueue("Notes", 0, 0, null, true).messages;
			assertEquals(1, notes.length);
			assertEquals(job, notes[0].getJobId());
		} finally {
			endAndClean(job);
		}
		assertEquals(0, session.getMessageCountForQueue("Notes"));
	}

	@Test
	void requestQueuesAndSendCasePacket() throws Exception {
		long job = waitingJob();
		String id = String.valueOf(job);
		try {
			has(ok("listreqqueues"), "Requests");
			has(ok("showrequests", "-queue", "Requests"), id);
			ok("getqueuenames", "-type", "none");
			has(ok("getqueuecount", "Requests", "false"), "Number of Jobs in Queue Requests is");
			ok("showjobdescriptor", "-job", id, "-queue", "Requests");
			// The answer line fed on stdin lets the waiting job go on to its end.
			Result r = run("answer = yes\n", "sendcasepacket", id, "Requests");
			assertEquals(0, r.rc, r.toString());
			waitFor(job, "ended");
		} finally {
			endAndClean(job);
		}
	}

	@Test
	void clusterNodes() throws Exception {
		has(ok("getallnodes"), host);
		has(ok("getstatus"), host);
		ok("getallnodestimestatus", "-status", "overall");
		ok("lock", host);
		// Each state change is read back from getStatus for this host before it is undone.
		assertEquals(1, session.getStatus().getStatusResponse(host).getLockedState());
		ok("unlock", host);
		ok("suspendnode", host);
		assertEquals(1, session.getStatus().getStatusResponse(host).getSuspendState());
		ok("resumenode", host);
		assertEquals(0, session.getStatus().getStatusResponse(host).getSuspendState());
		has(ok("getmaster", "scheduler_module"), host);
	}

	@Test
	void mutexStatus() throws Exception {
		ok("getmutexstatus");
	}

	@Test
	void jobRoles() throws Exception {
		long job = waitingJob();
		String id = String.valueOf(job);
		try {
			ok("changejobroles", id, "admin", "admin", "admin");
			has(ok("getjobdefaultrole", id), "admin");
			has(ok("getjobkillrole", id), "admin");
			ok("changereqrole", id, "Requests", "admin");
			has(ok("getjobrequestrole", id, "Requests"), "admin");
			has(ok("getvalidroles"), "admin");
		} finally {
			endAndClean(job);
		}
	}

	/**
	 * -h localhost, as mwfmtool's default; every figure, with the management stand-in that
	 * start-server.sh starts and the realm user of the shipped mwfm.xml
	 */
	@Test
	void systemDataOfLocalhost() throws Exception {
		// try-with-resources closes the management resource after the run, also when an assertion
		// fails.
		try (AutoCloseable management = EngineFixture.management()) {
			Result r = run((WFManager) null, "localhost", null, "getsystemdata");
			assertEquals(0, r.rc, r.toString());
			for (String figure : new String[] { "Heap memory", "Non heap memory", "Activation threads", "java:jboss/datasources/JbossMWFMDS" })
				has(r, figure);
		}
	}

	/** one node, as the shipped mwfm.xml runs: the node's figures are the totals printed */
	@Test
	void countersOnOneNode() throws Exception {
		long job = waitingJob();
		try {
			Matcher m = Pattern.compile("Awaiting User Input Jobs Count (\\d+)").matcher(run(EngineFixture.oneNodeSession(), host, null, "getcounters").out);
			// At least one job awaits input: the demo_wait job started above.
			assertTrue(m.find() && Integer.parseInt(m.group(1)) >= 1);
		} finally {
			endAndClean(job);
		}
	}

	@Test
	void fullThreadDumpOfLocalhostOnOneNode() throws Exception {
		Result r = run(EngineFixture.oneNodeSession(), "localhost", null, "getfullthreadsdump");
		assertEquals(0, r.rc, r.toString());
		has(r, "\"main\"");
	}

	/** in a cluster, a host that is no node is not found */
	@Test
	void fullThreadDumpOfAHostThatIsNoNode() throws Exception {
		// The error from cmd arrives wrapped by reflection, so its cause carries the message
		// checked.
		InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> run(session, "nosuchnode", null, "getfullthreadsdump"));
		assertEquals("Host nosuchnode not found", e.getCause().getMessage(), e.getCause().toString());
	}

	static void before(Result r, String first, String second) {
		// Passes only if first occurs and second occurs somewhere after the first occurrence of
		// first.
		int i = r.out.indexOf(first);
		assertTrue(i >= 0 && r.out.indexOf(second) > i, r.toString());
	}

	/** one node: the comparators mwfmtool sets order the jobs, the requests and the messages listed; in the cluster session, the requests merged from the nodes */
	@Test
	void sortingOnOneNode() throws Exception {
		WFManager one = EngineFixture.oneNodeSession();
		// The second job is started later, so with -r it is expected before the first. The
		// newline, tab, space or queue name around each id stops one id from matching inside
		// another.
		long first = waitingJob(), second = waitingJob();
		try {
			before(run(one, host, null, "showjobs", "-t", "JobDescriptor", "-k", "JobId", "-r"), "\n" + second + "\t", "\n" + first + "\t");
			before(run(one, host, null, "showrequests", "-t", "JobDescriptor", "-k", "JobId", "-r"), "Requests " + second + " ", "Requests " + first + " ");
			before(run(one, host, null, "showrequests", "-queue", "Requests", "-t", "JobDescriptor", "-k", "JobId", "-r"), "Requests " + second + " ", "Requests " + first + " ");
			before(run(one, host, null, "showmessages", "-queue", "Notes", "-t", "MessageDescriptor", "-k", "JobId", "-r"), " " + second + " demo_wait", " " + first + " demo_wait");
			before(run(one, host, null, "showmessages", "-queue", "Notes", "-t", "MessageDescriptor", "-k", "JobId"), " " + first + " demo_wait", " " + second + " demo_wait");
			before(run(session, host, null, "showrequests", "-t", "JobDescriptor", "-k", "JobId", "-r"), "Requests " + second + " ", "Requests " + first + " ");
		} finally {
			// The comparators set by these runs stay on both sessions, so both are put back to
			// JobId ascending before the jobs are ended.
			one.setComparator("JobDescriptor", "JobId", false);
			session.setComparator("JobDescriptor", "JobId", false);
			endAndClean(first);
			endAndClean(second);
		}
	}

	@Test
	void statisticsCountersAndMonitoring() throws Exception {
		ok("getcounters");
		ok("getcurrentjobcount");
		ok("getrunningjobcount", "true");
		has(ok("getjobstatistics"), "JobsCompleted");
	}

	@Test
	void serverAdministration() throws Exception {
		has(ok("getversion"), session.getVersion());
		has(ok("reload"), "Configuration Loaded Successfully");
		has(ok("ismoduleconfigured", "-hostname", host, "-module", "db"), "Module is configured");
	}

	@Test
	void logSearch() throws Exception {
		has(ok("searchlog", "-query", "demo_wait", "-pagesize", "10"), "Total number of results");
		Result r = run(EngineFixture.oneNodeSession(), host, null, "searchlog", "-q", "Foo:bar");
		// On the one-node session an unknown field is refused with code 2 and a message on
		// standard error.
		assertTrue(r.rc == 2 && r.err.contains("'Foo' is not a valid field"), r.toString());
		has(ok("getuniquefieldterms"), "Unique field terms");
	}

	/** needs the business_calendar_module (core_modules.xml); the calendar is made as a console makes it */
	@Test
	void businessCalendar() throws Exception {
		CalendarData cal = new CalendarData();
		cal.setCalendarName("client_cal");
		cal.setTimeZone(TimeZone.getDefault().getID());
		// Business hours are 9 to 17 from Monday to Friday, with Saturday and Sunday as weekly
		// holidays, in the default time zone.
		for (int day = Calendar.MONDAY; day <= Calendar.FRIDAY; day++)
			cal.getBusinessHours().put(day, Arrays.asList(time(9), time(17)));
		cal.setWeeklyHolidays(Arrays.asList(Calendar.SATURDAY, Calendar.SUNDAY));
		session.updateBusinessCalendar(cal);
		String[] at = { "-calendarname", "client_cal", "-time", "2026-01-05 10:00", "-dateformat", "yyyy-MM-dd HH:mm" };
		try {
			assertTrue(session.getCalendarNames().contains("client_cal"));
			has(ok("istimeinbusinesshour", at), "true");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String[] sat = { "-calendarname", "client_cal", "-time", "2026-01-03 10:00", "-dateformat", "yyyy-MM-dd HH:mm" };
			// The given Saturday is a weekly holiday, so the next included time is the following
			// Monday at 9:00, matched as epoch milliseconds after time=.
			has(ok("getnextincludedtime", sat), "time=" + f.parse("2026-01-05 09:00").getTime() + ",");
			List<String> d = new ArrayList<String>(Arrays.asList(at));
			d.addAll(Arrays.asList("-duration", "8", "-timeunit", "hours"));
			// Eight business hours from 10:00 on a weekday: seven run until 17:00 and the eighth
			// from 9:00 the next day, ending at 10:00 that day.
			has(ok("getbusinesshoursafterduration", d.toArray(new String[0])), "time=" + f.parse("2026-01-06 10:00").getTime() + ",");
		} finally {
			session.deleteCalendar("client_cal");
		}
		// With the calendar deleted, the same query exits with 1 and names the calendar on
		// standard error.
		Result gone = run(null, "istimeinbusinesshour", at);
		assertTrue(gone.rc == 1 && gone.err.contains("client_cal"), gone.toString());
		// The cast picks the stdin overload, since a null followed by strings also fits the
		// session overload.
		Result notATime = run((String) null, "getnextincludedtime", "-calendarname", "client_cal", "-time", "notatime", "-dateformat", "yyyy-MM-dd HH:mm");
		assertTrue(notATime.rc == 1 && notATime.err.contains("Unparseable date"), notATime.toString());
	}

	/** a number that does not parse, or a missing -dateformat, is a usage error (exit 1), not a crash */
	@Test
	void badNumbersAndMissingOptionsAreUsageErrors() throws Exception {
		assertEquals(1, run("", "startjob", "-repeat", "x", "demo_wait").rc);
		assertEquals(1, run((String) null, "searchlog", "-q", "demo_wait", "-s", "x").rc);
		assertEquals(1, run((String) null, "getbusinesshoursafterduration", "-calendarname", "c", "-time", "2026-01-05 10:00", "-dateformat", "yyyy-MM-dd HH:mm", "-duration", "x").rc);
		assertEquals(1, run((String) null, "istimeinbusinesshour", "-calendarname", "c", "-time", "2026-01-05 10:00").rc);
		assertEquals(1, run((String) null, "getnextincludedtime", "-calendarname", "c", "-time", "2026-01-05 10:00").rc);
	}

	static Calendar time(int hour) {
		// Only the hour and minute are set; the date, seconds and milliseconds come from the
		// current time.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return c;
	}

	@Test
	void databaseMessages() throws Exception {
		ok("showdbmsgs", "-jobId", "0");
		ok("deletedbmsgs", "-jobId", "0");
	}

	@Test
	void comparators() throws Exception {
		// The reversed JobDescriptor order is set, read back by showcomp, then set back to
		// ascending.
		ok("setcomp", "-t", "JobDescriptor", "-k", "JobId", "-r");
		has(ok("showcomp", "-getTarget", "JobDescriptor"), "Sortkey: \"JobId\"");
		ok("setcomp", "-t", "JobDescriptor", "-k", "JobId");
	}

	@Test
	void somGetInstancesNeedsAnOption() throws Exception {
		// With neither stdin nor options, the command prints its usage and returns 1.
		Result r = run(null, "somgetinstances");
		assertEquals(1, r.rc);
		assertTrue(r.out.contains("usage: SOMGetInstances"), r.toString());
	}

	/** mwfmtool's own main in a JVM of its own: exit code and output */
	static Result main(String... args) throws Exception {
		// The child runs this JVM's java with the same class path and MWFMTOOL_ETC set to ./etc as
		// an absolute path; its output goes to temporary files that are read after it exits.
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-DMWFMTOOL_ETC=" + new File("etc").getAbsolutePath(), "-cp", System.getProperty("java.class.path"),
				mwfmtool.class.getName()));
		cmd.addAll(Arrays.asList(args));
		File out = File.createTempFile("mwfmtool", ".out"), err = File.createTempFile("mwfmtool", ".err");
		Process p = new ProcessBuilder(cmd).redirectOutput(out).redirectError(err).start();
		Result r = new Result();
		r.rc = p.waitFor();
		r.out = new String(java.nio.file.Files.readAllBytes(out.toPath()));
		r.err = new String(java.nio.file.Files.readAllBytes(err.toPath()));
		out.delete();
		err.delete();
		return r;
	}

	@Test
	void mainPrintsTheVersionAndTheHelpFileForAnUnknownCommand() throws Exception {
		// No -h is given, so main connects to its default host.
		Result r = main("getversion", "-p", String.valueOf(EngineFixture.PORT), "-u", "admin/admin");
		assertEquals(0, r.rc, r.toString());
		assertTrue(r.out.contains(session.getVersion()), r.toString());
		r = main("nosuchcommand");
		assertEquals(1, r.rc, r.toString());
		// An unknown command exits with 1 and prints the help text, which includes the Business
		// calendar section.
		assertTrue(r.out.contains("not a recognized mwfmtool command") && r.out.contains("Business calendar"), r.toString());
	}
}
