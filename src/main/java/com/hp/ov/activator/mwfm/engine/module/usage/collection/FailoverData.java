/*
 * Records a change of master, storing the previous and the new master name alongside the base
 * timestamp and sequence number. The names follow the base fields in the CSV record at indexes 2
 * and 3. They are read back as raw strings, with no conversion.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.collection;

import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;

import java.io.Serializable;
import java.text.ParseException;

public class FailoverData extends PAYGActivityData implements Serializable {

    private static final long serialVersionUID = -4717360289742780917L;

    /**
     * Names of the masters before and after the change, kept as plain strings.
     */
    private String oldMaster;

    private String newMaster;

    public FailoverData() {
    }

    public FailoverData(long sequenceNum, long timestamp, String oldMaster, String newMaster) {
        super(sequenceNum, timestamp);
        this.oldMaster = oldMaster;
        this.newMaster = newMaster;
    }

    @Override
    public String toCSVRecord() {

        return CSV.concatToCSVRecord(super.toCSVRecord(), getOldMaster(), getNewMaster());
    }

    @Override
    protected FailoverData fromCSVRecord(String[] fields) throws ParseException {

        super.fromCSVRecord(fields);
        // Names are stored exactly as parsed, with no trimming or validation.
        setOldMaster(fields[2]);
        setNewMaster(fields[3]);

        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Each name matches when both sides are null, or when both are non-null and equal by
        // String.equals; a null on only one side makes the records unequal.
        return super.equals(o) && (o instanceof FailoverData)
                && ((getOldMaster() == ((FailoverData) o).getOldMaster())
                        || (getOldMaster() != null
                                && ((FailoverData) o).getOldMaster() != null
                                && getOldMaster().equals(((FailoverData) o).getOldMaster())))
                && ((getNewMaster() == ((FailoverData) o).getNewMaster())
                        || (getNewMaster() != null
                                && ((FailoverData) o).getNewMaster() != null
                                && getNewMaster().equals(((FailoverData) o).getNewMaster())));
    }

    public String getOldMaster() {
        return oldMaster;
    }

    public void setOldMaster(String oldMaster) {
        this.oldMaster = oldMaster;
    }

    public String getNewMaster() {
        return newMaster;
    }

    public void setNewMaster(String newMaster) {
        this.newMaster = newMaster;
    }

}
