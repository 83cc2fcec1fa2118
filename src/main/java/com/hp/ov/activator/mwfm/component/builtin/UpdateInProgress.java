/*
 * Marks a service parameter's value through the inherited MatchDBStore. init requires status and
 * service_id and adds a fixed SQL update with its bindings to the config before the parent's init
 * reads it. nodeEntered then puts the configured status into the IN_PROGRESS attribute before the
 * parent runs the statement.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class UpdateInProgress extends MatchDBStore {

  private static final String STATUS  = "status";

  private static final String IN_PROGRESS = "IN_PROGRESS";

  public void init(HashMap config) throws WFConfigException{
    if(!config.containsKey(STATUS))
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"),STATUS));

    if(!config.containsKey("service_id"))
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"),"service_id"));

    try{
      config.put("statement","update service_instance_parameters set value = ? where name = ? and service_id = ?");
      config.put("param0",(String) config.get("service_id"));

      // These column numbers follow the statement's placeholder order: value is the first
      // placeholder and name the second.
      config.put("attr_name_col", "2");
      config.put("attr_value_col", "1");

      // Names the case-packet attribute that nodeEntered fills with the status value.
      config.put("variable0", IN_PROGRESS);

    }catch(Exception ex){
      throw new WFConfigException(ex + "");
    }
    super.init(config);
  }

  public void nodeEntered()throws WFException{

    // Must run before super.nodeEntered so the attribute already holds the status when the update
    // executes.
    context.setAttribute(IN_PROGRESS, config.get(STATUS));
    super.nodeEntered();
  }
}
