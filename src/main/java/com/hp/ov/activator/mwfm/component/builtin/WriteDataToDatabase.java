/*
 * Copies one job context variable into the database and records where it went. init only checks
 * that the message_data and output_value keys exist; nodeEntered then checks the variable's type,
 * parses the optional data_position and message_url settings, optionally waits a configured
 * interval, and writes through storeData. The returned id is stored in output_value as "db:<id>".
 * A connectivity failure is rethrown as a retry exception, while I/O and sequence failures become
 * plain workflow errors.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.WFDBSequenceException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Saves a data block from the job context to the database.
 *
 */
public class WriteDataToDatabase extends WFProcessNode 
{
  /**
   * Attribute (and config variable) to return value.
   */
  private String OUTPUTVALUEVAR = "output_value";
  /**
   * Variable name for data BLOB position in queue.
   */
  private String DATAPOSITIONVAR = "data_position";
  /**
   * Variable name of data.
   */
  private String MESSAGEDATAVAR = "message_data";
  /**
   * Variable Identifier
   */  
  private final String IDENTIFIER = "identifier";

  /**
   * Optional setting whose value must look like "db:<number>"; when it is absent or empty, id 0 is
   * passed to the write.
   */
  private String MESSAGEURLVAR = "message_url";
  /**
   * Instance state that each nodeEntered call overwrites before it is read.
   */
  private String messageDataType = null;

  private final String STRING_TYPE = "String";
  private final String OBJECT_TYPE = "Object";

  /**
   * Only the presence of the two keys is checked here; the values, and the optional data_position,
   * message_url and identifier settings, are validated when the node runs.
   */
  public void init(HashMap config) throws WFConfigException {

    super.init(config);

    // check if required fields are in config
    if (!config.containsKey(MESSAGEDATAVAR))
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"), new Object[] {MESSAGEDATAVAR }));

    if (!config.containsKey(OUTPUTVALUEVAR))
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"), new Object[] { OUTPUTVALUEVAR }));

  }

  public void nodeEntered() throws WFException {
    long dataPosition = 0;
    long messageUrlId = 0;

    // data should be of String or Object data type
    Object messageDataObject = config.get(MESSAGEDATAVAR);
    // The message_data setting holds the name of a context variable, so the declared type of that
    // variable is looked up, not the type of the setting itself.
    messageDataType = context.getAttributeType(messageDataObject.toString());

   // Types are matched by exact name, so only variables declared as String or Object can be saved.
   if (!messageDataType.equals(STRING_TYPE) && !messageDataType.equals(OBJECT_TYPE))
      throw new WFException(MessageFormat.format(MsgHandler.getString("822", "paramater {0} can only be of type String or Object"), new Object[] { MESSAGEDATAVAR  }));

    // declare the identifier variable
    String identifier = null;
    // Stays null unless message_url is configured, which leaves messageUrlId at 0.
    String messageUrl = null;

    // get and check the postion
    Object positionValue = config.get(DATAPOSITIONVAR);

    // get name of the message data var config
    String position = (String) config.get(MESSAGEDATAVAR);
	
    if (config.containsKey(MESSAGEURLVAR))
      messageUrl =  getStringValue(MESSAGEURLVAR);

    if (config.containsKey(IDENTIFIER))
       identifier = getStringValue(IDENTIFIER); 

    // data_position is parsed as a decimal long, so "3" gives 3 and a missing setting leaves 0; a
    // value such as "abc" fails with message 823.
    try {
      if (positionValue != null) {
        dataPosition =  Long.parseLong((String) positionValue);
      }
    }
    catch (NumberFormatException ex)	{
      throw new WFException(MessageFormat.format(MsgHandler.getString("823", "Error saving data for job # {0}, workflow name #{1} in cluster node {2}: invalid value {3} for {4}"), new Object[] { new Long(context.getJobId()),  context.getWorkflowName(), WorkflowManagerUtils.getHostName(), positionValue, DATAPOSITIONVAR }));
    }

    // get and check the message data
    Object data = context.getAttribute(position);
    // A missing value is rejected before any wait or database work.
    if (data == null) {
      throw new WFException(MessageFormat.format(MsgHandler.getString("824", "Error saving data for job # {0}, workflow name #{1} in cluster node {2}: data is null"), new Object[] { new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName() }));
    }
    try {
       // check if sleep is need..
       if (WFManagerConfiguration.getWriteToDatabaseSleepInterval() > 0) {
          // A positive interval delays every write by that many milliseconds, and the delay is
          // logged first.
          context.logInfo(MessageFormat.format(MsgHandler.getString("825", "Attempting to save data for job # {0}, workflow name #{1} in cluster node {2}"), new Object[] { new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName()}));
          // wait
          Object waitObj = new Object();
          try {
            // Object.wait needs the monitor of waitObj. No other code can reach this local object
            // to notify it, so the wait acts as a timed sleep.
            synchronized (waitObj) {
               waitObj.wait(WFManagerConfiguration.getWriteToDatabaseSleepInterval());
            }
          } catch (InterruptedException ex) {
            // The interrupt flag is restored, but the write still goes ahead.
            Thread.currentThread().interrupt();
          }
        }
      //check the message url
      if (messageUrl !=null && messageUrl.length() > 0) {
	// The prefix check runs only for a non-empty URL; any other scheme fails with message 826.
	if (!messageUrl.startsWith("db:"))
		throw new WFException(MessageFormat.format(MsgHandler.getString("826", "Error saving data for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"), new Object[] { new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), messageUrl, MESSAGEURLVAR }));
	 try {
         // Everything after the first colon is parsed, so "db:42" gives 42, while "db:" or "db:x"
         // fails with message 823.
         messageUrlId =  Long.valueOf(messageUrl.substring(messageUrl.indexOf(":")+1)).longValue();
    
    	 }
	catch (NumberFormatException ex) {
	         throw new WFException(MessageFormat.format(MsgHandler.getString("823", "Error saving data for job # {0}, workflow name #{1} in cluster node {2}: invalid value {3} for {4}"), new Object[] { new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), messageUrl, MESSAGEURLVAR }));
	}

      } 

      // write data to db
      messageUrlId = storeData(messageUrlId, dataPosition, data, identifier);
      // set return value of message_url (messageUrlId) as output_value
      setValue(OUTPUTVALUEVAR, "db:" + messageUrlId);
    } catch (WFConnectivityException e) {
      // throw retry exception so that retry can be attempted
      throw new WFRetryException(MessageFormat.format(MsgHandler.getString("827", "Connectivity error saving data for job # {0}, workflow name #{1} in cluster node {2}: {3}"), new Object[] { new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), e.getMessage()}));
    } catch (IOException e) {
       throw new WFException(MessageFormat.format(MsgHandler.getString("828", "Unexpected error saving data for job # {0}, workflow name #{1} in cluster node {2}: {3}"), new Object[] { new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), e.getMessage()}));
    } catch (WFDBSequenceException e) {
       throw new WFException(MessageFormat.format(MsgHandler.getString("2178", "Sequence creation failed while saving data for job # {0}, workflow name #{1} in cluster node {2}: {3}"), new Object[] {new Long(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), e.getMessage()}));
    }
  }


  /**
   * Builds a descriptor from the given id, the data, this host's name, the identifier, the
   * workflow name and the job id, then passes it with the position to the context. The id that
   * comes back is the one later stored as output_value.
   */
  private long storeData(long messageUrlId, long dataPosition, Object data, String identifier) throws WFConnectivityException, WFDBException, WFDBSequenceException, IOException {
    DatabaseMessagesDescriptor descriptor = new DatabaseMessagesDescriptor(
            messageUrlId, data, WorkflowManagerUtils.getHostName(),
            identifier, context.getWorkflowName(), context.getJobId(), null);

    return context.writeDataToDb(descriptor, dataPosition);
  }

}
