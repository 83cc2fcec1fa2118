/*
 * Stand-in for the node-manager server's layer-2 connection web service
 * (L2ConnectionBeanService/L2ConnectionBean), answering getL2Connections from NNMServer. The
 * other operations are published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.l2connection.L2Connection;
import com.hp.ov.nms.sdk.l2connection.L2ConnectionArray;
import com.hp.ov.nms.sdk.l2connection.NmsL2Connection;
import com.hp.ov.nms.sdk.l2connection.NmsL2ConnectionFault;
import com.hp.ov.nms.sdk.l2connection.NmsL2ConnectionFault_Exception;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

@WebService(endpointInterface = "com.hp.ov.nms.sdk.l2connection.NmsL2Connection",
        targetNamespace = "http://l2connection.sdk.nms.ov.hp.com/", serviceName = "L2ConnectionBeanService",
        portName = "L2ConnectionBeanPort")
public class L2ConnectionEndpoint implements NmsL2Connection {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public L2ConnectionEndpoint(NNMServer server) {
        this.server = server;
    }

    public L2ConnectionArray getL2Connections(Filter arg0) throws NmsL2ConnectionFault_Exception {
        try {
            server.authorize(ws);
            L2ConnectionArray answer = new L2ConnectionArray();
            // Only the number of answers follows the filter: each item is an empty L2Connection,
            // whereas the real service returns the matching layer-2 connections with their
            // attributes.
            for (int i = server.find(NNMServer.L2_CONNECTION, arg0).size(); i > 0; i--) {
                answer.getItem().add(new L2Connection());
            }
            return answer;
        } catch (RuntimeException e) {
            throw new NmsL2ConnectionFault_Exception(e.getMessage(), new NmsL2ConnectionFault());
        }
    }

    public void updateNotes(String arg0, String arg1) throws NmsL2ConnectionFault_Exception {
        throw new NmsL2ConnectionFault_Exception("updateNotes is not served by the stand-in", new NmsL2ConnectionFault());
    }

    public String getSource(String arg0) throws NmsL2ConnectionFault_Exception {
        throw new NmsL2ConnectionFault_Exception("getSource is not served by the stand-in", new NmsL2ConnectionFault());
    }
}
