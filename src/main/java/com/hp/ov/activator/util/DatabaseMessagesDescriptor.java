package com.hp.ov.activator.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * One row of DATABASE_MESSAGE: a block of data kept for a job or a module, with the host, the
 * identifier, the module or workflow name and the job it belongs to. Data given as bytes or as a
 * String (stored as UTF-8) is kept as bytes; any other object is kept in serialized form and
 * read back as an object.
 */
public class DatabaseMessagesDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private long messageId;
    private byte[] databaseMessage;
    private Object messageObject;
    private boolean messageIsObject;
    private String hostName;
    private String identifier;
    private String moduleName;
    private long jobId;
    private String description;
    private Date timestamp;

    /**
     * @param messageId  the id of the row, 0 for a new one
     * @param data       bytes, a String or a serializable object
     * @param hostName   the host the data belongs to
     * @param identifier a free identifier, may be null
     * @param moduleName    the module or workflow name
     * @param jobId      the job the data belongs to, 0 for none
     * @param description a free description, may be null
     */
    public DatabaseMessagesDescriptor(long messageId, Object data, String hostName, String identifier, String moduleName,
                                      long jobId, String description) {
        this.messageId = messageId;
        if (data instanceof byte[]) {
            this.databaseMessage = (byte[]) data;
        } else if (data instanceof String) {
            this.databaseMessage = ((String) data).getBytes(StandardCharsets.UTF_8);
        } else if (data != null) {
            this.messageObject = data;
            this.messageIsObject = true;
        }
        this.hostName = hostName;
        this.identifier = identifier;
        this.moduleName = moduleName;
        this.jobId = jobId;
        this.description = description;
    }

    /**
     * Fills the fields a row read from the database has beyond the constructor ones.
     */
    void setStored(long messageId, Date timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    /**
     * Sets the object read back from the serialized form of the data.
     */
    void setMessageObject(Object messageObject) {
        this.messageObject = messageObject;
        this.messageIsObject = true;
    }

    public long getMessageId() {
        return messageId;
    }

    /** The data as bytes; null when the data is an object. */
    public byte[] getDatabaseMessage() {
        return databaseMessage;
    }

    /** The data as an object; null when it is kept as bytes. */
    public Object getMessageObject() {
        return messageObject;
    }

    public boolean getMessageIsObject() {
        return messageIsObject;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getModuleName() {
        return moduleName;
    }

    public long getJobId() {
        return jobId;
    }

    public String getDescription() {
        return description;
    }

    /** When the row was stored; set on rows read from the database. */
    public Date getTimestamp() {
        return timestamp;
    }
}
