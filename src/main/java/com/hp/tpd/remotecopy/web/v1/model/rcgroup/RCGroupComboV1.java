package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

/**
 * A primary group with its secondary group on each target (two for synchronous long distance).
 */
public class RCGroupComboV1 extends BaseHypermedia {

  public String uid;
  public String name;
  public String clusterUID;
  public String mode;
  public String state;
  public String stateDR;
  public boolean syncLongDistance;
  public String failoverTargetID;
  public RCGroupComboMemberV1 primary;
  public RCGroupComboMemberV1 secondary1;
  public RCGroupComboMemberV1 secondary2;

  public RCGroupComboMemberV1 getPrimary() {
    return primary;
  }

  public RCGroupComboMemberV1 getSecondary1() {
    return secondary1;
  }

  public RCGroupComboMemberV1 getSecondary2() {
    return secondary2;
  }
}
