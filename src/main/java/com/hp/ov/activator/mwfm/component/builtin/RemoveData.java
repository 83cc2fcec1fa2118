package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Deletes stored message data chosen by one criterion: a message URL, a user identifier, a job id,
 * a host name or a module name. init looks at which configuration keys are present, sets the
 * single matching query flag, and rejects combinations. nodeEntered then reads the matching value
 * through getDeleteParameters and dispatches to one delete call on the context, or to
 * deleteMessage for file URLs. It turns the count into the return value: 0 for any nonzero count
 * and 1 for none. A connectivity failure is rethrown as a retry exception.
 */
public class RemoveData extends WFProcessNode
{

    // config strings / context attrib names
    //
    private final String MESSAGE_URL_VAR = "url_name";
    private final String IDENTIFIER = "identifier";
    private final String MODULE_NAME = "module_name";
    private final String HOST_NAME = "host_name";
    private final String JOB_ID = "job_id";
    /**
     * Optional output key; the count is written back only when the configuration names this key.
     */
    private final String DELETE_COUNT = "delete_count";

    // member variables
    //
    private boolean messageIdQuery = false;
    /**
     * init sets exactly one of the five query flags, and nothing changes them afterwards.
     */
    private boolean jobIdQuery = false;
    private boolean identifierQuery = false;
    private boolean hostNameQuery = false;
    private boolean modNameQuery = false;
    /**
     * Set for "data:" URLs, which have no stored record for this node to delete.
     */
    private boolean dataInMemory = false;
    /**
     * Numeric key taken from a "db:" URL, or 1 for a "data:" URL.
     */
    private long messageId;
    private String modName;
    private String hostName;
    private long jobId;
    private String identifier;
    /**
     * Path taken from a "file:" URL; other URL forms do not set it.
     */
    private String fileName;

    /**
     * Values
     * 
     * url_name - identifier of the message to delete "db:12345"
     * identifier - delete based on user provided identifier 
     * module_name - delete based on module name
     * host_name - delete based on host name
     * job_id - delete based on job id
     * 
     * Returns
     * 
     * success (0) / fail (1)
     */

    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        
        // At least one selector key must be present; only presence is checked here, not the value.
        boolean ok = config.containsKey(MESSAGE_URL_VAR)
                        || config.containsKey(IDENTIFIER)
                        || config.containsKey(JOB_ID)
                        || config.containsKey(MODULE_NAME)
                        || config.containsKey(HOST_NAME);
        if ( ! ok )
        {
            throw new WFConfigException (MessageFormat.format (
                    MsgHandler.getString ("2167", "Missing parameters. One of the following should be provided for the deletion. {0}, {1}, {2}, {3}, {4}"), 
                    MESSAGE_URL_VAR, IDENTIFIER, JOB_ID, HOST_NAME, MODULE_NAME ));
        }

        // Keys are ranked url_name, identifier, job_id, host_name, module_name. The highest one
        // present selects the mode, and any lower key beside it is an error, so url_name plus
        // job_id fails while module_name alone reaches the last branch.
        if (config.containsKey( MESSAGE_URL_VAR ))
        {
            ok = !config.containsKey(IDENTIFIER)
                    && !config.containsKey(JOB_ID)
                    && !config.containsKey(HOST_NAME)
                    && !config.containsKey(MODULE_NAME);
            if ( ! ok )
            {
                throw new WFConfigException (MessageFormat.format (
                        MsgHandler.getString ("2168", "When using {0}, no other parameters are allowed."),
                        MESSAGE_URL_VAR ));
            }
            messageIdQuery = true;
        }
        else if (config.containsKey( IDENTIFIER ))
        {
            ok = !config.containsKey(JOB_ID)
                    && !config.containsKey(HOST_NAME)
                    && !config.containsKey(MODULE_NAME);
            if ( ! ok )
            {
                throw new WFConfigException (MessageFormat.format (
                        MsgHandler.getString ("2168", "When using {0}, no other parameters are allowed."),
                        IDENTIFIER ));
            }
            identifierQuery = true;
        }
        else if (config.containsKey( JOB_ID ))
        {
            ok = !config.containsKey(HOST_NAME)
                    && !config.containsKey(MODULE_NAME);
            if ( ! ok )
            {
                throw new WFConfigException (MessageFormat.format (
                        MsgHandler.getString ("2168", "When using {0}, no other parameters are allowed."),
                        JOB_ID ));
            }
            jobIdQuery = true;
        }
        else if (config.containsKey( HOST_NAME ))
        {
            ok = !config.containsKey(MODULE_NAME);
            if ( ! ok )
            {
                throw new WFConfigException (MessageFormat.format (
                        MsgHandler.getString ("2168", "When using {0}, no other parameters are allowed."),
                        HOST_NAME ));
            }
            hostNameQuery = true;
        }
        else
        {
            // Reached only when module_name is the sole selector key, because the first check
            // guaranteed that some key exists.
            modNameQuery = true;
        }
    }

    public void nodeEntered()throws WFException 
    {
        // Values are read on each entry, so they reflect the workflow state at run time rather
        // than at init.
        getDeleteParameters();

        // Only the field for the active mode is filled. So this fails when that value is missing
        // or not positive, for example "db:0", a job id of 0, or a url_name without a db:, file:
        // or data: prefix, which sets no field.
        if ( identifier == null && messageId <= 0 && jobId <= 0 && modName == null && hostName == null && fileName == null)
        {
            throw new WFException (MessageFormat.format (
                    MsgHandler.getString ("2145", "No valid message Id or identifier or job Id or host name or module name specified for job # {0}, workflow name #{1} in cluster node {2}"),
                    Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName()));
        }
        int deleteCount = 0;
        // Only WFConnectivityException becomes a WFRetryException; any other exception from the
        // delete calls propagates unchanged.
        try
        {
            if ( messageIdQuery )
            {
                if (dataInMemory)
                {
                    // A "data:" URL counts as one deletion without touching the database or the
                    // file system.
                    deleteCount = 1;
                }
                else if ( fileName != null)
                {
                    deleteCount = deleteMessage();
                }
                else
                {
                    deleteCount = deleteByMsgId();
                }
            }
            else if ( identifierQuery )
            {
                deleteCount = deleteByIdentifier();
            }
            else if ( hostNameQuery )
            {
                deleteCount = deleteByHost();
            }
            else if ( modNameQuery )
            {
                deleteCount = deleteByModName();
            }
            else 
            {
                deleteCount = deleteByJobId();
            }
        } catch (WFConnectivityException e)
        {
            // db down, assume retryable
            throw new WFRetryException (
                    MessageFormat.format (
                            MsgHandler.getString ("2169", "Connectivity error when deleting the data : {0}"),
                            e.getMessage()));
        }
        if (config.containsKey( DELETE_COUNT ) )
        {
            setValue( DELETE_COUNT, deleteCount );
        }
        // Zero deleted items is reported as failure, so deleting data that is already gone fails
        // the step.
        if ( deleteCount == 0 )
        {
            setReturnValue(1);
        }
        else
        {
            setReturnValue(0);
        }
    }

    /**
     * Each deleteBy method passes its single selector value to the matching context delete call
     * and returns that count unchanged.
     */
    private int deleteByMsgId() throws WFConnectivityException, WFDBException
    {
        return context.deleteDBMsgByMsgId( messageId );
    }

    private int deleteByIdentifier() throws WFConnectivityException, WFDBException
    {
        return context.deleteDBMsgByIdentifier( identifier );
    }

    private int deleteByHost() throws WFConnectivityException, WFDBException
    {
        return context.deleteDBMsgByHostName( hostName );
    }

    private int deleteByModName() throws WFConnectivityException, WFDBException
    {
        return context.deleteDBMsgByModuleName( modName );
    }

    private int deleteByJobId() throws WFConnectivityException, WFDBException
    {
        return context.deleteDBMsgByJobId( jobId );
    }

    /**
     * Handles "file:" URLs: returns 1 when the file was removed, and 0 with a warning when it is
     * missing or cannot be deleted.
     */
    private int deleteMessage()
    {
        // create file object, check if relative or absolute
        //
        File fileToDelete = new File (fileName);
        // Relative paths are resolved under the MWFM_VAR configuration value, so "out/msg.xml"
        // becomes MWFM_VAR, the separator, then "out/msg.xml".
        if (!fileToDelete.isAbsolute())
        {
            String filename = config.get( "MWFM_VAR" ) + File.separator + fileToDelete.getPath();
            fileToDelete = new File (filename);
        }

        // check if the file exists before remove it
        if (fileToDelete.exists())
        {
            if (!fileToDelete.delete())
            {
                context.logWarning(MessageFormat.format(
                        MsgHandler.getString ("730", "Error deleting data file {0} for job # {1}, workflow name #{2} in cluster node {3}"),
                        fileName, Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName()));
                return 0;
            }
            else
            {
                return 1;
            }
        }
        else
        {
            // file doesn't exist, log the error and return 0
            context.logWarning(MessageFormat.format(
                    MsgHandler.getString ("731", "Error deleting data file {0} for job # {1}, workflow name #{2} in cluster node {3}: file does not exist"),
                    fileName, Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName()));
            return 0;
        }
    }

    /**
     * Fills only the field for the mode init chose; the order of the tests does not matter because
     * just one flag is true.
     */
    private void getDeleteParameters() throws WFException 
    {
        if ( messageIdQuery )
        {
            getMessageId();
        }
        else if ( identifierQuery )
        {
            identifier = getStringValue( IDENTIFIER );
        }
        else if ( modNameQuery )
        {
            modName = getStringValue( MODULE_NAME );
        }
        else if ( hostNameQuery )
        {
            hostName = getStringValue( HOST_NAME );
        }
        else
        {
            jobId = getLongValue( JOB_ID );
        }
    }

    private void getMessageId () throws WFException 
    {
        String url = getStringValue(MESSAGE_URL_VAR);
        // The text after the first colon is the key, so "db:12345" gives 12345. A non-numeric tail
        // such as "db:abc" raises a WFException instead of the NumberFormatException.
        if (url.startsWith("db:"))
        {
            try
            {
                messageId = Long.valueOf(url.substring(url.indexOf(":") + 1));
            }
            catch (NumberFormatException nfe)
            {
                throw new WFException (MessageFormat.format(
                        MsgHandler.getString ("2170", "Error retrieving message data for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"),
                        Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), url, MESSAGE_URL_VAR));
            }
        }        
        else if (url.startsWith("file:"))
        {
            fileName = url.substring(url.indexOf(":") + 1);

            // A "file:" URL with nothing after the colon is rejected here, before any path is
            // built.
            if (fileName.length() <= 0)
            {
                throw new WFException (
                        MessageFormat.format(
                                MsgHandler.getString("726", "Error removing file for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"), 
                                Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), url, MESSAGE_URL_VAR));
            }       
        }
        else if (url.startsWith("data:"))
        {
            // a virtual db key
            messageId = 1;
            // The key of 1 set just above passes the positive check in nodeEntered, and this flag
            // then makes nodeEntered count one deletion without calling any delete.
            dataInMemory = true;
        }
    }
}
