/*
 * Alias command that inherits all of unlockallnodes' behavior unchanged.
 */
package com.hp.ov.activator.mwfm.client;

class unlockall extends unlockallnodes
{
}
