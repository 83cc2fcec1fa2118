/*
 * A query request that adds a result limit and two name-to-list maps, keyProps and strArguments,
 * to UCMDBRequest. Each map can be filled one name at a time or replaced whole.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import java.util.HashMap;
import java.util.List;

public class UCMDBQueryRequest extends UCMDBRequest {

	/**
	 * Starts at -1 until a caller sets it, and no check limits the values accepted.
	 */
	int maxObjectsReturned = -1 ;
	public int getMaxObjectsReturned() {
		return maxObjectsReturned;
	}
	public void setMaxObjectsReturned(int maxObjectsReturned) {
		this.maxObjectsReturned = maxObjectsReturned;
	}
	
	/**
	 * Both maps are created per instance, so the add methods work without calling a setter first.
	 * Adding a name that already exists replaces its list.
	 */
	HashMap <String, List <String>> keyProps = new HashMap () ;
	HashMap <String, List <String>> strArguments = new HashMap () ;
	
	public HashMap<String, List<String>> getKeyProps() {
		return keyProps;
	}
	public void setKeyProps(HashMap<String, List<String>> keyProps) {
		this.keyProps = keyProps;
	}
	public void addKeyProps(String name , List <String> values) {
		this.keyProps.put(name, values) ;
	}

	
	public HashMap<String, List<String>> getStrArguments() {
		return strArguments;
	}
	public void setStrArguments(HashMap<String, List<String>> strArguments) {
		this.strArguments = strArguments;
	}
	public void addStrArguments(String name , List <String> values) {
		this.strArguments.put(name, values) ;
	}
	
	
	public String toString() {
		String retStr = "" ;
		retStr = 
  "UCMDBQueryRequest ( " + super.toString() +
  		 "    " + "maxObjectsReturned = " + this.maxObjectsReturned +
  		 "    " + "keyProps = " + this.keyProps +
   		 "    " + "strArguments = " + this.strArguments +
			 "    " + " )" ;
    return retStr ;
	}

}
