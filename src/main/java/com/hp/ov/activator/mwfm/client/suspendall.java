/*
 * Alias command that inherits all of suspendallnodes' behavior unchanged.
 */
package com.hp.ov.activator.mwfm.client;

class suspendall extends suspendallnodes
{
}
