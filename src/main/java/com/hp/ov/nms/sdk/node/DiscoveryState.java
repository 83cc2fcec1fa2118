/*
 * Enum bound to the XML discoveryState type; value and fromValue convert each constant to and from
 * its exact name.
 */
package com.hp.ov.nms.sdk.node;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "discoveryState")
@XmlEnum
public enum DiscoveryState {

    NEWLY_CREATED,
    DISCOVERY_COMPLETED,
    REDISCOVERY_IN_PROGRESS;

    public String value() {
        return name();
    }

    /**
     * Unknown or differently cased text makes valueOf throw.
     */
    public static DiscoveryState fromValue(String v) {
        return valueOf(v);
    }

}
