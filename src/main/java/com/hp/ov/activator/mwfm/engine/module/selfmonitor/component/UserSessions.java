package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import java.io.Serializable;

/**
* This class represents a User Session data Object model that builds information about
* the WFManager user sessions. It contains information about total number of sessions
* (value, maximum and minimum)
*/
public class UserSessions extends RrdData implements Serializable {

    /**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 7091515123756470482L;

	/** 
     * UserSessions constructor
     * 
     */
    public UserSessions() {
        super();
        // setSeriesName is overridden below and ignores its argument, so this call fixes the
        // series name to "wfm user sessions".
        this.setSeriesName(null);
    }

    /**
     * @param sessionNumber the user sessions number to set
     */
    public void setSessionNumber(int sessionNumber) {
        this.setValue(sessionNumber);
    }

    /**
     * @return the user sessions number
     */
    public int getSessionNumber() {
        // The float is truncated toward zero; the unset -1 reads as -1.
        return Float.valueOf(this.getValue()).intValue();
    }

    /**
     * @return the max user sessions number
     */
    public int getMaxSessions() {
        return Float.valueOf(this.getMaximumValue()).intValue();
    }

    /**
     * @param max the max user sessions to set
     */
    public void setMaxSessions(int max) {
        this.setMaximumValue(max);
    }

    /**
     * @return the min user sessions number
     */
    public int getMinSessions() {
        return Float.valueOf(this.getMinimumValue()).intValue();
    }

    /**
     * @param min the min user sessions to set
     */
    public void setMinSessions(int min) {
        this.setMinimumValue(min);
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData#setSeriesName(java.lang.String)
     */
    @Override
    public void setSeriesName(String seriesName) {
        // The argument is ignored, so every row written through this class carries this series
        // name.
        super.setSeriesName("wfm user sessions");
    }
}
