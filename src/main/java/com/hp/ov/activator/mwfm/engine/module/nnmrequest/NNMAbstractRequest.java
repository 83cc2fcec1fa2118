/*
 * Request base type that fixes, at construction, which inventory bean kind and which operation a
 * request targets. Subclasses in this package add the payload each operation needs, such as a
 * filter, a host list or an attribute list. The nested BeanType enum turns each bean kind into
 * three name strings through separate switches, and OperationName only labels the call. Neither
 * field has a setter, so a request's target cannot change after it is built.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

public abstract class NNMAbstractRequest {

	public enum BeanType {
		NNM_NODE_BEAN,
		NNM_PORT_BEAN,
		NNM_CARD_BEAN,
		NNM_INTERFACE_BEAN,
		NNM_L2CONNECTION_BEAN,
		NNM_IPSUBNET_BEAN,
		NNM_IPADDRESS_BEAN,
		NNM_SNMP_BEAN;
		
		/**
		 * Port and card both yield NmsSdkService here, unlike getWSServiceName, which gives each
		 * its own name. The default branch is reached only by a constant added without a case.
		 */
		public String getWSURLServicePart(){
			switch(this) {
				case NNM_NODE_BEAN:
					return "NodeBeanService";
				case NNM_PORT_BEAN:
					return "NmsSdkService";
				case NNM_CARD_BEAN:
					return "NmsSdkService";
				case NNM_INTERFACE_BEAN:
					return "InterfaceBeanService";
				case NNM_L2CONNECTION_BEAN:
					return "L2ConnectionBeanService";
				case NNM_IPSUBNET_BEAN:
					return "IPSubnetBeanService";
				case NNM_IPADDRESS_BEAN:
					return "IPAddressBeanService";
				case NNM_SNMP_BEAN:
					return "SnmpBeanService";
				default:
					return "NOT_DEFINED";
			}
		}

		public String getWSURLBeanPart() {
			switch(this) {
				case NNM_NODE_BEAN:
					return "NodeBean";
				case NNM_PORT_BEAN:
					return "PortBean";
				case NNM_CARD_BEAN:
					return "CardBean";
				case NNM_INTERFACE_BEAN:
					return "InterfaceBean";
				case NNM_L2CONNECTION_BEAN:
					return "L2ConnectionBean";
				case NNM_IPSUBNET_BEAN:
					return "IPSubnetBean";
				case NNM_IPADDRESS_BEAN:
					return "IPAddressBean";
				case NNM_SNMP_BEAN:
					return "SnmpBean";
				default:
					return "NOT_DEFINED";
			}
		}
		
		
		public String getWSServiceName() {
			switch(this) {
				case NNM_NODE_BEAN:
					return "NodeBeanService";
				case NNM_PORT_BEAN:
					return "PortBeanService";
				case NNM_CARD_BEAN:
					return "CardBeanService";
				case NNM_INTERFACE_BEAN:
					return "InterfaceBeanService";
				case NNM_L2CONNECTION_BEAN:
					return "L2ConnectionBeanService";
				case NNM_IPSUBNET_BEAN:
					return "IPSubnetBeanService";
				case NNM_IPADDRESS_BEAN:
					return "IPAddressBeanService";
				case NNM_SNMP_BEAN:
					return "SnmpBeanService";
				default:
					return "NOT_DEFINED";
			}
		}
	
	}
	
	public enum OperationName{
		NNM_GETBEANS_OPERATION,
		NNM_UPDATEATTRIBUTES_OPERATION,
		NNM_REDISCOVERHOSTS_OPERATION,
		NNM_SNMPNODECONFIG_OPERATION;
	}
	
	private BeanType beanType;
	private OperationName operationName;
		
	/**
	 * Neither argument is checked, so a null passes straight through to the getters.
	 */
	public NNMAbstractRequest(BeanType beanType, OperationName operationName){
				
		this.beanType = beanType;
		this.operationName = operationName;
	}
	
	
	public BeanType getBeanType() {
		return beanType;
	}
	
	public OperationName getOperationName() {
		return operationName;
	}
}
