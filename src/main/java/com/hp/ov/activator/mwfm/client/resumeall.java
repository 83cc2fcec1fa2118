/*
 * Subclass of resumeallnodes that adds nothing but an empty constructor.
 */
package com.hp.ov.activator.mwfm.client;

class resumeall extends resumeallnodes {
	resumeall() {
	}
}
