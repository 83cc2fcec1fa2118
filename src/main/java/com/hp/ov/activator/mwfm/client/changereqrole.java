/*
 * Alias command name with the same behaviour as changerequestrole.
 */
package com.hp.ov.activator.mwfm.client;

class changereqrole extends changerequestrole
{
}
