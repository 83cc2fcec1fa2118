/*
 * Base request holding an integer request type and lists of UCMDBCI and UCMDBRelation objects.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import java.util.List;

public class UCMDBRequest {

	/**
	 * requestType defaults to 0 and both lists to null. The setters store the caller's list
	 * reference.
	 */
	private int requestType ;
	private List <UCMDBCI> cis ;
	private List <UCMDBRelation> relations ;
	
	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	
	public List<UCMDBCI> getCIs() {
		return cis;
	}
	public void setCIs(List<UCMDBCI> cis) {
		this.cis = cis;
	}
	
	public List<UCMDBRelation> getRelations() {
		return relations;
	}
	public void setRelations(List<UCMDBRelation> relations) {
		this.relations = relations;
	}
	
	/**
	 * Each list prints through its own toString, so every contained object adds its full property
	 * dump.
	 */
	public String toString() {
		String retStr = "" ;
		retStr = 
  "UCMDBRequest ( " + super.toString() +
  		 "    " + "requestType = " + this.requestType +
			 "    " + "cis = " + this.cis +
			 "    " + "relations = " + this.relations +
			 "    " + " )" ;
    return retStr ;
	}

}
