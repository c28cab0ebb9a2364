/*
 * Fills every view field of a group combo in one constructor. Names come from the configuration's
 * remote copies, and mode and state come from the primary group. Peer persistence comes from the
 * primary system's target toward the first backup, and capacity from the source array's volume
 * list. The three accessibility setters are meant to be called afterward, since the constructor
 * never sets those flags.
 */
package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCViewGroupComboV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCGroupComboMemberV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDVolume;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.rc.TPDRCVolumePair;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Builds the UI's view of a group combo from the array's group combo.
 */
public class RCViewGroupComboWrapperV1 extends RCViewGroupComboV1 {

  public RCViewGroupComboWrapperV1(TPDRemoteCopyCluster cluster, TPDRemoteCopyGroupCombo combo, CapacityUnit unit) {
    TPDRemoteCopyGroup group = combo.getPrimaryGroup();
    List<TPDRemoteCopyGroup> secondaries = combo.getSecondaryGroups();
    this.apiObject = combo;
    this.uid = combo.getUID();
    this.name = combo.getName();
    this.clusterUID = cluster.getUID();
    this.clusterName = cluster.getName();
    this.sourceArrayUID = group.getArrayUID();
    this.sourceArrayName = cluster.getRemoteCopy(sourceArrayUID).getName();
    // The combo must have at least one secondary group, and the configuration must hold a remote
    // copy for every system named. get(0) on an empty list throws IndexOutOfBoundsException.
    this.backupArrayUID = secondaries.get(0).getArrayUID();
    this.backupArrayName = cluster.getRemoteCopy(backupArrayUID).getName();
    // Second-backup fields are filled only with two or more secondaries; any secondary beyond the
    // second is ignored.
    if (secondaries.size() > 1) {
      this.backupArray2UID = secondaries.get(1).getArrayUID();
      this.backupArray2Name = cluster.getRemoteCopy(backupArray2UID).getName();
      this.secondary2 = new RCGroupComboMemberV1(secondaries.get(1));
    }
    // String.valueOf turns a null mode, state or DR state into the text null instead of throwing.
    this.mode = String.valueOf(group.getMode());
    this.state = String.valueOf(group.getState());
    this.stateDR = String.valueOf(group.getDrState());
    TPDRemoteCopyTarget target = cluster.getRemoteCopy(sourceArrayUID).getTarget(backupArrayUID);
    // YES only when the source has a target toward the first backup and that target has a quorum
    // witness. A missing target or a missing witness both give NO.
    this.peerPersistence = (target != null && target.getQuorumWitness() != null ? PeerPersistenceEnum.YES : PeerPersistenceEnum.NO).name();
    this.syncLongDistance = combo.isSynchronousLongDistance();
    this.primary = new RCGroupComboMemberV1(group);
    this.secondary1 = new RCGroupComboMemberV1(secondaries.get(0));
    // Collects local volume names into a set, so a volume appearing in several pairs is counted
    // once. Pairs on vv1, vv1 and vv2 give a count of 2.
    Set<String> volumes = group.getVolumes().stream().map(TPDRCVolumePair::getLocalVolume).collect(Collectors.toSet());
    this.volumeCount = volumes.size();
    // With no unit given, capacity is reported in GiB, and the chosen unit's name is stored
    // alongside it.
    CapacityUnit shown = unit == null ? CapacityUnit.GiB : unit;
    this.capacityUnit = shown.name();
    try {
      // Sums the MiB size of every source-array volume whose name is in the set, then converts the
      // sum with the shown unit's fromMiB. For example, volumes of 1024 and 2048 MiB sum to 3072
      // MiB before conversion.
      this.capacity = shown.fromMiB(TPDApi.getStorageArrayByUID(sourceArrayUID).getVolumes().stream()
          .filter(v -> volumes.contains(v.getName())).mapToLong(TPDVolume::getSizeMiB).sum());
    } catch (TPDException e) {
      // If the array lookup or volume listing throws TPDException, capacity is reported as 0 and
      // the rest of the view is still built.
      this.capacity = 0;
    }
  }

  public void setSourceSystemAccessible(boolean accessible) {
    sourceSystemAccessible = accessible;
  }

  public void setTargetSystemAccessible(boolean accessible) {
    targetSystemAccessible = accessible;
  }

  public void setTargetSystem2Accessible(boolean accessible) {
    targetSystem2Accessible = accessible;
  }
}
