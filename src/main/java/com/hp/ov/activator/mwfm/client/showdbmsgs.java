/*
 * Exposes the database-message query command under a second, shorter class name.
 */
package com.hp.ov.activator.mwfm.client;

class showdbmsgs extends showdatabasemessages
{

}
