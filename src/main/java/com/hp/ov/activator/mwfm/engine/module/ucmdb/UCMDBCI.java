/*
 * A subtype of UCMDBObject that adds no fields or methods of its own.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

public class UCMDBCI extends UCMDBObject {
}
