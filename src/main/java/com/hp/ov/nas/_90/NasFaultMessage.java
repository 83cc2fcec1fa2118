package com.hp.ov.nas._90;

import javax.xml.ws.WebFault;

@WebFault(name = "nasFault", targetNamespace = "http://opsware.com/nas/90")
public class NasFaultMessage extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NasFault nasFault;

    /**
     * Constructors that take no NasFault leave getFaultInfo() returning null.
     */
    public NasFaultMessage() {
	super();
    }

    /**
     * @param message
     */
    public NasFaultMessage(final String message) {
	super(message);
    }

    /**
     * @param message
     * @param cause
     */
    public NasFaultMessage(final String message, final Throwable cause) {
	super(message, cause);
    }

    /**
     * @param message
     * @param faultInfo
     */
    public NasFaultMessage(final String message, final NasFault faultInfo) {
	super(message);
	this.nasFault = faultInfo;
    }

    /**
     * @param message
     * @param faultInfo
     * @param cause
     */
    public NasFaultMessage(final String message, final NasFault faultInfo, final Throwable cause) {
	super(message, cause);
	this.nasFault = faultInfo;
    }

    /**
     * @return returns fault bean: com.hp.ov.nas._90.NasFault
     */
    public NasFault getFaultInfo() {
	return nasFault;
    }

}
