package com.hp.ov.activator.util;

/**
 * Facts about the operating system the JVM runs on.
 */
public class OS {

    /**
     * True when the os.name system property names a Windows system.
     */
    public static boolean OSisWindows() {
        String name = System.getProperty("os.name");
        return name != null && name.toLowerCase().startsWith("windows");
    }
}
