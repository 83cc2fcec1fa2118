/*
 * Checked exception for faults from the node-group web service, carrying an optional
 * NmsNodeGroupFault detail bean. The @WebFault name and namespace tie it to the NmsNodeFault
 * element, which JAX-WS uses to map SOAP faults to this class.
 */
package com.hp.ov.nms.sdk.nodegroup;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsNodeFault", targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/")
public class NmsNodeFault
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsNodeGroupFault nmsNodeFault;

    public NmsNodeFault() {
        super();
    }

    public NmsNodeFault(String message) {
        super(message);
    }

    public NmsNodeFault(String message, Throwable cause) {
        super(message, cause);
    }

    public NmsNodeFault(String message, NmsNodeGroupFault nmsNodeFault) {
        super(message);
        this.nmsNodeFault = nmsNodeFault;
    }

    public NmsNodeFault(String message, NmsNodeGroupFault nmsNodeFault, Throwable cause) {
        super(message, cause);
        this.nmsNodeFault = nmsNodeFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.nodegroup.NmsNodeGroupFault
     */
    public NmsNodeGroupFault getFaultInfo() {
        // Returns null when the exception was built with one of the three constructors that take
        // no NmsNodeGroupFault.
        return nmsNodeFault;
    }

}
