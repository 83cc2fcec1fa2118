/*
 * Serializable holder for four optional string values and four optional int values, each paired
 * with a flag for whether it is persistable. Strings start null, ints start 0, and flags start
 * false. Every getter and setter reads or writes exactly one field, with no checks or coupling
 * between fields. A value and its flag are therefore set independently, and callers must keep them
 * consistent themselves.
 */
package com.hp.ov.activator.mwfm.engine.module;

import java.io.Serializable;

public class LoadDescriptor implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible; change it only when that compatibility is meant to break.
	 */
	static final long serialVersionUID = 3607052848618523273L;
	private String extraStr1 = null;
	private String extraStr2 = null;
	private String extraStr3 = null;
	private String extraStr4 = null;
	private int extraInt1 = 0;
	private int extraInt2 = 0;
	private int extraInt3 = 0;
	private int extraInt4 = 0;

	/**
	 * Each flag is separate from its value: setting a value leaves its flag unchanged, and an
	 * unset flag reads false.
	 */
	private boolean extraStr1Persistable;
	private boolean extraStr2Persistable;
	private boolean extraStr3Persistable;
	private boolean extraStr4Persistable;
	private boolean extraInt1Persistable;
	private boolean extraInt2Persistable;
	private boolean extraInt3Persistable;
	private boolean extraInt4Persistable;


	
	/**
	 * Returns 0 when never set, so an unset int cannot be told apart from an explicit 0.
	 */
	public int getExtraInt1() {
		return extraInt1;
	}

	public int getExtraInt2() {
		return extraInt2;
	}

	public int getExtraInt3() {
		return extraInt3;
	}

	public int getExtraInt4() {
		return extraInt4;
	}

	/**
	 * Returns null until the matching setter is called with a non-null value.
	 */
	public String getExtraStr1() {
		return extraStr1;
	}

	public String getExtraStr2() {
		return extraStr2;
	}

	public String getExtraStr3() {
		return extraStr3;
	}

	public String getExtraStr4() {
		return extraStr4;
	}

	public boolean isExtraInt1Persistable() {
		return extraInt1Persistable;
	}

	/**
	 * Flag setters and value setters can be called in any order; neither checks the other.
	 */
	public void setExtraInt1Persistable(boolean extraInt1Persistable) {
		this.extraInt1Persistable = extraInt1Persistable;
	}

	public boolean isExtraInt2Persistable() {
		return extraInt2Persistable;
	}

	public void setExtraInt2Persistable(boolean extraInt2Persistable) {
		this.extraInt2Persistable = extraInt2Persistable;
	}

	public boolean isExtraInt3Persistable() {
		return extraInt3Persistable;
	}

	public void setExtraInt3Persistable(boolean extraInt3Persistable) {
		this.extraInt3Persistable = extraInt3Persistable;
	}

	public boolean isExtraInt4Persistable() {
		return extraInt4Persistable;
	}

	public void setExtraInt4Persistable(boolean extraInt4Persistable) {
		this.extraInt4Persistable = extraInt4Persistable;
	}

	public boolean isExtraStr1Persistable() {
		return extraStr1Persistable;
	}

	public void setExtraStr1Persistable(boolean extraStr1Persistable) {
		this.extraStr1Persistable = extraStr1Persistable;
	}

	public boolean isExtraStr2Persistable() {
		return extraStr2Persistable;
	}

	public void setExtraStr2Persistable(boolean extraStr2Persistable) {
		this.extraStr2Persistable = extraStr2Persistable;
	}

	public boolean isExtraStr3Persistable() {
		return extraStr3Persistable;
	}

	public void setExtraStr3Persistable(boolean extraStr3Persistable) {
		this.extraStr3Persistable = extraStr3Persistable;
	}

	public boolean isExtraStr4Persistable() {
		return extraStr4Persistable;
	}

	public void setExtraStr4Persistable(boolean extraStr4Persistable) {
		this.extraStr4Persistable = extraStr4Persistable;
	}

	public void setExtraInt1(int extraInt1) {
		this.extraInt1 = extraInt1;
	}

	public void setExtraInt2(int extraInt2) {
		this.extraInt2 = extraInt2;
	}

	public void setExtraInt3(int extraInt3) {
		this.extraInt3 = extraInt3;
	}

	public void setExtraInt4(int extraInt4) {
		this.extraInt4 = extraInt4;
	}

	/**
	 * Passing null is accepted and simply clears the value.
	 */
	public void setExtraStr1(String extraStr1) {
		this.extraStr1 = extraStr1;
	}

	public void setExtraStr2(String extraStr2) {
		this.extraStr2 = extraStr2;
	}

	public void setExtraStr3(String extraStr3) {
		this.extraStr3 = extraStr3;
	}

	public void setExtraStr4(String extraStr4) {
		this.extraStr4 = extraStr4;
	}
}
