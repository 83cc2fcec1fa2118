/*
 * Subclass of reloadconfiguration that adds nothing, so it runs the same command.
 */
package com.hp.ov.activator.mwfm.client;

class reload extends reloadconfiguration {

	reload() {
	}
}
