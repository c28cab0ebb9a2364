/*
 * Revert-failover request body; it only inherits the combo UID list.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

public class RCRevertFailoverGroupV1 extends RCGroupOperationV1 {
}
