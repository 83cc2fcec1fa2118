/*
 * Persists workflow case packets as Java-serialized files in a workflows directory under the
 * engine's var directory, each named after a job id. store writes the root of a packet's parent
 * chain, while the readers list the directory, skip the .xml workflow files and workflow.dtd,
 * deserialize packets, append each child's cloned variables to the root's macro list and, when two
 * files give packets the map treats as the same key, keep the newer file and delete the older one.
 * Recovery helpers parse file names as numeric job ids to find the highest id, the sorted id list
 * or a bounded batch of packets. Node names and connections only reach error messages or are
 * ignored.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * This is a simple file-based implementation of the transaction module.
 */
public class FileTransactionModule extends TransactionModule {

    /**
     * Files with this suffix, or with the DTD name, share the directory with case packets and are
     * left out of every scan; each other entry is treated as a case packet named by its job id.
     */
    private static final String WORKFLOW_EXTENSION = ".xml";
    private static final String WORKFLOW_DTD = "workflow.dtd";
    /**
     * Set in init; every read and write resolves file names against it, so none of the storage
     * methods work before init.
     */
    private File workflowDir;

    public void init(HashMap params) throws WFConfigException, WFException {
        super.init(params);

        // mkdir creates only the last level and its result is ignored, so an existing directory is
        // accepted while a missing parent is not created.
        String root = context.getMwfmVar();
        workflowDir = new File(root, "workflows");
        workflowDir.mkdir();
    }

    /**
     * Reconfigures the module with a new map of configuration properties.
     *
     * @param props  the new configuration properties
     * @return  the result of the superclass reconfiguration
     */
    public boolean reconfigure(HashMap props) throws WFConfigException {
        // The && true does not change the superclass result.
        return (super.reconfigure(props) && true);
    }

    /**
     * Stores a case packet to disk.
     *
     * @param caseData  the packet to be stored
     */
    public void store(CasePacket caseData) throws WFException {
        ObjectOutputStream out = null;
        // curCp starts at the given packet and lastCp at its parent; the loop below moves both up
        // the chain until lastCp is null, leaving curCp at the root.
        CasePacket curCp = caseData, lastCp = curCp.getParent();

        try {
            // Locks the packet passed in, not the root that is written. The file is named after
            // the given packet's job id while the object written is the root of its chain: for a
            // child with job 42 whose parent has job 7, file 42 holds packet 7.
            synchronized (caseData) {
                context.logDebug2("saving case-packet to " + workflowDir + caseData.getJobId());
                // FileOutputStream truncates an existing file for the same job, so each store
                // replaces the previous version.
                FileOutputStream fout = new FileOutputStream(new File(workflowDir, caseData.getJobId() + ""));
                out = new ObjectOutputStream(fout);

                // walk up to the root packet of the chain and store that one
                while (null != lastCp) {
                    curCp = lastCp;
                    lastCp = curCp.getParent();
                }

                out.writeObject(curCp);
                out.flush();
            }
        } catch (Exception ex) {
            // Any failure while opening or serializing becomes a WFException carrying the original
            // exception's text.
            throw new WFException(MessageFormat.format(MsgHandler.getString("1219", "Error storing case packet: {0}"), ex));
        } finally {
            // Close errors are ignored so that they cannot replace the outcome of the write.
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Exception iox) {
            }
        }
    }

    /**
     * Shuts down the module.
     */
    public void shutdown() {
        super.shutdown();
    }

    /**
     * The node name is ignored: every packet in the directory is returned, whichever node stored
     * it.
     */
    public CasePacket[] getCasePackets(String nodeName) throws WFException {
        return getCasePackets();    // no cluster-specific handling
    }

    /**
     * Returns null, not an empty array, when no file yields a packet; otherwise the packets sorted
     * in their natural order.
     */
    public CasePacket[] getCasePackets() throws WFException {
        ObjectInputStream in = null;

        try {
            // listFiles returns null when the directory is missing; the NullPointerException from
            // the loop is then turned into a WFException by the outer catch.
            File[] files = workflowDir.listFiles();
            CasePacket cp;
            HashMap<CasePacket, File> cps = new HashMap<CasePacket, File>();

            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(WORKFLOW_EXTENSION) ||
                        files[i].getName().equals(WORKFLOW_DTD)) {
                    continue;
                }

                try {
                    in = openCasePacket(files[i]);
                    // Only the root packet is on disk, so children are reached through getChild
                    // and their cloned variables are appended, in chain order, to the root's macro
                    // list.
                    cp = (CasePacket) in.readObject();

                    ArrayList macroList = cp.getMacroList();
                    for (CasePacket c = cp.getChild(); null != c; c = c.getChild()) {
                        macroList.add(c.cloneVariables());
                    }

                    in.close();

                    File oldFile;
                    // The map is keyed by the packet, so a packet counted equal to an earlier one
                    // is handled as the same job: the file with the later modification time is
                    // kept and the other is deleted from disk. On equal times the current file is
                    // the one deleted.
                    if (null != (oldFile = cps.get(cp))) {
                        if (null != context) {
                            context.logWarning(MessageFormat.format(MsgHandler.getString("1220", "Duplicate case packet for job #{0}.  Taking the newest version."), Long.toString(cp.getJobId())));
                        }

                        if (files[i].lastModified() > oldFile.lastModified()) {
                            cps.put(cp, files[i]);
                            oldFile.delete();
                        } else {
                            files[i].delete();
                        }
                    } else {
                        cps.put(cp, files[i]);
                    }
                } catch (Exception ex) {
                    // A file that cannot be opened or deserialized is logged and skipped; it stays
                    // on disk and the scan moves on to the next file.
                    context.logError(MessageFormat.format(MsgHandler.getString("1221", "Error reading case packet for {0}: {1}"), files[i], ex));
                    continue;
                } finally {
                    try {
                        in.close();
                    } catch (Exception ex) {
                    }
                }
            }

            if (cps.isEmpty()) {
                return null;
            }

            CasePacket[] array = cps.keySet().toArray(new CasePacket[0]);
            Arrays.sort(array);
            return array;
        } catch (Exception ex) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("1222", "Error reading case packets: {0}"), ex));
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Exception iox) {
            }
        }
    }

    /**
     * Retrieves a single Case Packet from disk
     * corresponding to a JobId
     *
     * @param jobId Job Id of the job corresponding
     *              to the case packet
     * @return Case Packet corresponding to the specified Job Id
     * @throws WFException Exception raised
     */
    public CasePacket getCasePacket(long jobId) throws WFException {
        ObjectInputStream in = null;

        System.out.println("FILE getCasePacket");

        try {
            File[] files = workflowDir.listFiles();
            CasePacket cp;
            HashMap<CasePacket, File> cps = new HashMap<CasePacket, File>();

            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(WORKFLOW_EXTENSION)) {
                    continue;
                }

                // Only the file named exactly by the job id is read, so the result is that single
                // packet or null.
                if (!files[i].getName().equals(String.valueOf(jobId))) {
                    continue;
                }

                try {
                    in = openCasePacket(files[i]);
                    // Children's variables are merged into the root's macro list the same way as
                    // in getCasePackets().
                    cp = (CasePacket) in.readObject();

                    ArrayList macroList = cp.getMacroList();
                    for (CasePacket c = cp.getChild(); null != c; c = c.getChild()) {
                        macroList.add(c.cloneVariables());
                    }

                    in.close();

                    File oldFile;
                    if (null != (oldFile = cps.get(cp))) {
                        if (null != context) {
                            context.logWarning(MessageFormat.format(MsgHandler.getString("1220", "Duplicate case packet for job #{0}.  Taking the newest version."), Long.toString(cp.getJobId())));
                        }

                        if (files[i].lastModified() > oldFile.lastModified()) {
                            cps.put(cp, files[i]);
                            oldFile.delete();
                        } else {
                            files[i].delete();
                        }
                    } else {
                        cps.put(cp, files[i]);
                    }
                } catch (Exception ex) {
                    context.logError(MessageFormat.format(MsgHandler.getString("1221", "Error reading case packet for {0}: {1}"), files[i], ex));
                    continue;
                } finally {
                    try {
                        in.close();
                    } catch (Exception ex) {
                    }
                }
            }

            if (cps.isEmpty()) {
                return null;
            }

            // At most one entry can be in the map, so the iterator yields that packet.
            return cps.keySet().iterator().next();
        } catch (Exception ex) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("1222", "Error reading case packets: {0}"), ex));
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Exception iox) {
            }
        }
    }

    /**
     * Opens the case-packet file; the file is closed again when it holds no object stream.
     */
    private static ObjectInputStream openCasePacket(File file) throws java.io.IOException {
        FileInputStream fin = new FileInputStream(file);
        try {
            // The ObjectInputStream constructor reads the stream header, so an empty or
            // non-serialized file fails here and its file stream is closed before the exception is
            // rethrown.
            return new ObjectInputStream(fin);
        } catch (java.io.IOException e) {
            fin.close();
            throw e;
        }
    }

    /**
     * Removes the persisted version of the specified job when its status is 0.
     *
     * @param jobId    the job id to remove
     * @param persist  not used in this module
     * @param status   the final status of the job
     */
    public void removePersistedJob(long jobId, boolean persist, int status) {
        // For any other status the file is kept, so the recovery scans still find it; a failed
        // delete is not reported.
        if (status == 0) {
            new File(workflowDir, jobId + "").delete();
        }
    }

    /**
     * Stores a case packet.  In this module the packet is always written
     * synchronously.
     *
     * @param caseData       the packet to be stored
     * @param forceFailover  not used in this module
     * @throws WFException if the CP cannot be stored
     */
    public void store(CasePacket caseData, boolean forceFailover) throws WFException {
        store(caseData);
    }

    /**
     * Stores the specified case packet.
     *
     * @param caseData       the case packet to be stored
     * @param waitForCommit  not used in this module
     * @param con            a database connection (not used in this module)
     * @throws WFException if the CP cannot be stored
     */
    public void store(CasePacket caseData, boolean waitForCommit, Connection con) throws WFException {
        store(caseData);
    }

    /**
     * Returns the largest numeric file name, or 0 when no case packets are present; for example
     * files 3, 17 and 5 give 17. A file name that is not a number makes new Long throw, and the
     * whole call fails with WFException message 2550, which names nodeName.
     */
    public long getMaxJobIdToBeRecovered(String nodeName) throws com.hp.ov.activator.mwfm.component.WFException {

        long maxJobId = 0;
        long[] filesArray = null;

        Vector<Long> idCasePackets = new Vector<Long>();

        try {
            File[] files = workflowDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(WORKFLOW_EXTENSION) ||
                        files[i].getName().equals(WORKFLOW_DTD)) {
                    continue;
                } else {
                    idCasePackets.addElement(new Long(files[i].getName()));
                }
            }

            if (idCasePackets.size() > 0) {
                int size = idCasePackets.size();
                filesArray = new long[size];
                for (int i = 0; i < size; i++) {
                    filesArray[i] = idCasePackets.elementAt(i);
                }

                // After the ascending sort the last element is the maximum.
                Arrays.sort(filesArray);
                maxJobId = filesArray[filesArray.length - 1];
            }

        } catch (Exception ex) {
            throw new com.hp.ov.activator.mwfm.component.WFException(MessageFormat.format(
                    MsgHandler.getString("2550", "Exception while retrieving job id for last job to be recovered for cluster node {0} : {1}"),
                    nodeName,
                    ex.getMessage())
            );
        }

        return maxJobId;
    }

    /**
     * Picks up to numOfCasePacketsToFetch job ids in the range above greaterThanJobId and up to
     * lessThanEqualsToJobId, in ascending order from the file names, then loads those packets as
     * getCasePackets() does. Returns null when nothing matches or nothing loads. The connection is
     * not used, and the node name appears only in the error message.
     */
    public CasePacket[] getCasePackets(
            Connection con,
            String nodeName,
            long greaterThanJobId,
            long lessThanEqualsToJobId,
            int numOfCasePacketsToFetch) throws com.hp.ov.activator.mwfm.component.WFException {

        CasePacket cp;
        Vector<Long> idCasePackets = new Vector<Long>();
        long[] filesArray = null;
        File file = null;
        ObjectInputStream in = null;
        CasePacket[] caseArray = null;

        try {
            File[] files = workflowDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(WORKFLOW_EXTENSION) ||
                        files[i].getName().equals(WORKFLOW_DTD)) {
                    continue;
                } else {
                    idCasePackets.addElement(new Long(files[i].getName()));
                }
            }

            if (idCasePackets.size() > 0) {

                HashMap<CasePacket, File> cps = new HashMap<CasePacket, File>();
                int size = idCasePackets.size();
                filesArray = new long[size];
                for (int i = 0; i < size; i++) {
                    filesArray[i] = idCasePackets.elementAt(i);
                }

                Arrays.sort(filesArray);

                Vector<String> featuredFiles = new Vector<String>(numOfCasePacketsToFetch);

                int iterations = 0;
                for (int i = 0; i < filesArray.length; i++) {
                    // Example: ids 1, 4, 6 and 9 with bounds 2 and 9 and a limit of 2 select 4 and
                    // 6; 9 is in range but is passed over once the limit is reached. A limit of 0
                    // selects nothing.
                    if ((iterations != numOfCasePacketsToFetch) &&
                            (filesArray[i] > greaterThanJobId && filesArray[i] <= lessThanEqualsToJobId)) {
                        featuredFiles.addElement(String.valueOf(filesArray[i]));
                        iterations++;
                    }
                }

                int numberOfFiles = featuredFiles.size();

                // A file that cannot be read is logged and skipped, as in getCasePackets(). The
                // rest of the batch is still read.
                try {
                    for (int i = 0; i < numberOfFiles; i++) {
                        // The file is held in an outer variable so that the outer catch can name
                        // the file being processed when it logs.
                        file = new File(workflowDir, featuredFiles.elementAt(i));
                        try {
                            in = openCasePacket(file);
                            cp = (CasePacket) in.readObject();
                        } catch (Exception ex) {
                            context.logError(MessageFormat.format(MsgHandler.getString("1221",
                                    "Error reading case packet for {0}: {1}"), file, ex));
                            try {
                                in.close();
                            } catch (Exception iox) {
                            }
                            continue;
                        }

                        ArrayList macroList = cp.getMacroList();
                        for (CasePacket c = cp.getChild(); null != c; c = c.getChild()) {
                            macroList.add(c.cloneVariables());
                        }

                        in.close();

                        File oldFile;
                        // Duplicates are resolved as in getCasePackets(): the file with the later
                        // modification time is kept and the other is deleted.
                        if (null != (oldFile = cps.get(cp))) {
                            if (null != context) {
                                context.logWarning(MessageFormat.format(MsgHandler.getString("1220",
                                        "Duplicate case packet for job #{0}.  Taking the newest version."),
                                        Long.toString(cp.getJobId())));
                            }

                            if (file.lastModified() > oldFile.lastModified()) {
                                cps.put(cp, file);
                                oldFile.delete();
                            } else {
                                file.delete();
                            }
                        } else {
                            cps.put(cp, file);
                        }
                    }

                    // caseArray stays null when none of the selected files could be read.
                    if (!cps.isEmpty()) {
                        caseArray = cps.keySet().toArray(new CasePacket[0]);
                        Arrays.sort(caseArray);
                    }

                } catch (Exception ex) {
                    // Errors outside the per-file handling are logged here rather than thrown, so
                    // the caller gets null or the array as far as it was built.
                    context.logError(MessageFormat.format(MsgHandler.getString("1221",
                            "Error reading case packet for {0}: {1}"), file, ex));
                } finally {
                    try {
                        in.close();
                    } catch (Exception ex) {
                    }
                }
            }

        } catch (Exception ex) {
            throw new com.hp.ov.activator.mwfm.component.WFException(MessageFormat.format(
                    MsgHandler.getString("2551", "Exception while retrieving case-packets for for cluster node {0} between job ids {1} and {2} : {3}"),
                    nodeName,
                    greaterThanJobId,
                    lessThanEqualsToJobId,
                    ex)
            );
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Exception iox) {
            }
        }
        return caseArray;
    }

    /**
     * Checks only that a file named by the job id exists; its content is not read.
     */
    public boolean jobExists(long jobId) throws com.hp.ov.activator.mwfm.component.WFException {
        try {
            File file = new File(workflowDir, jobId + "");
            if (file.exists()) {
                return true;
            }
        } catch (Exception ex) {
            throw new com.hp.ov.activator.mwfm.component.WFException(MessageFormat.format(
                    MsgHandler.getString("2552", "Exception while checking if job id {0} exists in the database: {1}"),
                    jobId,
                    ex)
            );
        }
        return false;
    }


    /**
     * Returns the numeric file names as job ids in ascending order, or an empty vector when there
     * are none. A non-numeric name fails the whole call with WFException message 2940, and the
     * node name is used only in that message.
     */
    public Vector<Long> getJobIdsToBeRecovered(String clusterNodeName) throws WFException {

        long[] filesArray = null;

        Vector<Long> idCasePackets = new Vector<Long>();
        Vector<Long> idCasePacketsSorted = new Vector<Long>();


        try {
            File[] files = workflowDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(WORKFLOW_EXTENSION) ||
                        files[i].getName().equals(WORKFLOW_DTD)) {
                    continue;
                } else {
                    idCasePackets.addElement(new Long(files[i].getName()));
                }
            }

            if (idCasePackets.size() > 0) {
                int size = idCasePackets.size();
                filesArray = new long[size];
                for (int i = 0; i < size; i++) {
                    filesArray[i] = idCasePackets.elementAt(i);
                }

                Arrays.sort(filesArray);

                idCasePacketsSorted.clear();
                for (int i = 0; i < filesArray.length; i++) {
                    idCasePacketsSorted.add(Long.valueOf(filesArray[i]));
                }
            }

        } catch (Exception ex) {
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("2940", "Exception while retrieving job ids for all jobs to be recovered for cluster node {0} : {1}"),
                    clusterNodeName,
                    ex.getMessage())
            );
        }

        return idCasePacketsSorted;
    }

}
