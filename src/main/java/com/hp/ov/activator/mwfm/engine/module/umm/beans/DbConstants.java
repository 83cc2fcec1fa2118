/*
 * Inherits the database constants and adds "1" and "0" as string truth values.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

public interface DbConstants extends com.hp.ov.activator.db.DbConstants {
	
	public final static String TRUE  = "1";
	public final static String FALSE = "0";

}
