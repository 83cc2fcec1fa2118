/*
 * Request that adds a list of host strings to the bean type and operation. getListOfHosts returns
 * the same list reference that was passed in.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import java.util.List;

public class NNMGetSnmpNodeConfigRequest extends NNMAbstractRequest {
	
	private List<String> hosts;
		
	public NNMGetSnmpNodeConfigRequest(BeanType beanType, OperationName operationName, List<String> hosts){
		super(beanType, operationName);
		this.hosts = hosts;
	}

	public List<String> getListOfHosts() {
		return hosts;
	}
}
