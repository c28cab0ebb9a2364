/*
 * Assembles what the remote copy UI displays: combo lists, volume and target tables, overview
 * counts, and the contents of the create, edit, remove, peer persistence and journal dialogs.
 * Every public method reads live storage objects through the statically imported RemoteCopyUtil
 * helpers (find, rcMgr, array) and copies fields into view models; nothing is kept between calls.
 * Access is narrowed in three ways: getAccessibleSystems limits lists to connected systems,
 * allowed and permitted filter or refuse by user permission, and authorize adds link and
 * group-state rules per operation. The private helpers at the end serve several public methods, so
 * changing one, such as targetPairs, changes several dialogs at once.
 */
package com.hp.tpd.remotecopy.uiview.logic.v1;

import static com.hp.tpd.remotecopy.logic.util.RemoteCopyUtil.*;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.remotecopy.uiview.logic.interfaces.RemoteCopyViewLogic;
import com.hp.tpd.remotecopy.uiview.v1.model.AvailSystemsV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterEditV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterOverviewV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCConfigGroupsV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCEditTargetDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCManageJournalsDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCRemoveLinksDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCRemoveTargetDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.quorum.RCQuorumConfigDialogDataV1;
import com.hp.tpd.remotecopy.uiview.v1.model.quorum.RCQuorumRemoveDialogDataV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboTargetVolumeV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboVolumeV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupCpgV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupCreateDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupMultipleDeleteInfoV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCViewGroupComboV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.RCConfigGroupsWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupComboVolumesWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleDRInfoWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleGroupOpInfoWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupTargetDialogWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCViewGroupComboWrapperV1;
import com.hp.tpd.remotecopy.web.v1.model.AvailSystemsConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPortV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPrimaryGroupViewV1;
import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDCPG;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.rc.TPDDisasterRecoveryState;
import com.tpd.inform.data.rc.TPDRCGroupState;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Version 1 view logic of the remote copy UI.
 */
public class RemoteCopyViewLogicV1 implements RemoteCopyViewLogic {

  @Override
  public List<RCViewGroupComboV1> getGroupCombos(URI baseUri, String sessionToken, String clusterUID,
      CapacityUnit unit) throws BaseException {
    // The accessible systems are read once, with filtering off, and shared by every wrapper call
    // to set each combo's shadow flag.
    Collection<String> connected = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    return cluster.getGroupCombos().stream().map(c -> wrapper(cluster, c, unit,
        connected)).collect(Collectors.toList());
  }

  @Override
  public List<RCPrimaryGroupViewV1> getPrimaryGroups(URI baseUri, String sessionToken,
      String systemWWN) throws BaseException {
    // With primaryOnly true, a combo is listed only when its primary group is on systemWWN.
    return systemGroups(baseUri, sessionToken, systemWWN, true);
  }

  @Override
  public List<RCPrimaryGroupViewV1> getGroupCombos(URI baseUri, String sessionToken,
      String systemWWN) throws BaseException {
    // With primaryOnly false, every group of every combo that sits on systemWWN is listed,
    // secondary ones included.
    return systemGroups(baseUri, sessionToken, systemWWN, false);
  }

  @Override
  public List<RCViewGroupComboV1> getAllGroupCombos(URI baseUri, String sessionToken,
      CapacityUnit unit) throws BaseException {
    Collection<String> connected = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
    List<RCViewGroupComboV1> combos = new ArrayList<RCViewGroupComboV1>();
    for (TPDRemoteCopyCluster cluster : rcMgr().getClusters()) {
      // A configuration counts when any of its systems is connected. For example, with systems A
      // and B and only B connected, all its combos are listed, and those whose source is A come
      // back as shadow objects.
      if (cluster.getArrayUIDs().stream().anyMatch(connected::contains)) {
        cluster.getGroupCombos().forEach(c -> combos.add(wrapper(cluster, c, unit, connected)));
      }
    }
    return combos;
  }

  @Override
  public RCViewGroupComboV1 getGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      CapacityUnit unit) throws BaseException {
    Collection<String> connected = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    // Searches this cluster's combos directly, so a UID not in the cluster yields null, which
    // getAuthGroupCombo passes through unchanged.
    TPDRemoteCopyGroupCombo combo = cluster.getGroupCombos().stream().filter(c -> c.getUID().equals(groupComboUID))
        .findFirst().orElse(null);
    return combo == null ? null : wrapper(cluster, combo, unit, connected);
  }

  @Override
  public List<RCGroupComboVolumeV1> getRCGroupComboVolumes(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, CapacityUnit unit, Boolean isEdit) throws BaseException {
    // The returned context is discarded; the call only precedes every lookup.
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // The cluster found first is the parent of the combo lookup.
    TPDRemoteCopyGroupCombo combo = find(find(null, TPDRemoteCopyCluster.class, clusterUID),
        TPDRemoteCopyGroupCombo.class,
        groupComboUID);
    TPDRemoteCopyGroup primary = combo.getPrimaryGroup();
    // The LinkedHashMap is keyed by source volume name, so rows keep first-seen order and pairs
    // sharing a source merge. For example, pairs v1→r1 (to B), v1→r1 (to C) and v2→r2 give two
    // rows: v1 with targets [r1, r1] and v2 with [r2].
    Map<String, RCGroupComboVolumesWrapperV1> volumes = new LinkedHashMap<String, RCGroupComboVolumesWrapperV1>();
    TPDStorageArray array = array(primary.getArrayUID());
    for (TPDRCVolumePair pair : primary.getVolumes()) {
      // The provisioning-manager size lookup runs once per distinct source volume, not once per
      // pair. unit.fromMiB converts the MiB figure into the requested unit.
      RCGroupComboVolumesWrapperV1 volume = volumes.computeIfAbsent(pair.getLocalVolume(), name -> {
        RCGroupComboVolumesWrapperV1 v = new RCGroupComboVolumesWrapperV1();
        v.arrayUID = array.getUID();
        v.sourceVVName = name;
        v.size = unit.fromMiB(TPDApi.getInstance().getProvisioningManager().getVolumeByName(array, name).getSizeMiB());
        // Boolean.TRUE.equals treats a null isEdit as false, so rows are removable only in an
        // explicit edit.
        v.removable = Boolean.TRUE.equals(isEdit);
        return v;
      });
      volume.targetVVNames.add(pair.getRemoteVolume());
    }
    return new ArrayList<RCGroupComboVolumeV1>(volumes.values());
  }

  @Override
  public List<RCGroupComboTargetVolumeV1> getRCGroupComboTargetVolumes(URI baseUri, String sessionToken,
      String clusterUID, String groupComboUID, Boolean remote) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    TPDRemoteCopyGroupCombo combo = find(find(null, TPDRemoteCopyCluster.class, clusterUID),
        TPDRemoteCopyGroupCombo.class,
        groupComboUID);
    List<RCGroupComboTargetVolumeV1> volumes = new ArrayList<RCGroupComboTargetVolumeV1>();
    // Boolean.TRUE.equals sends a null remote to the primary branch.
    List<TPDRemoteCopyGroup> groups = Boolean.TRUE.equals(remote) ? combo.getSecondaryGroups() : Arrays.asList(combo.getPrimaryGroup());
    for (TPDRemoteCopyGroup group : groups) {
      for (TPDRCVolumePair pair : group.getVolumes()) {
        RCGroupComboTargetVolumeV1 volume = new RCGroupComboTargetVolumeV1();
        // held is the same for every pair. When true, the row is seen from the secondary: its
        // group's array is the target system, its local volume the target and the pair's remote
        // volume the source. Otherwise the primary pair's target array, remote volume and local
        // volume fill those fields.
        boolean held = Boolean.TRUE.equals(remote);
        volume.targetSystemWWN = held ? group.getArrayUID() : pair.getTargetArrayUID();
        volume.targetSystemName = array(volume.targetSystemWWN).getName();
        volume.targetVVName = held ? pair.getLocalVolume() : pair.getRemoteVolume();
        volume.sourceVVName = held ? pair.getRemoteVolume() : pair.getLocalVolume();
        volumes.add(volume);
      }
    }
    return volumes;
  }

  @Override
  public RCGroupCreateDialogV1 getCreateGroupData(URI baseUri, String sessionToken, Boolean isEdit,
      String clusterUID, CapacityUnit unit) throws BaseException {
    // isEdit TRUE asks for modify permission; anything else, null included, asks for create
    // permission.
    TPDOperation operation = Boolean.TRUE.equals(isEdit) ? TPDOperation.RC_GROUP_MODIFY : TPDOperation.RC_GROUP_CREATE;
    List<TPDRemoteCopyCluster> clusters = new ArrayList<TPDRemoteCopyCluster>();
    // A null or empty clusterUID offers every configuration; otherwise only the one found.
    if (StringUtils.isEmpty(clusterUID)) {
      rcMgr().getClusters().forEach(clusters::add);
    } else {
      clusters.add(find(null, TPDRemoteCopyCluster.class, clusterUID));
    }
    RCGroupCreateDialogV1 dialog = new RCGroupCreateDialogV1();
    // Every TPDRCMode constant is offered, in declaration order, whatever the configuration.
    Arrays.stream(TPDRCMode.values()).forEach(m -> dialog.modes.add(m.name()));
    for (TPDRemoteCopyCluster cluster : clusters) {
      RCGroupCreateDialogV1.ConfigInfo config = new RCGroupCreateDialogV1.ConfigInfo();
      config.uid = cluster.getUID();
      config.name = cluster.getName();
      config.configType = String.valueOf(cluster.getConfigType());
      for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
        // With selected true, allowed also requires the system to be accessible in the session
        // before checking the operation against the remote copy's domain. A system failing either
        // check is left out rather than failing the call.
        if (allowed(baseUri, sessionToken, rcopy.getArrayUID(), rcopy.getDomain(), operation, true)) {
          RCGroupCreateDialogV1.SystemInfo system = new RCGroupCreateDialogV1.SystemInfo();
          system.systemWWN = rcopy.getArrayUID();
          system.name = rcopy.getName();
          system.domains = array(rcopy.getArrayUID()).getDomains();
          rcopy.getTargets().forEach(t -> system.targets.add(new RCTargetV1(t)));
          config.systems.add(system);
        }
      }
      // A configuration with fewer than two usable systems is dropped. For example, three systems
      // of which the user may act on only one leaves that configuration out.
      if (config.systems.size() >= 2) {
        dialog.configurations.add(config);
      }
    }
    // When every configuration was dropped, or none exists, the call fails with 403 and extended
    // message RemoteCopy.0006 instead of returning an empty dialog.
    if (dialog.configurations.isEmpty()) {
      throw new BaseException("All remote copy systems in the configuration are not selected.", 403)
          .setExtendedErrorMessage("RemoteCopy.0006");
    }
    return dialog;
  }

  @Override
  public RCGroupTargetDialogWrapperV1 getSupportedTargets(URI baseUri, String sessionToken, String systemUID,
      Boolean isEdit, Boolean sldChecked, String groupComboUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // systemUID goes through required before the combo and cluster lookups.
    required(systemUID, "systemUID");
    // A blank groupComboUID means no combo; otherwise the combo is looked up with no parent
    // cluster.
    TPDRemoteCopyGroupCombo combo = StringUtils.isEmpty(groupComboUID) ? null : find(null,
        TPDRemoteCopyGroupCombo.class, groupComboUID);
    // With a combo, only the combo's own cluster is considered. Without one, any cluster is
    // considered unless sldChecked is TRUE, which limits the choice to SYNC_LONG_DIST clusters.
    // The first such cluster in getClusters order that has a remote copy on systemUID wins.
    TPDRemoteCopy rcopy = rcMgr().getClusters().stream()
        .filter(c -> combo == null ? !Boolean.TRUE.equals(sldChecked) || c.getConfigType() == TPDRCopyConfigType.SYNC_LONG_DIST
            : c.getUID().equals(combo.getClusterUID()))
        .map(c -> c.getRemoteCopy(systemUID)).filter(Objects::nonNull).findFirst().orElse(null);
    RCGroupTargetDialogWrapperV1 wrapper = new RCGroupTargetDialogWrapperV1();
    wrapper.systemUID = systemUID;
    // Although the wrapper already exists, nothing is returned when no cluster matched; the
    // exception from notFound is thrown instead.
    if (rcopy == null) {
      throw notFound("RemoteCopy of system", systemUID);
    }
    wrapper.clusterUID = rcopy.getClusterUID();
    for (TPDRemoteCopyTarget target : rcopy.getTargets()) {
      // A target is always listed when not editing or when there is no combo. When editing a
      // combo, a target is listed only if some secondary group of the combo lives on the target's
      // array.
      if (!Boolean.TRUE.equals(isEdit) || combo == null
          || combo.getSecondaryGroups().stream().anyMatch(g -> g.getArrayUID().equals(target.getTargetArrayUID()))) {
        wrapper.targets.add(new RCTargetV1(target));
      }
    }
    // sldAvailable holds only when the target modes, taken as a set, are exactly SYNC and
    // PERIODIC. Modes SYNC, PERIODIC, PERIODIC give true; SYNC alone, or SYNC and PERIODIC plus
    // any other mode, give false. Set.equals compares contents, so the Collectors.toSet result and
    // the EnumSet can compare equal.
    wrapper.sldAvailable = rcopy.getTargets().stream().map(TPDRemoteCopyTarget::getMode).collect(Collectors.toSet())
        .equals(EnumSet.of(TPDRCMode.SYNC, TPDRCMode.PERIODIC));
    return wrapper;
  }

  @Override
  public RCClusterOverviewV1 getClusterOverview(URI baseUri, String sessionToken,
      String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    RCClusterOverviewV1 overview = new RCClusterOverviewV1();
    overview.uid = cluster.getUID();
    overview.name = cluster.getName();
    // Each combo counts once, by its primary group's state, DR state and mode. String.valueOf
    // turns a null into the key "null", and merge with Integer::sum starts a key at 1 and adds 1
    // per further combo.
    for (TPDRemoteCopyGroupCombo combo : cluster.getGroupCombos()) {
      TPDRemoteCopyGroup group = combo.getPrimaryGroup();
      overview.groupsByState.merge(String.valueOf(group.getState()), 1, Integer::sum);
      overview.groupsByStateDR.merge(String.valueOf(group.getDrState()), 1, Integer::sum);
      overview.groupsByMode.merge(String.valueOf(group.getMode()), 1, Integer::sum);
    }
    // systems counts remote copies. Targets and links are summed per remote copy, so a link pair
    // matched in getDialogDataForRemoveLinks adds two links here.
    overview.systems = cluster.getRemoteCopies().size();
    for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
      overview.targets += rcopy.getTargets().size();
      for (TPDRemoteCopyLink link : rcopy.getLinks()) {
        // Each link adds 1 to exactly one of linksUp and linksDown, so their sum is the total link
        // count.
        overview.linksUp += link.isUp() ? 1 : 0;
        overview.linksDown += link.isUp() ? 0 : 1;
      }
    }
    return overview;
  }

  @Override
  public List<RCGroupCpgV1> getSystemCpgs(URI baseUri, String sessionToken, String systemUID,
      String domain) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    List<RCGroupCpgV1> cpgs = new ArrayList<RCGroupCpgV1>();
    // The value returned by required is the system UID passed to array().
    for (TPDCPG cpg : array(required(systemUID, "systemUID")).getCpgs()) {
      // A null or empty domain keeps every CPG. Otherwise the CPG's domain must equal it exactly,
      // so CPGs with a null domain are dropped.
      if (StringUtils.isEmpty(domain) || domain.equals(cpg.getDomain())) {
        RCGroupCpgV1 entry = new RCGroupCpgV1();
        entry.uid = cpg.getUID();
        entry.name = cpg.getName();
        entry.domain = cpg.getDomain();
        // systemWWN is the requested UID, not a value read from the CPG.
        entry.systemWWN = systemUID;
        cpgs.add(entry);
      }
    }
    return cpgs;
  }

  @Override
  public RCViewGroupComboV1 getAuthGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, TPDOperation operation, boolean sourceRequired, boolean linksRequired,
      CapacityUnit unit) throws BaseException {
    // Reuses getGroupCombo, so the combo is searched within clusterUID and gets the same shadow
    // flag as in the list views.
    RCViewGroupComboV1 wrapper = getGroupCombo(baseUri, sessionToken, clusterUID, groupComboUID, unit);
    // A missing combo is returned as null with no authorization check. Otherwise authorize throws
    // a 403 BaseException when the session, the links or the group state rule out the operation.
    if (wrapper != null) {
      authorize(baseUri, sessionToken, (TPDRemoteCopyGroupCombo) wrapper.getApiObject(), operation, sourceRequired,
          linksRequired);
    }
    return wrapper;
  }

  @Override
  public RCGroupMultipleGroupOpInfoWrapperV1 getDialogDataForGroupsOperation(URI requestUri, String sessionToken,
      List<String> groupComboUIDs, TPDOperation operation, CapacityUnit unit) throws BaseException {
    // Same per-combo check as the DR variant; only the wrapper type differs.
    return dialog(requestUri, sessionToken, groupComboUIDs, operation, new RCGroupMultipleGroupOpInfoWrapperV1());
  }

  @Override
  public RCGroupMultipleDRInfoWrapperV1 getDialogDataForGroupsDR(URI requestUri, String sessionToken,
      List<String> groupComboUIDs, TPDOperation operation, CapacityUnit unit) throws BaseException {
    return dialog(requestUri, sessionToken, groupComboUIDs, operation, new RCGroupMultipleDRInfoWrapperV1());
  }

  @Override
  public RCGroupMultipleDeleteInfoV1 getDialogDataForGroupsDelete(URI requestUri, String sessionToken,
      List<String> groupComboUIDs, CapacityUnit unit) throws BaseException {
    RCGroupMultipleDeleteInfoV1 info = new RCGroupMultipleDeleteInfoV1();
    // Deletion is checked as RC_GROUP_REMOVE. In dialog and authorize this requires the source
    // system, an up link and a primary group that is not started. Only the group list of a plain
    // operation wrapper is kept.
    info.groups = dialog(requestUri, sessionToken, groupComboUIDs, TPDOperation.RC_GROUP_REMOVE,
        new RCGroupMultipleGroupOpInfoWrapperV1()).groups;
    return info;
  }

  @Override
  public RCQuorumConfigDialogDataV1 getPeerPersistenceConfigDialogData(URI baseUri, String sessionToken,
      String clusterUID) throws BaseException {
    RCQuorumConfigDialogDataV1 dialog = new RCQuorumConfigDialogDataV1();
    dialog.clusterUID = clusterUID;
    // Every synchronous target pair is listed, with or without a witness.
    dialog.targetPairs = quorumPairs(baseUri, sessionToken, clusterUID);
    return dialog;
  }

  @Override
  public List<AvailSystemsV1> getAvailSystems(URI baseUri, String sessionToken, TPDOperation operation,
      boolean filtered, JsonActionParameters<AvailSystemsConfigV1> parameters) throws BaseException {
    // named is null when the body does not narrow the offer. An empty list narrows the offer to
    // nothing, which then fails the size check below.
    List<String> named = namedSystems(parameters);
    List<AvailSystemsV1> systems = new ArrayList<AvailSystemsV1>();
    for (String system : SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, filtered)) {
      // With selected false and a null domain, only the user's permission for the operation is
      // checked, not selector accessibility.
      if ((named == null || named.contains(system)) && allowed(baseUri, sessionToken, system, null, operation, false)) {
        systems.add(availSystem(system));
      }
    }
    // Fewer than two qualifying systems fail with 403 and RemoteCopy.0095 rather than returning
    // one or zero systems.
    if (systems.size() < 2) {
      throw new BaseException("A remote copy configuration needs two systems that the user may configure.", 403)
          .setExtendedErrorMessage("RemoteCopy.0095");
    }
    return systems;
  }

  @Override
  public List<RCQuorumRemoveDialogDataV1> getPeerPersistenceRemoveConfigDialogData(URI baseUri, String sessionToken,
      String clusterUID) throws BaseException {
    // Pairs whose quorumWitness is null are left out.
    return quorumPairs(baseUri, sessionToken, clusterUID).stream().filter(p -> p.quorumWitness != null)
        .collect(Collectors.toList());
  }

  @Override
  public RCConfigGroupsV1 getClusterGroups(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    RCConfigGroupsWrapperV1 groups = new RCConfigGroupsWrapperV1(cluster);
    // Adds one primary-group view per combo, in getGroupCombos order.
    cluster.getGroupCombos().forEach(c -> groups.groups.add(new RCPrimaryGroupViewV1(c, c.getPrimaryGroup())));
    return groups;
  }

  @Override
  public RCClusterEditV1 getEditConfigAvailSystems(URI baseUri, String sessionToken, TPDOperation operation,
      boolean filtered, JsonActionParameters<AvailSystemsConfigV1> parameters, String clusterUID) throws BaseException {
    // The body's systemWWNs narrow the systems offered for adding.
    return clusterEdit(baseUri, sessionToken, operation, filtered, parameters, clusterUID);
  }

  @Override
  public RCClusterEditV1 getAuthEditConfig(URI baseUri, String sessionToken, TPDOperation operation,
      boolean filtered, String clusterUID) throws BaseException {
    // Passing null parameters means every accessible, permitted system outside the configuration
    // is offered.
    return clusterEdit(baseUri, sessionToken, operation, filtered, null, clusterUID);
  }

  @Override
  public RCClusterEditV1 getAuthAddLinksDialog(URI baseUri, String sessionToken, TPDOperation operation,
      boolean filtered, String clusterUID) throws BaseException {
    // Returns the same data as getAuthEditConfig; the add-links dialog is checked against the
    // operation the caller passes.
    return clusterEdit(baseUri, sessionToken, operation, filtered, null, clusterUID);
  }

  @Override
  public RCRemoveLinksDialogV1 getDialogDataForRemoveLinks(URI baseUri, String sessionToken,
      String clusterUID) throws BaseException {
    // Both remove dialogs require RC_TARGET_REMOVE on every system of the configuration before
    // anything is built.
    TPDRemoteCopyCluster cluster = permitted(baseUri, sessionToken, clusterUID, TPDOperation.RC_TARGET_REMOVE);
    RCRemoveLinksDialogV1 dialog = new RCRemoveLinksDialogV1();
    dialog.clusterUID = clusterUID;
    // targetPairs yields each two-way target once, with pair[0] on the system whose UID sorts
    // first.
    for (TPDRemoteCopyTarget[] pair : targetPairs(cluster)) {
      TPDRemoteCopyTarget partner = pair[1];
      for (TPDRemoteCopyLink link : pair[0].getLinks()) {
        String address = portAddress(link.getArrayUID(), link.getLocalPortUID());
        // A link on pair[0] matches a partner link when each one's remote address equals the
        // address of the other's local RC port. Every matching combination adds one link pair, so
        // links with no counterpart never appear.
        for (TPDRemoteCopyLink other : partner.getLinks()) {
          if (other.getRemoteAddress().equals(address)
              && link.getRemoteAddress().equals(portAddress(other.getArrayUID(), other.getLocalPortUID()))) {
            RCRemoveLinksDialogV1.LinkPair linkPair = new RCRemoveLinksDialogV1.LinkPair();
            linkPair.source = new RCLinkV1(pair[0], link);
            linkPair.target = new RCLinkV1(partner, other);
            // A link is removable when its target keeps at least one other link, or when no group
            // on pair[0]'s system replicates to the partner. For example, a single link on a
            // target used by a group gives false, while two links on that target give true for
            // each.
            linkPair.removable = pair[0].getLinks().size() > 1 || !usedByGroups(cluster, pair[0]);
            dialog.linkPairs.add(linkPair);
          }
        }
      }
    }
    return dialog;
  }

  @Override
  public RCRemoveTargetDialogV1 getDialogDataForRemoveTargets(URI baseUri, String sessionToken,
      String clusterUID) throws BaseException {
    TPDRemoteCopyCluster cluster = permitted(baseUri, sessionToken, clusterUID, TPDOperation.RC_TARGET_REMOVE);
    RCRemoveTargetDialogV1 dialog = new RCRemoveTargetDialogV1();
    dialog.clusterUID = clusterUID;
    for (TPDRemoteCopyTarget[] pair : targetPairs(cluster)) {
      RCRemoveTargetDialogV1.TargetPair targetPair = new RCRemoveTargetDialogV1.TargetPair();
      targetPair.source = new RCTargetV1(pair[0]);
      targetPair.target = new RCTargetV1(pair[1]);
      // A target pair is removable only when neither direction is used by a group on its own
      // source system.
      targetPair.removable = !usedByGroups(cluster, pair[0]) && !usedByGroups(cluster, pair[1]);
      dialog.targetPairs.add(targetPair);
    }
    return dialog;
  }

  @Override
  public RCEditTargetDialogV1 getDialogDataForEditTargets(URI baseUri, String sessionToken,
      String clusterUID) throws BaseException {
    TPDRemoteCopyCluster cluster = permitted(baseUri, sessionToken, clusterUID, TPDOperation.RC_TARGET_MODIFY);
    RCEditTargetDialogV1 dialog = new RCEditTargetDialogV1();
    dialog.clusterUID = clusterUID;
    // All modes are offered. Every target of every system is listed separately, including both
    // directions of a pair, unlike the remove dialogs.
    Arrays.stream(TPDRCMode.values()).forEach(m -> dialog.modes.add(m.name()));
    cluster.getRemoteCopies().forEach(rc -> rc.getTargets().forEach(t -> dialog.targets.add(new RCTargetV1(t))));
    return dialog;
  }

  @Override
  public RCManageJournalsDialogV1 getDialogDataForManageJournals(URI baseUri, String sessionToken,
      CapacityUnit unit) throws BaseException {
    // Journals are listed only for systems the session is connected to, across all configurations;
    // no operation permission is checked here.
    Collection<String> connected = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, false);
    RCManageJournalsDialogV1 dialog = new RCManageJournalsDialogV1();
    dialog.capacityUnit = unit.name();
    for (TPDRemoteCopyCluster cluster : rcMgr().getClusters()) {
      for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
        if (connected.contains(rcopy.getArrayUID())) {
          RCManageJournalsDialogV1.JournalInfo journal = new RCManageJournalsDialogV1.JournalInfo();
          journal.remoteCopyUID = rcopy.getUID();
          journal.clusterUID = cluster.getUID();
          journal.systemWWN = rcopy.getArrayUID();
          journal.systemName = rcopy.getName();
          journal.cpg = rcopy.getJournalCPG();
          // The journal size is read in MiB and converted to the requested unit. cpgs lists the
          // name of every CPG on the system.
          journal.size = unit.fromMiB(rcopy.getJournalSizeMiB());
          array(rcopy.getArrayUID()).getCpgs().forEach(c -> journal.cpgs.add(c.getName()));
          dialog.journals.add(journal);
        }
      }
    }
    return dialog;
  }

  /**
   * The combo as the UI lists it; a combo whose source system the session is not connected to is
   * a shadow object.
   */
  private static RCViewGroupComboV1 wrapper(TPDRemoteCopyCluster cluster, TPDRemoteCopyGroupCombo combo,
      CapacityUnit unit,
      Collection<String> connected) {
    RCViewGroupComboWrapperV1 wrapper = new RCViewGroupComboWrapperV1(cluster, combo, unit);
    // The combo is a shadow object when the connected list lacks its source array UID.
    wrapper.shadowObject = !connected.contains(wrapper.getSourceArrayUID());
    return wrapper;
  }

  /** The combos with a group on the system: only those whose primary it holds, or all. */
  private static List<RCPrimaryGroupViewV1> systemGroups(URI baseUri, String sessionToken, String systemWWN,
      boolean primaryOnly) throws BaseException {
    // The context returned by getSessionContext is discarded.
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    List<RCPrimaryGroupViewV1> groups = new ArrayList<RCPrimaryGroupViewV1>();
    for (TPDRemoteCopyCluster cluster : rcMgr().getClusters()) {
      for (TPDRemoteCopyGroupCombo combo : cluster.getGroupCombos()) {
        // primaryOnly picks the groups examined per combo: the primary alone, or all groups from
        // getGroups.
        List<TPDRemoteCopyGroup> held = primaryOnly ? Arrays.asList(combo.getPrimaryGroup()) : combo.getGroups();
        // Each group on the system becomes one view entry, paired with its combo.
        held.stream().filter(g -> g.getArrayUID().equals(systemWWN)).forEach(g -> groups.add(new RCPrimaryGroupViewV1(combo, g)));
      }
    }
    return groups;
  }

  /** Whether the session may run the operation on the system (selected in the selector, when asked). */
  private static boolean allowed(URI baseUri, String sessionToken, String arrayUID, String domain,
      TPDOperation operation,
      boolean selected) throws BaseException {
    try {
      // Accessibility is checked first, so a system not accessible in the session is rejected
      // before permissions are asked.
      if (selected) {
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, arrayUID);
      }
      SessionCommunicator.checkUserPermissions(baseUri, sessionToken, arrayUID, domain, null, operation);
      return true;
    } catch (BaseException e) {
      // Every BaseException goes to ignoreForbiddenException. If that call returns, the system
      // counts as not allowed instead of failing the request.
      SessionCommunicator.ignoreForbiddenException(e);
      return false;
    }
  }

  /**
   * 403 unless the session may run the operation on the combo's systems (all of them, or only its
   * backup systems when the source is not required), a link to a backup system is up when links
   * are required, and the combo's state lets the operation run.
   */
  private static void authorize(URI baseUri, String sessionToken, TPDRemoteCopyGroupCombo combo, TPDOperation operation,
      boolean sourceRequired, boolean linksRequired) throws BaseException {
    // With sourceRequired, every group from getGroups is checked; otherwise only the secondary
    // groups are. Each group must be accessible and permitted on its own system and domain, and a
    // failure throws out of authorize.
    for (TPDRemoteCopyGroup group : sourceRequired ? combo.getGroups() : combo.getSecondaryGroups()) {
      SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, group.getArrayUID());
      SessionCommunicator.checkUserPermissions(baseUri, sessionToken, group.getArrayUID(), group.getDomain(), null,
          operation);
    }
    TPDRemoteCopyGroup primary = combo.getPrimaryGroup();
    // The source remote copy is found by the primary group's remote copy UID; its targets are
    // where link state is read.
    TPDRemoteCopy source = find(null, TPDRemoteCopy.class, primary.getRemoteCopyUID());
    // The check passes when at least one secondary group's system is a target of the source with
    // at least one link up; a missing target counts as no link. For example, with secondaries on B
    // and C, all of B's target links down and no target for C, the call fails with 403 and
    // RemoteCopy.0042.
    if (linksRequired && combo.getSecondaryGroups().stream().map(g -> source.getTarget(g.getArrayUID()))
        .noneMatch(t -> t != null && t.getLinks().stream().anyMatch(TPDRemoteCopyLink::isUp))) {
      throw new BaseException("All the links in the remote copy configuration are down.", 403)
          .setExtendedErrorMessage("RemoteCopy.0042");
    }
    // These rules test the primary group. Start needs not started and DR NORMAL. Stop and sync
    // need started. Remove needs not started. Failover needs DR NORMAL. Switchover needs started,
    // DR NORMAL, a combo that is not synchronous long distance or is is3DCPP, and a SYNC
    // secondary. Reverse and recover need FAILOVER. Restore needs RECOVER. Any other operation
    // passes.
    boolean started = primary.getState() == TPDRCGroupState.STARTED;
    TPDDisasterRecoveryState dr = primary.getDrState();
    boolean stateAllows;
    switch (operation) {
      case RC_GROUP_START:
        stateAllows = !started && dr == TPDDisasterRecoveryState.NORMAL;
        break;
      case RC_GROUP_STOP:
      case RC_GROUP_SYNC:
        stateAllows = started;
        break;
      case RC_GROUP_REMOVE:
        stateAllows = !started;
        break;
      case RC_GROUP_FAILOVER:
        stateAllows = dr == TPDDisasterRecoveryState.NORMAL;
        break;
      case RC_GROUP_SWITCHOVER:
        stateAllows = started && dr == TPDDisasterRecoveryState.NORMAL
            && (!combo.isSynchronousLongDistance() || combo.is3DCPP())
            && combo.getSecondaryGroups().stream().anyMatch(g -> g.getMode() == TPDRCMode.SYNC);
        break;
      case RC_GROUP_REVERSE:
      case RC_GROUP_RECOVER:
        stateAllows = dr == TPDDisasterRecoveryState.FAILOVER;
        break;
      case RC_GROUP_RESTORE:
        stateAllows = dr == TPDDisasterRecoveryState.RECOVER;
        break;
      default:
        stateAllows = true;
    }
    if (!stateAllows) {
      // The message names the combo, the primary state and the DR state, and RemoteCopy.0093
      // carries the operation name. For example, RC_GROUP_START on a STARTED group fails here.
      throw new BaseException("Remote copy group " + combo.getName() + " is " + primary.getState() + " and " + dr
          + ": the operation does not apply.", 403).setExtendedErrorMessage("RemoteCopy.0093", operation.name());
    }
  }

  /** Each selected combo with whether the operation may run on it and why not. */
  private static <W extends RCGroupMultipleGroupOpInfoWrapperV1> W dialog(URI requestUri, String sessionToken,
      List<String> groupComboUIDs, TPDOperation operation, W wrapper) throws BaseException {
    // Errors from getSessionContext are outside the per-combo try, so they fail the whole call.
    SessionCommunicator.getSessionContext(requestUri, sessionToken);
    wrapper.operation = operation.name();
    // One entry is produced per requested UID, in request order, so duplicate UIDs give duplicate
    // entries.
    for (String uid : groupComboUIDs) {
      RCGroupMultipleGroupOpInfoWrapperV1.GroupInfo info = new RCGroupMultipleGroupOpInfoWrapperV1.GroupInfo();
      info.uid = uid;
      // Any BaseException from find or authorize sets allowed to false with its message as the
      // reason, so one refused combo does not stop the others. Fields set before the failure stay
      // filled.
      try {
        TPDRemoteCopyGroupCombo combo = find(null, TPDRemoteCopyGroupCombo.class, uid);
        info.name = combo.getName();
        info.clusterUID = combo.getClusterUID();
        info.state = String.valueOf(combo.getPrimaryGroup().getState());
        info.stateDR = String.valueOf(combo.getPrimaryGroup().getDrState());
        // Source access is required only for start, stop, sync and remove. Links must be up for
        // every operation except failover, so failover entries pass even when all links are down.
        authorize(requestUri, sessionToken, combo, operation, EnumSet.of(TPDOperation.RC_GROUP_START,
            TPDOperation.RC_GROUP_STOP, TPDOperation.RC_GROUP_SYNC, TPDOperation.RC_GROUP_REMOVE).contains(operation),
            operation != TPDOperation.RC_GROUP_FAILOVER);
      } catch (BaseException e) {
        info.allowed = false;
        info.reason = e.getMessage();
      }
      wrapper.groups.add(info);
    }
    return wrapper;
  }

  /** The systems the body narrows the offer to, or null when it names none. */
  private static List<String> namedSystems(JsonActionParameters<AvailSystemsConfigV1> parameters) {
    // Returns null when there are no parameters or no body. Otherwise it returns the body's
    // systemWWNs, which may itself be null and then also means no narrowing.
    return parameters == null || parameters.getParameters() == null ? null : parameters.getParameters().systemWWNs;
  }

  private static AvailSystemsV1 availSystem(String arrayUID) throws BaseException {
    TPDStorageArray array = array(arrayUID);
    AvailSystemsV1 system = new AvailSystemsV1();
    system.systemWWN = arrayUID;
    system.name = array.getName();
    system.model = array.getModel();
    // Free ports are the system's RC ports that rcMgr does not report as in use.
    array.getRCPorts().stream().filter(p -> !rcMgr().isPortInUse(p.getUID())).forEach(p -> system.freePorts.add(new RCPortV1(p, false)));
    return system;
  }

  /** The configuration to edit, 403 unless the session may run the operation on each of its systems. */
  private static RCClusterEditV1 clusterEdit(URI baseUri, String sessionToken, TPDOperation operation, boolean filtered,
      JsonActionParameters<AvailSystemsConfigV1> parameters, String clusterUID) throws BaseException {
    // Permission over every system of the configuration is checked first; a failure throws before
    // any data is gathered.
    TPDRemoteCopyCluster cluster = permitted(baseUri, sessionToken, clusterUID, operation);
    RCClusterEditV1 edit = new RCClusterEditV1();
    edit.uid = cluster.getUID();
    edit.name = cluster.getName();
    edit.configType = String.valueOf(cluster.getConfigType());
    // Each member system is listed with its free ports, along with every target and link on every
    // member.
    for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
      edit.systems.add(availSystem(rcopy.getArrayUID()));
      for (TPDRemoteCopyTarget target : rcopy.getTargets()) {
        edit.targets.add(new RCTargetV1(target));
        target.getLinks().forEach(l -> edit.rcLinks.add(new RCLinkV1(target, l)));
      }
    }
    List<String> named = namedSystems(parameters);
    for (String system : SessionCommunicator.getAccessibleSystems(baseUri, sessionToken, filtered)) {
      // Offered systems are accessible ones outside the configuration, within the named set if
      // there is one, and permitted for the operation with no selector or domain check.
      if (!cluster.getArrayUIDs().contains(system) && (named == null || named.contains(system))
          && allowed(baseUri, sessionToken, system, null, operation, false)) {
        edit.availableSystems.add(availSystem(system));
      }
    }
    return edit;
  }

  /** The configuration, 403 unless the session may run the operation on each of its systems. */
  private static TPDRemoteCopyCluster permitted(URI baseUri, String sessionToken, String clusterUID,
      TPDOperation operation)
      throws BaseException {
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    // permit receives all the configuration's array UIDs and its domain.
    permit(baseUri, sessionToken, operation, cluster.getArrayUIDs(), cluster.getDomain());
    return cluster;
  }

  /** Each target with its partner on the other system, once per pair. */
  private static List<TPDRemoteCopyTarget[]> targetPairs(TPDRemoteCopyCluster cluster) {
    List<TPDRemoteCopyTarget[]> pairs = new ArrayList<TPDRemoteCopyTarget[]>();
    for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
      for (TPDRemoteCopyTarget target : rcopy.getTargets()) {
        TPDRemoteCopy partner = cluster.getRemoteCopy(target.getTargetArrayUID());
        // A target from A to B is kept only when A's UID sorts before B's by String.compareTo and
        // B has a target back to A in this configuration. For example, systems "10" and "20" give
        // the pair [10→20, 20→10] exactly once, and a one-way target is dropped.
        if (rcopy.getArrayUID().compareTo(target.getTargetArrayUID()) < 0 && partner != null
            && partner.getTarget(rcopy.getArrayUID()) != null) {
          pairs.add(new TPDRemoteCopyTarget[] {target, partner.getTarget(rcopy.getArrayUID())});
        }
      }
    }
    return pairs;
  }

  private static boolean usedByGroups(TPDRemoteCopyCluster cluster, TPDRemoteCopyTarget target) {
    // A target is used when some group on the target's own system lists the target's remote array
    // among its target arrays.
    return cluster.getRemoteCopy(target.getArrayUID()).getGroups().stream()
        .anyMatch(g -> g.getTargetArrayUIDs().contains(target.getTargetArrayUID()));
  }

  private static String portAddress(String arrayUID, String portUID) throws BaseException {
    // The port is searched among the array's RC ports by UID; Optional.get throws
    // NoSuchElementException when none matches.
    return array(arrayUID).getRCPorts().stream().filter(p -> p.getUID().equals(portUID)).findFirst().get().getAddress();
  }

  /** The synchronous target pairs of the configuration, where peer persistence runs. */
  private static List<RCQuorumRemoveDialogDataV1> quorumPairs(URI baseUri, String sessionToken, String clusterUID)
      throws BaseException {
    List<RCQuorumRemoveDialogDataV1> pairs = new ArrayList<RCQuorumRemoveDialogDataV1>();
    // Requires QUORUM_WITNESS permission on every system, then keeps only target pairs whose
    // pair[0] side is SYNC.
    for (TPDRemoteCopyTarget[] pair : targetPairs(permitted(baseUri, sessionToken, clusterUID,
        TPDOperation.QUORUM_WITNESS))) {
      if (pair[0].getMode() == TPDRCMode.SYNC) {
        RCQuorumRemoveDialogDataV1 data = new RCQuorumRemoveDialogDataV1();
        data.sourceSystemWWN = pair[0].getArrayUID();
        data.sourceSystemName = pair[1].getName();
        data.sourceTargetUID = pair[0].getUID();
        data.targetSystemWWN = pair[1].getArrayUID();
        data.targetSystemName = pair[0].getName();
        data.targetTargetUID = pair[1].getUID();
        // The witness is read from pair[0] only.
        data.quorumWitness = pair[0].getQuorumWitness();
        pairs.add(data);
      }
    }
    return pairs;
  }
}
