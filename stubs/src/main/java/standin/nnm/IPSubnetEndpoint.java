/*
 * Stand-in for the node-manager server's IP subnet web service
 * (IPSubnetBeanService/IPSubnetBean), answering getIPSubnets from NNMServer. updateNotes is
 * published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.ipsubnet.IpSubnet;
import com.hp.ov.nms.sdk.ipsubnet.IpSubnetArray;
import com.hp.ov.nms.sdk.ipsubnet.NmsIPSubnet;
import com.hp.ov.nms.sdk.ipsubnet.NmsIPSubnetFault;
import com.hp.ov.nms.sdk.ipsubnet.NmsIPSubnetFault_Exception;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

/**
 * getIPSubnets returns one empty IpSubnet per NNMServer.find match, with no field set, unlike the
 * real service, which fills in each subnet; RuntimeExceptions become NmsIPSubnetFault_Exception.
 */
@WebService(endpointInterface = "com.hp.ov.nms.sdk.ipsubnet.NmsIPSubnet", targetNamespace = "http://ipsubnet.sdk.nms.ov.hp.com/",
        serviceName = "IPSubnetBeanService", portName = "IPSubnetBeanPort")
public class IPSubnetEndpoint implements NmsIPSubnet {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public IPSubnetEndpoint(NNMServer server) {
        this.server = server;
    }

    public IpSubnetArray getIPSubnets(Filter arg0) throws NmsIPSubnetFault_Exception {
        try {
            server.authorize(ws);
            IpSubnetArray answer = new IpSubnetArray();
            for (int i = server.find(NNMServer.IP_SUBNET, arg0).size(); i > 0; i--) {
                answer.getItem().add(new IpSubnet());
            }
            return answer;
        } catch (RuntimeException e) {
            throw new NmsIPSubnetFault_Exception(e.getMessage(), new NmsIPSubnetFault());
        }
    }

    public void updateNotes(String arg0, String arg1) throws NmsIPSubnetFault_Exception {
        throw new NmsIPSubnetFault_Exception("updateNotes is not served by the stand-in", new NmsIPSubnetFault());
    }
}
