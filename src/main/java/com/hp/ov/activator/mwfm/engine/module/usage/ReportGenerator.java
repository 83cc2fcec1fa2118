/*
 * Builds a plain-text usage report for a time window by reading activity records from the system
 * database and checking each record's signature. It then appends fixed sections in order: header,
 * cluster nodes, JVM details, collection configuration, summary, configuration changes, license
 * details and raw per-interval data. A single shared instance is created by newInstance and
 * returned by getInstance. The collection interval read by usage_collection is kept in a field and
 * reused by summary, so the section order matters. The finished text is hashed with SHA1 and the
 * hex digest is appended as the last line.
 */
package com.hp.ov.activator.mwfm.engine.module.usage;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.license.licenseException;
import com.hp.ov.activator.license.licenseManager;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConfigurationChangeData;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConsolidatedUsageData;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ConfigurationChangeRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ConsolidatedUsageRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.FailoverRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.IntervalUsageRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGActivityDAO;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGActivityRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGActivityUnionHistDAO;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.PAYGDAO.Activity;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ThresholdExceededRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorVersion;
import com.hp.ov.activator.util.HexHelper;
import com.hp.ov.activator.util.Pair;
import com.hp.ov.activator.util.SignatureCore;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

public class ReportGenerator {
    /**
     * Shared instance; getInstance returns null until newInstance has been called, and each
     * newInstance call replaces it.
     */
    private static ReportGenerator reportGenerator;

	/**
	 * Used for logging by the two-argument report and by verifyRecordSignature; the no-argument
	 * constructor leaves it null, which verifyRecordSignature checks for.
	 */
	private ModuleContext context;

	private static final String EOL = "\n";

	/**
	 * Set only by usage_collection when a CONF record exists; otherwise it keeps its earlier value
	 * (0 on a fresh instance, or the value from a previous report on this instance), and summary
	 * still passes it to the average-rate calculation.
	 */
	private long interval;

	private ReportFormatter reportFormatter = new ReportFormatter();

	public ReportGenerator() {
		super();
	}

	public ReportGenerator(ModuleContext context) {

		this.context = context;
	}

    public static void newInstance(ModuleContext context) {
        reportGenerator = new ReportGenerator(context);
    }

    public static ReportGenerator getInstance() {
        return reportGenerator;
    }

	/**
	 * Opens its own system DB connection and closes it once the report text is built; a failure
	 * while closing is only logged, so the report is still returned.
	 */
	public String report(GregorianCalendar start, GregorianCalendar end) throws WFException {

		Connection connection = DBUtils.getSystemDBConnection(false);
		String toRet = report(connection, start, end, context);

		try {
			connection.close();
		} catch (SQLException e) {
			context.logError(MessageFormat.format(MsgHandler.getString("4135", "Error closing connection: {0}"), e.getMessage()));
		}

		return toRet;
	}

	/**
	 * Sections are built in a fixed order over one connection: usage_collection must run before
	 * summary because it sets the interval field that summary reads. foot is passed everything
	 * appended before it, so the digest covers every section above it, including the final EOL.
	 */
	public String report(Connection connection, GregorianCalendar start, GregorianCalendar end, ModuleContext context)
			throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		context.logDebug("Generating report from " + reportFormatter.getIntervalTime(start) + " to "
				+ reportFormatter.getIntervalTime(end));

		stringBuilder.append(head());
		stringBuilder.append(EOL);
		stringBuilder.append(cluster_info(connection));
		stringBuilder.append(EOL);
		stringBuilder.append(java_version_info());
		stringBuilder.append(EOL);
		stringBuilder.append(usage_collection(connection, start, end, context));
		stringBuilder.append(EOL);
		stringBuilder.append(summary(connection, context));
		stringBuilder.append(EOL);
		stringBuilder.append(configuration_changes(connection, start, end, context));
		stringBuilder.append(EOL);
		stringBuilder.append(license_info());

		stringBuilder.append(raw_data(connection, start, end, context));
		stringBuilder.append(EOL);
		stringBuilder.append(foot(stringBuilder.toString()));

		return stringBuilder.toString();

	}

	/**
	 * Header text depends on the running version and the current time, so two reports for the same
	 * window differ in their text and in their footer digest.
	 */
	private CharSequence head() {
		StringBuilder header = new StringBuilder();

		header.append("========================================================================================\n");
		header.append("                     HP Service Activator " + ActivatorVersion.getVersion() + " Usage Report"
				+ EOL);
		header.append("========================================================================================\n\n");
		header.append("HP Service Activator version: " + ActivatorVersion.getVersion() + " ("
				+ ActivatorVersion.getFullVersion() + ")" + EOL + EOL);

		header.append("Report generation timestamp: " + reportFormatter.getTime(new GregorianCalendar()) + "\n");

		return header;
	}

	private CharSequence cluster_info(Connection connection) throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("Cluster nodes" + EOL);
		try {
			// One line per node, with host name and IP address; the order follows the map returned
			// by getAllClusterNodes, and an empty map leaves only the section title.
			for (ClusterNodeBean clusterNodeBean : ClusterNodeBean.getAllClusterNodes(connection).values()) {
				stringBuilder.append("\t- " + clusterNodeBean.getHostName() + "\t(" + clusterNodeBean.getIpAddress()
						+ ")" + EOL);
			}

		} catch (SQLException e) {
			throw new WFDBException(MessageFormat.format(
					MsgHandler.getString("4136", "Could not access the DB (CLUSTER): {0}"),
					e.getMessage()));
		}

		return stringBuilder;
	}

	/**
	 * Reads the JVM name, version and data model from system properties; a missing property is
	 * printed as "null" by string concatenation.
	 */
	private CharSequence java_version_info() throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("Java information" + EOL);
		stringBuilder.append("\t- " + System.getProperty("java.vm.name") + EOL);
		stringBuilder.append("\t- Version: " + System.getProperty("java.version") + EOL);
		stringBuilder.append("\t- Architecture: " + System.getProperty("sun.arch.data.model") + "-bit" + EOL);

		return stringBuilder;
	}

	private CharSequence usage_collection(Connection connection, GregorianCalendar start, GregorianCalendar end,
			ModuleContext context) throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("Usage collection configuration" + EOL);

		ResultSet rs = null;
		ConfigurationChangeRecord ccRecord = null;
		try {
			// Not limited to the report window; only the first row returned is read, and with no
			// CONF row the section says no data is available and interval is left unchanged.
			rs = PAYGActivityUnionHistDAO.getRecords(context, connection, null,
					new Activity[] { Activity.CONF }, null, null, true);
			if (rs.next()) {
				ccRecord = (ConfigurationChangeRecord) PAYGActivityDAO.toRecord(rs);
				// Signature is checked before the data is read, so a tampered record aborts the
				// report with a WFException instead of being printed.
				verifyRecordSignature(ccRecord);
				ConfigurationChangeData ccData = ccRecord.getActivityData();
				
				long usageThreshold = ccData.getUsageThreshold();
				interval = ccData.getCollectionInterval(); // used globally as
														   // default as well

				stringBuilder.append("\t- Threshold: " + reportFormatter.getThreshold(usageThreshold) + EOL);
				stringBuilder.append("\t- Interval: " + reportFormatter.getInterval(interval) + EOL);

				// Rate of the threshold over one collection interval, used as both span and unit,
				// shown as the permitted maximum.
				stringBuilder.append("\t- Maximum permitted rate is "
						+ reportFormatter.getRate(usageThreshold, interval, interval, true) + EOL);
			} else {
				stringBuilder.append("\t- No data available" + EOL);
			}
		} catch (SQLException e) {
			throw new WFDBException(MessageFormat.format(
					MsgHandler.getString("4137", "Could not access the DB (CONF): {0}"),
					e.getMessage()));
		} catch (ParseException e) {
			throw new WFDBException(MessageFormat.format(
					MsgHandler.getString("4138", "Could not parse the data of the record {0} (CONF): {1}"),
					ccRecord.getId(), e.getMessage()));
		} catch (NoSuchAlgorithmException e) {
			String message = MessageFormat.format(
					MsgHandler.getString("4139", "Could not found SHA1 algorithm, the record signature cannot be verified: {0}"),
					e.getMessage());
			throw new WFDBException(message);
		}

		return stringBuilder;
	}

	private CharSequence summary(Connection connection, ModuleContext context) throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("Summary" + EOL);

		ResultSet rs = null;
		ConsolidatedUsageRecord cuRecord = null;
		try {
			// Like the CONF query above, this is not limited to the window; only the first
			// CONSOLIDATION row is used for the summary.
			rs = PAYGActivityUnionHistDAO.getRecords(context, connection, null,
					new Activity[] { Activity.CONSOLIDATION }, null, null, true);

			if (rs.next()) {
				cuRecord = (ConsolidatedUsageRecord) PAYGActivityDAO.toRecord(rs);
				verifyRecordSignature(cuRecord);
				
				ConsolidatedUsageData cuData = cuRecord.getActivityData();

				// Average uses the total request count over the total accounted milliseconds, with
				// the configured interval from usage_collection passed as the reference interval.
				stringBuilder.append("\t- Average Rate: "
						+ reportFormatter.getRate(cuData.getTotalNumberOfReqs(), cuData.getTotalAccountedMs(), interval, false) + EOL);
				// Maximum uses the peak request count with its own interval length passed both as
				// span and as reference interval.
				stringBuilder.append("\t- Maximum Rate: " + reportFormatter.getRate(cuData.getMaxNumberOfReqs(),
						cuData.getMaxNumberOfReqsInterval(), cuData.getMaxNumberOfReqsInterval(), false) + EOL);
				stringBuilder.append("\t- Total: " + reportFormatter.getTotal(cuData.getTotalNumberOfReqs()) + EOL);
				stringBuilder.append("\t- Threshold exceeded: "
						+ reportFormatter.getThresholdViolations(cuData.getThresholdViolationsCount()) + EOL);
			} else {
				stringBuilder.append("\t- No summary data available" + EOL);
			}
		} catch (SQLException e) {
			String message = MessageFormat.format(
					MsgHandler.getString("4140", "Could not access the DB (CONSOLIDATION): {0}"),
					e.getMessage());
			throw new WFDBException(message);
		} catch (ParseException e) {
			throw new WFDBException(MessageFormat.format(
					MsgHandler.getString("4141", "Could not parse the data of the record {0} (CONSOLIDATION): {1}"),
					cuRecord.getId(), e.getMessage()));
		} catch (NoSuchAlgorithmException e) {
			String message = MessageFormat.format(
					MsgHandler.getString("4139", "Could not found SHA1 algorithm, the record signature cannot be verified: {0}"),
					e.getMessage());
			throw new WFDBException(message);
		}

		return stringBuilder;
	}

	private CharSequence configuration_changes(Connection connection, GregorianCalendar start, GregorianCalendar end,
			ModuleContext context) throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("Detected configuration changes" + EOL);

		ResultSet rs = null;
		ConfigurationChangeRecord ccRecord = null;

		boolean found = false;
		try {
			// Unlike the query in usage_collection, this one is limited to rows between start and
			// end.
			rs = PAYGActivityUnionHistDAO.getRecords(context, connection, null,
					new Activity[] { Activity.CONF }, start, end);
			// The first CONF row in the window serves only as the baseline. Each following row is
			// one change printed with the previous row as old and itself as new, then becomes the
			// baseline. For rows A, B, C the output is A→B then B→C.
			if (rs.next()) {
				ccRecord = (ConfigurationChangeRecord) PAYGActivityDAO.toRecord(rs);
				verifyRecordSignature(ccRecord);
				
				ConfigurationChangeData ccData = ccRecord.getActivityData();
				while (rs.next()) {
					found = true;
					ccRecord = (ConfigurationChangeRecord) PAYGActivityDAO.toRecord(rs);
					verifyRecordSignature(ccRecord);
					
					ConfigurationChangeData ccDataLast = ccRecord.getActivityData();
					stringBuilder.append("\t" + reportFormatter.getIntervalTime(ccDataLast.getTimestamp()) + EOL);
					stringBuilder.append("\t\t- Old configuration: "
							+ reportFormatter.getRate(ccData.getUsageThreshold(), ccData.getCollectionInterval(), ccData.getCollectionInterval(),
									true) + EOL);
					stringBuilder.append("\t\t- New configuration: "
							+ reportFormatter.getRate(ccDataLast.getUsageThreshold(), ccDataLast.getCollectionInterval(), ccDataLast.getCollectionInterval(),
									true) + EOL);

					ccData = ccDataLast;
				}
			}

			// found is set only inside the loop, so zero or one CONF row in the window gives
			// "NONE".
			if (!found) {
				stringBuilder.append("\t- NONE" + EOL);
			}
		} catch (SQLException e) {
			throw new WFDBException(MessageFormat.format(
					MsgHandler.getString("4137", "Could not access the DB (CONF): {0}"),
					e.getMessage()));
		} catch (ParseException e) {
			throw new WFDBException(MessageFormat.format(
					MsgHandler.getString("4138", "Could not parse the data of the record {0} (CONF): {1}"),
					ccRecord.getId(), e.getMessage()));
		} catch (NoSuchAlgorithmException e) {
			String message = MessageFormat.format(
					MsgHandler.getString("4139", "Could not found SHA1 algorithm, the record signature cannot be verified: {0}"),
					e.getMessage());
			throw new WFDBException(message);
		}

		return stringBuilder;
	}

	private CharSequence license_info() throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("License information" + EOL);

		licenseManager licManager;
		try {
			// License manager is located by the ACTIVATOR_ETC and ACTIVATOR_VAR system properties;
			// failing to obtain it aborts the report.
			licManager = licenseManager.getInstance(System.getProperty("ACTIVATOR_ETC"), System.getProperty("ACTIVATOR_VAR"));
		} catch (licenseException e) {
			throw new WFException(MessageFormat.format(
					MsgHandler.getString("4142", "Could not access the license info: {0}"),
					e.getMessage()));
		}

		// The raw list is cast so each Pair can be read; left and right are cast to String. Every
		// newline-separated part of the left becomes a "\t- " line, and every '~'-separated part
		// of the right becomes a "\t\t- " line, so a right value "a~b" gives two detail lines.
		for (Pair licInfo : (List<Pair>) (List) licManager.licenseInfoPairs()) {
			String[] licInfoLeftSplitList = ((String) licInfo.getLeft()).split("\\n");

			for (String infoLeft : licInfoLeftSplitList) {
				stringBuilder.append("\t- " + infoLeft + EOL);
			}

			stringBuilder.append("\t- Key details" + EOL);
			
			String[] licInfoRightSplitList = ((String) licInfo.getRight()).split("~");
			for (String infoRight : licInfoRightSplitList) {
				stringBuilder.append("\t\t- " + infoRight + EOL);
			}

		}

		return stringBuilder;
	}

	private CharSequence raw_data(Connection connection, GregorianCalendar start, GregorianCalendar end,
			ModuleContext context) throws WFException {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("Raw data" + EOL);

		ResultSet rs = null;
		try {
			// Reads usage rows together with configuration, threshold and failover events in the
			// window, and groups them into one output line per usage row.
			rs = PAYGActivityUnionHistDAO.getRecords(context, connection, null,
					new Activity[] { Activity.INTUSAGE, Activity.CONF, Activity.THRES, Activity.FAILOVER }, start, end);

			// Usage row of the group being collected; null until one is read or right after a
			// group is printed.
			IntervalUsageRecord ir = null;

			List<ConfigurationChangeRecord> ccRecords = new Vector<ConfigurationChangeRecord>();
			List<ThresholdExceededRecord> teRecords = new Vector<ThresholdExceededRecord>();
			List<FailoverRecord> fRecords = new Vector<FailoverRecord>();

			while (rs.next()) {
				PAYGActivityRecord<?> payga = PAYGActivityDAO.toRecord(rs);
				verifyRecordSignature(payga);

				// A group ends when a row arrives whose timestamp is later than the held usage
				// row's. The group is printed before the current row is classified, so that row
				// opens the next group. Event rows read while no usage row is held stay in the
				// lists and are attached to the next usage row.
				if ((ir != null) && (ir.getActivityTimestamp().getTimeInMillis() < payga.getActivityTimestamp()
						.getTimeInMillis())) {
					//Print previous interval usage, and associated events (CONF, THRES, FAILOVER)
					printRawSectionEntry(stringBuilder, ir, ccRecords, teRecords, fRecords);

					// Reset
					ir = null;
					// Fresh lists are created rather than cleared.
					ccRecords = new Vector<ConfigurationChangeRecord>();
					teRecords = new Vector<ThresholdExceededRecord>();
					fRecords = new Vector<FailoverRecord>();
				}

				if (payga instanceof IntervalUsageRecord) {
					// Another usage row with an equal timestamp replaces the held one without
					// printing it.
					ir = (IntervalUsageRecord) payga;
				} else if (payga instanceof ThresholdExceededRecord) {
					teRecords.add((ThresholdExceededRecord) payga);
				} else if (payga instanceof ConfigurationChangeRecord) {
					ccRecords.add((ConfigurationChangeRecord) payga);
				} else if (payga instanceof FailoverRecord) {
					fRecords.add((FailoverRecord) payga);
				}
			}

			// Flushes the last group; event rows read after it with no usage row are not printed.
			if (ir != null) {
				printRawSectionEntry(stringBuilder, ir, ccRecords, teRecords, fRecords);
			}
		} catch (SQLException e) {
			String message = MessageFormat.format(
					MsgHandler.getString("4143", "Could not access the DB (INTUSAGE): {0}"),
					e.getMessage());
			throw new WFDBException(message);
		} catch (NoSuchAlgorithmException e) {
			String message = MessageFormat.format(
					MsgHandler.getString("4139", "Could not found SHA1 algorithm, the record signature cannot be verified: {0}"),
					e.getMessage());
			throw new WFDBException(message);
		}

		return stringBuilder;
	}

	/**
	 * Writes one tab-indented line: the usage row's encoded data alone when getEvents returns an
	 * empty string, otherwise that data and the events joined as one CSV record.
	 */
	private void printRawSectionEntry(StringBuilder stringBuilder, IntervalUsageRecord ir,
			List<ConfigurationChangeRecord> ccRecords, List<ThresholdExceededRecord> teRecords,
			List<FailoverRecord> fRecords) {
		stringBuilder.append("\t");
		String events = reportFormatter.getEvents(ccRecords, teRecords, fRecords);

		stringBuilder.append("".equals(events) ? ir.getEncodedActivityData() : CSV.concatToCSVRecord(
				ir.getEncodedActivityData(), events));

		stringBuilder.append(EOL);
	}

	/**
	 * Every section reading records calls this, so one mismatching record aborts the whole report;
	 * the error is logged first only when a context is set.
	 */
	private void verifyRecordSignature(PAYGActivityRecord<?> record) throws WFException, NoSuchAlgorithmException {
            if (!record.isMatchingSignature()) {
                final String string = MsgHandler.getString("4144", "Record signature verification failed.");
				if (context != null) {
					context.logError(string);
				}
                throw new WFException(string);
            }
	}

	/**
	 * Hashes the UTF-8 bytes of the report text with SHA1 and returns the hex digest between
	 * ">>>>" and "<<<<", so a reader can recompute it over everything above this line.
	 */
	private CharSequence foot(String reportOnlyText) throws WFException {
		String signature;
		try {
			// @formatter:off
			SignatureCore signer = new SignatureCore(SignatureCore.Type.SHA1);
			signer.update(reportOnlyText.getBytes("UTF-8"));
			signature = HexHelper.toHexString(signer.digest());
			// @formatter:on
		} catch (NoSuchAlgorithmException e) {
			String string = MessageFormat.format(
					MsgHandler.getString("4145", "Could not found SHA1 algorithm, no signature is possible: {0}"),
					e.getMessage());
			throw new WFException(string);
		} catch (UnsupportedEncodingException e) {
			String string = MessageFormat.format(
					MsgHandler.getString("4146", "Problem signing the report: {0}"),
					e.getMessage());
			throw new WFException(string);
		}

		return ">>>>" + signature + "<<<<" + EOL;
	}
}
