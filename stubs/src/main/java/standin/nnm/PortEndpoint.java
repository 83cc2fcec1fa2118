/*
 * Stand-in for the node-manager server's port web service (NmsSdkService/PortBean), answering
 * getPorts from NNMServer. The other operations are published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.phys.NmsPort;
import com.hp.ov.nms.sdk.phys.NmsSdkFault;
import com.hp.ov.nms.sdk.phys.NmsSdkFault_Exception;
import com.hp.ov.nms.sdk.phys.Port;
import com.hp.ov.nms.sdk.phys.PortArray;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import net.java.dev.jaxb.array.StringArray;

@WebService(endpointInterface = "com.hp.ov.nms.sdk.phys.NmsPort", targetNamespace = "http://phys.sdk.nms.ov.hp.com/",
        serviceName = "PortBeanService", portName = "PortBeanPort")
public class PortEndpoint implements NmsPort {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public PortEndpoint(NNMServer server) {
        this.server = server;
    }

    public PortArray getPorts(Filter arg0) throws NmsSdkFault_Exception {
        try {
            server.authorize(ws);
            PortArray answer = new PortArray();
            // Only the count follows the filter: each answer is an empty Port, whereas the real
            // service returns the matching ports with their attributes.
            for (int i = server.find(NNMServer.PORT, arg0).size(); i > 0; i--) {
                answer.getItem().add(new Port());
            }
            return answer;
        } catch (RuntimeException e) {
            throw new NmsSdkFault_Exception(e.getMessage(), new NmsSdkFault());
        }
    }

    public void addCapabilities(String arg0, CapabilityArray arg1) throws NmsSdkFault_Exception {
        throw new NmsSdkFault_Exception("addCapabilities is not served by the stand-in", new NmsSdkFault());
    }

    public void removeCapabilities(String arg0, StringArray arg1) throws NmsSdkFault_Exception {
        throw new NmsSdkFault_Exception("removeCapabilities is not served by the stand-in", new NmsSdkFault());
    }
}
