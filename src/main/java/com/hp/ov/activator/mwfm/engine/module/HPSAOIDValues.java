/*
 * Holds SNMP object identifiers as dotted strings. Two are the standard header variables of an
 * SNMPv2 trap. The other eight pair a notification identifier for each of four conditions with a
 * text identifier formed by appending .1 to it.
 */
package com.hp.ov.activator.mwfm.engine.module;

public final class HPSAOIDValues {

    /**
     * Standard sysUpTime.0 instance, carried as the first variable binding of an SNMPv2 trap.
     */
    public final static String SYSUPTIME            = "1.3.6.1.2.1.1.3.0";

    /**
     * Standard snmpTrapOID.0 instance; in a trap its value names the notification being sent.
     */
    public final static String SNMP_TRAP_OID        = "1.3.6.1.6.3.1.1.4.1.0";

    /* heap violation */
    public final static String HPSA_HEAP_VIOLATION  = "1.3.6.1.4.1.11.2.52.1.1";

    /**
     * Each _TEXT identifier is its event identifier plus a trailing .1, for example ...52.1.1
     * becomes ...52.1.1.1.
     */
    public final static String HPSA_HEAP_VIOLATION_TEXT = "1.3.6.1.4.1.11.2.52.1.1.1";
    
    /* worklist length violation */
    public final static String HPSA_WORKLIST_LENGTH_VIOLATION = "1.3.6.1.4.1.11.2.52.2.1";
    public final static String HPSA_WORKLIST_LENGTH_VIOLATION_TEXT = "1.3.6.1.4.1.11.2.52.2.1.1";
    
    /* worklist suspended */        
    public final static String HPSA_INTERNAL_SUSPEND      = "1.3.6.1.4.1.11.2.52.5.1";
    public final static String HPSA_INTERNAL_SUSPEND_TEXT = "1.3.6.1.4.1.11.2.52.5.1.1";
    
    /* worklist node crashed */
    public final static String HPSA_NODE_CRASH             = "1.3.6.1.4.1.11.2.52.5.2";
    public final static String HPSA_NODE_CRASH_TEXT        = "1.3.6.1.4.1.11.2.52.5.2.1";            
}
