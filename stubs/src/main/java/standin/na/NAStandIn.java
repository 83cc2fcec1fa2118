/*
 * Starts the network-automation server stand-in (see NAServer): publishes its SOAP endpoint on the
 * loopback, saves the endpoint's WSDL where the module reads it ($MWFM_ETC/config/api.wsdl.axis),
 * and registers the server under the Java API URL (the module's na_ejb_url), which the
 * com.rendition client stand-in reaches in the same JVM.
 *
 * Run: java standin.na.NAStandIn <soap url> <api url> <wsdl file> <user> <password>
 *  e.g. http://127.0.0.1:8090/soap 127.0.0.1:1099 $MWFM_ETC/config/api.wsdl.axis na secret
 */
package standin.na;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.ws.Endpoint;

public class NAStandIn {

	public static void main(String[] args) throws Exception {
		NAServer server = new NAServer();
		server.addUser(args[3], args[4]);
		start(server, args[0], args[1], Paths.get(args[2]));
		System.out.println("Network-automation stand-in at " + args[0] + " (API " + args[1] + ")");
	}

	/** Publishes the server and writes its WSDL to wsdlFile. @return the endpoint, to stop it */
	public static Endpoint start(NAServer server, String soapUrl, String apiUrl, Path wsdlFile) throws Exception {
		Endpoint endpoint = Endpoint.publish(soapUrl, new NAEndpoint(server));
		if (wsdlFile.getParent() != null) {
			Files.createDirectories(wsdlFile.getParent());
		}
		try (InputStream in = new URL(soapUrl + "?wsdl").openStream()) {
			Files.copy(in, wsdlFile, StandardCopyOption.REPLACE_EXISTING);
		}
		NAServer.register(apiUrl, server);
		return endpoint;
	}
}
