/*
 * Builds a combo view from a combo. Name and identifiers come from the combo itself, while mode,
 * state and DR state are read from the primary group. The primary group and each secondary group
 * are wrapped as RCGroupComboMemberV1 rows, so the combo-level status always mirrors its primary.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;

import java.util.List;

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

  public RCGroupComboV1(TPDRemoteCopyGroupCombo combo) {
    TPDRemoteCopyGroup group = combo.getPrimaryGroup();
    List<TPDRemoteCopyGroup> secondaries = combo.getSecondaryGroups();
    uid = combo.getUID();
    name = combo.getName();
    clusterUID = combo.getClusterUID();
    mode = String.valueOf(group.getMode());
    state = String.valueOf(group.getState());
    stateDR = String.valueOf(group.getDrState());
    syncLongDistance = combo.isSynchronousLongDistance();
    failoverTargetID = combo.getFailoverTargetID();
    primary = new RCGroupComboMemberV1(group);
    // The combo must have at least one secondary group; an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    secondary1 = new RCGroupComboMemberV1(secondaries.get(0));
    // A second secondary group is wrapped only when the list holds more than one; otherwise
    // secondary2 stays null. For example, two secondary groups give secondary1 and secondary2, and
    // one gives secondary1 alone.
    secondary2 = secondaries.size() > 1 ? new RCGroupComboMemberV1(secondaries.get(1)) : null;
  }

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
