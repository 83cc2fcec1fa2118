/*
 * Stand-in for the application server's HTTP management API (the JSON "/management/..." interface
 * that mwfm.jboss.cli reads). Own code; it answers only the GET calls those clients make:
 *   /management/subsystem/datasources
 *   /management/subsystem/datasources/data-source/<pool-name>
 *   /management/subsystem/datasources/data-source/<pool-name>/statistics/pool|jdbc
 *   /management/core-service/platform-mbean/type/memory?operation=attribute&name=heap-memory-usage|non-heap-memory-usage
 * The port and the datasources come from <config dir>/standalone.xml, the same file the clients read;
 * the users from <config dir>/mgmt-users.properties (user=hex(md5(user:ManagementRealm:password))),
 * checked over HTTP Basic authentication. Each datasource is a commons-dbcp2 pool (BasicDataSource)
 * with its prepared-statement pool: every statistics read borrows a connection and runs a validation
 * query through it, and the figures are the pool's own counters. Memory figures are this JVM's.
 *
 * Run: java standin.mgmt.ManagementHttpServer <config dir>
 */
package standin.mgmt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.dbcp2.BasicDataSource;
import org.apache.commons.dbcp2.ConnectionFactory;
import org.apache.commons.dbcp2.PoolingConnection;
import org.apache.commons.pool2.impl.BaseGenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The constructor reads all configuration, so the port and the pools are fixed before start binds
 * the listener. handle checks credentials first, then refuses anything but GET, then leaves
 * routing to answer, whose null result becomes a 404 and whose RuntimeException becomes a 500.
 * Pools keep file order and are keyed by pool name or, when that attribute is empty, by JNDI name,
 * so a later datasource with the same key replaces the earlier one in the map. Statistics paths
 * call validate before reading the counters, and stop shuts the listener before it closes every
 * pool, ignoring close failures.
 */
public class ManagementHttpServer {

    static final String REALM = "ManagementRealm";
    static final String VALIDATION_SQL = "SELECT 1";

    private final Map<String, Pool> pools = new LinkedHashMap<String, Pool>();
    private final Properties users = new Properties();
    private int port = 9990;
    private HttpServer server;

    public ManagementHttpServer(File configDir) throws Exception {
        readStandaloneXml(new File(configDir, "standalone.xml"));
        File usersFile = new File(configDir, "mgmt-users.properties");
        if (usersFile.exists()) {
            try (InputStream in = new FileInputStream(usersFile)) {
                users.load(in);
            }
        }
    }

    public int getPort() {
        return port;
    }

    public void start() throws IOException {
        // Always listens on the loopback address at the configured port, and no interface named in
        // standalone.xml is read, whereas the application server listens on the address that its
        // configured interface resolves to.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/management", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null)
            server.stop(0);
        for (Pool p : pools.values())
            try {
                p.close();
            } catch (SQLException ignored) {
            }
    }

    // ---- configuration -------------------------------------------------------------------------

    private void readStandaloneXml(File f) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = factory.newDocumentBuilder().parse(f);

        // management port: http-interface port attribute, else its socket-binding reference
        NodeList ifs = doc.getElementsByTagName("http-interface");
        if (ifs.getLength() > 0) {
            Element hi = (Element) ifs.item(0);
            if (hi.hasAttribute("port")) {
                port = Integer.parseInt(expressionDefault(hi.getAttribute("port")));
            } else {
                NodeList refs = hi.getElementsByTagName("socket-binding");
                String ref = refs.getLength() > 0 ? ((Element) refs.item(0)).getAttribute("http") : "";
                NodeList bindings = doc.getElementsByTagName("socket-binding");
                for (int i = 0; i < bindings.getLength(); i++) {
                    Element b = (Element) bindings.item(i);
                    if (ref.equals(b.getAttribute("name")) && b.hasAttribute("port"))
                        port = Integer.parseInt(expressionDefault(b.getAttribute("port")));
                }
            }
        }

        NodeList dss = doc.getElementsByTagName("datasource");
        for (int i = 0; i < dss.getLength(); i++) {
            Element ds = (Element) dss.item(i);
            Pool p = new Pool();
            p.jndiName = ds.getAttribute("jndi-name");
            p.setUrl(text(ds, "connection-url", ""));
            p.setUsername(text(ds, "user-name", null));
            p.setPassword(text(ds, "password", null));
            int min = Integer.parseInt(text(ds, "min-pool-size", "0")), max = Integer.parseInt(text(ds, "max-pool-size", "20"));
            p.setInitialSize(min);
            p.setMinIdle(min);
            p.setMaxIdle(max);
            p.setMaxTotal(max);
            int cacheSize = Integer.parseInt(text(ds, "prepared-statement-cache-size", "0"));
            p.setPoolPreparedStatements(cacheSize > 0);
            p.setMaxOpenPreparedStatements(cacheSize);
            String name = ds.getAttribute("pool-name");
            pools.put(name.isEmpty() ? p.jndiName : name, p);
        }
    }

    /** "${prop:9990}" gives its default 9990, as the clients read it; a plain value is kept. */
    static String expressionDefault(String v) {
        // Only the text after the first colon is used, and the system property named in the
        // expression is never looked up, unlike the server, which uses the property's value when
        // it is set.
        v = v.trim();
        if (v.startsWith("${") && v.endsWith("}") && v.indexOf(':') > 0)
            return v.substring(v.indexOf(':') + 1, v.length() - 1);
        return v;
    }

    private static String text(Element parent, String tag, String dflt) {
        NodeList l = parent.getElementsByTagName(tag);
        return l.getLength() == 0 ? dflt : l.item(0).getTextContent().trim();
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"" + REALM + "\"");
                send(ex, 401, "{\"outcome\" : \"failed\", \"failure-description\" : \"Unauthorized\"}");
                return;
            }
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "{\"outcome\" : \"failed\"}");
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = answer(path, query);
            if (body == null)
                send(ex, 404, "{\"outcome\" : \"failed\", \"failure-description\" : \"Resource " + path + " not found\"}");
            else
                send(ex, 200, body);
        } catch (RuntimeException e) {
            send(ex, 500, "{\"outcome\" : \"failed\", \"failure-description\" : \"" + e + "\"}");
        }
    }

    String answer(String path, Map<String, String> query) {
        String[] seg = path.replaceAll("/+$", "").split("/");
        // seg[0] = "", seg[1] = "management"
        if (seg.length == 4 && "subsystem".equals(seg[2]) && "datasources".equals(seg[3])) {
            StringBuilder sb = new StringBuilder("{\"data-source\" : {");
            int i = 0;
            for (String name : pools.keySet())
                sb.append(i++ > 0 ? ", " : "").append(quote(name)).append(" : null");
            return sb.append("}}").toString();
        }
        if (seg.length >= 6 && "subsystem".equals(seg[2]) && "datasources".equals(seg[3]) && "data-source".equals(seg[4])) {
            Pool p = pools.get(seg[5]);
            if (p == null)
                return null;
            if (seg.length == 6)
                return "{\"jndi-name\" : " + quote(p.jndiName) + ", \"connection-url\" : " + quote(p.getUrl())
                        + ", \"min-pool-size\" : " + p.getMinIdle() + ", \"max-pool-size\" : " + p.getMaxTotal() + "}";
            if (seg.length == 8 && "statistics".equals(seg[6])) {
                p.validate();
                if ("pool".equals(seg[7]))
                    return p.poolStatistics();
                if ("jdbc".equals(seg[7]))
                    return p.jdbcStatistics();
            }
            return null;
        }
        if ("/management/core-service/platform-mbean/type/memory".equals(String.join("/", seg))
                && "attribute".equals(query.get("operation"))) {
            MemoryUsage u;
            if ("heap-memory-usage".equals(query.get("name")))
                u = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
            else if ("non-heap-memory-usage".equals(query.get("name")))
                u = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
            else
                return null;
            return "{\"init\" : " + u.getInit() + ", \"used\" : " + u.getUsed() + ", \"committed\" : "
                    + u.getCommitted() + ", \"max\" : " + u.getMax() + "}";
        }
        return null;
    }

    boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic "))
            return false;
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int c = pair.indexOf(':');
        if (c < 0)
            return false;
        String user = pair.substring(0, c);
        String stored = users.getProperty(user);
        return stored != null && stored.trim().equalsIgnoreCase(md5Hex(user + ":" + REALM + ":" + pair.substring(c + 1)));
    }

    static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0)
                    m.put(kv.substring(0, e), kv.substring(e + 1));
            }
        return m;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    // ---- the pools -----------------------------------------------------------------------------

    /** A datasource: the pool, and what it does not count itself (creation times, the most connections in use). */
    static class Pool extends BasicDataSource {
        String jndiName;
        private final Set<BaseGenericObjectPool<?>> statementPools = new LinkedHashSet<BaseGenericObjectPool<?>>();
        private long made, creationTotal, maxCreation;
        private int maxUsed;

        @Override
        protected ConnectionFactory createConnectionFactory() throws SQLException {
            ConnectionFactory factory = super.createConnectionFactory();
            return () -> {
                long t0 = System.currentTimeMillis();
                Connection c = factory.createConnection();
                long t = System.currentTimeMillis() - t0;
                synchronized (this) {
                    made++;
                    creationTotal += t;
                    maxCreation = Math.max(maxCreation, t);
                }
                return c;
            };
        }

        /** Borrows one connection, runs the validation query through the statement pool, returns it. */
        synchronized void validate() {
            try (Connection c = getConnection()) {
                maxUsed = Math.max(maxUsed, getNumActive());
                if (isPoolPreparedStatements())
                    statementPools.add((BaseGenericObjectPool<?>) c.unwrap(PoolingConnection.class).getStatementPool());
                try (PreparedStatement ps = c.prepareStatement(VALIDATION_SQL)) {
                    ps.executeQuery().close();
                }
            } catch (SQLException e) {
                // database unreachable or the query failed: the counters keep their values
            }
        }

        synchronized String poolStatistics() {
            GenericObjectPool<?> pool = getConnectionPool();
            if (pool == null)
                return "{\"ActiveCount\" : 0, \"AvailableCount\" : " + getMaxTotal() + ", \"AverageBlockingTime\" : 0, \"AverageCreationTime\" : 0, "
                        + "\"CreatedCount\" : 0, \"DestroyedCount\" : 0, \"MaxCreationTime\" : 0, \"MaxUsedCount\" : 0, \"MaxWaitTime\" : 0}";
            return "{\"ActiveCount\" : " + pool.getNumActive() + ", \"AvailableCount\" : " + (getMaxTotal() - pool.getNumActive())
                    + ", \"AverageBlockingTime\" : " + pool.getMeanBorrowWaitDuration().toMillis()
                    + ", \"AverageCreationTime\" : " + (made == 0 ? 0 : creationTotal / made)
                    + ", \"CreatedCount\" : " + pool.getCreatedCount() + ", \"DestroyedCount\" : " + pool.getDestroyedCount()
                    + ", \"MaxCreationTime\" : " + maxCreation + ", \"MaxUsedCount\" : " + maxUsed
                    + ", \"MaxWaitTime\" : " + pool.getMaxBorrowWaitDuration().toMillis() + "}";
        }

        /** The statement pools of all connections the pool has made: each borrow is an access, each statement made a miss. */
        synchronized String jdbcStatistics() {
            long access = 0, add = 0, size = 0, delete = 0;
            for (BaseGenericObjectPool<?> p : statementPools) {
                access += p.getBorrowedCount();
                add += p.getCreatedCount();
                delete += p.getDestroyedCount();
                size += p.getCreatedCount() - p.getDestroyedCount();
            }
            return "{\"PreparedStatementCacheAccessCount\" : " + access + ", \"PreparedStatementCacheAddCount\" : " + add
                    + ", \"PreparedStatementCacheCurrentSize\" : " + size + ", \"PreparedStatementCacheDeleteCount\" : " + delete
                    + ", \"PreparedStatementCacheHitCount\" : " + (access - add) + ", \"PreparedStatementCacheMissCount\" : " + add + "}";
        }
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : System.getProperty("jboss.server.config.dir", "."));
        ManagementHttpServer s = new ManagementHttpServer(dir);
        s.start();
        System.out.println("management stand-in listening on 127.0.0.1:" + s.getPort());
    }
}
