/*
 * Pairs a combo's identity (its UID, name and cluster) with the system and replication status of
 * one of its groups. The uid field is therefore the combo's UID and not the group's. Role, mode,
 * state and DR state become text through String.valueOf.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;

/**
 * A group combo as seen from one of its systems.
 */
public class RCPrimaryGroupViewV1 {

  public String uid;
  public String name;
  public String clusterUID;
  public String systemWWN;
  public String role;
  public String mode;
  public String state;
  public String stateDR;

  public RCPrimaryGroupViewV1(TPDRemoteCopyGroupCombo combo, TPDRemoteCopyGroup group) {
    uid = combo.getUID();
    name = combo.getName();
    clusterUID = combo.getClusterUID();
    systemWWN = group.getArrayUID();
    role = String.valueOf(group.getRole());
    mode = String.valueOf(group.getMode());
    state = String.valueOf(group.getState());
    stateDR = String.valueOf(group.getDrState());
  }
}
