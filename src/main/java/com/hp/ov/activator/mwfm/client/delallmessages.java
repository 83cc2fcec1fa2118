/*
 * Alias command name that behaves exactly as deleteallmessages.
 */
package com.hp.ov.activator.mwfm.client;

class delallmessages extends deleteallmessages
{
}
