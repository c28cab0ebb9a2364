/*
 * Plain record that pairs a source volume name with its backup volume name on one target system.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

/**
 * A backup volume of a group combo on one target system.
 */
public class RCGroupComboTargetVolumeV1 {

  public String targetSystemWWN;
  public String targetSystemName;
  public String targetVVName;
  public String sourceVVName;
}
