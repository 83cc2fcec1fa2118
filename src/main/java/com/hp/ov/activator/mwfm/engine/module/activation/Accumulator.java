package com.hp.ov.activator.mwfm.engine.module.activation;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.ActivationResult;
import com.hp.ov.activator.resmgr.ConcreteActivationResult;
import com.hp.ov.activator.resmgr.ConcreteImmutableExecutionDescriptor;
import com.hp.ov.activator.resmgr.ImmutableExecutionDescriptor;
import com.hp.ov.activator.resmgr.UID;
import com.hp.ov.activator.resmgr.UploadedData;

import java.text.MessageFormat;

/**
 * This class's only task is creating a new ActivationResult instance
 * out of a sequence of other ActivationResult objects
 */
@SuppressWarnings("boxing")
public class Accumulator
{
    /**
     * Section labels printed in every appended entry, localized through MsgHandler with these
     * defaults.
     */
    private static final String STDOUT = MsgHandler.getString("3665", "STDOUT");

    private static final String STDERR = MsgHandler.getString("3666", "STDERR");

    private static final String DESCRIPTION = MsgHandler.getString("3667", "DESCRIPTION");

    private final StringBuffer stdout;

    private final StringBuffer stderr;

    private final StringBuffer description;

    private final UploadedDataBuilder uploadedDataBuilder;

    /**
     * UID of the most recently added result; stays null until add is first called, so an empty
     * accumulator yields a null UID.
     */
    private UID uid = null;

    /**
     * Constructs a new Accumulator
     */
    public Accumulator()
    {
        this.stdout = new StringBuffer();
        this.stderr = new StringBuffer();
        this.description = new StringBuffer();
        this.uploadedDataBuilder = new UploadedDataBuilder();
    }

    /**
     * Adds the provided ActivationResult instance to this accumulator
     * @param callName the service call name
     * @param activationResult the activation result to add
     */
    public void add(String callName, ActivationResult activationResult)
    {
        ImmutableExecutionDescriptor ped = activationResult.getImmutableExecutionDescriptor();

        // Each call appends one entry per stream, so entries stay in call order. For call "ns.a"
        // with stdout "ok", stdout grows by "\n[ns.a][STDOUT][ok]".
        this.stdout.append(getFormattedString(callName, ped.getStdout(), STDOUT));
        this.stderr.append(getFormattedString(callName, ped.getStderr(), STDERR));
        this.description.append(getFormattedString(callName, ped.getDescription(), DESCRIPTION));
        this.uploadedDataBuilder.add(activationResult.getUploadedData());
        // Later results overwrite the UID, so the composed result carries the last call's UID.
        this.uid = activationResult.getUID();
    }

    private String getFormattedString(String callName, String msg, String name)
    {
        Object[] args = new Object[3];
        args[0] = callName;
        args[1] = name;
        args[2] = msg;

        // The leading newline separates entries, so even a single entry starts with a newline.
        // MessageFormat prints a null message as "null".
        return MessageFormat.format("\n[{0}][{1}][{2}]", args);
    }

    /**
     * @return an activation result instance holding all the composed
     * activation result instances
     */
    public ActivationResult getActivationResult()
    {
        ConcreteImmutableExecutionDescriptor ped = new ConcreteImmutableExecutionDescriptor(0, 0, // exit code and exception code
                                                                                                   // are 0 because a failing service
                                                                                                   // ends the work early
                                                                                                   // (handled on doWork method)
                this.stdout.toString(), this.stderr.toString(), this.description.toString());

        // Null when no added result carried uploaded data.
        UploadedData uploadedData = this.uploadedDataBuilder.getUploadedData();

        return new ConcreteActivationResult(ped, uploadedData, this.uid);
    }
}
