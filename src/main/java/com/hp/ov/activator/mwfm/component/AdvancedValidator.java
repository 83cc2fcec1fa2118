package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

/**
 * The interface provides additional methods for validators that need a workflow context
 * and handle the responses of non-blocking agents.
 *
 */
public interface AdvancedValidator extends Validator
{
	/**
	 * Method that sets a WFContext object on a Validator
	 * 
	 * @param p_wfContext a valid WFContext object 
	 */
	public void setWFContext(WFContext p_wfContext);


	/**
	 * Method used during non-blocking agent management. This method will provide the validation method with
	 * the response of a single agent with respect of a sent case packet.
	 * 
	 * @param p_nonBlockingRespHMap a HashMap containing the response received by the agent
	 * @return the result of the validation of this response
	 * @throws WFInvalidCasePacketException if the response is not valid
	 */
	public Object validateSingleResp(HashMap p_nonBlockingRespHMap) throws WFInvalidCasePacketException ;

	/**
	 * Method used during non-blocking agent management. This method will provide notification when all the agents 
	 * have provided their responses and the method must return the final response.
	 * 
	 * @param p_nonBlockingRespHmap a HashMap containing the responses
	 * @return the final response
	 * @throws WFInvalidCasePacketException if the responses are not valid
	 */
	public Object validate (HashMap p_nonBlockingRespHmap) throws WFInvalidCasePacketException;
}
