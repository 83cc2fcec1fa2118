/*
 * Stand-in for the node-manager server's node web service (NodeBeanService/NodeBean), answering
 * from NNMServer: getNodes, add/removeCustomAttributes and rediscoverHosts. The other operations
 * are published (the client needs the whole port) and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.CustomAttributeArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;
import com.hp.ov.nms.sdk.inventory.Status;
import com.hp.ov.nms.sdk.node.NmsNode;
import com.hp.ov.nms.sdk.node.NmsNodeFault;
import com.hp.ov.nms.sdk.node.NmsNodeFault_Exception;
import com.hp.ov.nms.sdk.node.Node;
import com.hp.ov.nms.sdk.node.NodeArray;
import com.hp.ov.nms.sdk.node.NodeConclusionArray;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import net.java.dev.jaxb.array.StringArray;

@WebService(endpointInterface = "com.hp.ov.nms.sdk.node.NmsNode", targetNamespace = "http://node.sdk.nms.ov.hp.com/",
        serviceName = "NodeBeanService", portName = "NodeBeanPort")
public class NodeEndpoint implements NmsNode {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public NodeEndpoint(NNMServer server) {
        this.server = server;
    }

    private static NmsNodeFault_Exception fault(String message) {
        return new NmsNodeFault_Exception(message, new NmsNodeFault());
    }

    private static NmsNodeFault_Exception unsupported(String operation) {
        return fault(operation + " is not served by the stand-in");
    }

    public NodeArray getNodes(Filter arg0) throws NmsNodeFault_Exception {
        try {
            server.authorize(ws);
            NodeArray answer = new NodeArray();
            // Only the count follows the filter: each answer is an empty Node, whereas the real
            // service returns the matching nodes with their attributes.
            for (int i = server.find(NNMServer.NODE, arg0).size(); i > 0; i--) {
                answer.getItem().add(new Node());
            }
            return answer;
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public void addCustomAttributes(String arg0, CustomAttributeArray arg1) throws NmsNodeFault_Exception {
        try {
            server.authorize(ws);
            server.addCustomAttributes(NNMServer.NODE, arg0, arg1.getItem());
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public void removeCustomAttributes(String arg0, StringArray arg1) throws NmsNodeFault_Exception {
        try {
            server.authorize(ws);
            server.removeCustomAttributes(NNMServer.NODE, arg0, arg1.getItem());
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public void rediscoverHosts(StringArray arg0) throws NmsNodeFault_Exception {
        try {
            server.authorize(ws);
            // Here rediscovery only sets discoveryState to REDISCOVERY_IN_PROGRESS, and nothing
            // ever resets it. The real service instead starts a rediscovery of those hosts.
            server.rediscover(arg0.getItem());
        } catch (RuntimeException e) {
            throw fault(e.getMessage());
        }
    }

    public void removeCapabilities(String arg0, StringArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("removeCapabilities");
    }

    public void addSeeds(StringArray arg0) throws NmsNodeFault_Exception {
        throw unsupported("addSeeds");
    }

    public void addConclusion(String arg0, String arg1, Status arg2, String arg3, StringArray arg4) throws NmsNodeFault_Exception {
        throw unsupported("addConclusion");
    }

    public void updateCustomAttributes(String arg0, CustomAttributeArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("updateCustomAttributes");
    }

    public NodeConclusionArray getConclusions(String arg0) throws NmsNodeFault_Exception {
        throw unsupported("getConclusions");
    }

    public void addCapabilities(String arg0, CapabilityArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("addCapabilities");
    }

    public void updateManagementMode(String arg0, ManagementMode arg1) throws NmsNodeFault_Exception {
        throw unsupported("updateManagementMode");
    }

    public void addHints(StringArray arg0) throws NmsNodeFault_Exception {
        throw unsupported("addHints");
    }

    public String getNnmSystemName(String arg0) throws NmsNodeFault_Exception {
        throw unsupported("getNnmSystemName");
    }

    public boolean isForwardable(String arg0) throws NmsNodeFault_Exception {
        throw unsupported("isForwardable");
    }

    public void updateNotes(String arg0, String arg1) throws NmsNodeFault_Exception {
        throw unsupported("updateNotes");
    }

    public void addSeedsForTenant(StringArray arg0, String arg1, String arg2) throws NmsNodeFault_Exception {
        throw unsupported("addSeedsForTenant");
    }

    public void pollHosts(StringArray arg0) throws NmsNodeFault_Exception {
        throw unsupported("pollHosts");
    }

    public boolean isLocal(String arg0) throws NmsNodeFault_Exception {
        throw unsupported("isLocal");
    }

    public boolean deleteNode(String arg0) throws NmsNodeFault_Exception {
        throw unsupported("deleteNode");
    }

    public StringArray removeCapabilitiesBulk(StringArray arg0, StringArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("removeCapabilitiesBulk");
    }

    public boolean deleteNodeByUuid(String arg0) throws NmsNodeFault_Exception {
        throw unsupported("deleteNodeByUuid");
    }

    public StringArray getForwardableNodes(StringArray arg0) throws NmsNodeFault_Exception {
        throw unsupported("getForwardableNodes");
    }

    public StringArray removeCustomAttributesBulk(StringArray arg0, StringArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("removeCustomAttributesBulk");
    }

    public StringArray addCapabilitiesBulk(StringArray arg0, CapabilityArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("addCapabilitiesBulk");
    }

    public StringArray addCustomAttributesBulk(StringArray arg0, CustomAttributeArray arg1) throws NmsNodeFault_Exception {
        throw unsupported("addCustomAttributesBulk");
    }
}
