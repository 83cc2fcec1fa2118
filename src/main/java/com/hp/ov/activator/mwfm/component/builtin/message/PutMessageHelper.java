/*
 * Sends a message to a named queue through the workflow context. init requires "queue" and
 * "message" config entries. write resolves each of them, where a "variable:" prefix means the rest
 * names a context attribute. It takes service ID, order ID, type and state from config when set,
 * or otherwise from the SERVICE_ID, WORKFLOW_ORDER_ID, WORKFLOW_TYPE and WORKFLOW_STATE
 * attributes. It then passes the message, after Util.replaceString, to context.putMessage.
 */
package com.hp.ov.activator.mwfm.component.builtin.message;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class PutMessageHelper {

	private static final String MESSAGE = "message";
        private final String SERVICE_ID = "service_id";
        private final String WORKFLOW_ORDER_ID = "order_id";
        private final String WORKFLOW_TYPE = "type";
        private final String WORKFLOW_STATE = "state";

	private HashMap config = null;	
	
	public void init(HashMap c) throws WFConfigException
	{
	    config = c;
	    // Only the keys' presence is checked here; their values are resolved in write.
	    if (! c.containsKey("queue"))
              throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { "queue" }));
        if (! c.containsKey(MESSAGE))
              throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { MESSAGE }));

    }
	
	public void write(WFComponent handler, WFContext context)
		throws WFException
	{	
	  String queueName;
	  String message;
	  String serviceID = null;
	  String orderID = null;
	  String type = null;
	  String state = null;
	  	  
	  // Retrieve the queue name
	    queueName = (String) config.get("queue");
        // Example: "variable:Q" reads the queue name from attribute Q, while any other value, such
        // as "orders", is used as the queue name itself.
        if (queueName.startsWith("variable:"))
            queueName = (String) context.getAttribute(queueName.substring("variable:".length()));

      // Retrieve the message
	  message = (String) config.get(MESSAGE);	
          if (message.startsWith("variable:"))
            message = (String) context.getAttribute(message.substring("variable:".length()));
            
      // Retrieve the service ID
         if ( (String) config.get(SERVICE_ID) != null )
            { 
               // Each of the four optional entries is resolved by Util.getVariableOrConstant when
               // configured; the fallback reads the context attribute with the uppercase name.
               serviceID = (String)
                           Util.getVariableOrConstant(SERVICE_ID , config, context);
            }
         else 
            {
                serviceID = (String) context.getAttribute("SERVICE_ID");
            }
      // Retrieve the order ID
         if ( (String) config.get(WORKFLOW_ORDER_ID) != null )
          {
               orderID = (String)
                            Util.getVariableOrConstant(WORKFLOW_ORDER_ID , config, context);
         }
         else
          {
               orderID = (String) context.getAttribute("WORKFLOW_ORDER_ID");
          }
       
       // Retrieve the type 
         if ( (String) config.get(WORKFLOW_TYPE) != null )
          {
            type = (String)
                Util.getVariableOrConstant(WORKFLOW_TYPE, config, context);

          }
         else
          {
             type = (String) context.getAttribute("WORKFLOW_TYPE");
          }
       // Retrieve the state 
         if ( (String) config.get(WORKFLOW_STATE) != null )
          {
            state = (String)
                Util.getVariableOrConstant(WORKFLOW_STATE, config, context);

          }
         else
          {
             state = (String) context.getAttribute("WORKFLOW_STATE");
          }

        // Any of the four identifiers may be null when its fallback attribute holds null, and it
        // is passed to putMessage as it is.
        context.putMessage(queueName,Util.replaceString(config,context,message), serviceID,orderID,type,state);
	}
		
}
