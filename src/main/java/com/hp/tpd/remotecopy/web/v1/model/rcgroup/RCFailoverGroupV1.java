/*
 * Failover request body; it only inherits the list of combo UIDs.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

public class RCFailoverGroupV1 extends RCGroupOperationV1 {
}
