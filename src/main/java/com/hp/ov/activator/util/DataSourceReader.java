/*
 * Finds standalone.xml, parses it namespace-aware and takes the first datasource element whose
 * jndi-name attribute equals the given name, then fills a new reader from its child elements.
 * Host, port and database name come from the connection URL. The driver class comes from the data
 * source's own driver-class, else from the driver element it names, else from the URL prefix.
 * Elements are matched by local name, ignoring the namespace. Fields nothing matched stay null,
 * and the getters return them as they are.
 */
package com.hp.ov.activator.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a data source definition, by JNDI name, from the application server configuration:
 * standalone.xml in the directory named by the system property jboss.server.config.dir, or else
 * in JBOSS_HOME/standalone/configuration. Host, port and database come from the connection URL
 * (PostgreSQL, EnterpriseDB or Oracle thin form), the driver class from the driver declared for
 * the data source, or else from the URL.
 */
public class DataSourceReader {

    private static final Pattern URL_SLASHES = Pattern.compile("jdbc:(postgresql|edb)://([^:/]+)(?::(\\d+))?/([^?;]+).*");
    private static final Pattern URL_ORACLE = Pattern.compile("jdbc:oracle:thin:@(?://)?([^:/]+)(?::(\\d+))?[:/]([^?]+)");

    private String dbHost;
    private String dbPort;
    private String dbName;
    private String dbDriver;
    private String userName;
    private String password;

    public static DataSourceReader getDataSourceDetails(String jbossHome, String jndiName) throws Exception {
        // The system property wins over jbossHome, so jbossHome may be null only when the property
        // is set.
        String configDir = System.getProperty("jboss.server.config.dir");
        if (configDir == null) {
            if (jbossHome == null)
                throw new Exception("JBOSS_HOME is not set");
            configDir = jbossHome + File.separator + "standalone" + File.separator + "configuration";
        }
        File config = new File(configDir, "standalone.xml");
        if (!config.isFile())
            throw new FileNotFoundException(config.getPath());

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed so that the "*" namespace lookups and getLocalName see element names without
        // their prefix.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(config);

        Element ds = null;
        NodeList list = doc.getElementsByTagNameNS("*", "datasource");
        // The ds == null test stops the scan at the first matching data source.
        for (int i = 0; i < list.getLength() && ds == null; i++) {
            Element e = (Element) list.item(i);
            if (jndiName.equals(e.getAttribute("jndi-name")))
                ds = e;
        }
        if (ds == null)
            throw new Exception("Data source " + jndiName + " is not defined in " + config);

        DataSourceReader reader = new DataSourceReader();
        String url = childText(ds, "connection-url");
        // A URL that matches neither pattern leaves host, port and database null.
        if (url != null)
            reader.parseUrl(url);

        reader.dbDriver = childText(ds, "driver-class");
        String driverName = childText(ds, "driver");
        // The loop does not stop at a match, so when several driver elements share the name, the
        // last one's class is kept.
        if (reader.dbDriver == null && driverName != null) {
            NodeList drivers = doc.getElementsByTagNameNS("*", "driver");
            for (int i = 0; i < drivers.getLength(); i++) {
                Element d = (Element) drivers.item(i);
                if (driverName.equals(d.getAttribute("name")))
                    reader.dbDriver = childText(d, "driver-class");
            }
        }
        if (reader.dbDriver == null && url != null)
            reader.dbDriver = driverForUrl(url);

        Element security = firstChild(ds, "security");
        if (security != null) {
            reader.userName = childText(security, "user-name");
            reader.password = childText(security, "password");
        }
        return reader;
    }

    private void parseUrl(String url) {
        Matcher m = URL_SLASHES.matcher(url);
        if (m.matches()) {
            dbHost = m.group(2);
            dbPort = m.group(3) != null ? m.group(3) : ("postgresql".equals(m.group(1)) ? "5432" : "5444");
            dbName = m.group(4);
            return;
        }
        m = URL_ORACLE.matcher(url);
        if (m.matches()) {
            dbHost = m.group(1);
            dbPort = m.group(2) != null ? m.group(2) : "1521";
            dbName = m.group(3);
        }
    }

    private static String driverForUrl(String url) {
        if (url.startsWith("jdbc:postgresql:"))
            return "org.postgresql.Driver";
        if (url.startsWith("jdbc:edb:"))
            return "com.edb.Driver";
        if (url.startsWith("jdbc:oracle:"))
            return "oracle.jdbc.driver.OracleDriver";
        return null;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(localName(n)))
                return (Element) n;
        return null;
    }

    /**
     * Falls back to the node name when the node has no local name.
     */
    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static String childText(Element parent, String localName) {
        Element e = firstChild(parent, localName);
        if (e == null)
            return null;
        String s = e.getTextContent().trim();
        // Blank text counts as a missing element, so one null check covers both cases.
        return s.isEmpty() ? null : s;
    }

    public String getDbHost() {
        return dbHost;
    }

    public String getDbPort() {
        return dbPort;
    }

    public String getDbName() {
        return dbName;
    }

    public String getDbDriver() {
        return dbDriver;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
