package com.hp.ov.activator.mwfm.client;

/*
------------------------------------------------------------
showcomp command in tool
------------------------------------------------------------
*/

class showcomp extends showcomparator {
}
