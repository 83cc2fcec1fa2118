/*
 * Checks that queue import validates its file against a queues.xsd found through the ACTIVATOR_ETC
 * system property, and that it stops before doing anything else when that property is unset. Each
 * test writes a queue file into a temporary directory and calls importQueuesData with a null first
 * argument. The before/after pair saves and restores the property so one test's setting cannot
 * leak into another test or a later class.
 */
package com.hp.ov.activator.mwfm.util;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Import checks a queue file against the shipped etc/config/queues.xsd before it touches the
 * database, so these runs need no connection.
 */
class QueuesToolTest {

	@TempDir
	Path dir;

	/**
	 * The property's value from before the test, or null if it was unset, so restoreEtc can bring
	 * back exactly that state.
	 */
	private String savedEtc;

	@BeforeEach
	void pointAtShippedEtc() {
		savedEtc = System.getProperty(QueuesTool.ACTIVATOR_ETC);
		System.setProperty(QueuesTool.ACTIVATOR_ETC, new File("etc").getAbsolutePath());
	}

	@AfterEach
	void restoreEtc() {
		// The property is cleared rather than set, because System.setProperty rejects a null value
		// with a NullPointerException.
		if (savedEtc == null)
			System.clearProperty(QueuesTool.ACTIVATOR_ETC);
		else
			System.setProperty(QueuesTool.ACTIVATOR_ETC, savedEtc);
	}

	@Test
	void aQueueWithANonNumericThreadCountIsRejectedBySchema() throws Exception {
		Path file = dir.resolve("queues.xml");
		Files.writeString(file, "<Queues><Queue threads=\"x\" maxRunningJobs=\"1\" TTL=\"1\" cacheSize=\"1\">"
				+ "<Solution/><Name>q</Name><Description/><QueueClass/></Queue></Queues>");

		Exception e = assertThrows(Exception.class, () -> new QueuesTool().importQueuesData(null, file.toString(), false));
		// The expected failure quotes the bad attribute value, so the message is checked for 'x'
		// with its quotes.
		assertTrue(e.getMessage().contains("'x'"), e.getMessage());
	}

	@Test
	void importWithoutQueuesXsdUsesTheSchemaTheFileNames() throws Exception {
		// The temporary directory has no config/queues.xsd, so the import can only succeed by
		// using the schema location the file declares, which is the shipped etc/config/queues.xsd
		// given as a file URI.
		System.setProperty(QueuesTool.ACTIVATOR_ETC, dir.toString());
		Path file = dir.resolve("queues.xml");
		Files.writeString(file, "<Queues xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\""
				+ new File("etc/config/queues.xsd").toURI() + "\"/>");

		// The test passes if no exception escapes, since the root element holds no queues.
		new QueuesTool().importQueuesData(null, file.toString(), false);
	}

	@Test
	void importWithoutActivatorEtcStopsAtOnce() {
		System.clearProperty(QueuesTool.ACTIVATOR_ETC);
		Exception e = assertThrows(Exception.class, () -> new QueuesTool().importQueuesData(null, "any.xml", false));
		assertTrue(e.getMessage().contains(QueuesTool.ACTIVATOR_ETC), e.getMessage());
	}
}
