/*
 * Flattens one group into a reply row. Role, mode, state and DR state become text through
 * String.valueOf, and the system and target identifiers are taken from the group's array UIDs.
 * Each volume pair of the group becomes one VolumePair row, in the order the group returns them.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.tpd.inform.data.rc.TPDRCVolumePair;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote copy group on one system.
 */
public class RCGroupV1 {

  public static class VolumePair {
    public String localVolume;
    public String remoteVolume;
    public String targetSystemWWN;
  }

  public String uid;
  public String name;
  public String remoteCopyUID;
  public String systemWWN;
  public String role;
  public String mode;
  public String state;
  public String stateDR;
  public int syncPeriod;
  public long lastSyncTime;
  public List<String> targetSystemWWNs = new ArrayList<String>();
  public List<VolumePair> volumes = new ArrayList<VolumePair>();

  public RCGroupV1(TPDRemoteCopyGroup group) {
    uid = group.getUID();
    name = group.getName();
    remoteCopyUID = group.getRemoteCopyUID();
    systemWWN = group.getArrayUID();
    // String.valueOf turns a null value into the text "null" instead of throwing.
    role = String.valueOf(group.getRole());
    mode = String.valueOf(group.getMode());
    state = String.valueOf(group.getState());
    stateDR = String.valueOf(group.getDrState());
    syncPeriod = group.getSyncPeriod();
    lastSyncTime = group.getLastSyncTime();
    // addAll puts the target UIDs into this object's own list, which is separate from the list the
    // group returns.
    targetSystemWWNs.addAll(group.getTargetArrayUIDs());
    // Each pair keeps the target system it replicates to, so a group with two targets gives rows
    // for both.
    for (TPDRCVolumePair pair : group.getVolumes()) {
      VolumePair volume = new VolumePair();
      volume.localVolume = pair.getLocalVolume();
      volume.remoteVolume = pair.getRemoteVolume();
      volume.targetSystemWWN = pair.getTargetArrayUID();
      volumes.add(volume);
    }
  }
}
