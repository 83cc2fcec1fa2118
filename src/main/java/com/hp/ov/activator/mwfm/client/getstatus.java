/*
 * Makes the same node-status report available under a second command class name.
 */
package com.hp.ov.activator.mwfm.client;

class getstatus extends getstatusforallclusternodes
{
}
