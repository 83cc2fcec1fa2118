/*
 * Checked exception for faults from the phys web service, carrying an optional NmsSdkFault detail
 * bean. The @WebFault name and namespace tie it to the NmsSdkFault element, which NmsCard and
 * NmsPort declare in their throws clauses.
 */
package com.hp.ov.nms.sdk.phys;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsSdkFault", targetNamespace = "http://phys.sdk.nms.ov.hp.com/")
public class NmsSdkFault_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsSdkFault nmsSdkFault;

    public NmsSdkFault_Exception() {
        super();
    }

    public NmsSdkFault_Exception(String message) {
        super(message);
    }

    public NmsSdkFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public NmsSdkFault_Exception(String message, NmsSdkFault nmsSdkFault) {
        super(message);
        this.nmsSdkFault = nmsSdkFault;
    }

    public NmsSdkFault_Exception(String message, NmsSdkFault nmsSdkFault, Throwable cause) {
        super(message, cause);
        this.nmsSdkFault = nmsSdkFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.phys.NmsSdkFault
     */
    public NmsSdkFault getFaultInfo() {
        // Returns null when the exception was built with one of the three constructors that take
        // no NmsSdkFault.
        return nmsSdkFault;
    }

}
