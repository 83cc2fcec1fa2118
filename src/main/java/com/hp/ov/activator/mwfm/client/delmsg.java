/*
 * Alias command class that inherits deletemessage with no changes.
 */
package com.hp.ov.activator.mwfm.client;

class delmsg extends deletemessage{}
