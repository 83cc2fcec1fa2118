/*
 * Stand-in for the resource manager server (an outside RMI server that runs activation tasks and
 * connection pools for the engine). It binds resmgr.rmi.HPIAResourceManager at the host, port and
 * name configured in mwfm.xml (Resource-Manager-RMI-Host/-Port/-Name; defaults localhost, 9223,
 * HPIAResourceManager) and keeps its state in memory. A task "namespace.name" is deployed as an
 * executable file of that name in <etc>/tasks: it runs with the task parameters as arguments, and
 * its exit code gives the major code (0 for 0, else 1) and the minor code; a task not deployed ends
 * with major code 1. Its own log entries (one per call) are written by an HPIALogger under
 * <var>/log/<host>/ and queued for getLogSearchItems.
 *
 * Run: java standin.resmgr.ResourceManagerServer <etc> <var>
 * (system properties standin.jndi.url/user/password name the database checkDBConnection tries).
 */
package standin.resmgr;

import com.hp.ov.activator.log.HPIALogger;
import com.hp.ov.activator.log.LogQueueEntry;
import com.hp.ov.activator.log.Logger;

import java.io.File;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ResourceManagerServer {

	public static void main(String[] args) throws Exception {
		String etc = args.length > 0 ? args[0] : System.getProperty("MWFM_ETC");
		String var = args.length > 1 ? args[1] : System.getProperty("MWFM_VAR");
		File config = new File(etc, "config" + File.separator + "mwfm.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = dbf.newDocumentBuilder().parse(config);
		String host = value(doc, "Resource-Manager-RMI-Host", "localhost");
		int port = Integer.parseInt(value(doc, "Resource-Manager-RMI-Port", "9223"));
		String name = value(doc, "Resource-Manager-RMI-Name", "HPIAResourceManager");

		LinkedBlockingQueue<LogQueueEntry> queue = new LinkedBlockingQueue<LogQueueEntry>();
		InetAddress machine = InetAddress.getLocalHost();
		Logger logger = new HPIALogger();
		logger.setDirectory(new File(var, "log"));
		logger.setMachine(machine);
		logger.setModule("resmgr");
		logger.setLevel(2);
		logger.setQueue(queue);
		logger.start();

		ResourceManagerImpl rm = new ResourceManagerImpl(logger, queue, new File(etc, "tasks"));
		LocateRegistry.createRegistry(port);
		String url = "//" + host + ":" + port + "/" + name;
		Naming.rebind(url, rm);
		logger.enqueueAll(2, 0, "ResourceManager", 1, null, "resource manager stand-in bound at " + url);
		System.out.println("resource manager stand-in bound at " + url);
	}

	private static String value(Document doc, String tag, String dflt) {
		NodeList nl = doc.getElementsByTagName(tag);
		if (nl.getLength() == 0 || nl.item(0).getFirstChild() == null) {
			return dflt;
		}
		return nl.item(0).getFirstChild().getNodeValue().trim();
	}
}
