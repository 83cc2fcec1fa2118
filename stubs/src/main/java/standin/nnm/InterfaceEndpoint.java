/*
 * Stand-in for the node-manager server's interface web service
 * (InterfaceBeanService/InterfaceBean), answering from NNMServer: getInterfaces and
 * add/removeCustomAttributes. The other operations are published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.iface.Interface;
import com.hp.ov.nms.sdk.iface.InterfaceArray;
import com.hp.ov.nms.sdk.iface.InterfaceConclusionArray;
import com.hp.ov.nms.sdk.iface.NmsInterface;
import com.hp.ov.nms.sdk.iface.NmsInterfaceFault;
import com.hp.ov.nms.sdk.iface.NmsInterfaceFault_Exception;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.CustomAttributeArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import net.java.dev.jaxb.array.StringArray;

/**
 * getInterfaces returns one empty Interface per NNMServer.find match, unlike the real service,
 * which fills in each interface, so attributes stored by addCustomAttributes never show up in its
 * answers; add and remove pass the items to NNMServer after authorize, turning RuntimeExceptions
 * into NmsInterfaceFault_Exception. addBulkCustomAttributes throws a plain
 * UnsupportedOperationException, which JAX-WS sends as a generic SOAP fault rather than the
 * declared fault type.
 */
@WebService(endpointInterface = "com.hp.ov.nms.sdk.iface.NmsInterface", targetNamespace = "http://iface.sdk.nms.ov.hp.com/",
        serviceName = "InterfaceBeanService", portName = "InterfaceBeanPort")
public class InterfaceEndpoint implements NmsInterface {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public InterfaceEndpoint(NNMServer server) {
        this.server = server;
    }

    private static NmsInterfaceFault_Exception fault(String message) {
        return new NmsInterfaceFault_Exception(message, new NmsInterfaceFault());
    }

    private static NmsInterfaceFault_Exception unsupported(String operation) {
        return fault(operation + " is not served by the stand-in");
    }

    public InterfaceArray getInterfaces(Filter arg0) throws NmsInterfaceFault_Exception {
        try {
            server.authorize(ws);
            InterfaceArray answer = new InterfaceArray();
            for (int i = server.find(NNMServer.INTERFACE, arg0).size(); i > 0; i--) {
                answer.getItem().add(new Interface());
            }
            return answer;
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public void addCustomAttributes(String arg0, CustomAttributeArray arg1) throws NmsInterfaceFault_Exception {
        try {
            server.authorize(ws);
            server.addCustomAttributes(NNMServer.INTERFACE, arg0, arg1.getItem());
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public void removeCustomAttributes(String arg0, StringArray arg1) throws NmsInterfaceFault_Exception {
        try {
            server.authorize(ws);
            server.removeCustomAttributes(NNMServer.INTERFACE, arg0, arg1.getItem());
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public int addBulkCustomAttributes(String arg0, StringArray arg1, StringArray arg2) {
        throw new UnsupportedOperationException("addBulkCustomAttributes is not served by the stand-in");
    }

    public void addCapabilities(String arg0, CapabilityArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("addCapabilities");
    }

    public void updateCustomAttributes(String arg0, CustomAttributeArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("updateCustomAttributes");
    }

    public void updateNotes(String arg0, String arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("updateNotes");
    }

    public void updateManagementMode(String arg0, ManagementMode arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("updateManagementMode");
    }

    public void removeCapabilities(String arg0, StringArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("removeCapabilities");
    }

    public InterfaceConclusionArray getConclusions(String arg0) throws NmsInterfaceFault_Exception {
        throw unsupported("getConclusions");
    }

    public StringArray addCapabilitiesBulk(StringArray arg0, CapabilityArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("addCapabilitiesBulk");
    }

    public StringArray removeCapabilitiesBulk(StringArray arg0, StringArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("removeCapabilitiesBulk");
    }

    public StringArray addCustomAttributesBulk(StringArray arg0, CustomAttributeArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("addCustomAttributesBulk");
    }

    public StringArray removeCustomAttributesBulk(StringArray arg0, StringArray arg1) throws NmsInterfaceFault_Exception {
        throw unsupported("removeCustomAttributesBulk");
    }
}
