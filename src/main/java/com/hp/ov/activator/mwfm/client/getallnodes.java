/*
 * Alias command class that inherits getallclusternodes with no changes.
 */
package com.hp.ov.activator.mwfm.client;

class getallnodes extends getallclusternodes {}
