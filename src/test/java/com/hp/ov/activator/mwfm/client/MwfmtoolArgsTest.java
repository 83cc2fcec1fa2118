/*
 * Checks two argument parsers. mwfmtool.prepArgs takes the standard options from the front of the
 * argument list and leaves the rest to the command. TrySetComparator.setComparator turns the sort
 * options into calls on a WFManager and returns how many arguments it used. A proxy records those
 * calls, so no engine is needed.
 */
package com.hp.ov.activator.mwfm.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.mwfm.WFManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The client's standard-option parsing and the comparator options shared by the listing commands.
 */
class MwfmtoolArgsTest {

	@Test
	void standardOptionsInOrderAreTakenAndTheRestGoesToTheCommand() {
		String[] argv = { "killjob", "-h", "node1", "-p", "2001", "-u", "admin/secret", "-quiet", "-v", "42" };
		// Start index 1 keeps the command name at argv[0] out of both the options and the leftover
		// arguments; -u is split at the slash into user and password.
		StdArgInfo info = mwfmtool.prepArgs(argv, 1);
		assertEquals("node1", info.getHost());
		assertEquals(2001, info.getPort());
		assertEquals("admin", info.getUser());
		assertEquals("secret", info.getPassword());
		assertTrue(info.getQuiet());
		assertTrue(info.getVerbose());
		assertArrayEquals(new String[] { "42" }, info.getArgs());
	}

	@Test
	void defaultsApplyAndAnOptionOutOfOrderStaysWithTheCommand() {
		// After -user, the -host that follows is not read as an option, so host and port keep
		// their defaults and -host h is left to the command. A -user value with no slash gives an
		// empty password.
		StdArgInfo info = mwfmtool.prepArgs(new String[] { "getversion", "-user", "bob", "-host", "h" }, 1);
		assertEquals("localhost", info.getHost());
		assertEquals(2000, info.getPort());
		assertEquals("bob", info.getUser());
		assertEquals("", info.getPassword());
		assertFalse(info.getQuiet());
		assertArrayEquals(new String[] { "-host", "h" }, info.getArgs());
	}

	@Test
	void aTrailingOptionWithoutValueIsLeftToTheCommand() {
		StdArgInfo info = mwfmtool.prepArgs(new String[] { "lock", "-host" }, 1);
		assertEquals("localhost", info.getHost());
		assertArrayEquals(new String[] { "-host" }, info.getArgs());
	}

	/** A WFManager that records the comparator calls it receives. */
	private static WFManager recorder(List<String> calls) {
		return (WFManager) Proxy.newProxyInstance(WFManager.class.getClassLoader(),
				new Class<?>[] { WFManager.class }, (p, m, a) -> {
					// Each call is recorded as its name plus Arrays.toString of its arguments,
					// e.g. setUseSorting[false], and null is returned.
					calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					return null;
				});
	}

	@Test
	void comparatorOptionsSetTheComparatorAndSorting() {
		List<String> calls = new ArrayList<>();
		int used = TrySetComparator.setComparator(recorder(calls),
				new String[] { "-job", "7", "-t", "job", "-k", "id", "-r", "-noSort" }, 2);
		// Reading starts at index 2, after -job 7. The six arguments -t job -k id -r -noSort are
		// consumed, giving setComparator(job, id, true) and then setUseSorting(false).
		assertEquals(6, used);
		assertEquals(Arrays.asList("setComparator[job, id, true]", "setUseSorting[false]"), calls);
	}

	@Test
	void sortKeyWithoutTargetIsRefusedWithoutServerCall() {
		List<String> calls = new ArrayList<>();
		// Either -k or -t alone returns -1 before any call reaches the proxy.
		assertEquals(-1, TrySetComparator.setComparator(recorder(calls), new String[] { "-k", "id" }, 0));
		assertEquals(-1, TrySetComparator.setComparator(recorder(calls), new String[] { "-t", "job" }, 0));
		assertTrue(calls.isEmpty());
	}

	@Test
	void noComparatorOptionsSwitchSortingBackOn() {
		List<String> calls = new ArrayList<>();
		assertEquals(0, TrySetComparator.setComparator(recorder(calls), new String[] { "x" }, 0));
		assertEquals(Arrays.asList("setUseSorting[true]"), calls);
	}
}
