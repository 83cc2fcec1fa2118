/*
 * Alias command class that inherits deletedatabasemessages without change.
 */
package com.hp.ov.activator.mwfm.client;

class deletedbmsgs extends deletedatabasemessages{}
