package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.variable.VariableMapperHelper;

import java.util.HashMap;

/**
* This class is responsible for performing the mapping from one or more workflow 
* variables to other workflow variables by utilizing the VariableMapperHelper class.
* <br><i>Note:</i> The catalog references to this class are provided for the backward
* compatibility and it is recommended that the variable mapping functionality
* provided by this class, be specified using the VariableMapper class.
* <p>
* Example: <br>
* <pre class="code">
* 	VariableMapperHandler.deviceDN = provisionedDeviceInfo.deviceDN;
* 	VariableMapperHandler.deviceDomain = provisionedDeviceInfo.deviceDomain;
*	VariableMapperHandler.deviceId = provisionedDeviceInfo.deviceId;	
*
* 	provisionedDeviceInfo.deviceId = "123456";
* 	provisionedDeviceInfo.deviceDN = "DeviceDN_1";
*	provisionedDeviceInfo.deviceDomain = "devDomain";
*	</pre>
*	The workflow variable deviceDN becomes provisionedDeviceInfo.deviceDN,
* deviceDomain becomes provisionedDeviceInfo.deviceDomain and deviceId becomes 
* provisionedDeviceInfo.deviceId and the values of these variables are set to same
* as the ones they are getting mapped to.
*/
@SuppressWarnings("unchecked")
public class VariableMapperHandler extends ErrorHandler {
	
	 /**
	  * Created in init; execute needs init to have run first.
	  */
	 private VariableMapperHelper variableMapperHelper = null;

	 public void init(HashMap config) throws WFConfigException {
	 	super.init(config);
	 	
	 	variableMapperHelper = new VariableMapperHelper();
	 	variableMapperHelper.init(config);
	 }
	 
	 /**
	  * Performs the same mapping as VariableMapper, but runs as an error handler through execute
	  * rather than nodeEntered.
	  */
	 public void execute() throws WFException {
	 	variableMapperHelper.map(this, context);
	 }
}
