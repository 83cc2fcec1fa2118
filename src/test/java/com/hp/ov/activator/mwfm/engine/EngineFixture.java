package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.WFAdministration;
import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;

/**
 * One engine for the whole test run, against PostgreSQL or {@link #ORACLE} H2 (database engine_it unless the setting engine.it.db names another, made from etc/sql),
 * with the naming and resource-manager stand-ins. The program's own start runs first and stops at
 * the licence check ({@link #refusal}); behind it, the later start steps (registry, _startEngine)
 * run with the fields _getEnvironment and _getWFMConfig set. The configuration is
 * etc/config/mwfm.xml (usage collected every minute) plus every module fragment in
 * src/test/resources/engine-it/*.xml (only those
 * whose name starts with the setting engine.it.only, when it is given), and the
 * workflows are etc/workflows/*.xml plus src/test/resources/engine-it/workflows/*.xml.
 */
public final class EngineFixture {

    public static final String DB = "jdbc:postgresql://127.0.0.1:5432/";
    /** database, engine port and resource-manager port; settings let runs side by side differ */
    public static final String NAME = System.getProperty("engine.it.db", "engine_it");
    public static final int PORT = Integer.getInteger("engine.it.port", 9220);
    public static final int RM_PORT = Integer.getInteger("engine.it.rmport", 9223);
    /** the setting engine.it.vendor=oracle runs the engine on H2 in its Oracle mode (the Oracle server's replacement), in memory */
    public static final boolean ORACLE = "oracle".equalsIgnoreCase(System.getProperty("engine.it.vendor"));
    public static final String URL = ORACLE ? "jdbc:h2:mem:" + NAME + ";DB_CLOSE_DELAY=-1;MODE=Oracle;NON_KEYWORDS=KEY,VALUE;DEFAULT_NULL_ORDERING=HIGH" : DB + NAME;
    /** run on the new database before the engine starts; a test that needs rows there sets it before its first {@link #session} */
    public static java.util.concurrent.Callable<?> beforeStart;
    public static File etc, var;
    public static String host;
    /** what the program's own start wrote to autopass_err.log when it stopped at the licence check */
    public static String refusal;
    /** whether "wfm" was bound after the program's own start */
    public static boolean boundAfterRefusal = true;
    private static com.hp.ov.activator.mwfm.WFManager session, oneNode;
    private static WFManager manager;
    /** held, so that the exported one-node session stays in the RMI object table */
    private static Object oneNodeImpl;

    private EngineFixture() {
    }

    /** A connection to the engine's database; the caller closes it. */
    public static Connection connection() throws Exception {
        return DriverManager.getConnection(URL, "postgres", "");
    }

    /** Runs one statement on the connection with the values bound to its parameters. */
    public static void exec(Connection c, String sql, Object... args) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    /** The admin session on the running engine, started on first use. */
    public static synchronized com.hp.ov.activator.mwfm.WFManager session() throws Exception {
        if (session == null)
            start();
        return session;
    }

    /**
     * An admin session as login makes it without a distribution_module (the shipped mwfm.xml, one
     * node): logged in on the engine's own WFAdministration, then stripped of the test engine's
     * distribution_module; the caller gets its RMI stub.
     */
    public static synchronized com.hp.ov.activator.mwfm.WFManager oneNodeSession() throws Exception {
        if (oneNode == null) {
            session();
            Field admin = WFManager.class.getDeclaredField("wfadministration");
            admin.setAccessible(true);
            oneNodeImpl = ((WFAdministration) admin.get(manager)).login("admin", "admin");
            Field dist = com.hp.ov.activator.mwfm.engine.rmi.DistributedWFManagerImp.class.getDeclaredField("distModule");
            dist.setAccessible(true);
            dist.set(oneNodeImpl, null);
            oneNode = (com.hp.ov.activator.mwfm.WFManager) java.rmi.server.RemoteObject.toStub((java.rmi.Remote) oneNodeImpl);
        }
        return oneNode;
    }

    /** The job's status on the engine, "ended" once the engine no longer knows it. */
    public static String statusOf(long job) throws Exception {
        try {
            return session().getJobStatus(job);
        } catch (com.hp.ov.activator.mwfm.component.WFNoSuchJobException e) {
            return "ended";
        }
    }

    /** Waits up to 20 s for the job to reach the status; returns the status it has then. */
    public static String reach(long job, String status) throws Exception {
        for (int i = 0; i < 80 && !statusOf(job).equals(status); i++)
            Thread.sleep(250);
        return statusOf(job);
    }

    /** {@link #reach} and asserts that the job has reached the status. */
    public static void waitFor(long job, String status) throws Exception {
        org.junit.jupiter.api.Assertions.assertEquals(status, reach(job, status));
    }

    /** Runs the statements of a shipped SQL file (such as etc/sql/schema.sql) on the statement's connection. */
    public static void runSql(Statement st, String file) throws Exception {
        String sql = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8").replaceAll("(?m)--.*$", "");
        for (String s : sql.split(";")) {
            if (s.trim().length() > 0)
                st.execute(s);
        }
    }

    private static void start() throws Exception {
        host = InetAddress.getLocalHost().getHostName();
        File target = new File("target/" + NAME).getAbsoluteFile();
        etc = new File(target, "etc");
        var = new File(target, "var");
        new File(etc, "config").mkdirs();
        new File(var, "log/" + host).mkdirs();
        new File(var, "Dyn").mkdirs();
        // as var/ ships it
        new File(var, "error_messages").mkdirs();
        StringBuilder modules = new StringBuilder("<Param name=\"log_directory\" value=\"" + var + "/log\"/>\n  </Module>\n");
        String only = System.getProperty("engine.it.only", "");
        File[] fragments = new File("src/test/resources/engine-it").listFiles((d, n) -> n.endsWith(".xml") && n.startsWith(only));
        Arrays.sort(fragments);
        for (File f : fragments)
            modules.append(new String(Files.readAllBytes(f.toPath()), "UTF-8")
                    .replace("${etc}", etc.getPath()).replace("${var}", var.getPath())
                    .replace("${root}", new File("").getAbsolutePath()));
        String config = new String(Files.readAllBytes(new File("etc/config/mwfm.xml").toPath()), "UTF-8")
                .replaceFirst("(<Param name=\"log_level\" value=\"INFORMATIVE\"/>)\\s*</Module>", "$1" + modules.toString().replace("$", "\\$"))
                .replace("9220", String.valueOf(PORT)).replace("9223", String.valueOf(RM_PORT))
                .replace("UsageMonitoringModule</Class-Name>", "UsageMonitoringModule</Class-Name><Param name=\"collection_interval\" value=\"60\"/>");
        Files.write(new File(etc, "config/mwfm.xml").toPath(), config.getBytes("UTF-8"));
        for (String f : new String[] { "role_mappings.xml", "naCondition.xsd" })
            Files.copy(new File("etc/config", f).toPath(), new File(etc, "config/" + f).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        if (!ORACLE)
            try (Connection c = DriverManager.getConnection(DB + "test", "postgres", ""); Statement st = c.createStatement()) {
                st.execute("DROP DATABASE IF EXISTS " + NAME);
                st.execute("CREATE DATABASE " + NAME);
            }
        else
            System.setProperty("DB_VENDOR", "Oracle");
        try (Connection c = connection(); Statement st = c.createStatement()) {
            runSql(st, "etc/sql/schema.sql");
            runSql(st, "etc/sql/data.sql");
            exec(c, "INSERT INTO clusternodelist (hostname, port, onlinestate, status, suspendstate, lockstate, sitestate) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    host, PORT, 0, 0, 0, 0, 1);
        }
        System.setProperty("MWFM_ETC", etc.getPath());
        System.setProperty("MWFM_VAR", var.getPath());
        System.setProperty("MWFM_BIN", new File("stubs/bin").getAbsolutePath());
        System.setProperty("JAVAC_HOME", new File(System.getProperty("java.home"), "bin").getPath());
        System.setProperty("java.naming.factory.initial", "standin.jndi.DataSourceContextFactory");
        System.setProperty("standin.jndi.url", URL);
        for (File dir : new File[] { new File("etc/workflows"), new File("src/test/resources/engine-it/workflows") }) {
            File[] flows = dir.listFiles((d, n) -> n.endsWith(".xml"));
            if (flows != null)
                for (File f : flows)
                    standin.deploy.StoreWorkflow.main(new String[] { f.getPath(), f.getName().replace(".xml", "") });
        }
        if (beforeStart != null)
            beforeStart.call();

        standin.resmgr.ResourceManagerServer.main(new String[] { etc.getPath(), var.getPath() });
        startBehindTheCheck();
        // keep_alive starts the watchdog (stubs/bin/hpsa_watch); the engine ends with this JVM, and so does its watchdog
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                new ProcessBuilder(System.getProperty("MWFM_BIN") + "/stop_hpsa_watch").start().waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        WFAdministration admin = (WFAdministration) Naming.lookup("//localhost:" + PORT + "/wfm");
        session = admin.login("admin", "admin");
        // the keep_alive module loads the workflows once it has joined the cluster
        for (int i = 0; i < 60 && session.getWorkflows().length == 0; i++)
            Thread.sleep(500);
    }

    /**
     * The management-API stand-in as start-server.sh starts it, on stubs/appserver/configuration
     * (copied here with a free port), and the engine's clients, which read its standalone.xml once
     * per JVM, pointed at it; close stops it and points them back.
     */
    public static AutoCloseable management() throws Exception {
        return management(new File("stubs/appserver/configuration"));
    }

    /** {@link #management()} on another configuration folder (standalone.xml with port 9990, mgmt-users.properties) */
    public static AutoCloseable management(File shipped) throws Exception {
        File dir = new File(etc.getParentFile(), "appserver");
        dir.mkdirs();
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Files.write(new File(dir, "standalone.xml").toPath(), new String(Files.readAllBytes(new File(shipped, "standalone.xml").toPath()), "UTF-8")
                .replace("9990", String.valueOf(port)).getBytes("UTF-8"));
        Files.copy(new File(shipped, "mgmt-users.properties").toPath(), new File(dir, "mgmt-users.properties").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        String previous = System.setProperty("jboss.server.config.dir", dir.getPath());
        java.util.Map<Field, Object> clients = new java.util.HashMap<>();
        for (String name : new String[] { "httpPort", "httpsPort", "http", "https" }) {
            Field f = com.hp.ov.activator.mwfm.jboss.cli.JBossCliHttpClient.class.getDeclaredField(name);
            f.setAccessible(true);
            clients.put(f, f.get(null));
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        for (String name : new String[] { "checkHttpHttpsProtocols", "httpManagementCliEnvironment" }) {
            Method m = com.hp.ov.activator.mwfm.jboss.cli.JBossCliHttpClient.class.getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(null);
        }
        standin.mgmt.ManagementHttpServer server = new standin.mgmt.ManagementHttpServer(dir);
        server.start();
        return () -> {
            server.stop();
            for (java.util.Map.Entry<Field, Object> e : clients.entrySet())
                e.getKey().set(null, e.getValue());
            if (previous == null)
                System.clearProperty("jboss.server.config.dir");
            else
                System.setProperty("jboss.server.config.dir", previous);
        };
    }

    /**
     * The program's own start (WFManager.main, with MWFM_ETC, MWFM_VAR, MWFM_BIN and JAVAC_HOME
     * set); only when it refused at the licence check, the later start steps behind it: the fields
     * _getEnvironment and _getWFMConfig set, then _startRMIRegistry and _startEngine. Also run by SecondEngine.
     */
    static void startBehindTheCheck() throws Exception {
        String etc = System.getProperty("MWFM_ETC"), var = System.getProperty("MWFM_VAR");
        File log = new File(var, "log/" + InetAddress.getLocalHost().getHostName() + "/autopass_err.log");
        log.delete();
        WFManager.main(new String[0]);
        refusal = log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
        if (!refusal.contains("No valid runtime license found"))
            throw new IllegalStateException("the program's own start did not stop at the licence check: " + refusal);
        WFManagerConfiguration config = WFManagerConfiguration.getConfiguration(new File(etc, "config/mwfm.xml"), "", var + "/Dyn");
        try {
            Naming.lookup("//localhost:" + config.getPort() + "/wfm");
        } catch (java.rmi.ConnectException e) {
            boundAfterRefusal = false;
        }

        // behind the check
        WFManager m = manager = new WFManager();
        set("etc", etc);
        set("var", var);
        set("bin", System.getProperty("MWFM_BIN"));
        set("wfmConfig", config);
        set("roleMappings", RoleMapping.getConfiguration(new File(etc, "config/role_mappings.xml")));
        if (!step(m, "_startRMIRegistry") || !step(m, "_startEngine"))
            throw new IllegalStateException("the engine did not start; see " + var + "/log");
    }

    private static void set(String name, Object value) throws Exception {
        Field f = WFManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static boolean step(WFManager m, String name) throws Exception {
        Method method = WFManager.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return (Boolean) method.invoke(m);
    }
}
