/*
 * Stand-in for the node-manager server's IP address web service
 * (IPAddressBeanService/IPAddressBean), answering getIPAddresses from NNMServer. The other
 * operations are published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;
import com.hp.ov.nms.sdk.ipaddress.IpAddress;
import com.hp.ov.nms.sdk.ipaddress.IpAddressArray;
import com.hp.ov.nms.sdk.ipaddress.IpAddressConclusionArray;
import com.hp.ov.nms.sdk.ipaddress.NmsIPAddress;
import com.hp.ov.nms.sdk.ipaddress.NmsIPAddressFault;
import com.hp.ov.nms.sdk.ipaddress.NmsIPAddressFault_Exception;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

/**
 * getIPAddresses authorizes the caller and returns one IpAddress per NNMServer.find match, but
 * each is empty with no field set, unlike the real service, which fills in every address;
 * RuntimeExceptions become NmsIPAddressFault_Exception with their message.
 */
@WebService(endpointInterface = "com.hp.ov.nms.sdk.ipaddress.NmsIPAddress", targetNamespace = "http://ipaddress.sdk.nms.ov.hp.com/",
        serviceName = "IPAddressBeanService", portName = "IPAddressBeanPort")
public class IPAddressEndpoint implements NmsIPAddress {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public IPAddressEndpoint(NNMServer server) {
        this.server = server;
    }

    private static NmsIPAddressFault_Exception unsupported(String operation) {
        return new NmsIPAddressFault_Exception(operation + " is not served by the stand-in", new NmsIPAddressFault());
    }

    public IpAddressArray getIPAddresses(Filter arg0) throws NmsIPAddressFault_Exception {
        try {
            server.authorize(ws);
            IpAddressArray answer = new IpAddressArray();
            for (int i = server.find(NNMServer.IP_ADDRESS, arg0).size(); i > 0; i--) {
                answer.getItem().add(new IpAddress());
            }
            return answer;
        } catch (RuntimeException e) {
            throw new NmsIPAddressFault_Exception(e.getMessage(), new NmsIPAddressFault());
        }
    }

    public void addCapabilities(String arg0, CapabilityArray arg1) throws NmsIPAddressFault_Exception {
        throw unsupported("addCapabilities");
    }

    public IpAddressConclusionArray getConclusions(String arg0) throws NmsIPAddressFault_Exception {
        throw unsupported("getConclusions");
    }

    public void updateNotes(String arg0, String arg1) throws NmsIPAddressFault_Exception {
        throw unsupported("updateNotes");
    }

    public void updateManagementMode(String arg0, ManagementMode arg1) throws NmsIPAddressFault_Exception {
        throw unsupported("updateManagementMode");
    }
}
