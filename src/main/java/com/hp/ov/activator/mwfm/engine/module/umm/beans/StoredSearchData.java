/*
 * Holds one stored search as eight string arrays and a view name, in a serializable bean that can
 * be saved or passed as a single object. The class only keeps and returns these values: the
 * constructor and setters store each array reference as passed and getters return it, with nothing
 * copied. equals, hashCode and toString work on array contents through java.util.Arrays, so two
 * instances holding separate arrays with the same elements in the same order are equal and hash
 * alike.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import java.util.Arrays;

/**
 * Stored search criteria
 *
 */
public class StoredSearchData implements java.io.Serializable  {

    private static final long serialVersionUID = 6441363756408841916L;

	private String[] allfsattributes;
	
	private String[] fsattributes;

	private String[] fsbeanclasses;

	private String[] fsbeanpositions;

	private String[] fsbeans;

	private String[] fsoperators;

	private String[] fstype;
	
	private String[] fsvalues;
	
	private String view;

	public StoredSearchData() {
	}

	/**
	 * Each array is kept as given, so later writes by the caller into one of them change this
	 * object's state.
	 */
	public StoredSearchData(String[] allfsattributes, String[] fsattributes,
			String[] fsbeanclasses, String[] fsbeanpositions, String[] fsbeans,
			String[] fsoperators, String[] fstype, String[] fsvalues,
			String view) {
		super();
		this.allfsattributes = allfsattributes;
		this.fsattributes = fsattributes;
		this.fsbeanclasses = fsbeanclasses;
		this.fsbeanpositions = fsbeanpositions;
		this.fsbeans = fsbeans;
		this.fsoperators = fsoperators;
		this.fstype = fstype;
		this.fsvalues = fsvalues;
		this.view = view;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this object and its hash.
	 */
	public String[] getAllfsattributes() {
		return allfsattributes;
	}

	public void setAllfsattributes(String[] allfsattributes) {
		this.allfsattributes = allfsattributes;
	}

	public String[] getFsattributes() {
		return fsattributes;
	}

	public void setFsattributes(String[] fsattributes) {
		this.fsattributes = fsattributes;
	}

	public String[] getFsbeanclasses() {
		return fsbeanclasses;
	}

	public void setFsbeanclasses(String[] fsbeanclasses) {
		this.fsbeanclasses = fsbeanclasses;
	}

	public String[] getFsbeanpositions() {
		return fsbeanpositions;
	}

	public void setFsbeanpositions(String[] fsbeanpositions) {
		this.fsbeanpositions = fsbeanpositions;
	}

	public String[] getFsbeans() {
		return fsbeans;
	}

	public void setFsbeans(String[] fsbeans) {
		this.fsbeans = fsbeans;
	}

	public String[] getFsoperators() {
		return fsoperators;
	}

	public void setFsoperators(String[] fsoperators) {
		this.fsoperators = fsoperators;
	}

	public String[] getFstype() {
		return fstype;
	}

	public void setFstype(String[] fstype) {
		this.fstype = fstype;
	}

	public String[] getFsvalues() {
		return fsvalues;
	}

	public void setFsvalues(String[] fsvalues) {
		this.fsvalues = fsvalues;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	/**
	 * Arrays.hashCode hashes elements in order and gives 0 for a null array, so a new instance
	 * with all fields null hashes to 31 to the ninth power, wrapped to int.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(allfsattributes);
		result = prime * result + Arrays.hashCode(fsattributes);
		result = prime * result + Arrays.hashCode(fsbeanclasses);
		result = prime * result + Arrays.hashCode(fsbeanpositions);
		result = prime * result + Arrays.hashCode(fsbeans);
		result = prime * result + Arrays.hashCode(fsoperators);
		result = prime * result + Arrays.hashCode(fstype);
		result = prime * result + Arrays.hashCode(fsvalues);
		result = prime * result + ((view == null) ? 0 : view.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StoredSearchData other = (StoredSearchData) obj;
		// Arrays.equals compares element by element and treats two null arrays as equal, so a null
		// array never equals an empty one and element order matters.
		if (!Arrays.equals(allfsattributes, other.allfsattributes))
			return false;
		if (!Arrays.equals(fsattributes, other.fsattributes))
			return false;
		if (!Arrays.equals(fsbeanclasses, other.fsbeanclasses))
			return false;
		if (!Arrays.equals(fsbeanpositions, other.fsbeanpositions))
			return false;
		if (!Arrays.equals(fsbeans, other.fsbeans))
			return false;
		if (!Arrays.equals(fsoperators, other.fsoperators))
			return false;
		if (!Arrays.equals(fstype, other.fstype))
			return false;
		if (!Arrays.equals(fsvalues, other.fsvalues))
			return false;
		if (view == null) {
			if (other.view != null)
				return false;
		} else if (!view.equals(other.view))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Arrays.toString lists each array's elements in brackets, or prints "null" for a null
		// array.
		return "StoredSearchData [allfsattributes="
				+ Arrays.toString(allfsattributes) + ", fsattributes="
				+ Arrays.toString(fsattributes) + ", fsbeanclasses="
				+ Arrays.toString(fsbeanclasses) + ", fsbeanpositions="
				+ Arrays.toString(fsbeanpositions) + ", fsbeans="
				+ Arrays.toString(fsbeans) + ", fsoperators="
				+ Arrays.toString(fsoperators) + ", fstype="
				+ Arrays.toString(fstype) + ", fsvalues="
				+ Arrays.toString(fsvalues) + ", view=" + view + "]";
	}

}
