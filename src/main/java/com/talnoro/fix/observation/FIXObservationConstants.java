/*
 * Package-private keys shared by the renderer, the factory and the modeller. They are namespaced
 * property names read from an ObservationResource, plus the two names looked for inside its
 * comma-separated connection properties.
 */
package com.talnoro.fix.observation;

public class FIXObservationConstants {

    static final String PROPERTY_HOST = "http://jazz.net/ns/qm/rtcp/intercept/tcp#host";
    static final String PROPERTY_PORT = "http://jazz.net/ns/qm/rtcp/intercept/tcp#port";
    static final String PROPERTY_TYPE = "http://jazz.net/ns/qm/rtcp/intercept/tcp#type";
    /**
     * Holds a string such as SenderCompID=A,TargetCompID=B, which FIXObservationModeller splits
     * into pairs.
     */
    static final String PROPERTY_CONNECTION_PROPS = "http://jazz.net/ns/qm/rtcp/intercept/tcp#connectionProperties";

    /**
     * Compared exactly, after trimming, with the name part of each pair.
     */
    static final String CONNECTION_PROPERTY_SENDER_COMP_ID = "SenderCompID";
    static final String CONNECTION_PROPERTY_TARGET_COMP_ID = "TargetCompID";

}
