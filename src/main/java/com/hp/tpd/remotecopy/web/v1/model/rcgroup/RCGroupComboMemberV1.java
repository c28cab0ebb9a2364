/*
 * View of one member group of a combo. It copies the group's identifiers and turns role, mode and
 * state into text with String.valueOf. The getters expose uid and remoteCopyUID to callers that
 * read them through methods.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import com.tpd.inform.data.rc.TPDRemoteCopyGroup;

/**
 * One group of a group combo: the primary or a secondary.
 */
public class RCGroupComboMemberV1 {

  public String uid;
  public String remoteCopyUID;
  public String systemWWN;
  public String role;
  public String mode;
  public String state;

  public RCGroupComboMemberV1(TPDRemoteCopyGroup group) {
    uid = group.getUID();
    remoteCopyUID = group.getRemoteCopyUID();
    systemWWN = group.getArrayUID();
    role = String.valueOf(group.getRole());
    mode = String.valueOf(group.getMode());
    state = String.valueOf(group.getState());
  }

  public String getUID() {
    return uid;
  }

  public String getRemoteCopyUID() {
    return remoteCopyUID;
  }
}
