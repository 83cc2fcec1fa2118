package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.SNMPSenderException;
import com.hp.ov.activator.mwfm.engine.module.SNMPSenderModule;
import com.hp.ov.activator.mwfm.engine.module.Trap;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * SendSNMPTrap node:<br>
 * Sends an SNMP trap through the configured SNMP sender module.
 * <p>Parameters are variable names or constant values, like this:
 * <p>
 * <code>&lt;parameter name="oid0"&gt;objectIdentifier&lt;/parameter&gt;</code><br>
 * <code>&lt;parameter name="oid0"&gt;constant:1.2.3.4.5&lt;/parameter&gt;</code>
 * <code>&lt;parameter name="trap_message0"&gt;trapMessage&lt;/parameter&gt;</code><br>
 * <code>&lt;parameter name="trap_message0"&gt;constant:someTrapMessage&lt;/parameter&gt;</code>
 * <p>
 * Node parameters:
 * <ul>
 * <li>module: SNMP sender module name.</li>
 * <li>trap_oid: trap oid unique for this particular trap type. This is the identifier of the trap. It either start with "constant:" or the name of the variable that contains the actual value.</li>
 * <li>oid - value: It either start with "constant:" or the name of the variable that contains the actual value.</li>
 * <li>trap_message -  value: It either start with "constant:" or the name of the variable that contains the actual value.</li>
 * </ul>
 */
public class SendSNMPTrap extends WFProcessNode {

	private static final String PARAM_MODULE = "module";
	private static final String PARAM_DATE = "date_value";                                ;
	private static final String PARAM_TRAP_OID = "trap_oid";
	private static final String PARAM_OID = "oid";
	private static final String PARAM_TRAP = "trap_message";

	/**
	 * Resolved again on every run, so a variable module name can change between executions.
	 */
	private SNMPSenderModule module;
	
	@Override
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
	    // module and trap_oid are both required before the node can run.
	    if (!config.containsKey(PARAM_MODULE)) {
	        final String msg = 
	            MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"), new Object[] { PARAM_MODULE });
	        throw new WFConfigException(msg);
	    }

		if (!config.containsKey(PARAM_TRAP_OID)) {
	        final String msg = 
	            MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"), new Object[] { PARAM_TRAP_OID });
	        throw new WFConfigException(msg);
		}
		
		// every trap_messageN needs a matching oidN
		int i = 0;
		// This counts trap_message0, trap_message1 and so on up to the first gap. Each one needs a
		// matching oidN, but an oidN without a trap_messageN is allowed.
		while (config.containsKey(PARAM_TRAP + i) ) {
			
			if (!config.containsKey(PARAM_OID + i)) {
		        final String msg = 
		            MessageFormat.format(MsgHandler.getString("2342",
                    "The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
		                new Object[] { PARAM_TRAP , PARAM_OID  });
		        throw new WFConfigException(msg);
			}
			i++;
		}
	}
	
	@Override
	public void nodeEntered() throws WFException {
		String variableOrConstantName;
        String moduleName = null;
        if (config.containsKey(PARAM_MODULE)) {
        	variableOrConstantName = PARAM_MODULE;
        	moduleName = (String) Util.getVariableOrConstant(variableOrConstantName, config, context);
        	context.logDebug2(MessageFormat.format(MsgHandler.getString("2889",
                    "SendSNMPTrap.nodeEntered():module name configured is - {0}."), new Object[] { moduleName } ));
        }

        // A name that yields no module fails here, before the trap is built.
        module = (SNMPSenderModule) context.getModule(moduleName);
        if (module == null) {
        	final String msg = 
            MessageFormat.format(MsgHandler.getString("2750","Cannot instantiate the module with the name - {0}"),
                    new Object[] { moduleName   });
        	throw new SNMPSenderException(msg);
        }
        
        variableOrConstantName = PARAM_TRAP_OID;
        final String trapOid = (String) Util.getVariableOrConstant( variableOrConstantName, config, context );
        
        /*  Just a precautionary measure */
        if("".equals(trapOid)) {
        	final String msg = 
                MessageFormat.format(MsgHandler.getString("2890","Invalid value {0} for {1}"),new Object[] { trapOid, variableOrConstantName }) ;
        	throw new SNMPSenderException(msg);
        }
        
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2891",
        "SendSNMPTrap.nodeEntered():Value of the parameter {0} - {1}"), new Object[] { PARAM_TRAP_OID , trapOid }));
        Trap t1 = new Trap();
        t1.setTrapOid( trapOid );

        /*  Collect all the object identifiers and their respective values */
        int i = 0;
        String oid = null;
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2892",
        "SendSNMPTrap.nodeEntered():Config HashMap - {0}"), new Object[] { config }));
        
        LinkedHashMap objectIdentifierValuePairs = new LinkedHashMap();
        
        // The scan stops at the first missing oidN. With oid0, oid1 and oid3, oid3 is ignored.
        while (true) {
        	oid = PARAM_OID + i;
        	
        	context.logDebug2(MessageFormat.format(MsgHandler.getString("2893",
            "SendSNMPTrap.nodeEntered():Processing for the parameter - {0} for the iteration - {1}"), new Object[] { PARAM_OID , new Integer( i ) }));
            
        	if( !config.containsKey( oid ) ) {
        		break;
        	}
        	variableOrConstantName = PARAM_TRAP + i;
        	
        	String objectId = (String) Util.getVariableOrConstant( oid, config, context);
        	context.logDebug2(MessageFormat.format(MsgHandler.getString("2894",
            "SendSNMPTrap.nodeEntered():Value of the parameter - {0} is {1}"), new Object[] { oid, objectId }));
        	// An OID that resolves to null is skipped, but the index still advances, so later
        	// pairs are still processed.
        	if(objectId != null) {
	        	String trapDesc = null;
	        	// At runtime trap_messageN is optional, and a missing one gives the OID a null
	        	// value.
	        	if(config.containsKey(variableOrConstantName)) {
	        		trapDesc = (String) Util.getVariableOrConstant(variableOrConstantName, config, context);
	            	context.logDebug2(MessageFormat.format(MsgHandler.getString("2893",
	                "SendSNMPTrap.nodeEntered():Processing for the parameter - {0} for the iteration - {1}"), new Object[] { PARAM_TRAP , new Integer( i ) }));        		
	        				
	        	}
        		// The LinkedHashMap keeps the configured OID order. A duplicate OID replaces the
        		// earlier value but keeps its first position.
        		objectIdentifierValuePairs.put( objectId , trapDesc);
        	}        	
        	i++;
         }
        
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2895",
        "SendSNMPTrap.nodeEntered():Sending trap to SNMP module: {0}"), new Object[] { t1 }));
        // The map is attached only after it is complete, just before the trap is sent.
        t1.setOidTrapMap(objectIdentifierValuePairs);
        module.sendTrap( t1 );
    }
}
