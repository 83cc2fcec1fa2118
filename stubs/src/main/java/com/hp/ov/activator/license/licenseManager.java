/*
 * Stand-in for the licence library's manager (the library is outside code and not available).
 * This stand-in holds no licence at all: it always refuses. It offers no instant-on licence, no
 * warning and no licence pairs, and checkRuntimeLicense always throws.
 */
package com.hp.ov.activator.license;

import java.util.ArrayList;
import java.util.List;

/**
 * Licence manager for a product installation (etc and var directories).
 */
public class licenseManager {

	private final String product;
	private final String etc;
	private final String var;

	private licenseManager(String product, String etc, String var) {
		this.product = product;
		this.etc = etc;
		this.var = var;
	}

	/**
	 * @return the manager of the product's runtime licence
	 */
	public static licenseManager getInstance(String etc, String var) throws licenseException {
		return new licenseManager("runtime", etc, var);
	}

	/**
	 * @return the manager of the ServiceOrderManagement module's licence
	 */
	public static licenseManager getSOMInstance(String etc, String var) throws licenseException {
		return new licenseManager("ServiceOrderManagement", etc, var);
	}

	/**
	 * @return false: no instant-on licence is installed
	 */
	public boolean usingInstantOnLicense() {
		return false;
	}

	/**
	 * @return null: there is no instant-on licence to warn about
	 */
	public String print120DayWarning() {
		return null;
	}

	/**
	 * Always refuses: no licence is installed.
	 */
	public void checkRuntimeLicense() throws licenseException {
		throw new licenseException("No valid " + product + " license found (etc: " + etc + ", var: " + var + ").");
	}

	/**
	 * @return the installed licences as (description, key details) pairs: none
	 */
	public List<Object> licenseInfoPairs() {
		return new ArrayList<Object>();
	}
}
