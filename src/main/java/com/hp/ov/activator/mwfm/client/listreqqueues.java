package com.hp.ov.activator.mwfm.client;

/*
 * Short alias for the listrequestqueues command.
 */
class listreqqueues extends listrequestqueues
{
}
