/*
 * Implements the remote copy logic over the TPD remote copy manager. Reads find the configuration
 * by UID, then the requested object inside it through find, so an object of another configuration
 * is reported as missing; the result is wrapped in V1 models. Group operations reduce a path to a
 * one-combo selection with comboIn or comboOf and then pass through operate and runOnCombos, which
 * look up, permit and run on each combo. Configuration, target, link, port and journal changes
 * check every request value and permission first, then change the arrays, turning a TPDException
 * into a refusal.
 */
package com.hp.tpd.remotecopy.logic.v1;

import static com.hp.tpd.remotecopy.logic.util.RemoteCopyUtil.*;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.remotecopy.logic.interfaces.RemoteCopyLogic;
import com.hp.tpd.remotecopy.web.v1.model.AvailSysPortCountsV1;
import com.hp.tpd.remotecopy.web.v1.model.RCClusterTopologyGraphV1;
import com.hp.tpd.remotecopy.web.v1.model.RCClusterV1;
import com.hp.tpd.remotecopy.web.v1.model.RCCreateConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCEditTargetV1;
import com.hp.tpd.remotecopy.web.v1.model.RCGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.remotecopy.web.v1.model.RCObjectV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPortV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPortsConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCRemoveLinkPairV1;
import com.hp.tpd.remotecopy.web.v1.model.RCRemoveTargetsV1;
import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.remotecopy.web.v1.model.journal.RCManageAllJournalsV1;
import com.hp.tpd.remotecopy.web.v1.model.quorum.RCQuorumConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCAllowedVolumesV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCCreateGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCFailoverGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCGroupComboV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCModifyGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCRecoverGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCRestoreGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCRevertFailoverGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCStartGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCStopGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCSyncGroupV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDRCPort;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.array.TPDVolume;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.rc.TPDRCGroupAction;
import com.tpd.inform.data.rc.TPDRCMode;
import com.tpd.inform.data.rc.TPDRCVolumePair;
import com.tpd.inform.data.rc.TPDRCopyConfigType;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.rc.TPDRemoteCopyLink;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Version 1 remote copy logic, on the arrays through the com.tpd.inform API.
 */
public class RemoteCopyLogicV1 implements RemoteCopyLogic {

  @Override
  public List<AvailSysPortCountsV1> getAvailSysPortCounts(URI baseUri, String sessionToken,
      boolean filtered) throws BaseException {
    // There is one entry per accessible system, and a system that cannot be looked up fails the
    // whole call with 404.
    List<AvailSysPortCountsV1> counts = new ArrayList<AvailSysPortCountsV1>();
    for (String system : SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, filtered)) {
      TPDStorageArray array = array(system);
      AvailSysPortCountsV1 count = new AvailSysPortCountsV1();
      count.systemWWN = system;
      count.systemName = array.getName();
      count.totalPorts = array.getRCPorts().size();
      // For example, 4 ports of which 1 carries a link give totalPorts 4 and freePorts 3.
      count.freePorts = (int) array.getRCPorts().stream().filter(p -> !rcMgr().isPortInUse(p.getUID())).count();
      counts.add(count);
    }
    return counts;
  }

  @Override
  public List<RCPortV1> getRemoteCopyPorts(URI baseUri, String sessionToken, String rcopyUID,
      boolean includeUsed) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // The remote copy is looked up in any configuration, because only its array is needed.
    TPDRemoteCopy rcopy = find(null, TPDRemoteCopy.class, rcopyUID);
    List<RCPortV1> ports = new ArrayList<RCPortV1>();
    for (TPDRCPort port : array(rcopy.getArrayUID()).getRCPorts()) {
      boolean inUse = rcMgr().isPortInUse(port.getUID());
      // With includeUsed true every port is listed with its flag; with false only free ports are
      // listed.
      if (includeUsed || !inUse) {
        ports.add(new RCPortV1(port, inUse));
      }
    }
    return ports;
  }

  @Override
  public List<RCGroupV1> getRCGroups(URI baseUri, String sessionToken, String clusterUID,
      String rcopyUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // Finding the remote copy inside the found configuration rejects a remote copy UID of another
    // configuration with 404.
    return find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopy.class, rcopyUID).getGroups().stream()
        .map(RCGroupV1::new).collect(Collectors.toList());
  }

  @Override
  public RCGroupV1 getRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // group() runs the same configuration and remote copy checks, then matches the group UID.
    return new RCGroupV1(group(clusterUID, rcopyUID, rcgroupUID));
  }

  @Override
  public List<RCClusterV1> getClusters(URI baseUri, String sessionToken) throws BaseException {
    // The unfiltered accessible systems decide which configurations show, and one connected array
    // is enough.
    Collection<String> connected = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
    List<RCClusterV1> clusters = new ArrayList<RCClusterV1>();
    for (TPDRemoteCopyCluster cluster : rcMgr().getClusters()) {
      if (cluster.getArrayUIDs().stream().anyMatch(connected::contains)) {
        clusters.add(new RCClusterV1(cluster));
      }
    }
    return clusters;
  }

  @Override
  public List<RCGroupComboV1> getGroupCombos(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return find(null, TPDRemoteCopyCluster.class, clusterUID).getGroupCombos().stream().map(RCGroupComboV1::new)
        .collect(Collectors.toList());
  }

  @Override
  public boolean isGroupNameExisting(URI baseUri, String sessionToken, String clusterUID, String groupName,
      String systemUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // This only verifies that the configuration exists; the name search below spans every
    // configuration.
    find(null, TPDRemoteCopyCluster.class, clusterUID);
    // A name matches only exactly, case included, among the groups of remote copies on systemUID.
    return rcMgr().getClusters().stream().flatMap(c -> c.getRemoteCopies().stream())
        .filter(rc -> rc.getArrayUID().equals(systemUID)).flatMap(rc -> rc.getGroups().stream())
        .anyMatch(g -> g.getName().equals(groupName));
  }

  @Override
  public RCGroupComboV1 getGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return new RCGroupComboV1(find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopyGroupCombo.class,
        groupComboUID));
  }

  @Override
  public List<RCObjectV1> getRemoteCopies(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return find(null, TPDRemoteCopyCluster.class, clusterUID).getRemoteCopies().stream().map(RCObjectV1::new)
        .collect(Collectors.toList());
  }

  @Override
  public RCObjectV1 getRemoteCopy(URI baseUri, String sessionToken, String clusterUID,
      String rcopyUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return new RCObjectV1(find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopy.class, rcopyUID));
  }

  @Override
  public List<RCLinkV1> getLinks(URI baseUri, String sessionToken, String clusterUID,
      String rcopyUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return links(find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopy.class, rcopyUID));
  }

  @Override
  public List<RCLinkV1> getAllLinks(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    List<RCLinkV1> links = new ArrayList<RCLinkV1>();
    // Links are gathered remote copy by remote copy, in the configuration's order.
    find(null, TPDRemoteCopyCluster.class, clusterUID).getRemoteCopies().forEach(rc -> links.addAll(links(rc)));
    return links;
  }

  @Override
  public RCClusterV1 getCluster(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    RCClusterV1 wrapper = new RCClusterV1(cluster);
    // Only the single-configuration read carries the topology graph.
    wrapper.graphData = new RCClusterTopologyGraphV1(cluster);
    return wrapper;
  }

  @Override
  public List<RCTargetV1> getTargets(URI baseUri, String sessionToken, String clusterUID,
      String rcopyUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopy.class, rcopyUID).getTargets().stream()
        .map(RCTargetV1::new).collect(Collectors.toList());
  }

  @Override
  public List<RCTargetV1> getAllTargets(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return find(null, TPDRemoteCopyCluster.class, clusterUID).getRemoteCopies().stream()
        .flatMap(rc -> rc.getTargets().stream()).map(RCTargetV1::new).collect(Collectors.toList());
  }

  @Override
  public ApplicationTaskResponse createRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      JsonActionParameters<RCCreateGroupV1> parameters, URI taskUri) throws BaseException {
    // Permissions are checked later, in createGroup, after the body has been validated.
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    return createGroup(baseUri, sessionToken, find(cluster, TPDRemoteCopy.class, rcopyUID), parameters(parameters));
  }

  @Override
  public ApplicationTaskResponse createRCGroupCombo(URI baseUri, String sessionToken,
      JsonActionParameters<RCCreateGroupV1> parameters, URI taskUri) throws BaseException {
    RCCreateGroupV1 group = parameters(parameters);
    // The source is named by WWN in the body; a WWN with no remote copy in the configuration gives
    // a null UID, which find reports as 404.
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, required(group.clusterUID, "clusterUID"));
    TPDRemoteCopy source = cluster.getRemoteCopy(required(group.sourceSystemWWN, "sourceSystemWWN"));
    return createGroup(baseUri, sessionToken, find(cluster, TPDRemoteCopy.class,
        source == null ? null : source.getUID()), group);
  }

  @Override
  public ApplicationTaskResponse editRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCModifyGroupV1> parameters, URI taskUri) throws BaseException {
    TPDRemoteCopyGroupCombo combo = find(find(null, TPDRemoteCopyCluster.class, clusterUID),
        TPDRemoteCopyGroupCombo.class,
        groupComboUID);
    RCModifyGroupV1 changes = parameters(parameters);
    // Permission on every group's array is checked before the volume pairs are validated, and both
    // happen before the array changes.
    permit(baseUri, sessionToken, TPDOperation.RC_GROUP_MODIFY, combo);
    List<TPDRCVolumePair> added = volumePairs(changes.addVolumes);
    // A given name is trimmed and must not end up empty, and a null name is passed on as null.
    String name = changes.name == null ? null : required(changes.name.trim(), "name");
    try {
      rcMgr().modifyGroup(combo, name, changes.removeVolumes, added);
    } catch (TPDException e) {
      // Array refusals of this edit answer 400, not the default 409.
      throw refused(e, 400);
    }
    // The sync period is set on every group of the combo only after modifyGroup succeeded; null
    // leaves it unchanged.
    if (changes.syncPeriod != null) {
      combo.getGroups().forEach(g -> g.setSyncPeriod(changes.syncPeriod));
    }
    return new ApplicationTaskResponse("Edit remote copy group " + combo.getName()).addMessage(
        added.size() + " volume pairs added, " + changes.removeVolumes.size() + " volumes removed.");
  }

  @Override
  public ApplicationTaskResponse removeRCGroup(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID) throws BaseException {
    // comboIn checks the combo within the configuration; runOnCombos then sees a single combo, so
    // a refusal becomes an error rather than a failed task.
    return runOnCombos(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDOperation.RC_GROUP_REMOVE,
        "Remove", c -> rcMgr().removeGroup(c));
  }

  @Override
  public ApplicationTaskResponse removeRCGroups(URI baseUri, String sessionToken,
      List<String> groupComboUIDs) throws BaseException {
    // Each UID is looked up in any configuration.
    return runOnCombos(baseUri, sessionToken, groupComboUIDs, TPDOperation.RC_GROUP_REMOVE, "Remove",
        c -> rcMgr().removeGroup(c));
  }

  @Override
  public ApplicationTaskResponse startRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCStartGroupV1> parameters, URI taskUri) throws BaseException {
    // comboOf widens the action to the whole combo that holds the group.
    return operate(baseUri, sessionToken, comboOf(clusterUID, rcopyUID, rcgroupUID), TPDRCGroupAction.START);
  }

  @Override
  public ApplicationTaskResponse startRCGroups(URI baseUri, String sessionToken,
      JsonActionParameters<RCStartGroupV1> parameters) throws BaseException {
    // The body's list is used as given; a missing or empty list fails with 400 in runOnCombos.
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.START);
  }

  @Override
  public ApplicationTaskResponse startRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCStartGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.START);
  }

  @Override
  public ApplicationTaskResponse stopRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCStopGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboOf(clusterUID, rcopyUID, rcgroupUID), TPDRCGroupAction.STOP);
  }

  @Override
  public ApplicationTaskResponse stopRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCStopGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.STOP);
  }

  @Override
  public ApplicationTaskResponse stopRCGroups(URI baseUri, String sessionToken, CapacityUnit unit,
      JsonActionParameters<RCStopGroupV1> parameters) throws BaseException {
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.STOP);
  }

  @Override
  public ApplicationTaskResponse failoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCFailoverGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.FAILOVER);
  }

  @Override
  public ApplicationTaskResponse failoverRCGroups(URI baseUri, String sessionToken,
      JsonActionParameters<RCFailoverGroupV1> parameters, CapacityUnit unit) throws BaseException {
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.FAILOVER);
  }

  @Override
  public ApplicationTaskResponse revertFailoverRCGroups(URI baseUri, String sessionToken,
      JsonActionParameters<RCRevertFailoverGroupV1> parameters, CapacityUnit unit) throws BaseException {
    // operate maps the REVERSE action to the RC_GROUP_REVERSE permission.
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.REVERSE);
  }

  @Override
  public ApplicationTaskResponse failoverRCGroup(URI baseUri, String sessionToken, String clusterUID,
      String rcopyUID, String rcgroupUID, JsonActionParameters<RCFailoverGroupV1> parameters,
      URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboOf(clusterUID, rcopyUID, rcgroupUID), TPDRCGroupAction.FAILOVER);
  }

  @Override
  public ApplicationTaskResponse switchoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.SWITCHOVER);
  }

  @Override
  public ApplicationTaskResponse switchoverRCGroups(URI baseUri, String sessionToken, List<String> groupComboUIDs,
      CapacityUnit unit) throws BaseException {
    return operate(baseUri, sessionToken, groupComboUIDs, TPDRCGroupAction.SWITCHOVER);
  }

  @Override
  public ApplicationTaskResponse syncRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCSyncGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.SYNC);
  }

  @Override
  public ApplicationTaskResponse syncRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCSyncGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboOf(clusterUID, rcopyUID, rcgroupUID), TPDRCGroupAction.SYNC);
  }

  @Override
  public ApplicationTaskResponse revertFailoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCRevertFailoverGroupV1> parameters,
      URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.REVERSE);
  }

  @Override
  public ApplicationTaskResponse recoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCRecoverGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.RECOVER);
  }

  @Override
  public ApplicationTaskResponse recoverRCGroups(URI baseUri, String sessionToken, CapacityUnit unit,
      JsonActionParameters<RCRecoverGroupV1> parameters) throws BaseException {
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.RECOVER);
  }

  @Override
  public ApplicationTaskResponse restoreRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCRestoreGroupV1> parameters, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.RESTORE);
  }

  @Override
  public ApplicationTaskResponse restoreRCGroupsCombo(URI baseUri, String sessionToken,
      JsonActionParameters<RCRestoreGroupV1> parameters, URI taskUri, CapacityUnit unit) throws BaseException {
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.RESTORE);
  }

  @Override
  public List<RCAllowedVolumesV1> getRCAllowedVolumes(URI baseUri, String sessionToken, String clusterUID,
      String systemWWN, List<String> removedVolumes, String domain, boolean isBackup, String vvSize,
      boolean isPathManagementEnabled, CapacityUnit unit) throws BaseException {
    // The configuration only has to exist, and its contents are not read.
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    find(null, TPDRemoteCopyCluster.class, clusterUID);
    List<RCAllowedVolumesV1> allowed = new ArrayList<RCAllowedVolumesV1>();
    // The system WWN is required, and its volumes are scanned in the array's order.
    for (TPDVolume volume : array(required(systemWWN, "systemWWN")).getVolumes()) {
      // A volume is free when no group holds it or when its UID is in removedVolumes, so volumes
      // being removed from a group can be picked again; && binds before ||, so the null check
      // guards only the contains call.
      boolean free = rcMgr().findGroupOfVolume(systemWWN, volume.getName()) == null
          || removedVolumes != null && removedVolumes.contains(volume.getUID());
      // An empty domain admits volumes of every domain.
      boolean inDomain = StringUtils.isEmpty(domain) || domain.equals(volume.getDomain());
      // For the backup side, vvSize is required, read as a number in unit, converted to MiB, and
      // must equal the volume's size exactly; for example, if unit turns "1024" into 1024 MiB,
      // only 1024 MiB volumes pass. Non-backup calls never reach required(vvSize), and a
      // non-numeric vvSize throws NumberFormatException.
      if (free && inDomain && (!isBackup || unit.toMiB(Double.parseDouble(required(vvSize,
          "vvSize"))) == volume.getSizeMiB())) {
        RCAllowedVolumesV1 entry = new RCAllowedVolumesV1();
        entry.vvUID = volume.getUID();
        entry.vvName = volume.getName();
        entry.vvSetNames = String.join(",", volume.getVVSets());
        // Sizes are returned in the unit of the request.
        entry.vvSize = unit.fromMiB(volume.getSizeMiB());
        entry.domain = volume.getDomain();
        entry.userCPG = volume.getUserCPG();
        allowed.add(entry);
      }
    }
    return allowed;
  }

  @Override
  public ApplicationTaskResponse configureQuorum(URI baseUri, String sessionToken, String clusterUID,
      JsonActionParameters<RCQuorumConfigV1> parameters, URI taskUri) throws BaseException {
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    // The address is checked before permissions, so a missing one fails with 400 even for a
    // session without rights.
    String address = required(parameters(parameters).ipAddress, "ipAddress");
    // Permission is needed on every array of the configuration, under the configuration's domain.
    permit(baseUri, sessionToken, TPDOperation.QUORUM_WITNESS, cluster.getArrayUIDs(), cluster.getDomain());
    // Only synchronous targets get a witness; for example, a configuration with one SYNC and one
    // PERIODIC target sets one.
    List<TPDRemoteCopyTarget> pairs = targets(cluster).stream().filter(t -> t.getMode() == TPDRCMode.SYNC)
        .collect(Collectors.toList());
    if (pairs.isEmpty()) {
      throw new BaseException("The configuration has no peer persistence target pairs.", 400)
          .setExtendedErrorMessage("RemoteCopy.0091", cluster.getName());
    }
    // Targets are set one by one; if one refuses, the earlier ones keep the new address and the
    // call fails with 409.
    for (TPDRemoteCopyTarget target : pairs) {
      setQuorumWitness(target, address);
    }
    return new ApplicationTaskResponse("Set quorum witness of " + cluster.getName())
        .addMessage("Quorum witness " + address + " set on " + pairs.size() + " targets.");
  }

  @Override
  public ApplicationTaskResponse removeQuorum(URI baseUri, String sessionToken, String clusterUID,
      URI taskUri) throws BaseException {
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    permit(baseUri, sessionToken, TPDOperation.QUORUM_WITNESS, cluster.getArrayUIDs(), cluster.getDomain());
    // Every target is cleared, whatever its mode, and null is the cleared value.
    for (TPDRemoteCopyTarget target : targets(cluster)) {
      setQuorumWitness(target, null);
    }
    return new ApplicationTaskResponse("Remove quorum witness of " + cluster.getName());
  }

  @Override
  public ApplicationTaskResponse updateRCConfig(URI baseUri, String sessionToken,
      JsonActionParameters<RCCreateConfigV1> parameters, URI taskUri, boolean isNew) throws BaseException {
    RCCreateConfigV1 config = parameters(parameters);
    // For an edit, clusterUID is required and must name an existing configuration; for a new
    // configuration it is not read.
    TPDRemoteCopyCluster cluster = isNew ? null : find(null, TPDRemoteCopyCluster.class, required(config.clusterUID,
        "clusterUID"));
    // A new configuration needs a name and at least one target pair, while an edit keeps the
    // existing name.
    String name = isNew ? required(config.name, "name") : cluster.getName();
    if (isNew) {
      nonEmpty(config.targets, "targets");
    }
    // configure makes every check and change, and creates the configuration when cluster is null.
    configure(baseUri, sessionToken, cluster, name, config);
    return new ApplicationTaskResponse((isNew ? "Create" : "Edit") + " remote copy configuration " + name)
        .addMessage(config.targets.size() + " target pairs and " + config.portPairs.size() + " link pairs added.");
  }

  @Override
  public List<Object> updateRCPorts(URI baseUri, String sessionToken,
      JsonActionParameters<RCPortsConfigV1> parameters, URI taskUri) throws BaseException {
    // Every setting's address and system are checked and every port is found before any port
    // changes.
    List<RCPortsConfigV1.PortSetting> settings = portSettings(parameters);
    List<TPDRCPort> ports = new ArrayList<TPDRCPort>();
    for (RCPortsConfigV1.PortSetting setting : settings) {
      required(setting.address, "address");
      // The port is looked for only on the setting's own system.
      ports.add(port(setting.portUID, Arrays.asList(required(setting.systemWWN, "systemWWN"))));
    }
    // The index passed by forPorts lines each port up with its setting, and a port denied
    // permission keeps its address.
    return forPorts(baseUri, sessionToken, ports, (port, i) -> {
      port.setAddress(settings.get(i).address);
      return new RCPortV1(port, rcMgr().isPortInUse(port.getUID()));
    });
  }

  @Override
  public List<Object> getUpdatedRCPorts(URI baseUri, String sessionToken, String portUids, String systemWWNs,
      URI taskUri) throws BaseException {
    // Every port UID is searched on all listed systems, and the first system holding it wins.
    List<String> systems = Arrays.asList(required(systemWWNs, "systemWWNs").split(","));
    List<TPDRCPort> ports = new ArrayList<TPDRCPort>();
    for (String portUID : required(portUids, "portUids").split(",")) {
      ports.add(port(portUID, systems));
    }
    // Nothing changes here: each permitted port is read again with its in-use flag.
    return forPorts(baseUri, sessionToken, ports, (port, i) -> new RCPortV1(port, rcMgr().isPortInUse(port.getUID())));
  }

  @Override
  public List<Object> pingRCPorts(URI baseUri, String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters,
      URI taskUri) throws BaseException {
    List<RCPortsConfigV1.PortSetting> settings = portSettings(parameters);
    List<TPDRCPort> ports = new ArrayList<TPDRCPort>();
    for (RCPortsConfigV1.PortSetting setting : settings) {
      // remoteAddress is required for every setting before any ping is sent.
      required(setting.remoteAddress, "remoteAddress");
      ports.add(port(setting.portUID, Arrays.asList(required(setting.systemWWN, "systemWWN"))));
    }
    return forPorts(baseUri, sessionToken, ports, (port, i) -> {
      RCPortV1 entry = new RCPortV1(port, rcMgr().isPortInUse(port.getUID()));
      entry.remoteAddress = settings.get(i).remoteAddress;
      // A port that is down is reported unreachable without a ping, since && short-circuits.
      entry.reachable = port.isUp() && rcMgr().ping(port.getArrayUID(), entry.remoteAddress);
      return entry;
    });
  }

  @Override
  public ApplicationTaskResponse switchFailoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, URI taskUri) throws BaseException {
    // operate maps SWITCH_FAILOVER to the RC_GROUP_REVERSE permission.
    return operate(baseUri, sessionToken, comboIn(clusterUID, groupComboUID), TPDRCGroupAction.SWITCH_FAILOVER);
  }

  @Override
  public ApplicationTaskResponse switchFailoverRCGroupCombos(URI baseUri, String sessionToken, CapacityUnit unit,
      List<String> groupComboUIDs, URI taskUri) throws BaseException {
    return operate(baseUri, sessionToken, groupComboUIDs, TPDRCGroupAction.SWITCH_FAILOVER);
  }

  @Override
  public ApplicationTaskResponse syncRCGroups(URI baseUri, String sessionToken, CapacityUnit unit,
      JsonActionParameters<RCSyncGroupV1> parameters) throws BaseException {
    return operate(baseUri, sessionToken, parameters(parameters).groupComboUIDs, TPDRCGroupAction.SYNC);
  }

  @Override
  public ApplicationTaskResponse removeTargets(URI baseUri, String sessionToken, String clusterUID, URI taskUri,
      JsonActionParameters<RCRemoveTargetsV1> parameters) throws BaseException {
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    List<TPDRemoteCopyTarget> targets = new ArrayList<TPDRemoteCopyTarget>();
    // Each pair adds both its source and its target end, and each end must be a target of this
    // configuration.
    for (RCRemoveTargetsV1.TargetPair pair : nonEmpty(parameters(parameters).targetPairs, "targetPairs")) {
      targets.add(find(cluster, TPDRemoteCopyTarget.class, required(pair.sourceTargetUID, "sourceTargetUID")));
      targets.add(find(cluster, TPDRemoteCopyTarget.class, required(pair.targetTargetUID, "targetTargetUID")));
    }
    // removeAll checks permission on every target before one call removes them all.
    ApplicationTaskResponse task = removeAll(baseUri, sessionToken, cluster, targets, "targets", rcMgr()::removeTargets);
    // Removing targets can change the configuration's shape, so its type is recomputed; for
    // example, it is ONE_TO_ONE whenever two remote copies remain.
    cluster.setConfigType(configType(cluster));
    return task;
  }

  @Override
  public ApplicationTaskResponse editRCTargetLinks(URI baseUri, String sessionToken,
      JsonActionParameters<RCCreateConfigV1> parameters, URI taskUri, String clusterUID, boolean add)
      throws BaseException {
    RCCreateConfigV1 config = parameters(parameters);
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    // At least one link pair is needed; target pairs in the body are added as well, because
    // configure adds both.
    nonEmpty(config.portPairs, "portPairs");
    // The configuration keeps its name, and configure checks that every port pair joins a target
    // pair, existing or in the body.
    configure(baseUri, sessionToken, cluster, cluster.getName(), config);
    return new ApplicationTaskResponse("Add links to " + cluster.getName())
        .addMessage(config.portPairs.size() + " link pairs added.");
  }

  @Override
  public ApplicationTaskResponse removeRCLinkPair(URI baseUri, String sessionToken,
      JsonActionParameters<RCRemoveLinkPairV1> parameters, URI taskUri, String clusterUID) throws BaseException {
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    List<TPDRemoteCopyLink> links = new ArrayList<TPDRemoteCopyLink>();
    for (RCRemoveLinkPairV1.LinkPair pair : nonEmpty(parameters(parameters).linkPairs, "linkPairs")) {
      // Both ends of each pair must be links of this configuration.
      links.add(find(cluster, TPDRemoteCopyLink.class, required(pair.sourceLinkUID, "sourceLinkUID")));
      links.add(find(cluster, TPDRemoteCopyLink.class, required(pair.targetLinkUID, "targetLinkUID")));
    }
    return removeAll(baseUri, sessionToken, cluster, links, "links", rcMgr()::removeLinks);
  }

  @Override
  public ApplicationTaskResponse editRCTarget(URI baseUri, String sessionToken,
      JsonActionParameters<RCEditTargetV1> parameters, URI taskUri, String clusterUID) throws BaseException {
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    // Keyed by target in request order, so a target listed twice keeps its first position and its
    // last setting.
    Map<TPDRemoteCopyTarget, RCEditTargetV1.TargetSetting> targets = new LinkedHashMap<>();
    for (RCEditTargetV1.TargetSetting setting : nonEmpty(parameters(parameters).targets, "targets")) {
      // The first loop only validates: every target is found, permitted and has its mode parsed,
      // so a bad entry fails before any target changes.
      TPDRemoteCopyTarget target = find(cluster, TPDRemoteCopyTarget.class, required(setting.targetUID, "targetUID"));
      permit(baseUri, sessionToken, TPDOperation.RC_TARGET_MODIFY, Arrays.asList(target.getArrayUID()),
          cluster.getDomain());
      if (setting.mode != null) {
        mode(setting.mode);
      }
      targets.put(target, setting);
    }
    // The second loop applies the changes; mode and name change only where given, and an empty
    // name leaves the name as it is.
    for (Map.Entry<TPDRemoteCopyTarget, RCEditTargetV1.TargetSetting> entry : targets.entrySet()) {
      if (entry.getValue().mode != null) {
        entry.getKey().setMode(mode(entry.getValue().mode));
      }
      if (!StringUtils.isEmpty(entry.getValue().name)) {
        entry.getKey().setName(entry.getValue().name);
      }
    }
    // The count is of distinct targets, so a target listed twice counts once.
    return new ApplicationTaskResponse("Edit targets of " + cluster.getName()).addMessage(targets.size() + " targets changed.");
  }

  @Override
  public ApplicationTaskResponse editRCJournals(URI baseUri, String sessionToken,
      JsonActionParameters<RCManageAllJournalsV1> parameters, URI taskUri) throws BaseException {
    // The first loop checks every journal before any is set: the remote copy exists, its array has
    // the named CPG, and the session may modify that array.
    List<RCManageAllJournalsV1.JournalSetting> journals = nonEmpty(parameters(parameters).journals, "journals");
    for (RCManageAllJournalsV1.JournalSetting journal : journals) {
      TPDRemoteCopy rcopy = find(null, TPDRemoteCopy.class, required(journal.remoteCopyUID, "remoteCopyUID"));
      String cpg = required(journal.cpg, "cpg");
      // CPG names match only exactly; a CPG missing from the array fails with 409 before that
      // entry's permission check.
      if (array(rcopy.getArrayUID()).getCpgs().stream().noneMatch(c -> c.getName().equals(cpg))) {
        throw refused("CPG " + journal.cpg + " does not exist on " + rcopy.getName() + ".", 409);
      }
      permit(baseUri, sessionToken, TPDOperation.RC_TARGET_MODIFY, Arrays.asList(rcopy.getArrayUID()),
          rcopy.getDomain());
    }
    try {
      for (RCManageAllJournalsV1.JournalSetting journal : journals) {
        // The remote copy is fetched again by UID; the first array refusal stops the loop with
        // 409, and journals set before it stay set.
        rcMgr().setJournal((TPDRemoteCopy) rcMgr().getObject(journal.remoteCopyUID), journal.cpg, journal.sizeMiB);
      }
    } catch (TPDException e) {
      throw refused(e);
    }
    // The count is of journal settings in the body.
    return new ApplicationTaskResponse("Edit remote copy journals").addMessage(journals.size() + " journals changed.");
  }

  /**
   * Port work run by forPorts, where index is the port's position in the list handed to forPorts.
   */
  private interface PortAction {
    Object apply(TPDRCPort port, int index) throws BaseException;
  }

  /**
   * Each link is paired with the target it belongs to.
   */
  private static List<RCLinkV1> links(TPDRemoteCopy rcopy) {
    List<RCLinkV1> links = new ArrayList<RCLinkV1>();
    rcopy.getTargets().forEach(t -> t.getLinks().forEach(l -> links.add(new RCLinkV1(t, l))));
    return links;
  }

  private static List<TPDRemoteCopyTarget> targets(TPDRemoteCopyCluster cluster) {
    return cluster.getRemoteCopies().stream().flatMap(rc -> rc.getTargets().stream()).collect(Collectors.toList());
  }

  /**
   * The array's refusal becomes a 409.
   */
  private static void setQuorumWitness(TPDRemoteCopyTarget target, String address) throws BaseException {
    try {
      target.setQuorumWitness(address);
    } catch (TPDException e) {
      throw refused(e);
    }
  }

  /**
   * The body must carry at least one port setting.
   */
  private static List<RCPortsConfigV1.PortSetting> portSettings(JsonActionParameters<RCPortsConfigV1> parameters)
      throws BaseException {
    return nonEmpty(parameters(parameters).ports, "ports");
  }

  /** The RC port of one of the systems, else 404. */
  private static TPDRCPort port(String portUID, List<String> systemWWNs) throws BaseException {
    // An empty UID fails with 400 before any system is scanned, and an unknown system fails with
    // 404 from array.
    required(portUID, "portUID");
    for (String system : systemWWNs) {
      for (TPDRCPort port : array(system).getRCPorts()) {
        if (port.getUID().equals(portUID)) {
          return port;
        }
      }
    }
    throw notFound("Port", portUID);
  }

  /** Runs the action on each port whose system the session may configure; the others are denied. */
  private static List<Object> forPorts(URI baseUri, String sessionToken, List<TPDRCPort> ports, PortAction action)
      throws BaseException {
    // Entries keep the ports' order, each being either the action's result or a denial, so one
    // port without rights does not fail the whole call.
    List<Object> entries = new ArrayList<Object>();
    for (int i = 0; i < ports.size(); i++) {
      TPDRCPort port = ports.get(i);
      try {
        SessionCommunicator.checkUserPermissions(baseUri, sessionToken, port.getArrayUID(), null, null,
            TPDOperation.RC_PORT_MODIFY);
      } catch (BaseException e) {
        SessionCommunicator.ignoreForbiddenException(e);
        entries.add(new OperationDeniedInfoWrapperV1(port.getUID(), e.getMessage()));
        continue;
      }
      // The action runs only for ports that passed the permission check.
      entries.add(action.apply(port, i));
    }
    return entries;
  }

  /**
   * Adds the body's target pairs and port pairs to the configuration, creating it when it is null.
   * Everything is checked before the arrays change.
   */
  private static void configure(URI baseUri, String sessionToken, TPDRemoteCopyCluster cluster, String name,
      RCCreateConfigV1 config) throws BaseException {
    // Collects every array touched, in first-seen order, for the single permission check made
    // before any change.
    Set<String> systems = new LinkedHashSet<String>();
    // Holds the allowed [system, system] directions: both directions of each pair in the body,
    // plus each existing remote copy toward each of its targets.
    Set<List<String>> pairs = new HashSet<List<String>>();
    for (RCCreateConfigV1.TargetPair target : config.targets) {
      systems.add(array(required(target.sourceSystemWWN, "sourceSystemWWN")).getUID());
      systems.add(array(required(target.targetSystemWWN, "targetSystemWWN")).getUID());
      // A target pair whose two WWNs are equal is refused with 409.
      if (target.sourceSystemWWN.equals(target.targetSystemWWN)) {
        throw refused("Storage system " + array(target.sourceSystemWWN).getName() + " cannot be its own target.", 409);
      }
      // Mode is parsed here only to reject a bad value early, and it is parsed again when the
      // targets are added.
      mode(required(target.mode, "mode"));
      pairs.add(Arrays.asList(target.sourceSystemWWN, target.targetSystemWWN));
      pairs.add(Arrays.asList(target.targetSystemWWN, target.sourceSystemWWN));
    }
    if (cluster != null) {
      // Existing targets add one direction each, since every remote copy lists its own targets.
      cluster.getRemoteCopies().forEach(rc -> rc.getTargets().forEach(t -> pairs.add(Arrays.asList(rc.getArrayUID(),
          t.getTargetArrayUID()))));
    }
    // Ports may come from any system the session is connected to, unfiltered.
    Collection<String> connected = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
    List<TPDRCPort[]> portPairs = new ArrayList<TPDRCPort[]>();
    // Makes a port usable once per request across both ends of all pairs; for example, the same
    // port given as the source of two pairs fails the second with 409.
    Set<String> chosen = new HashSet<String>();
    for (RCCreateConfigV1.PortPair pair : config.portPairs) {
      TPDRCPort[] ports = {freePort(connected, required(pair.sourcePortUID, "sourcePortUID"), chosen),
          freePort(connected, required(pair.targetPortUID, "targetPortUID"), chosen)};
      // Both ports must sit on a system pair in pairs; for example, ports on A and C are refused
      // with 400 when only A-B and B-C are target pairs.
      if (!pairs.contains(Arrays.asList(ports[0].getArrayUID(), ports[1].getArrayUID()))) {
        throw new BaseException("Ports " + pair.sourcePortUID + " and " + pair.targetPortUID + " are not on a target pair.", 400)
            .setExtendedErrorMessage("RemoteCopy.0086", "portPairs", pair.sourcePortUID + "," + pair.targetPortUID);
      }
      systems.add(ports[0].getArrayUID());
      systems.add(ports[1].getArrayUID());
      portPairs.add(ports);
    }
    // A new configuration has no domain yet, so null is passed.
    permit(baseUri, sessionToken, TPDOperation.RC_TARGET_CREATE, new ArrayList<String>(systems),
        cluster == null ? null : cluster.getDomain());
    try {
      // A new configuration starts as ONE_TO_ONE, and its type is recomputed once targets and
      // links are in.
      TPDRemoteCopyCluster configured = cluster == null ? rcMgr().createCluster(name,
          TPDRCopyConfigType.ONE_TO_ONE) : cluster;
      for (RCCreateConfigV1.TargetPair target : config.targets) {
        // Each pair gets a remote copy on both systems and a target each way, in the same mode.
        TPDRemoteCopy source = rcMgr().addRemoteCopy(configured, target.sourceSystemWWN);
        TPDRemoteCopy partner = rcMgr().addRemoteCopy(configured, target.targetSystemWWN);
        rcMgr().addTarget(source, target.targetSystemWWN, mode(target.mode));
        rcMgr().addTarget(partner, target.sourceSystemWWN, mode(target.mode));
      }
      // Each link pair becomes two links, one per direction: port 0 on its target toward port 1's
      // system, reaching port 1's address.
      for (TPDRCPort[] ports : portPairs) {
        rcMgr().addLink(configured.getRemoteCopy(ports[0].getArrayUID()).getTarget(ports[1].getArrayUID()),
            ports[0].getUID(), ports[1].getAddress());
        // The reverse link: port 1 on its target back toward port 0's system, reaching port 0's
        // address.
        rcMgr().addLink(configured.getRemoteCopy(ports[1].getArrayUID()).getTarget(ports[0].getArrayUID()),
            ports[1].getUID(), ports[0].getAddress());
      }
      // The type follows from the final remote copies and target modes, replacing the ONE_TO_ONE
      // given at creation.
      configured.setConfigType(configType(configured));
    } catch (TPDException e) {
      // Any array refusal along the way answers 409.
      throw refused(e);
    }
  }

  /**
   * An RC port of a connected system that no link uses, the body has not chosen before and that
   * has an address, else 404 or 409.
   */
  private static TPDRCPort freePort(Collection<String> systems, String portUID, Set<String> chosen)
      throws BaseException {
    // The port is searched on every connected system.
    TPDRCPort port = port(portUID, new ArrayList<String>(systems));
    // The checks run in order, so chosen.add runs and records the port only when no link uses it;
    // false means this request named the port before.
    if (rcMgr().isPortInUse(portUID) || !chosen.add(portUID) || port.getAddress() == null) {
      throw new BaseException("Port " + port.getName() + " is in use or has no address.", 409)
          .setExtendedErrorMessage("RemoteCopy.0090", port.getName());
    }
    return port;
  }

  private static TPDRCopyConfigType configType(TPDRemoteCopyCluster cluster) {
    // Exactly two remote copies always count as ONE_TO_ONE, whatever their modes.
    if (cluster.getRemoteCopies().size() == 2) {
      return TPDRCopyConfigType.ONE_TO_ONE;
    }
    // Otherwise the type is SYNC_LONG_DIST when some remote copy's set of target modes is exactly
    // SYNC and PERIODIC, such as a source with one synchronous and one periodic target; every
    // other shape is M_TO_N.
    boolean sld = cluster.getRemoteCopies().stream().anyMatch(rc -> rc.getTargets().stream().map(TPDRemoteCopyTarget::getMode)
        .collect(Collectors.toSet()).equals(EnumSet.of(TPDRCMode.SYNC, TPDRCMode.PERIODIC)));
    return sld ? TPDRCopyConfigType.SYNC_LONG_DIST : TPDRCopyConfigType.M_TO_N;
  }

  /**
   * A batch removal on the array that takes the whole list in one call.
   */
  private interface Removal<T> {
    void remove(List<T> objects) throws TPDException;
  }

  /** Removes the objects once the session may remove on each of their systems. */
  private static <T extends TPDBaseObject> ApplicationTaskResponse removeAll(URI baseUri, String sessionToken,
      TPDRemoteCopyCluster cluster, List<T> objects, String what, Removal<T> removal) throws BaseException {
    for (T object : objects) {
      // Each object is checked against its own array under the configuration's domain, and the
      // first refusal stops before anything is removed.
      permit(baseUri, sessionToken, TPDOperation.RC_TARGET_REMOVE, Arrays.asList(object.getArrayUID()), cluster.getDomain());
    }
    try {
      removal.remove(objects);
    } catch (TPDException e) {
      throw refused(e);
    }
    return new ApplicationTaskResponse("Remove " + what + " of " + cluster.getName())
        .addMessage(objects.size() + " " + what + " removed.");
  }

  /**
   * The array-side work that runOnCombos runs on one combo.
   */
  private interface ComboAction {
    void apply(TPDRemoteCopyGroupCombo combo) throws TPDException;
  }

  /**
   * Runs the array's action on each combo once every combo is known (404) and permitted (403).
   * One combo answers its refusal as an error; several answer one task with each outcome.
   */
  private static ApplicationTaskResponse runOnCombos(URI baseUri, String sessionToken, List<String> groupComboUIDs,
      TPDOperation operation, String verb, ComboAction action) throws BaseException {
    List<TPDRemoteCopyGroupCombo> combos = new ArrayList<TPDRemoteCopyGroupCombo>();
    // Three passes run in order: look up all, permit all, then act; an unknown UID or a missing
    // permission fails before any combo changes.
    for (String uid : nonEmpty(groupComboUIDs, "groupComboUIDs")) {
      combos.add(find(null, TPDRemoteCopyGroupCombo.class, uid));
    }
    for (TPDRemoteCopyGroupCombo combo : combos) {
      permit(baseUri, sessionToken, operation, combo);
    }
    // One task gathers a message per combo and is titled with the verb.
    ApplicationTaskResponse task = new ApplicationTaskResponse(verb + " remote copy groups");
    for (TPDRemoteCopyGroupCombo combo : combos) {
      try {
        action.apply(combo);
        task.addMessage(verb + " " + combo.getName() + ": done.");
      } catch (TPDException e) {
        // A single combo's refusal is an error (409); with several, the failure is recorded and
        // the rest still run, so three combos with the second refused give two done messages and
        // one failure.
        if (combos.size() == 1) {
          throw refused(e);
        }
        task.fail(verb + " " + combo.getName() + ": " + e.getMessage());
      }
    }
    return task;
  }

  /**
   * Every field of every pair is required, and the first missing one fails with 400 before the
   * array is touched.
   */
  private static List<TPDRCVolumePair> volumePairs(List<RCCreateGroupV1.VolumePair> volumes) throws BaseException {
    List<TPDRCVolumePair> pairs = new ArrayList<TPDRCVolumePair>();
    for (RCCreateGroupV1.VolumePair volume : volumes) {
      pairs.add(new TPDRCVolumePair(required(volume.sourceVolumeName, "sourceVolumeName"),
          required(volume.targetVolumeName, "targetVolumeName"), required(volume.targetSystemWWN, "targetSystemWWN")));
    }
    return pairs;
  }

  private static ApplicationTaskResponse createGroup(URI baseUri, String sessionToken, TPDRemoteCopy source,
      RCCreateGroupV1 group) throws BaseException {
    // The name is trimmed, and a blank name fails as missing.
    String name = required(group.name == null ? null : group.name.trim(), "name");
    Map<String, TPDRCMode> targets = new LinkedHashMap<String, TPDRCMode>();
    // Targets are keyed by WWN in body order, and a WWN listed twice keeps its last mode.
    for (RCCreateGroupV1.Target target : nonEmpty(group.targets, "targets")) {
      targets.put(required(target.targetSystemWWN, "targetSystemWWN"), mode(required(target.mode, "mode")));
    }
    List<TPDRCVolumePair> pairs = volumePairs(nonEmpty(group.volumes, "volumes"));
    // Permission is needed on the source and on every target system, under the source's domain.
    List<String> arrays = new ArrayList<String>(targets.keySet());
    arrays.add(source.getArrayUID());
    permit(baseUri, sessionToken, TPDOperation.RC_GROUP_CREATE, arrays, source.getDomain());
    try {
      rcMgr().createGroup(source, name, targets, pairs);
    } catch (TPDException e) {
      // Array refusals of group creation answer 400.
      throw refused(e, 400);
    }
    return new ApplicationTaskResponse("Create remote copy group " + name)
        .addMessage(pairs.size() + " volume pairs on " + targets.size() + " targets.");
  }

  /** The one path of every group operation: the array runs it on each combo's groups. */
  private static ApplicationTaskResponse operate(URI baseUri, String sessionToken, List<String> groupComboUIDs,
      TPDRCGroupAction action) throws BaseException {
    // The permission follows the action's name, so START needs RC_GROUP_START, while REVERSE and
    // SWITCH_FAILOVER both need RC_GROUP_REVERSE; valueOf throws IllegalArgumentException for an
    // action with no such operation.
    TPDOperation operation = action == TPDRCGroupAction.REVERSE || action == TPDRCGroupAction.SWITCH_FAILOVER
        ? TPDOperation.RC_GROUP_REVERSE : TPDOperation.valueOf("RC_GROUP_" + action);
    // The verb comes from the action name, so SWITCH_FAILOVER gives "Switch failover", which
    // titles the task and starts each message.
    return runOnCombos(baseUri, sessionToken, groupComboUIDs, operation,
        StringUtils.capitalize(action.name().toLowerCase().replace('_', ' ')), combo -> combo.perform(action));
  }

  private static TPDRemoteCopyGroup group(String clusterUID, String rcopyUID, String rcgroupUID) throws BaseException {
    TPDRemoteCopy rcopy = find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopy.class, rcopyUID);
    // Group UIDs are matched only among this remote copy's groups.
    for (TPDRemoteCopyGroup group : rcopy.getGroups()) {
      if (group.getUID().equals(rcgroupUID)) {
        return group;
      }
    }
    throw notFound("RemoteCopyGroup", rcgroupUID);
  }

  /** The combo of the configuration, as a one-element selection. */
  private static List<String> comboIn(String clusterUID, String groupComboUID) throws BaseException {
    // Finding the combo inside the configuration rejects a combo of another configuration with
    // 404.
    return Arrays.asList(find(find(null, TPDRemoteCopyCluster.class, clusterUID), TPDRemoteCopyGroupCombo.class,
        groupComboUID)
        .getUID());
  }

  /** The combo of the RC group, as a one-element selection. */
  private static List<String> comboOf(String clusterUID, String rcopyUID, String rcgroupUID) throws BaseException {
    // Checks the configuration, remote copy and group before any combo is searched.
    TPDRemoteCopyGroup group = group(clusterUID, rcopyUID, rcgroupUID);
    // The first combo of the configuration that contains the group is taken.
    return Arrays.asList(find(null, TPDRemoteCopyCluster.class, clusterUID).getGroupCombos().stream()
        .filter(c -> c.getGroups().contains(group)).findFirst().get().getUID());
  }
}
