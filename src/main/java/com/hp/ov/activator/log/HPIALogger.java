package com.hp.ov.activator.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logger that writes XML log files from a background thread. The files are
 * &lt;directory&gt;/&lt;machine&gt;/&lt;module&gt;_&lt;n&gt;.log.xml, each a sequence of LogEntry
 * elements with no root element. A new file, numbered one higher, is started after max entries;
 * when more than max files exist, the lowest numbered ones are deleted. When a queue is set,
 * every written entry is pushed to it for the log search, with its unique identifier and file,
 * and every deleted file asks the search to drop the entries up to the file's last change.
 */
public class HPIALogger extends Logger {

    private static final String FILE_SUFFIX = ".log.xml";

    /** The file being written. */
    protected File currentFile;
    /** The writer of the current file. */
    protected PrintWriter pw;
    /** Entries written to the current file. */
    protected int currentEntries;
    /** Number of the current file. */
    protected int fileNumber;

    /** Entries waiting for the writer thread: LogQueueEntry objects or ready XML strings. */
    private final LinkedBlockingQueue<Object> pending = new LinkedBlockingQueue<Object>();
    private volatile String dateTimeFormat = "yyyy-MM-dd HH:mm:ss.SSS";
    /** Unique identifiers are this prefix and a sequence number: one lower-case token. */
    private final String idPrefix = Long.toString(System.currentTimeMillis(), 36) + "_";
    private int sequence = 0;
    private Thread writer;
    /** Directory and machine the current file was opened for. */
    private File openedDirectory;
    private String openedMachine;

    public void setDateTimeFormat(String dateTimeFormat) {
        // fails here, on the caller, for an invalid pattern
        new SimpleDateFormat(dateTimeFormat);
        this.dateTimeFormat = dateTimeFormat;
    }

    /**
     * Opens the next file and starts the writer thread. A second call does nothing.
     */
    @Override
    public synchronized void start() {
        if (writer != null)
            return;
        try {
            openFile();
        } catch (IOException e) {
            System.err.println("HPIALogger: cannot open log file " + currentFile + ": " + e);
        }
        logFirstMessage();
        writer = new Thread(new Runnable() {
            public void run() {
                write();
            }
        }, getClass().getSimpleName() + "-" + module);
        writer.setDaemon(true);
        writer.start();
    }

    /**
     * Logs the line that opens a logging session.
     */
    protected void logFirstMessage() {
        enqueueAll(2, 0, getClass().getSimpleName(), 1, null, "Logging started for module " + module);
    }

    /**
     * The directory of the log files of this machine.
     */
    private File machineDirectory() {
        return new File(logDirectory.getAbsoluteFile(), machine);
    }

    /**
     * The file with the current number in the machine directory, which is created when missing.
     */
    protected File getStandardFile() {
        File dir = machineDirectory();
        dir.mkdirs();
        return new File(dir, module + "_" + fileNumber + FILE_SUFFIX);
    }

    /**
     * Closes the current file and opens the next numbered one.
     *
     * @exception java.io.IOException if the new file cannot be opened
     */
    protected void _newFile() throws IOException {
        if (this.pw != null)
            this.pw.close();
        fileNumber++;
        this.currentFile = getStandardFile();
        this.pw = new PrintWriter(new FileWriter(this.currentFile, true));
        this.currentEntries = 0;
    }

    /**
     * Opens a file numbered after the highest one already in the machine directory.
     */
    private void openFile() throws IOException {
        if (pw != null) {
            pw.close();
            pw = null;
        }
        openedDirectory = logDirectory;
        openedMachine = machine;
        TreeMap<Integer, File> files = numberedFiles();
        fileNumber = files.isEmpty() ? 0 : files.lastKey() + 1;
        currentFile = getStandardFile();
        pw = new PrintWriter(new FileWriter(currentFile, true));
        currentEntries = 0;
    }

    /**
     * The log files of this module in the machine directory, by number.
     */
    private TreeMap<Integer, File> numberedFiles() {
        TreeMap<Integer, File> files = new TreeMap<Integer, File>();
        Pattern p = Pattern.compile(Pattern.quote(module + "_") + "(\\d+)" + Pattern.quote(FILE_SUFFIX));
        File[] list = machineDirectory().listFiles();
        if (list != null) {
            for (File f : list) {
                Matcher m = p.matcher(f.getName());
                if (m.matches())
                    files.put(Integer.valueOf(m.group(1)), f);
            }
        }
        return files;
    }

    /**
     * Queues a ready XML entry for writing.
     */
    protected void addToQueue(String xmlEntry) throws InterruptedException {
        pending.put(xmlEntry);
    }

    @Override
    protected void log(LogQueueEntry entry) {
        pending.offer(entry);
    }

    /**
     * Writer thread: writes every pending entry and flushes once the queue is empty.
     */
    private void write() {
        SimpleDateFormat format = null;
        String formatPattern = null;
        while (true) {
            Object o;
            try {
                o = pending.take();
            } catch (InterruptedException e) {
                return;
            }
            for (; o != null; o = pending.poll()) {
                try {
                    // a changed directory or machine moves logging to a file there
                    if (pw == null || !logDirectory.equals(openedDirectory) || !machine.equals(openedMachine))
                        openFile();
                    if (o instanceof String) {
                        pw.print((String) o);
                    } else {
                        if (!dateTimeFormat.equals(formatPattern)) {
                            formatPattern = dateTimeFormat;
                            format = new SimpleDateFormat(formatPattern);
                        }
                        writeEntry((LogQueueEntry) o, format);
                    }
                    currentEntries++;
                    if (maxEntries > 0 && currentEntries >= maxEntries) {
                        _newFile();
                        deleteOldFiles();
                    }
                } catch (IOException e) {
                    System.err.println("HPIALogger: cannot write log file " + currentFile + ": " + e);
                }
            }
            if (pw != null)
                pw.flush();
        }
    }

    private void writeEntry(LogQueueEntry e, SimpleDateFormat format) {
        String uid = idPrefix + (++sequence);
        e.setUniqueIdentifier(uid);
        e.setKey(uid);
        e.setMessageNo(sequence);
        e.setLogFileName(currentFile.getName());
        StringBuilder sb = new StringBuilder();
        sb.append("<LogEntry ").append(HPIALoggerEntryFields.level.name()).append("=\"")
          .append(escape(e.getLogLevel())).append("\">\n");
        element(sb, HPIALoggerEntryFields.HostName, e.getHostname());
        element(sb, HPIALoggerEntryFields.Time, format.format(new Date(e.getTimestamp())));
        element(sb, HPIALoggerEntryFields.Module, e.getModule());
        element(sb, HPIALoggerEntryFields.Part, e.getPart());
        element(sb, HPIALoggerEntryFields.Component, e.getComponent());
        element(sb, HPIALoggerEntryFields.Topic, e.getTopic());
        element(sb, HPIALoggerEntryFields.Thread, e.getThread());
        element(sb, HPIALoggerEntryFields.Id, e.getId());
        element(sb, HPIALoggerEntryFields.Identifier, uid);
        if (e.getServiceId() != null)
            element(sb, HPIALoggerEntryFields.ServiceId, e.getServiceId());
        element(sb, HPIALoggerEntryFields.Message, e.getMessage());
        sb.append("</LogEntry>\n");
        pw.print(sb);
        LinkedBlockingQueue<LogQueueEntry> q = queue;
        if (q != null) {
            q.offer(LogQueueEntry.uniqueId(uid, e.getLogFileName(), e.getTimestamp()));
            q.offer(e);
        }
    }

    /**
     * Deletes the lowest numbered files while more than max files exist.
     */
    private void deleteOldFiles() {
        if (maxFiles <= 0)
            return;
        TreeMap<Integer, File> files = numberedFiles();
        while (files.size() > maxFiles) {
            File f = files.pollFirstEntry().getValue();
            if (f.equals(currentFile))
                continue;
            long lastModified = f.lastModified();
            if (f.delete()) {
                LinkedBlockingQueue<LogQueueEntry> q = queue;
                if (q != null)
                    q.offer(LogQueueEntry.deleteTo(lastModified));
            }
        }
    }

    private static void element(StringBuilder sb, HPIALoggerEntryFields field, String value) {
        sb.append("  <").append(field.name()).append('>');
        if (value != null)
            sb.append(escape(value));
        sb.append("</").append(field.name()).append(">\n");
    }

    /**
     * Escapes the XML markup characters and drops the characters XML 1.0 does not allow.
     */
    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            default:
                if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r')
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
