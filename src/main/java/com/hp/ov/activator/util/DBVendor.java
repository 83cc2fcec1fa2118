package com.hp.ov.activator.util;

import com.hp.ov.activator.util.db.Vendor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Tells which database product the system database is. The vendor is read once, without any
 * database access, from the system property DB_VENDOR or else from the key "vendor" of
 * MWFM_ETC/config/db_vendor.properties (MWFM_ETC being a system property). The value is a
 * Vendor name in any case; PostgreSQL is used when neither is set or the value is unknown.
 */
public class DBVendor {

    public static final String VENDOR_PROPERTY = "DB_VENDOR";
    public static final String VENDOR_FILE = "db_vendor.properties";

    private static volatile Vendor vendor;

    public static Vendor getVendor() {
        Vendor v = vendor;
        if (v == null) {
            v = toVendor(readSetting());
            vendor = v;
        }
        return v;
    }

    private static String readSetting() {
        String value = System.getProperty(VENDOR_PROPERTY);
        if (value != null)
            return value;
        String etc = System.getProperty("MWFM_ETC");
        if (etc == null)
            return null;
        File file = new File(etc + File.separator + "config" + File.separator + VENDOR_FILE);
        if (!file.isFile())
            return null;
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            System.err.println("DBVendor: cannot read " + file + ": " + e.getMessage());
            return null;
        }
        return props.getProperty("vendor");
    }

    private static Vendor toVendor(String value) {
        if (value != null) {
            for (Vendor v : Vendor.values())
                if (v.name().equalsIgnoreCase(value.trim()))
                    return v;
            System.err.println("DBVendor: unknown database vendor '" + value + "', using " + Vendor.PostgreSQL);
        }
        return Vendor.PostgreSQL;
    }
}
