/*
 * Wraps an untyped list of result items. The no-argument constructor leaves the list null, so
 * callers must tell null from empty.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import java.util.List;

public class NNMResponse {

	private List< ? > itemList;	
	
	public NNMResponse() {
		super();
		this.itemList = null;
	}
	
	public NNMResponse(List< ? > itemList) {
		super();
		this.itemList = itemList;
	}
	
	public List< ? > getItemList() {
		return itemList;
	}
}
