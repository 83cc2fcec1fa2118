/*
 * Stand-in for the node-manager server's SNMP web service (SnmpBeanService/SnmpBean), answering
 * getNodeConfigByIds from NNMServer: one configuration per known node id. The other operations
 * are published and answered with a fault.
 */
package standin.nnm;

import com.hp.ov.nms.sdk.snmp.Asn1Constant;
import com.hp.ov.nms.sdk.snmp.NmsNodeFault;
import com.hp.ov.nms.sdk.snmp.NmsSnmp;
import com.hp.ov.nms.sdk.snmp.NmsSnmpFault;
import com.hp.ov.nms.sdk.snmp.SnmpConfigOverrides;
import com.hp.ov.nms.sdk.snmp.SnmpConfigResponse;
import com.hp.ov.nms.sdk.snmp.SnmpConfigResponseArray;
import com.hp.ov.nms.sdk.snmp.SnmpConfigurationArray;
import com.hp.ov.nms.sdk.snmp.SnmpResponseArray;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import net.java.dev.jaxb.array.StringArray;

@WebService(endpointInterface = "com.hp.ov.nms.sdk.snmp.NmsSnmp", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/",
        serviceName = "SnmpBeanService", portName = "SnmpBeanPort")
public class SnmpEndpoint implements NmsSnmp {

    @Resource
    private WebServiceContext ws;
    private final NNMServer server;

    public SnmpEndpoint(NNMServer server) {
        this.server = server;
    }

    private static NmsSnmpFault unsupported(String operation) {
        return new NmsSnmpFault(operation + " is not served by the stand-in", new NmsNodeFault());
    }

    public SnmpConfigResponseArray getNodeConfigByIds(StringArray arg0) throws NmsSnmpFault {
        try {
            server.authorize(ws);
            SnmpConfigResponseArray answer = new SnmpConfigResponseArray();
            // One empty SnmpConfigResponse is returned per node id once every id is known. The
            // real service instead answers with each node's actual SNMP configuration.
            for (int i = server.snmpNodeConfigs(arg0.getItem()); i > 0; i--) {
                answer.getItem().add(new SnmpConfigResponse());
            }
            return answer;
        } catch (RuntimeException e) {
            throw new NmsSnmpFault(e.getMessage(), new NmsNodeFault());
        }
    }

    public SnmpConfigResponseArray getNodeConfig(StringArray arg0) throws NmsSnmpFault {
        throw unsupported("getNodeConfig");
    }

    public SnmpConfigurationArray getNodeConfiguration(StringArray arg0) throws NmsSnmpFault {
        throw unsupported("getNodeConfiguration");
    }

    public SnmpResponseArray snmpSet(String arg0, String arg1, Asn1Constant arg2, StringArray arg3, SnmpConfigOverrides arg4)
            throws NmsSnmpFault {
        throw unsupported("snmpSet");
    }

    public SnmpResponseArray snmpGetNext(StringArray arg0, StringArray arg1, SnmpConfigOverrides arg2) throws NmsSnmpFault {
        throw unsupported("snmpGetNext");
    }

    public void setNodeConfiguration(StringArray arg0, StringArray arg1, String arg2, int arg3, int arg4, int arg5)
            throws NmsSnmpFault {
        throw unsupported("setNodeConfiguration");
    }

    public String getNameForOid(String arg0) throws NmsSnmpFault {
        throw unsupported("getNameForOid");
    }

    public SnmpResponseArray snmpGetBulk(StringArray arg0, StringArray arg1, SnmpConfigOverrides arg2, int arg3, int arg4)
            throws NmsSnmpFault {
        throw unsupported("snmpGetBulk");
    }

    public void setNodeConfig(StringArray arg0, SnmpConfigOverrides arg1) throws NmsSnmpFault {
        throw unsupported("setNodeConfig");
    }

    public SnmpResponseArray snmpGet(StringArray arg0, StringArray arg1, SnmpConfigOverrides arg2) throws NmsSnmpFault {
        throw unsupported("snmpGet");
    }

    public String getOidForName(String arg0) throws NmsSnmpFault {
        throw unsupported("getOidForName");
    }
}
