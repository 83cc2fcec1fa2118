/*
 * Carries an add or remove of custom attributes on the one bean named by beanId. The attribute
 * list is kept as the caller's own reference rather than a copy.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import com.hp.ov.nms.sdk.inventory.CustomAttribute;

import java.util.ArrayList;
import java.util.List;

public class NNMCustomAttributesRequest extends NNMAbstractRequest {


	public NNMCustomAttributesRequest(BeanType beanType, OperationName perationName, String beanId, Action action, List<CustomAttribute> customAttributes) {
		super (beanType,perationName);
		this.beanId = beanId;
		this.customAttributes = customAttributes;
		this.action = action;
	}
	
	public enum Action {ADD ,	REMOVE};

	private String beanId;
	private Action action;
	private List<CustomAttribute> customAttributes;
	
	/**
	 * @return the action
	 */
	public Action getAction() {
		return action;
	}

	public String getBeanId() {
		return beanId;
	}

	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}
	
/**
 * Builds a fresh list of names in the same order as the attributes. An empty attribute list gives
 * an empty result, and a null one throws NullPointerException.
 */
public List<String> getCustomAttributesNames(){

		List<String> retList = new ArrayList<String>();

		for(CustomAttribute ca : customAttributes ){
			retList.add(ca.getName());
		}
		
		return retList;
	}
}
