/*
 * Starts the node-manager server stand-in (see NNMServer): publishes its SDK web services on the
 * loopback at the paths the module builds, http://127.0.0.1:<port>/<service part>/<bean part>.
 * Module parameters: nnm_hostname=127.0.0.1, nnm_port=<port>, nnm_protocol=http, nnm_username
 * and nnm_password as given here.
 *
 * Run: java standin.nnm.NNMStandIn <port> <user> <password> [inventory file]
 *  Each line of the inventory file is "<kind> <id> [name=value ...]", e.g.
 *  "node n1 name=router1 hostname=router1.example.com"; '#' starts a comment line.
 */
package standin.nnm;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Endpoint;

public class NNMStandIn {

    public static void main(String[] args) throws Exception {
        NNMServer server = new NNMServer();
        server.addUser(args[1], args[2]);
        if (args.length > 3) {
            for (String line : Files.readAllLines(Paths.get(args[3]), StandardCharsets.UTF_8)) {
                String[] words = line.trim().split("\\s+");
                if (words.length < 2 || words[0].startsWith("#")) {
                    continue;
                }
                List<String> pairs = new ArrayList<String>();
                for (int i = 2; i < words.length; i++) {
                    int eq = words[i].indexOf('=');
                    pairs.add(words[i].substring(0, eq));
                    pairs.add(words[i].substring(eq + 1));
                }
                server.add(words[0], words[1], pairs.toArray(new String[0]));
            }
        }
        start(server, "127.0.0.1", Integer.parseInt(args[0]));
        System.out.println("Node-manager stand-in at http://127.0.0.1:" + args[0]);
    }

    /** Publishes every service the module calls. @return the endpoints, to stop them */
    public static List<Endpoint> start(NNMServer server, String host, int port) {
        String base = "http://" + host + ":" + port;
        List<Endpoint> endpoints = new ArrayList<Endpoint>();
        endpoints.add(Endpoint.publish(base + "/NodeBeanService/NodeBean", new NodeEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/NmsSdkService/PortBean", new PortEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/NmsSdkService/CardBean", new CardEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/InterfaceBeanService/InterfaceBean", new InterfaceEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/L2ConnectionBeanService/L2ConnectionBean", new L2ConnectionEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/IPSubnetBeanService/IPSubnetBean", new IPSubnetEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/IPAddressBeanService/IPAddressBean", new IPAddressEndpoint(server)));
        endpoints.add(Endpoint.publish(base + "/SnmpBeanService/SnmpBean", new SnmpEndpoint(server)));
        return endpoints;
    }
}
