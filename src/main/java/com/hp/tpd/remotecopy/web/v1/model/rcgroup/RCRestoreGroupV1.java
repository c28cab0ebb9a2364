/*
 * Restore request body; it adds nothing to the inherited combo UID list.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

public class RCRestoreGroupV1 extends RCGroupOperationV1 {
}
