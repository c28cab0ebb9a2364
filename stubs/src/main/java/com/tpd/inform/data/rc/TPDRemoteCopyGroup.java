// Stand-in for the array API's remote copy group on one array: role, mode, replication and
// disaster-recovery state, target arrays and volume pairs.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

public class TPDRemoteCopyGroup extends TPDBaseObject {

  String remoteCopyUID;
  private String domain;
  private TPDRCGroupRole role;
  private TPDRCMode mode;
  private TPDRCGroupState state = TPDRCGroupState.STOPPED;
  private TPDDisasterRecoveryState drState = TPDDisasterRecoveryState.NORMAL;
  private List<String> targetArrayUIDs = new ArrayList<String>();
  private List<TPDRCVolumePair> volumes = new ArrayList<TPDRCVolumePair>();
  private int syncPeriod;
  private long lastSyncTime;

  private TPDRemoteCopyGroup() {
  }

  public TPDRemoteCopyGroup(TPDRemoteCopy rcopy, String name, TPDRCGroupRole role, TPDRCMode mode) {
    super("rcgroup", name, rcopy.getArrayUID());
    this.remoteCopyUID = rcopy.getUID();
    this.domain = rcopy.getDomain();
    this.role = role;
    this.mode = mode;
  }

  public String getRemoteCopyUID() { return remoteCopyUID; }

  public String getDomain() { return domain; }

  public TPDRCGroupRole getRole() { return role; }

  void setRole(TPDRCGroupRole role) { this.role = role; }

  public TPDRCMode getMode() { return mode; }

  public TPDRCGroupState getState() { return state; }

  void setState(TPDRCGroupState state) { this.state = state; }

  public TPDDisasterRecoveryState getDrState() { return drState; }

  void setDrState(TPDDisasterRecoveryState drState) { this.drState = drState; }

  public List<String> getTargetArrayUIDs() { return targetArrayUIDs; }

  public List<TPDRCVolumePair> getVolumes() { return volumes; }

  public int getSyncPeriod() { return syncPeriod; }

  public void setSyncPeriod(int syncPeriod) { this.syncPeriod = syncPeriod; }

  public long getLastSyncTime() { return lastSyncTime; }

  void setLastSyncTime(long time) { lastSyncTime = time; }

  void setName(String name) { this.name = name; }
}
