/*
 * Answers the engine questions the Westhawk SNMPv3 stack asks of a user security model agent. The
 * engine id is whatever the constructor received, the boot count stays at 1 and both statistics
 * counters report 0. The stored context is only kept and never read here.
 */
package com.hp.ov.activator.mwfm.engine.module;

import java.util.Date;

import uk.co.westhawk.snmp.stack.SnmpContextv3;
import uk.co.westhawk.snmp.stack.UsmAgent;

/**
 * UsmAgent implementation reporting a fixed engine id and the time
 * elapsed since its creation.
 *
 */
public class HPSAUSMAgent implements UsmAgent
{
    private int snmpEngineBoots = 1;
    private String snmpEngineId;
    /**
     * Captured once when the instance is built; getSnmpEngineTime measures elapsed time from this
     * instant.
     */
    private long startTime = (new Date()).getTime();
    private SnmpContextv3 context;
    
    public HPSAUSMAgent(String engineID)
    {
        this.snmpEngineId = engineID;
    }

    public int getSnmpEngineBoots()
    {
        return snmpEngineBoots;
    }

    public String getSnmpEngineId()
    {
        return snmpEngineId;
    }

    public int getSnmpEngineTime()
    {
        // Integer division drops partial seconds, so 2,999 ms elapsed gives 2 and 3,000 ms gives
        // 3.
        return (int)(( (new Date()).getTime() - startTime )/1000);
    }


    public long getUsmStatsNotInTimeWindows()
    {
        return 0;
    }

    public long getUsmStatsUnknownEngineIDs()
    {
        return 0;
    }
    
    public void setSnmpContext(SnmpContextv3 context) {
        this.context = context;        
    }

}
