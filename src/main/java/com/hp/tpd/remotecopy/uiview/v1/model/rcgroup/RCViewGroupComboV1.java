/*
 * Flat row model for one group combo. Its public fields are serialized for the UI, and its getters
 * expose selected values to Java callers. apiObject is protected and its getter is marked
 * JsonIgnore, so the underlying array object stays out of the JSON. The three accessibility flags
 * are Boolean wrappers and stay null until a subclass sets them.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCGroupComboMemberV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A group combo as the UI lists it: its configuration, source and backup systems, state and
 * capacity, and whether the session can reach each system.
 */
public class RCViewGroupComboV1 extends BaseHypermedia {

  public String uid;
  public String name;
  public String clusterUID;
  public String clusterName;
  public String sourceArrayUID;
  public String sourceArrayName;
  public String backupArrayUID;
  public String backupArrayName;
  /**
   * The wrapper fills the second-backup fields and secondary2 only when the combo has more than
   * one secondary group.
   */
  public String backupArray2UID;
  public String backupArray2Name;
  public String mode;
  public String state;
  public String stateDR;
  public String peerPersistence;
  public boolean syncLongDistance;
  public boolean shadowObject;
  public int volumeCount;
  public double capacity;
  public String capacityUnit;
  public RCGroupComboMemberV1 primary;
  public RCGroupComboMemberV1 secondary1;
  public RCGroupComboMemberV1 secondary2;
  /**
   * Null here means not yet determined.
   */
  public Boolean sourceSystemAccessible;
  public Boolean targetSystemAccessible;
  public Boolean targetSystem2Accessible;
  protected Object apiObject;

  public String getUID() {
    return uid;
  }

  public String getClusterUID() {
    return clusterUID;
  }

  public String getSourceArrayUID() {
    return sourceArrayUID;
  }

  public String getBackupArrayUID() {
    return backupArrayUID;
  }

  public String getBackupArray2UID() {
    return backupArray2UID;
  }

  public boolean isSyncLongDistance() {
    return syncLongDistance;
  }

  public boolean isShadowObject() {
    return shadowObject;
  }

  /**
   * Boolean.TRUE.equals avoids unboxing a null, so an unset flag yields false instead of throwing.
   */
  public boolean canAccessSrcSystem() {
    return Boolean.TRUE.equals(sourceSystemAccessible);
  }

  @JsonIgnore
  public Object getApiObject() {
    return apiObject;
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
