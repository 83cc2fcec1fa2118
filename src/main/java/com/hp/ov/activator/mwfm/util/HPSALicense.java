/*
 * Plain data holder for one license record: type, solution name, a unit with its count, a usage
 * value kept as text, and creation and update timestamps. Each field is written and read only
 * through its own setter and getter, with no checks.
 */
package com.hp.ov.activator.mwfm.util;

import java.sql.Timestamp;

public class HPSALicense {

	private String licenseType = null;
	private String solutionName = null;

	private String unit = null;
	/**
	 * Starts at 0 until setUnitCount is called, while every other field starts null.
	 */
	private long unitCount = 0;
	
	private String used = null;
	

	private Timestamp createDate = null;
	private Timestamp updateDate = null;
	
	// setters
	
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}
	
	public void setSolutionName(String solutionName) {
		this.solutionName = solutionName;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public void setUnitCount(long unitCount) {
		this.unitCount = unitCount;
	}
	
	public void setUsed(String used) {
		this.used = used;
	}
	
	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}
	
	public void setUpdateDate(Timestamp updateDate) {
		this.updateDate = updateDate;
	}
	
	// getters
	
	public String getLicenseType() {
		return this.licenseType ;
	}
	
	public String getSolutionName() {
		return this.solutionName ;
	}
	
	public String getUnit() {
		return this.unit ;
	}
	
	public long getUnitCount() {
		return this.unitCount ;
	}
	
	public String getUsed() {
		return this.used ;
	}
	
	public Timestamp getCreateDate() {
		return this.createDate ;
	}
	
	public Timestamp getUpdateDate() {
		return this.updateDate ;
	}

}
