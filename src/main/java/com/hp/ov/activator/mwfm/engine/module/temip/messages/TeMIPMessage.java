package com.hp.ov.activator.mwfm.engine.module.temip.messages;

/**
 * @description
 *  TeMIP Request and Response Message base interface
 */
public interface TeMIPMessage 
{
	/**
	 * Get the xml stream
	 * 
	 * @return string with the xml
	 * @exception TeMIPMessageException
	 */
	public String toXml() 
		throws TeMIPMessageException;

	/**
	 * Get the root tag name
	 * 
	 * @return the root tag name
	 */
	public String getRootName();

	/**
	 * Get the root full tag name
	 *
	 * @return the root full tag name
	 */
	public String getRootFullName();

	/**
	 * Set the root full tag name
	 */
	public void setRootFullName(String bodytag);

}
