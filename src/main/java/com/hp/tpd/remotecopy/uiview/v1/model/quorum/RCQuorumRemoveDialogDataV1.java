/*
 * Flat record of a target pair: for each side, the system's WWN and name and the target's UID,
 * plus the witness as a string.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.quorum;

/**
 * A peer-persistence target pair and its quorum witness.
 */
public class RCQuorumRemoveDialogDataV1 {

  public String sourceSystemWWN;
  public String sourceSystemName;
  public String sourceTargetUID;
  public String targetSystemWWN;
  public String targetSystemName;
  public String targetTargetUID;
  public String quorumWitness;
}
