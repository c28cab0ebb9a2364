package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

/**
 * One group of a group combo: the primary or a secondary.
 */
public class RCGroupComboMemberV1 {

  public String uid;
  public String remoteCopyUID;
  public String systemWWN;
  public String systemName;
  public String role;
  public String mode;
  public String state;

  public String getUID() {
    return uid;
  }

  public String getRemoteCopyUID() {
    return remoteCopyUID;
  }
}
