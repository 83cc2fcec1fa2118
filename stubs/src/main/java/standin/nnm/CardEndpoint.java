/*
 * Stand-in for the node-manager server's card web service (NmsSdkService/CardBean), answering
 * getCards from NNMServer. The other operations are published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;
import com.hp.ov.nms.sdk.inventory.Status;
import com.hp.ov.nms.sdk.phys.Card;
import com.hp.ov.nms.sdk.phys.CardArray;
import com.hp.ov.nms.sdk.phys.IncidentConclusionArray;
import com.hp.ov.nms.sdk.phys.NmsCard;
import com.hp.ov.nms.sdk.phys.NmsSdkFault;
import com.hp.ov.nms.sdk.phys.NmsSdkFault_Exception;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import net.java.dev.jaxb.array.StringArray;

/**
 * getCards authorizes the caller and returns one Card per NNMServer.find match, but every Card is
 * empty, so the count is right and no field is set, unlike the real CardBean service, which fills
 * in each card; RuntimeExceptions become NmsSdkFault_Exception with their message.
 */
@WebService(endpointInterface = "com.hp.ov.nms.sdk.phys.NmsCard", targetNamespace = "http://phys.sdk.nms.ov.hp.com/",
        serviceName = "CardBeanService", portName = "CardBeanPort")
public class CardEndpoint implements NmsCard {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public CardEndpoint(NNMServer server) {
        this.server = server;
    }

    private static NmsSdkFault_Exception unsupported(String operation) {
        return new NmsSdkFault_Exception(operation + " is not served by the stand-in", new NmsSdkFault());
    }

    public CardArray getCards(Filter arg0) throws NmsSdkFault_Exception {
        try {
            server.authorize(ws);
            CardArray answer = new CardArray();
            for (int i = server.find(NNMServer.CARD, arg0).size(); i > 0; i--) {
                answer.getItem().add(new Card());
            }
            return answer;
        } catch (RuntimeException e) {
            throw new NmsSdkFault_Exception(e.getMessage(), new NmsSdkFault());
        }
    }

    public void addConclusion(String arg0, String arg1, Status arg2, String arg3, StringArray arg4) throws NmsSdkFault_Exception {
        throw unsupported("addConclusion");
    }

    public void addCapabilities(String arg0, CapabilityArray arg1) throws NmsSdkFault_Exception {
        throw unsupported("addCapabilities");
    }

    public void removeCapabilities(String arg0, StringArray arg1) throws NmsSdkFault_Exception {
        throw unsupported("removeCapabilities");
    }

    public void updateManagementMode(String arg0, ManagementMode arg1) throws NmsSdkFault_Exception {
        throw unsupported("updateManagementMode");
    }

    public IncidentConclusionArray getConclusions(String arg0) throws NmsSdkFault_Exception {
        throw unsupported("getConclusions");
    }
}
