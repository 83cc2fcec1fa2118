/*
 * Adds nothing of its own; it behaves exactly as lockallnodes, whose cmd it inherits.
 */
package com.hp.ov.activator.mwfm.client;

class lockall extends lockallnodes
{
}
