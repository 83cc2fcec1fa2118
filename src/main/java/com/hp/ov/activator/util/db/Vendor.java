package com.hp.ov.activator.util.db;

/**
 * The database products the system database can run on.
 */
public enum Vendor {
    Oracle,
    PostgreSQL,
    EnterpriseDB
}
