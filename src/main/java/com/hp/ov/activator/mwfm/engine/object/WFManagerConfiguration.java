/*
 * Builds the engine's configuration object from an XML file. getConfiguration parses the document
 * once, reads each setting by tag name either through the three static get*ParameterValue helpers
 * or inline, applies defaults and range rules, and fills a fresh instance that callers then read
 * through getters. Required settings (Max-Threads, Max-Nodes-Per-Thread, Port, and
 * Resource-Manager-RMI-Port when present) raise ConfigException when missing or unparsable, while
 * optional ones fall back to defaults, logged to standard output when a helper does the fallback.
 * A few settings live in static fields, so each parse overwrites them for every instance in the
 * JVM, and static setters can change the class paths afterwards.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.XMLHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Instances are filled only inside getConfiguration. The first group of getters is synchronized on
 * the instance and the later ones are not, while the setters let callers adjust min threads,
 * service-ID generation and nodes per thread after loading.
 */
public class WFManagerConfiguration implements ObjectConstants, Serializable {
    private int port;
    /**
     * maxThreads and minThreads bound the thread pool; the parse rejects either one below 1, and
     * minThreads takes the maxThreads value when Min-Threads is absent.
     */
    private int maxThreads;
    private int minThreads;
    /**
     * Keyed by module name; when a name repeats in the document, the later definition replaces the
     * earlier one in this map.
     */
    private HashMap<String, EngineModule> modules;
    /**
     * Module names in document order with one entry per Module element, so a duplicated name
     * appears twice here even though the map holds it once.
     */
    private Vector<String> vModules;
    private boolean timeoutsPersistence;
    private int maxWorkListLength;
    private boolean testMode;
    private int spawnListLength;
    /**
     * Held in milliseconds: the configured value is in seconds and is multiplied by 1000 during
     * parsing, so the default of 10 becomes 10000.
     */
    private int idleThreadKeepAlive;
    /**
     * -1 marks that Statistics-History was absent or unparsable, because the parse leaves this
     * initial value untouched in that case.
     */
    private int statistics = -1;
    /**
     * Milliseconds; 0 is the value when Queue-Timeout-Seconds is absent or invalid.
     */
    private long queueTimeoutMillis = 0;
    private PermanentQueueConfiguration[] permanentQueues;
    private String errorQueueName;
    private String errorQueueRole;
    /**
     * Stays null unless the parse recorded at least one warning, so callers must read null as no
     * warnings.
     */
    private String[] warnings = null;
    private String adminRole;

    private long persistNodeSleepInterval;
    private long putMessageSleepInterval;
    private long startJobSleepInterval;
    private long failoverJobRetrievalSleepInterval;
    private long activationSleepInterval;
    private long retrieveScheduledJobsForServiceSleepInterval;
    private long auditSleepInterval;
    private String resMgrHost;
    private int resMgrPort;
    private String resMgrRMIName;
    /**
     * These statics are shared by all instances and reassigned by each getConfiguration call. As
     * static fields they are not part of the serialized form, so a deserialized instance reads
     * whatever the receiving JVM currently holds.
     */
    private static String managementRealmUsername = null;
    private static String managementRealmPassword = null;
    private static long pluginRetrieveDataSleepInterval;
    private static long writeToDatabaseSleepInterval;
    private static String javaClassPath;
    private static String dynClassPath;

    /**
     * Null when the document has no Cached-CasePackets element or that element has no CasePacket
     * children.
     */
    private Vector<String> userCachedCasePackets = null;
    private long swapinCasepacketsSleepInterval;

    private long moveMasterNodeOfflineSleepInterval;
    private long moveMasterNodeBecomeSlaveSleepInterval;
    private long moveMasterNodeBecomeMasterSleepInterval;
    private long moveMasterNodeDetermineMasterSleepInterval;
    private long moveMasterNodeOfflineAfterStateChangesSleepInterval;

    private long endhandlerPersistenceSleepInterval;
    private long errorhandlerPersistenceSleepInterval;

    private long endhandlerStartExecutionSleepInterval;

    private long synchandlerSleepinterval;

    /**
     * Column names taken from Query-Filter-Order, split on commas and trimmed, in the order given.
     */
    private Vector<String> queryOrder;
    
    private String debugQueueName;
    
    private boolean generateServiceId;

    /**
     * Always between 1 and 10 after a successful parse; values above 10 are capped rather than
     * rejected.
     */
    private int maxNodesPerThread;

    /*
     * To ensure only the parser method create this class protected
     * construction is used
     */
    protected WFManagerConfiguration() {}

    /**
     * Writes to standard output, prefixed by the current Date in its default toString form; used
     * only for fallback notices from the parameter helpers and the nodes-per-thread cap.
     */
    private static void _log(String msg) {
        System.out.println(new java.util.Date() + ": " + msg);
    }

    /**
     * Returns the first element named param anywhere in the document as a boolean, or dflt when
     * the element is absent or its text is neither true nor false.
     */
    public static boolean getBoolParameterValue(Document doc, String param, boolean dflt) {
        if (doc.getElementsByTagName(param).item(0) == null)
            return dflt;
        else
        {
            // A present but empty element gives a null first child, so the resulting
            // NullPointerException lands in the catch, which logs message 128 and returns dflt.
            try {
                String value = doc.getElementsByTagName(param).item(0)
                .getFirstChild().getNodeValue().trim();
                // Matching is exact and case-sensitive after trimming: " true " is accepted, while
                // "TRUE" or "yes" is logged with message 127 and replaced by dflt.
                if (value.equals("true"))
                    return true;
                else if (value.equals("false"))
                    return false;
                else
                {
                    _log(MessageFormat.format(MsgHandler
                            .getString("127", "Unrecognized value \"{0}\" for parameter {1}.  Expected true|false.  Using default value."),
                            value, param));
                    return dflt;
                }
            } catch (Exception e) {
                _log(MessageFormat.format(MsgHandler
                        .getString("128", "Unrecognized value {0}.  Expected true|false.  Using default value."),
                        param));
                return dflt;
            }
        }
    }
    /**
     * Returns the first element named param as an int, or dflt when it is absent. An empty element
     * or text that Integer.parseInt rejects is logged with message 129 and also yields dflt.
     */
    public static int getIntParameterValue(Document doc, String param, int dflt) {
        if (doc.getElementsByTagName(param).item(0) == null)
            return dflt;
        else
        {
            try {
                // The text is not trimmed here, so for example " 5" makes parseInt throw and the
                // method returns dflt with a log entry.
                return Integer.parseInt(doc.getElementsByTagName(param).item(0)
                        .getFirstChild().getNodeValue());
            } catch (Exception e) {
                _log(MessageFormat.format(MsgHandler
                        .getString("129", "Invalid value for parameter {0}.  Using default value: {1}"),
                        param, new Integer(dflt)));
                return dflt;
            }
        }
    }
    /**
     * Returns the trimmed text of the first element named param, or dflt when the element is
     * absent; dflt may be null, as the management realm lookups rely on.
     */
    public static String getStringParameterValue(Document doc, String param, String dflt) {
        if (doc.getElementsByTagName(param).item(0) == null)
            return dflt;
        else
        {
            // An element with no text child raises NullPointerException from
            // getFirstChild().getNodeValue(), which is logged with message 129 before dflt is
            // returned.
            try {
                return doc.getElementsByTagName(param).item(0)
                .getFirstChild().getNodeValue().trim();
            } catch (Exception e) {
                _log(MessageFormat.format(MsgHandler.getString("129", "Invalid value for parameter {0}.  Using default value: {1}"),
                 param, dflt));
                return dflt;
            }
        }
    }

    /**
     * Parses file and builds a new instance. When non-null, alternateJavaClassPath and
     * alternateDynClassPath are merged with Java-Class-Path and Dyn-Class-Path into the shared
     * static class-path fields.
     */
    public static WFManagerConfiguration getConfiguration(File file, String alternateJavaClassPath, String alternateDynClassPath)
            throws IOException, ConfigException {
        try {
            // SAX failures from this call are turned into ConfigException by the catches at the
            // end of the method; IOException propagates unchanged.
            Document doc = XMLHelper.parse(file, true, null, null);

            WFManagerConfiguration conf = new WFManagerConfiguration();

            // Max-Threads is required: a missing element makes item(0) null and the chained calls
            // throw, so absence and non-numeric text both end in the same ConfigException.
            try {
                conf.maxThreads = Integer.parseInt(doc
                        .getElementsByTagName("Max-Threads").item(0)
                        .getFirstChild().getNodeValue());
            } catch (Exception e) {
                throw new ConfigException(MessageFormat.format(MsgHandler
                        .getString("1894", "Invalid {0} value."),
                        "Max-Threads"));
            }

    
            // Absent Min-Threads copies maxThreads; a present but invalid value also falls back to
            // maxThreads through the helper's default.
            if (doc.getElementsByTagName("Min-Threads").item(0) == null) {
                conf.minThreads = conf.maxThreads;
            } else {
                conf.minThreads = getIntParameterValue(doc, "Min-Threads", conf.maxThreads);
            }

            // Both values are tested only after the fallback, so Max-Threads 0 with no Min-Threads
            // fails here on both counts.
            if (conf.minThreads < 1 || conf.maxThreads < 1) {
                throw new ConfigException(
                        MessageFormat
                        .format(MsgHandler
                                .getString("1895",
                                        "Invalid value for {0} or {1}"),
                                        "Min-Threads",
                                        "Max-Threads"));
            }

            // Required like Max-Threads. Worked cases: 0 or -3 hits the throw, which the catch
            // below turns into ConfigException; 4 is kept; 25 is replaced by 10 and logged.
            try {
                conf.maxNodesPerThread = Integer.parseInt(doc
                        .getElementsByTagName("Max-Nodes-Per-Thread").item(0)
                        .getFirstChild().getNodeValue());
                if (conf.maxNodesPerThread <= 0)
                    throw new Exception();
                // values above 10 are capped at 10
                if (conf.maxNodesPerThread > 10) {
                   conf.maxNodesPerThread =   10;
                  _log(MessageFormat.format(MsgHandler
                           .getString("3183", "Max-Nodes-Per-Thread value is greater than {0}. So, ignoring the value set in mwfm.xml and taking the default value {0}"),
                           Integer.valueOf(10)));
                }
            } catch (Exception e) {
                throw new ConfigException(MessageFormat.format(MsgHandler
                        .getString("1894", "Invalid {0} value."),
                        "Max-Nodes-Per-Thread"));
            }  
    
            try {
                // Port is required: a missing element, an empty element or non-numeric text all
                // raise ConfigException.
                conf.port = Integer.parseInt(doc
                        .getElementsByTagName("Port").item(0)
                        .getFirstChild().getNodeValue());
            } catch (Exception e) {
                throw new ConfigException(MessageFormat
                        .format(MsgHandler
                                .getString("1894", "Invalid {0} value."),
                                "Port"));
            }

            // Defaults to true, so timeouts persist unless the document says false.
            conf.timeoutsPersistence = getBoolParameterValue(doc, "Persistent-Timeouts", true);

            conf.testMode = getBoolParameterValue(doc, "Test-Mode", false);

            // Read before Spawn-List-Length because that setting's default is derived from this
            // value.
            conf.maxWorkListLength = getIntParameterValue(doc, "Max-Work-List-Length", 512);
            // The default is 1% of the work list length, truncated: 512 gives 5.12, stored as 5,
            // and a length of 50 gives 0.
            conf.spawnListLength = getIntParameterValue(doc, "Spawn-List-Length",(int)(conf.maxWorkListLength * 0.01));
            // Configured in seconds; Idle-Thread-Keep-Alive 30 becomes 30000 milliseconds.
            conf.idleThreadKeepAlive = 1000 * getIntParameterValue(doc, "Idle-Thread-Keep-Alive",10);

            conf.adminRole = getStringParameterValue(doc, "Admin-Role", "admin");

            // Unlike Max-Threads, a missing or bad Statistics-History is ignored silently and
            // statistics keeps its initial -1.
            try {
                conf.statistics = Integer.parseInt(doc.getElementsByTagName(
                "Statistics-History").item(0).getFirstChild().getNodeValue());
            } catch (Exception e) {
            }

            // The product is computed in int before widening to long, so a value above 2147483
            // seconds wraps around instead of growing.
            conf.queueTimeoutMillis = 1000 * getIntParameterValue(doc, "Queue-Timeout-Seconds", 0);

            // Errors
            NodeList errors = doc.getElementsByTagName("Error-Messages");
            // Only the first Error-Messages element is read; any later ones are ignored.
            if (errors.getLength() > 0) {
                Element error = (Element) errors.item(0);
                conf.errorQueueName = error.getAttribute("queue");
                // The role becomes an empty string when the attribute is absent and stays null
                // when there is no Error-Messages element at all.
                conf.errorQueueRole = error.getAttribute("role");
            }
            // getAttribute returns an empty string for an absent attribute, so this default
            // applies both when there is no Error-Messages element and when it has no queue.
            if (conf.errorQueueName == null || conf.errorQueueName.length() == 0) {
                conf.errorQueueName = "Errors";
            }

            // Permanent Queues
            Vector pQueues = new Vector();
            // Collects every Permanent-Queue element anywhere in the document, each converted by
            // PermanentQueueConfiguration.getConfiguration.
            NodeList permanent = doc.getElementsByTagName("Permanent-Queue");
            for (int i = 0; i < permanent.getLength(); i++) {
                pQueues.add(PermanentQueueConfiguration
                        .getConfiguration((Element) permanent.item(i)));
            }
            // The array keeps document order and is empty, not null, when no Permanent-Queue
            // exists.
            conf.permanentQueues = (PermanentQueueConfiguration[]) pQueues
                    .toArray(new PermanentQueueConfiguration[pQueues.size()]);

            // Modules
            Vector warns = new Vector();
            NodeList allModules = doc.getElementsByTagName("Module");
            HashMap modules = new HashMap();
            Vector vModules = new Vector();
            EngineModule module;
            for (int i = 0; i < allModules.getLength(); i++) {
                module = EngineModule.getConfiguration((Element) allModules
                        .item(i));
                // The check runs before put, so the warning fires for the second and each later
                // definition of a name, and the last definition wins in the map.
                if (modules.containsKey(module.name)) {
                    warns.addElement(MessageFormat.format(MsgHandler.getString(
                              "1896", "duplicated engine module definition ({0})."), module.name));
                }
                modules.put(module.name, module);
                vModules.add(module.name);
            }

            conf.modules = modules;
            conf.vModules = vModules;

            // warnings is assigned only when a duplicate was seen, keeping the null meaning no
            // warnings.
            if (!warns.isEmpty()) {
                conf.warnings = new String[warns.size()];
                warns.copyInto(conf.warnings);
            }

            // persistNodeSleepInterval
            if (doc.getElementsByTagName("persistnode_sleepinterval").item(0) == null)
                // use default value
                conf.persistNodeSleepInterval = 0;
            else {
                // Each *_sleepinterval tag defaults to 0 when absent. When present, its text is
                // parsed untrimmed with Long.parseLong outside any ConfigException mapping, so a
                // non-numeric value or an empty element leaves getConfiguration as
                // NumberFormatException or NullPointerException.
                conf.persistNodeSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("persistnode_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // putMessageSleepInterval
            if (doc.getElementsByTagName("putmessage_sleepinterval").item(0) == null)
                // use default value
                conf.putMessageSleepInterval = 0;
            else {
                conf.putMessageSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("putmessage_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // startJobSleepInterval
            if (doc.getElementsByTagName("startjob_sleepinterval").item(0) == null)
                // use default value
                conf.startJobSleepInterval = 0;
            else {
                conf.startJobSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("startjob_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // failoverJobRetrievalSleepInterval
            if (doc.getElementsByTagName("failover_jobretrieval_sleepinterval").item(0) == null)
                // use default value
                conf.failoverJobRetrievalSleepInterval = 0;
            else {
                // Same absent-means-0 rule as the other sleep intervals, read from
                // failover_jobretrieval_sleepinterval.
                conf.failoverJobRetrievalSleepInterval = Long.parseLong(doc
                        .getElementsByTagName(
                        "failover_jobretrieval_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // activationSleepInterval
            if (doc.getElementsByTagName("activation_sleepinterval").item(0) == null)
                // use default value
                conf.activationSleepInterval = 0;
            else {
                conf.activationSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("activation_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // auditRecordSleepInterval
            if (doc.getElementsByTagName("start_auditrecord_sleepinterval").item(0) == null)
                // use default value
                conf.auditSleepInterval = 0;
            else {
                // The tag name here is start_auditrecord_sleepinterval, which differs from the
                // field name auditSleepInterval.
                conf.auditSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("start_auditrecord_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // ResMgr Host
            if (doc.getElementsByTagName("Resource-Manager-RMI-Host").item(0) == null) {
                // Default RMI host when the element is absent.
                conf.resMgrHost = "localhost";
            }
            else {
                // Taken as raw node text without trimming; an empty element throws
                // NullPointerException, which no ConfigException mapping covers.
                conf.resMgrHost = doc.getElementsByTagName("Resource-Manager-RMI-Host").item(0).getFirstChild().getNodeValue();
            }

            // ResMgr Port
            if (doc.getElementsByTagName("Resource-Manager-RMI-Port").item(0) == null) {
                // Default RMI port when the element is absent.
                conf.resMgrPort = 9223;
            }
            else {
                // A present but invalid port is a hard error, unlike the sleep intervals whose
                // parse failures escape unwrapped.
                try {
                    conf.resMgrPort = Integer.parseInt(doc.getElementsByTagName("Resource-Manager-RMI-Port").item(0).getFirstChild().getNodeValue());
                } catch (Exception e) {
                    throw new ConfigException(MessageFormat.format(MsgHandler.getString("1894", "Invalid {0} value."), "Resource-Manager-RMI-Port"));
                }
            }

            // ResMgr RMI Name
            if (doc.getElementsByTagName("Resource-Manager-RMI-Name").item(0) == null) {
                // Default RMI registry name when the element is absent.
                conf.resMgrRMIName = "HPIAResourceManager";
            }
            else {
                // Raw node text, not trimmed, as with the host.
                conf.resMgrRMIName = doc.getElementsByTagName("Resource-Manager-RMI-Name").item(0).getFirstChild().getNodeValue();
            }

            // Both credentials are static and default to null; an empty element is logged by the
            // helper and also leaves null.
            managementRealmUsername = getStringParameterValue(doc, "Management-Realm-Username", null);
            managementRealmPassword = getStringParameterValue(doc, "Management-Realm-Password", null);

            // PluginRetrieveDataSleepInterval
            if (doc.getElementsByTagName("plugin_retrievedata_sleepinterval").item(0) == null)
                // use default value
                pluginRetrieveDataSleepInterval = 0;
            else {
                // Static, so the value is visible through the static getter without an instance
                // and is replaced on each parse.
                pluginRetrieveDataSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("plugin_retrievedata_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // RetrieveScheduledJobsForServiceSleepInterval
            if (doc.getElementsByTagName("retrieve_scheduled_jobs_service_sleepinterval").item(0) == null)
                // use default value
                conf.retrieveScheduledJobsForServiceSleepInterval = 0;
            else {
                conf.retrieveScheduledJobsForServiceSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("retrieve_scheduled_jobs_service_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            // java class path
            if (alternateJavaClassPath != null) {
                if (doc.getElementsByTagName("Java-Class-Path").item(0) == null) {
                    // use alternate java class path
                    javaClassPath = alternateJavaClassPath;
                } else {
                    // The document path comes first: Java-Class-Path "a.jar" with alternate
                    // "b.jar" yields "a.jar:b.jar" where the path separator is a colon.
                    javaClassPath = doc.getElementsByTagName("Java-Class-Path").item(0).getFirstChild().getNodeValue() + File.pathSeparator + alternateJavaClassPath;
                }
            }

            // dyn class path
            if (alternateDynClassPath != null) {
                if (doc.getElementsByTagName("Dyn-Class-Path").item(0) == null) {
                    // use alternate dyn class path
                    dynClassPath = alternateDynClassPath;
                } else {
                    // Unlike the Java class path, a present Dyn-Class-Path replaces the alternate
                    // value instead of being joined to it.
                    dynClassPath = doc.getElementsByTagName("Dyn-Class-Path").item(0).getFirstChild().getNodeValue();
                }

                // update java class path
                if (dynClassPath != null) {
                    // The dyn path is prepended: dyn "d" and a javaClassPath of "a.jar:b.jar" give
                    // "d:a.jar:b.jar".
                    javaClassPath = dynClassPath + File.pathSeparator + javaClassPath;
                }
            }

            // writeToDatabaseSleepInterval
            if (doc.getElementsByTagName("writeto_database_sleepinterval").item(0) == null)
                // use default value
                writeToDatabaseSleepInterval = 0;
            else {
                // Static like the plugin interval, and set to 0 when the tag is absent.
                writeToDatabaseSleepInterval = Long.parseLong(doc
                        .getElementsByTagName("writeto_database_sleepinterval")
                        .item(0).getFirstChild().getNodeValue());
            }

            NodeList userCachedCasePackagesList =  doc.getElementsByTagName("Cached-CasePackets");

            // Only the first Cached-CasePackets element is used.
            if (userCachedCasePackagesList != null &&  userCachedCasePackagesList.getLength() > 0) {

                Element userCachedCasePackagesElement = (Element)userCachedCasePackagesList.item(0);

                // getElementsByTagName on an element searches all of its descendants, not only
                // direct children.
                NodeList casePackageList = userCachedCasePackagesElement.getElementsByTagName("CasePacket");
                if (casePackageList != null && casePackageList.getLength() > 0) {
                    // The vector is created only when at least one CasePacket exists, so it can
                    // end up empty when every entry has no text.
                    conf.userCachedCasePackets = new Vector<String>(casePackageList.getLength());
                    for (int i= 0; i < casePackageList.getLength();i++) {
                        Element tempCasePackageElement = (Element) casePackageList.item(i);
                        // Empty CasePacket elements have no child node and are skipped instead of
                        // failing.
                        if (tempCasePackageElement.getFirstChild() != null) {
                            String tempCasePackageName = tempCasePackageElement.getFirstChild().getNodeValue();
                            if (tempCasePackageName != null &&  tempCasePackageName.length() > 0)
                                conf.userCachedCasePackets.addElement(tempCasePackageName.trim());
                        }
                    }
                }
            }

            if (doc.getElementsByTagName("swap_in_casepackets_sleepinterval").item(0) == null) { // use default value
                conf.swapinCasepacketsSleepInterval = 0;
            } else {
                conf.swapinCasepacketsSleepInterval = Long.parseLong(doc.getElementsByTagName("swap_in_casepackets_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            // The five movemasternode_* intervals follow the same absent-means-0 and
            // unwrapped-parse-error rule as the other sleep intervals.
            if (doc.getElementsByTagName("movemasternode_offline_sleepinterval").item(0) == null) { // use default value
                conf.moveMasterNodeOfflineSleepInterval = 0;
            } else {
                conf.moveMasterNodeOfflineSleepInterval = Long.parseLong(doc.getElementsByTagName("movemasternode_offline_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            if (doc.getElementsByTagName("movemasternode_becomeslave_sleepinterval").item(0) == null) { // use default value
                conf.moveMasterNodeBecomeSlaveSleepInterval = 0;
            } else {
                conf.moveMasterNodeBecomeSlaveSleepInterval = Long.parseLong(doc.getElementsByTagName("movemasternode_becomeslave_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            if (doc.getElementsByTagName("movemasternode_becomemaster_sleepinterval").item(0) == null) { // use default value
                conf.moveMasterNodeBecomeMasterSleepInterval = 0;
            } else {
                conf.moveMasterNodeBecomeMasterSleepInterval = Long.parseLong(doc.getElementsByTagName("movemasternode_becomemaster_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            if (doc.getElementsByTagName("movemasternode_determinemaster_sleepinterval").item(0) == null) { // use default value
                conf.moveMasterNodeDetermineMasterSleepInterval = 0;
            } else {
                conf.moveMasterNodeDetermineMasterSleepInterval = Long.parseLong(doc.getElementsByTagName("movemasternode_determinemaster_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            if (doc.getElementsByTagName("movemasternode_offlineafter_statechanges_sleepinterval").item(0) == null) { // use default value
                conf.moveMasterNodeOfflineAfterStateChangesSleepInterval = 0;
            } else {
                conf.moveMasterNodeOfflineAfterStateChangesSleepInterval = Long.parseLong(doc.getElementsByTagName("movemasternode_offlineafter_statechanges_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            //endhandlerPersistenceSleepInterval
            if (doc.getElementsByTagName("endhandler_persistence_sleepinterval").item(0) == null) {
                // use default value
                conf.endhandlerPersistenceSleepInterval = 0;
            } else {
                // Same absent-means-0 rule, read from endhandler_persistence_sleepinterval.
                conf.endhandlerPersistenceSleepInterval = Long.parseLong(doc.getElementsByTagName("endhandler_persistence_sleepinterval").item(0).getFirstChild().getNodeValue());
            }

            //errorhandlerPersistenceSleepInterval
            if (doc.getElementsByTagName("errorhandler_persistence_sleepinterval").item(0) == null) {
                // use default value
                conf.errorhandlerPersistenceSleepInterval = 0;
            } else {
                conf.errorhandlerPersistenceSleepInterval = Long.parseLong(doc.getElementsByTagName("errorhandler_persistence_sleepinterval").item(0).getFirstChild().getNodeValue());
            }
                
            //endhandlerStartExecutionSleepInterval
            if (doc.getElementsByTagName("endhandler_startexecution_sleepinterval").item(0) == null) {
                // use default value
                conf.endhandlerStartExecutionSleepInterval = 0;
            } else {
                conf.endhandlerStartExecutionSleepInterval = Long.parseLong(doc.getElementsByTagName("endhandler_startexecution_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            //synchandlerSleepinterval
            if (doc.getElementsByTagName("synchandler_sleepinterval").item(0) == null) {
                // use default value
                conf.synchandlerSleepinterval = 0;
            } else {
                conf.synchandlerSleepinterval = Long.parseLong(doc.getElementsByTagName("synchandler_sleepinterval").item(0).getFirstChild().getNodeValue()); 
            }

            // The default lists five columns; a configured value replaces the whole list rather
            // than adding to it.
            String querySort = getStringParameterValue(doc, "Query-Filter-Order", "SERVICE_ID, JOB_ID, WORKFLOW_ORDER_ID, WORKFLOW_TYPE, WORKFLOW_STATE");

            // StringTokenizer treats consecutive commas as one delimiter, so "A,,B" yields two
            // entries; trim removes the spaces after commas, turning the default into SERVICE_ID,
            // JOB_ID, WORKFLOW_ORDER_ID, WORKFLOW_TYPE and WORKFLOW_STATE.
            StringTokenizer tk = new StringTokenizer(querySort,",");
            conf.queryOrder = new Vector<String>();
            while (tk.hasMoreElements())
                conf.queryOrder.add(tk.nextToken().trim());

            // Defaults to the queue name debug when Debug-Queue is absent.
            conf.debugQueueName = getStringParameterValue(doc, "Debug-Queue", "debug");
            // Defaults to false, so service IDs are generated only when the document asks for it.
            conf.generateServiceId = getBoolParameterValue(doc, "Generate-Service-ID", false);
            
            // Reached only after every setting above has been read; all ConfigExceptions are
            // thrown before this point, so a returned instance passed the required checks.
            return conf;
        } catch (org.xml.sax.SAXParseException spe) {
            // Error generated by the parser
            throw new ConfigException(MessageFormat.format(MsgHandler
                    .getString("1897", "Parsing error at line {0} and URI {1}"),
                    Integer.toString(spe.getLineNumber()), spe.getSystemId()));
        } catch (SAXException sxe) {
            // SAXParseException is a subclass of SAXException, so it must be caught first to
            // report line and system ID; other SAX errors keep only their message.
            throw new ConfigException(sxe.getMessage());
        }
    }

    /**
     * The synchronized getters lock on this instance; their fields are written during
     * getConfiguration before the instance escapes and later only by the setters.
     */
    public synchronized int getPort() {
        return port;
    }

    public synchronized int getMaxThreads() {
        return maxThreads;
    }

    public synchronized int getMinThreads() {
        return minThreads;
    }
    
    /**
     * Stores the value as given: the at-least-1 check applies only during getConfiguration.
     */
    public synchronized void setMinThreads(int minThreads)  {
        this.minThreads = minThreads;
    }

    public synchronized boolean isTimeoutsPersistence() {
        return timeoutsPersistence;
    }

    public synchronized boolean getTestMode()
    {
        return testMode;
    }
    public synchronized int getMaxWorkListLength()
    {
        return maxWorkListLength;
    }
    public synchronized int getSpawnListLength()
    {
        return spawnListLength;
    }
    public synchronized int getIdleThreadKeepAlive()
    {
        return idleThreadKeepAlive;
    }

    public synchronized int getStatistics() {
        return statistics;
    }

    public synchronized long getQueueTimeoutMillis() {
        return queueTimeoutMillis;
    }

    public synchronized String getErrorQueueName() {
        return errorQueueName;
    }

    public synchronized String getErrorQueueRole() {
        return errorQueueRole;
    }

    public synchronized String getAdminRole() {
        return adminRole;
    }

    /**
     * Returns the map built by the parse itself, so changes made through it are seen by every
     * holder of this configuration.
     */
    public synchronized HashMap<String, EngineModule> getModules() {
        return modules;
    }

    /**
     * The same vector the parse filled, including any duplicated names.
     */
    public synchronized Vector<String> getModuleNames() {
        return vModules;
    }

    /**
     * Returns the array itself; it is empty, not null, when no permanent queues were configured.
     */
    public synchronized PermanentQueueConfiguration[] getPermanentQueues() {
        return permanentQueues;
    }

    /**
     * Null when the parse saw no duplicate modules.
     */
    public synchronized String[] getWarnings() {
        return warnings;
    }
    
    /**
     * This and the following getters are not synchronized, unlike the first group.
     */
    public long getPersistNodeSleepInterval() {
        return persistNodeSleepInterval;
    }

    public long getPutMessageSleepInterval() {
        return putMessageSleepInterval;
    }

    public long getStartJobSleepInterval() {
        return startJobSleepInterval;
    }

    public long getFailoverJobRetrievalSleepInterval() {
        return failoverJobRetrievalSleepInterval;
    }

    public long getActivationSleepInterval() {
        return activationSleepInterval;
    }

    public long getAuditSleepInterval() {
        return auditSleepInterval;
    }

    public String getResMgrHost() {
        return resMgrHost;
    }

    public int getResMgrPort() {
        return resMgrPort;
    }

    public String getResMgrRMIName() {
        return resMgrRMIName;
    }
    
    /**
     * Instance method reading a static field, so it returns the value from the most recent parse
     * in this JVM, not necessarily from the document that built this instance.
     */
    public String getManagementRealmUsername() {
        return managementRealmUsername;
    }
    
    public String getManagementRealmPassword() {
        return managementRealmPassword;
    }
    
    /**
     * Zero until a parse finds plugin_retrievedata_sleepinterval.
     */
    public static long getPluginRetrieveDataSleepInterval() {
        return pluginRetrieveDataSleepInterval;
    }

    /**
     * Null until a parse with a non-null alternateJavaClassPath or a call to setJavaClassPath
     * assigns it.
     */
    public static String getJavaClassPath() {
        return javaClassPath;
    }
    
    public static String getDynClassPath() {
        return dynClassPath;
    }

    public static long getWriteToDatabaseSleepInterval() {
        return writeToDatabaseSleepInterval;
    }

    public long getRetrieveScheduledJobsForServiceSleepInterval() {
        return retrieveScheduledJobsForServiceSleepInterval;
    }

    /**
     * Replaces the shared dyn path for all instances; javaClassPath is not recomputed here, unlike
     * during parsing.
     */
    public static void setDynClassPath(String newDynClassPath) {
        dynClassPath = newDynClassPath;
    }
    
    /**
     * Replaces the shared value for all instances.
     */
    public static void setJavaClassPath(String newJavaClassPath) {
        javaClassPath = newJavaClassPath;
    }

    /**
     * Null when no case packets were configured, otherwise the trimmed names in document order.
     */
    public Vector<String> getUserCachedCasePackets() {
        return userCachedCasePackets;
    }

    public long getSwapinCasepacketsSleepInterval() {
        return swapinCasepacketsSleepInterval;
    }

    public long getMoveMasterNodeOfflineSleepInterval() {
        return moveMasterNodeOfflineSleepInterval;
    }

    public long getMoveMasterNodeBecomeSlaveSleepInterval() {
        return moveMasterNodeBecomeSlaveSleepInterval;
    }
    public long getMoveMasterNodeDetermineMasterSleepInterval() {
        return moveMasterNodeDetermineMasterSleepInterval;
    }

    public long getMoveMasterNodeBecomeMasterSleepInterval() {
        return moveMasterNodeBecomeMasterSleepInterval;
    }

    public long getMoveMasterNodeOfflineAfterStateChangesSleepInterval() {
        return moveMasterNodeOfflineAfterStateChangesSleepInterval;
    }

    public long getEndhandlerPersistenceSleepInterval() {
        return endhandlerPersistenceSleepInterval;
    }

    public long getErrorhandlerPersistenceSleepInterval() {
        return errorhandlerPersistenceSleepInterval;
    }

    public long getEndhandlerStartExecutionSleepInterval() {
        return endhandlerStartExecutionSleepInterval;
    }

    public long getSynchandlerSleepinterval() { 
        return synchandlerSleepinterval; 
    }

    /**
     * Never null after a parse, since the default list is used when Query-Filter-Order is absent.
     */
    public Vector<String> getQueryOrder() {
        return queryOrder;
    }
    
    public synchronized String getDebugQueueName()
    {
        return debugQueueName;
    }

    public boolean getGenerateServiceId() {
        return generateServiceId;
    }

    /**
     * Not synchronized, unlike setMinThreads.
     */
    public void setGenerateServiceId(boolean generateServiceId) {
        this.generateServiceId = generateServiceId;
    }
    
    public int getMaxNodesPerThread() {
        return maxNodesPerThread;
    }
    
    /**
     * Stores the value as given, without the 1 to 10 range the parse enforces.
     */
    public void setMaxNodesPerThread(int maxNodesPerThread) {
        this.maxNodesPerThread = maxNodesPerThread;
    }
}
