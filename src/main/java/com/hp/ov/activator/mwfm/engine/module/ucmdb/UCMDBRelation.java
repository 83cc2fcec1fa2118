/*
 * An object that links two others by id, holding end1Id and end2Id beside the inherited
 * properties.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

public class UCMDBRelation extends UCMDBObject {

    String end1Id;
    String end2Id;

    public String getEnd1Id() {
		return end1Id;
	}
	public void setEnd1Id(String end1Id) {
		this.end1Id = end1Id;
	}
	public String getEnd2Id() {
		return end2Id;
	}
	public void setEnd2Id(String end2Id) {
		this.end2Id = end2Id;
	}

	/**
	 * Appends both end ids after the full UCMDBObject dump, and an unset id prints as null.
	 */
	public String toString() {
		String retStr = "" ;
		retStr = 
  "UCMDBRelation ( " + super.toString() +
  		 "    " + "end1Id = " + this.end1Id +
				 "    " + "end2Id = " + this.end2Id +
				 "    " + " )" ;
    return retStr ;
	}

}
