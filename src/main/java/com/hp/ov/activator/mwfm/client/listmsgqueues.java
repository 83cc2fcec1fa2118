package com.hp.ov.activator.mwfm.client;

/*
 * Short alias for the listmessagequeues command.
 */
class listmsgqueues extends listmessagequeues
{
}
