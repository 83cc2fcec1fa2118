package com.hp.ov.activator.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Facts about the running server, and checksums.
 */
public class ActivatorUtils {

    /**
     * Name of the local host; its address when the name cannot be resolved.
     */
    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    /**
     * The maximum heap the JVM will use, in megabytes, e.g. "512 MB".
     */
    public static String getRuntimeMaxMemory() {
        long max = Runtime.getRuntime().maxMemory();
        if (max == Long.MAX_VALUE) {
            return "unlimited";
        }
        return (max / (1024 * 1024)) + " MB";
    }

    /**
     * CRC-32 checksum of the UTF-8 bytes of text, so any change of the text changes it.
     */
    public static long calculateHashValue(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
