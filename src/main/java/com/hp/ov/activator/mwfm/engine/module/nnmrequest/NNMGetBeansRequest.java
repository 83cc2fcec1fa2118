/*
 * Get-beans request that adds a Filter to the bean type and operation. The filter is stored as
 * passed, null included.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import com.hp.ov.nms.sdk.filter.Filter;

public class NNMGetBeansRequest extends NNMAbstractRequest {

	private Filter filter;
	
	public NNMGetBeansRequest(BeanType beanType, OperationName operationName, Filter filter){
		super(beanType, operationName);
		this.filter = filter;
	}

	public Filter getFilter() {
		return filter;
	}
}
