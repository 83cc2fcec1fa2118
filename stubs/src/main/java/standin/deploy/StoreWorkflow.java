/*
 * Stand-in for the deployment tool that puts workflow definitions into the system database. It
 * stores one workflow XML file as a new version in WORKFLOWS, through the program's own writer
 * (mwfm.WorkflowsBean), with status OK, for the engine to load on its next (re)load.
 *
 * Run: java standin.deploy.StoreWorkflow <workflow.xml> <name> [solution]
 * (system properties standin.jndi.url/user/password name the database, as for the naming
 * stand-in).
 */
package standin.deploy;

import com.hp.ov.activator.mwfm.WorkflowsBean;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.zip.CRC32;

public class StoreWorkflow {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: StoreWorkflow <workflow.xml> <name> [solution]");
			System.exit(2);
		}
		File file = new File(args[0]);
		byte[] data = Files.readAllBytes(file.toPath());
		Connection conn = DriverManager.getConnection(System.getProperty("standin.jndi.url", "jdbc:postgresql://127.0.0.1:5432/test"),
				System.getProperty("standin.jndi.user", "postgres"), System.getProperty("standin.jndi.password", ""));
		try {
			conn.setAutoCommit(false);
			// the stored versions before this one become old
			long version = 0;
			Vector<WorkflowsBean> stored = WorkflowsBean.findByName(conn, args[1]);
			if (stored != null) {
				for (WorkflowsBean old : stored) {
					version = Math.max(version, old.getVersion().longValue());
					if (WorkflowsBean.OK.equals(old.getStatus()) || WorkflowsBean.WARNING.equals(old.getStatus())) {
						old.updateStatus(conn, WorkflowsBean.OLD);
					}
				}
			}
			version++;
			CRC32 crc = new CRC32();
			crc.update(data);
			WorkflowsBean bean = new WorkflowsBean();
			bean.setName(args[1]);
			bean.setVersion(Long.valueOf(version));
			bean.setSolution(args.length > 2 ? args[2] : null);
			bean.setStatus(WorkflowsBean.OK);
			bean.setWfData(data);
			bean.setCheckSum(Long.valueOf(crc.getValue()));
			bean.setDeploymentTime(Long.valueOf(System.currentTimeMillis()));
			bean.setFilename(file.getAbsolutePath());
			bean.setFileTimestamp(Long.valueOf(file.lastModified()));
			bean.setFileHostname(InetAddress.getLocalHost().getHostName());
			bean.store(conn);
			conn.commit();
			System.out.println("stored workflow " + args[1] + " version " + version);
		} finally {
			conn.close();
		}
	}
}
