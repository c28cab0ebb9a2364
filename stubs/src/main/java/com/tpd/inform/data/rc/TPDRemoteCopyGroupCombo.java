// Stand-in for the array API's group combo: a primary group with its secondary group on each
// target (two for synchronous long distance), the 3-data-centre peer-persistence flag and the
// array a failed-over group runs on. perform() applies an operation with the array's own rules.
package com.tpd.inform.data.rc;

import static com.tpd.inform.data.rc.TPDDisasterRecoveryState.FAILOVER;
import static com.tpd.inform.data.rc.TPDDisasterRecoveryState.NORMAL;
import static com.tpd.inform.data.rc.TPDDisasterRecoveryState.RECOVER;
import static com.tpd.inform.data.rc.TPDRCGroupState.STARTED;
import static com.tpd.inform.data.rc.TPDRCGroupState.STOPPED;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TPDRemoteCopyGroupCombo extends TPDBaseObject {

  transient TPDRemoteCopyCluster cluster;
  private String primaryUID;
  private List<String> secondaryUIDs = new ArrayList<String>();
  private boolean sld;
  private boolean threeDCPP;
  private String failoverTargetID;

  private TPDRemoteCopyGroupCombo() {
  }

  public TPDRemoteCopyGroupCombo(TPDRemoteCopyCluster cluster, TPDRemoteCopyGroup primary, List<TPDRemoteCopyGroup> secondaries) {
    super("groupcombo", primary.getName(), primary.getArrayUID());
    this.cluster = cluster;
    this.primaryUID = primary.getUID();
    this.secondaryUIDs = secondaries.stream().map(TPDBaseObject::getUID).collect(Collectors.toList());
    this.sld = secondaries.size() > 1;
  }

  public String getClusterUID() { return cluster.getUID(); }

  public TPDRemoteCopyGroup getPrimaryGroup() { return cluster.findGroup(primaryUID); }

  public List<TPDRemoteCopyGroup> getSecondaryGroups() {
    return secondaryUIDs.stream().map(cluster::findGroup).collect(Collectors.toList());
  }

  public List<TPDRemoteCopyGroup> getGroups() {
    List<TPDRemoteCopyGroup> groups = new ArrayList<TPDRemoteCopyGroup>();
    groups.add(getPrimaryGroup());
    groups.addAll(getSecondaryGroups());
    return groups;
  }

  public boolean isSynchronousLongDistance() { return sld; }

  public boolean is3DCPP() { return threeDCPP; }

  public String getFailoverTargetID() { return failoverTargetID; }

  public void rename(String newName) {
    name = newName;
    getGroups().forEach(g -> g.setName(newName));
  }

  public void perform(TPDRCGroupAction action) throws TPDException {
    TPDRemoteCopyGroup primary = getPrimaryGroup();
    List<TPDRemoteCopyGroup> secondaries = getSecondaryGroups();
    TPDRemoteCopyGroup failedOverTo = secondaries.stream().filter(g -> g.getArrayUID().equals(failoverTargetID))
        .findFirst().orElse(secondaries.get(0));
    TPDDisasterRecoveryState dr = primary.getDrState();
    boolean started = primary.getState() == STARTED;
    switch (action) {
      case START:
        require(dr == NORMAL, "is failed over");
        require(!started, "is already started");
        update(STARTED, NORMAL);
        break;
      case STOP:
        require(started, "is not started");
        update(STOPPED, dr);
        break;
      case SYNC:
        require(started, "must be started to be synchronized");
        getGroups().forEach(g -> g.setLastSyncTime(System.currentTimeMillis()));
        break;
      case FAILOVER:
        require(dr == NORMAL, "is already failed over");
        failoverTargetID = failedOverTo.getArrayUID();
        failedOverTo.setRole(TPDRCGroupRole.PRIMARY_REV);
        update(STOPPED, FAILOVER);
        break;
      case RECOVER:
        require(dr == FAILOVER, "is not failed over");
        primary.setRole(TPDRCGroupRole.SECONDARY_REV);
        update(STARTED, RECOVER);
        break;
      case RESTORE:
        require(dr == RECOVER, "is not being recovered");
        resetRoles();
        update(STARTED, NORMAL);
        break;
      case REVERSE:
        require(dr == FAILOVER, "is not failed over");
        resetRoles();
        update(STOPPED, NORMAL);
        break;
      case SWITCHOVER:
        require(dr == NORMAL && started, "must be started and not failed over");
        require(!sld || threeDCPP, "is synchronous long distance: switchover is not supported");
        TPDRemoteCopyGroup sync = secondaries.stream().filter(g -> g.getMode() == TPDRCMode.SYNC).findFirst().orElse(null);
        require(sync != null, "has no synchronous target");
        primary.setRole(TPDRCGroupRole.SECONDARY);
        sync.setRole(TPDRCGroupRole.PRIMARY);
        secondaryUIDs.set(secondaryUIDs.indexOf(sync.getUID()), primaryUID);
        primaryUID = sync.getUID();
        arrayUID = sync.getArrayUID();
        break;
      case SWITCH_FAILOVER:
        require(sld, "is not synchronous long distance: switch failover is not supported");
        require(dr == FAILOVER, "is not failed over");
        TPDRemoteCopyGroup other = secondaries.stream().filter(g -> g != failedOverTo).findFirst().get();
        failedOverTo.setRole(TPDRCGroupRole.SECONDARY);
        other.setRole(TPDRCGroupRole.PRIMARY_REV);
        failoverTargetID = other.getArrayUID();
        break;
      default:
        throw new TPDException("Unsupported operation " + action);
    }
  }

  private void require(boolean condition, String reason) throws TPDException {
    if (!condition) {
      throw new TPDException("Remote copy group " + name + " " + reason + ".");
    }
  }

  private void update(TPDRCGroupState state, TPDDisasterRecoveryState dr) {
    for (TPDRemoteCopyGroup group : getGroups()) {
      group.setState(state);
      group.setDrState(dr);
    }
  }

  private void resetRoles() {
    getPrimaryGroup().setRole(TPDRCGroupRole.PRIMARY);
    getSecondaryGroups().forEach(g -> g.setRole(TPDRCGroupRole.SECONDARY));
    failoverTargetID = null;
  }
}
