/*
 * Serializable result holder with a list of UCMDBCI objects and a list of UCMDBRelation objects,
 * both null until set.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import java.io.Serializable;
import java.util.List;

public class UCMDBResponse implements Serializable {

	private List <UCMDBCI> ucmdbCIs = null ;
	public List<UCMDBCI> getUcmdbCIs() {
		return this.ucmdbCIs ;
	}
	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setUcmdbCIs(List <UCMDBCI> UCMDBCIs) {
		this.ucmdbCIs = UCMDBCIs ;
	}
	
	private List <UCMDBRelation> ucmdbRelations = null ;
	public List<UCMDBRelation> getUcmdbRelations() {
		return this.ucmdbRelations ;
	}
	public void setUcmdbRelations(List <UCMDBRelation> UCMDBRelations) {
		this.ucmdbRelations = UCMDBRelations ;
	}
	
}
