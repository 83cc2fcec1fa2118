package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.variable.VariableMapperHelper;

import java.util.HashMap;

/**
* This class performs the mapping from one or more workflow variables to other
* workflow variables by utilizing the VariableMapperHelper class.
*
*/
public class VariableMapper extends WFProcessNode {
	
	/**
	 * Created in init; nodeEntered needs init to have run first.
	 */
	private VariableMapperHelper variableMapperHelper = null;
	
	/** performs the mapping from one or more workflow variables to other
	* workflow variables.
	* <br>Example:
	* <pre class="code">
	* 		VariableMapper.deviceDN = provisionedDeviceInfo.deviceDN;
	* 		VariableMapper.deviceDomain = provisionedDeviceInfo.deviceDomain;
	* 		VariableMapper.deviceId = provisionedDeviceInfo.deviceId;
	*
	* 		provisionedDeviceInfo.deviceId = "123456";
	* 		provisionedDeviceInfo.deviceDN = "DeviceDN_1";
	*		provisionedDeviceInfo.deviceDomain = "devDomain";
	*	</pre>
	*	The workflow variable deviceDN becomes provisionedDeviceInfo.deviceDN,
	*	deviceDomain becomes provisionedDeviceInfo.deviceDomain and deviceId becomes
	*	provisionedDeviceInfo.deviceId and the values of these variables are set to same
	*	as the ones they are getting mapped to.
	*/
	public VariableMapper() {
		super();
	}
	
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
		// Each node gets its own helper, configured from this node's whole config.
		variableMapperHelper = new VariableMapperHelper();
		variableMapperHelper.init(config);
	}
	
	public void nodeEntered() throws WFException {
		variableMapperHelper.map(this, context);
	}
}
