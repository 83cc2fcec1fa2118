/*
 * Adds two top-level values, ResultCount and ErrorFlag, to what TeMIPResult collects, and stores
 * both as raw strings.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages.odc;

import com.hp.ov.activator.mwfm.engine.module.temip.AdapterUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;




public class TeMIPResults extends TeMIPResult {


    public void processCdata2ResultCount(char[] ch, int start, int length) {
        AdapterUtils.logDebug2( MsgHandler.getString("1815", "TeMIPResults. processCdataResultCount. Started.")) ;
        // The path must equal TeMIPResults/ResultCount exactly, so ResultCount text at any other
        // depth is ignored. The count is kept as text and is not parsed as a number.
        if ("TeMIPResults/ResultCount".equals(getPath()) ) {
            String aResultCount = new String(ch, start, length) ;
            AdapterUtils.logDebug2( MessageFormat.format(MsgHandler.getString("1816", "TeMIPResults. processCdataResultCount. CDATA = {0}"), aResultCount)) ;
            parseResults.put("ResultCount", aResultCount) ;
        }
        AdapterUtils.logDebug2( MsgHandler.getString("1817", "TeMIPResults. processCdataResultCount. Finished.")) ;
    }

    public void processCdata2ErrorFlag(char[] ch, int start, int length) {
        // Uses the same exact-path rule as ResultCount, and the flag is stored without conversion.
        if ("TeMIPResults/ErrorFlag".equals(getPath()) ) {
            String errorFlag = new String(ch, start, length) ;
            parseResults.put("ErrorFlag", errorFlag) ;
        }
    }

}
