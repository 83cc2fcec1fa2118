/*
 * Rediscover request holding the host strings to act on. The list is kept as the caller's
 * reference, so later changes to it show through the getter.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import java.util.List;

public class NNMRediscoverRequest extends NNMAbstractRequest {

	private List<String> hostsToRediscover;
	
	public NNMRediscoverRequest(BeanType beanType, OperationName operationName, List<String> hostsToRediscover){
		super(beanType, operationName);
		this.hostsToRediscover = hostsToRediscover;
	}

	public List<String> getHostsToRediscover() {
		return hostsToRediscover;
	}
}
