/*
 * Subclass of queryscheduledjobs that adds nothing, so it runs the same command.
 */
package com.hp.ov.activator.mwfm.client;

class queryschjobs extends queryscheduledjobs {
	queryschjobs() {
	}
}
