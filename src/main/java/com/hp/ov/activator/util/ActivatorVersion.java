package com.hp.ov.activator.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Version of the product, read from the build: the Implementation-Version of the jar manifest,
 * else the version Maven writes in META-INF/maven/com.hp.ov.activator/mwfm/pom.properties.
 */
public class ActivatorVersion {

    private static final String POM_PROPERTIES = "/META-INF/maven/com.hp.ov.activator/mwfm/pom.properties";

    /** Used when the code does not run from a built artifact (e.g. from a class directory). */
    private static final String DEFAULT_VERSION = "1.0-SNAPSHOT";

    private static String version;
    private static String fullVersion;

    /**
     * Version without build qualifiers, e.g. "1.0" for "1.0-SNAPSHOT".
     */
    public static synchronized String getVersion() {
        if (version == null) {
            String full = getFullVersion();
            int dash = full.indexOf('-');
            version = dash > 0 ? full.substring(0, dash) : full;
        }
        return version;
    }

    /**
     * Version as built, with its qualifiers.
     */
    public static synchronized String getFullVersion() {
        if (fullVersion == null) {
            String v = ActivatorVersion.class.getPackage() == null ? null
                    : ActivatorVersion.class.getPackage().getImplementationVersion();
            if (v == null) {
                try (InputStream in = ActivatorVersion.class.getResourceAsStream(POM_PROPERTIES)) {
                    if (in != null) {
                        Properties p = new Properties();
                        p.load(in);
                        v = p.getProperty("version");
                    }
                } catch (Exception e) {
                    v = null;
                }
            }
            fullVersion = v == null ? DEFAULT_VERSION : v;
        }
        return fullVersion;
    }
}
