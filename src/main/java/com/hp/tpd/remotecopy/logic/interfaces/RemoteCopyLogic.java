/*
 * Declares every remote copy operation the web layer can ask for. Reads return V1 model objects
 * and address them by a configuration (cluster) UID, then a remote copy UID and a group or group
 * combo UID. Changes take their body as JsonActionParameters of a V1 request model and return an
 * ApplicationTaskResponse that describes the outcome. Many changes come in pairs: one acts on the
 * single group or combo named in the path, and a plural one acts on the list of combo UIDs in the
 * body. RemoteCopyLogicV1 implements every method against the arrays.
 */
package com.hp.tpd.remotecopy.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.remotecopy.web.v1.model.AvailSysPortCountsV1;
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
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

/**
 * Remote copy configurations, their remote copies, targets, links, ports and groups, and the
 * operations on them. Every call takes the request's base URI and the session token.
 */
public interface RemoteCopyLogic {

  /**
   * Lists each system the session can reach with its RC port count and how many of those ports no
   * link uses; filtered is handed to the accessible-systems lookup, which decides the systems.
   */
  List<AvailSysPortCountsV1> getAvailSysPortCounts(URI baseUri, String sessionToken, boolean filtered) throws BaseException;

  /**
   * Ports of the remote copy's own array; with includeUsed false, ports that a link already uses
   * are left out, and with true every port comes back flagged in use or free.
   */
  List<RCPortV1> getRemoteCopyPorts(URI baseUri, String sessionToken, String rcopyUID, boolean includeUsed) throws BaseException;

  /**
   * Groups of one remote copy, which must belong to the named configuration; a remote copy of
   * another configuration gives 404.
   */
  List<RCGroupV1> getRCGroups(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException;

  /**
   * A group UID that is not among that remote copy's groups gives 404.
   */
  RCGroupV1 getRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, String rcgroupUID)
      throws BaseException;

  /**
   * Only configurations with at least one array the session is connected to are listed.
   */
  List<RCClusterV1> getClusters(URI baseUri, String sessionToken) throws BaseException;

  /**
   * Combos of one configuration, each wrapping the groups that replicate together.
   */
  List<RCGroupComboV1> getGroupCombos(URI baseUri, String sessionToken, String clusterUID) throws BaseException;

  /**
   * Answers whether any remote copy on systemUID, in any configuration, already has a group of
   * exactly that name; clusterUID must still name an existing configuration.
   */
  boolean isGroupNameExisting(URI baseUri, String sessionToken, String clusterUID, String groupName, String systemUID)
      throws BaseException;

  /**
   * The combo must belong to the named configuration, else 404.
   */
  RCGroupComboV1 getGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID)
      throws BaseException;

  List<RCObjectV1> getRemoteCopies(URI baseUri, String sessionToken, String clusterUID) throws BaseException;

  RCObjectV1 getRemoteCopy(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException;

  /**
   * Links of one remote copy, one entry for each link of each of its targets.
   */
  List<RCLinkV1> getLinks(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException;

  /**
   * The links of getLinks gathered over every remote copy of the configuration.
   */
  List<RCLinkV1> getAllLinks(URI baseUri, String sessionToken, String clusterUID) throws BaseException;

  /**
   * Unlike the entries of getClusters, this one also carries topology graph data.
   */
  RCClusterV1 getCluster(URI baseUri, String sessionToken, String clusterUID) throws BaseException;

  List<RCTargetV1> getTargets(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException;

  /**
   * Targets of every remote copy of the configuration, remote copy by remote copy.
   */
  List<RCTargetV1> getAllTargets(URI baseUri, String sessionToken, String clusterUID) throws BaseException;

  /**
   * Creates a group on the remote copy named in the path, with targets and volume pairs from the
   * body.
   */
  ApplicationTaskResponse createRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      JsonActionParameters<RCCreateGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * The body names the configuration and the source system by WWN, and the source's remote copy is
   * looked up inside that configuration.
   */
  ApplicationTaskResponse createRCGroupCombo(URI baseUri, String sessionToken, JsonActionParameters<RCCreateGroupV1> parameters,
      URI taskUri) throws BaseException;

  /**
   * Renames the combo, adds and removes volume pairs, and sets the sync period of every group in
   * it.
   */
  ApplicationTaskResponse editRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCModifyGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * A single combo: a refusal by the array comes back as a 409 error, not as a failed task.
   */
  ApplicationTaskResponse removeRCGroup(URI baseUri, String sessionToken, String clusterUID, String groupComboUID)
      throws BaseException;

  /**
   * All combos must exist and be permitted before any is removed; each outcome becomes one message
   * of the task.
   */
  ApplicationTaskResponse removeRCGroups(URI baseUri, String sessionToken, List<String> groupComboUIDs) throws BaseException;

  /**
   * Acts on the combo that holds the group, so every group of that combo starts, not only this
   * one.
   */
  ApplicationTaskResponse startRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCStartGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * Starts every combo listed in the body's groupComboUIDs.
   */
  ApplicationTaskResponse startRCGroups(URI baseUri, String sessionToken, JsonActionParameters<RCStartGroupV1> parameters)
      throws BaseException;

  ApplicationTaskResponse startRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCStartGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * Like startRCGroup, widened to the whole combo that holds the group.
   */
  ApplicationTaskResponse stopRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCStopGroupV1> parameters, URI taskUri) throws BaseException;

  ApplicationTaskResponse stopRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCStopGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * Stops every combo listed in the body.
   */
  ApplicationTaskResponse stopRCGroups(URI baseUri, String sessionToken, CapacityUnit unit,
      JsonActionParameters<RCStopGroupV1> parameters) throws BaseException;

  ApplicationTaskResponse failoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCFailoverGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * Fails over every combo listed in the body.
   */
  ApplicationTaskResponse failoverRCGroups(URI baseUri, String sessionToken, JsonActionParameters<RCFailoverGroupV1> parameters,
      CapacityUnit unit) throws BaseException;

  /**
   * Revert failover is carried out as the array's REVERSE action.
   */
  ApplicationTaskResponse revertFailoverRCGroups(URI baseUri, String sessionToken,
      JsonActionParameters<RCRevertFailoverGroupV1> parameters, CapacityUnit unit) throws BaseException;

  /**
   * Like the other single-group calls, this acts on the whole combo that holds the group.
   */
  ApplicationTaskResponse failoverRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCFailoverGroupV1> parameters, URI taskUri) throws BaseException;

  ApplicationTaskResponse switchoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      URI taskUri) throws BaseException;

  /**
   * Switches over every combo in the list.
   */
  ApplicationTaskResponse switchoverRCGroups(URI baseUri, String sessionToken, List<String> groupComboUIDs,
      CapacityUnit unit) throws BaseException;

  ApplicationTaskResponse syncRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCSyncGroupV1> parameters, URI taskUri) throws BaseException;

  ApplicationTaskResponse syncRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID,
      String rcgroupUID, JsonActionParameters<RCSyncGroupV1> parameters, URI taskUri) throws BaseException;

  ApplicationTaskResponse revertFailoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, JsonActionParameters<RCRevertFailoverGroupV1> parameters, URI taskUri) throws BaseException;

  ApplicationTaskResponse recoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCRecoverGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * Recovers every combo listed in the body.
   */
  ApplicationTaskResponse recoverRCGroups(URI baseUri, String sessionToken, CapacityUnit unit,
      JsonActionParameters<RCRecoverGroupV1> parameters) throws BaseException;

  ApplicationTaskResponse restoreRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID,
      JsonActionParameters<RCRestoreGroupV1> parameters, URI taskUri) throws BaseException;

  /**
   * Restores every combo listed in the body.
   */
  ApplicationTaskResponse restoreRCGroupsCombo(URI baseUri, String sessionToken, JsonActionParameters<RCRestoreGroupV1> parameters,
      URI taskUri, CapacityUnit unit) throws BaseException;

  /**
   * Volumes of systemWWN that can join a group: those held by no group or listed by UID in
   * removedVolumes, in domain when one is given, and, for the backup side, only those whose size
   * equals vvSize read in unit.
   */
  List<RCAllowedVolumesV1> getRCAllowedVolumes(URI baseUri, String sessionToken, String clusterUID, String systemWWN,
      List<String> removedVolumes, String domain, boolean isBackup, String vvSize, boolean isPathManagementEnabled,
      CapacityUnit unit) throws BaseException;

  /**
   * Sets the witness address on the configuration's synchronous targets and fails with 400 when
   * there are none.
   */
  ApplicationTaskResponse configureQuorum(URI baseUri, String sessionToken, String clusterUID,
      JsonActionParameters<RCQuorumConfigV1> parameters, URI taskUri) throws BaseException;

  /**
   * Clears the witness on every target of the configuration, whatever its mode.
   */
  ApplicationTaskResponse removeQuorum(URI baseUri, String sessionToken, String clusterUID, URI taskUri) throws BaseException;

  /**
   * With isNew true, creates a configuration from the body's name and target pairs; with false,
   * adds the body's target and link pairs to the configuration named by its clusterUID.
   */
  ApplicationTaskResponse updateRCConfig(URI baseUri, String sessionToken, JsonActionParameters<RCCreateConfigV1> parameters,
      URI taskUri, boolean isNew) throws BaseException;

  /**
   * Returns one entry per requested port: the updated port, or a denial for a port whose system
   * the session may not modify.
   */
  List<Object> updateRCPorts(URI baseUri, String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters, URI taskUri)
      throws BaseException;

  /**
   * portUids and systemWWNs are comma-separated, and each port is looked for on all of the listed
   * systems.
   */
  List<Object> getUpdatedRCPorts(URI baseUri, String sessionToken, String portUids, String systemWWNs, URI taskUri)
      throws BaseException;

  /**
   * Each entry reports whether the port can reach its remoteAddress.
   */
  List<Object> pingRCPorts(URI baseUri, String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters, URI taskUri)
      throws BaseException;

  ApplicationTaskResponse switchFailoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID, URI taskUri) throws BaseException;

  /**
   * Switch failover over the list of combos.
   */
  ApplicationTaskResponse switchFailoverRCGroupCombos(URI baseUri, String sessionToken, CapacityUnit unit,
      List<String> groupComboUIDs, URI taskUri) throws BaseException;

  ApplicationTaskResponse syncRCGroups(URI baseUri, String sessionToken, CapacityUnit unit,
      JsonActionParameters<RCSyncGroupV1> parameters) throws BaseException;

  /**
   * Each pair names the targets at both ends, and the configuration type is recomputed after
   * removal.
   */
  ApplicationTaskResponse removeTargets(URI baseUri, String sessionToken, String clusterUID, URI taskUri,
      JsonActionParameters<RCRemoveTargetsV1> parameters) throws BaseException;

  /**
   * Adds link pairs between systems that are already target pairs or become target pairs in the
   * same body.
   */
  ApplicationTaskResponse editRCTargetLinks(URI baseUri, String sessionToken, JsonActionParameters<RCCreateConfigV1> parameters,
      URI taskUri, String clusterUID, boolean add) throws BaseException;

  /**
   * Removes both links of each pair named in the body.
   */
  ApplicationTaskResponse removeRCLinkPair(URI baseUri, String sessionToken, JsonActionParameters<RCRemoveLinkPairV1> parameters,
      URI taskUri, String clusterUID) throws BaseException;

  /**
   * Changes the mode and name of targets of the configuration.
   */
  ApplicationTaskResponse editRCTarget(URI baseUri, String sessionToken, JsonActionParameters<RCEditTargetV1> parameters,
      URI taskUri, String clusterUID) throws BaseException;

  /**
   * Sets the journal CPG and size of remote copies named in the body.
   */
  ApplicationTaskResponse editRCJournals(URI baseUri, String sessionToken, JsonActionParameters<RCManageAllJournalsV1> parameters,
      URI taskUri) throws BaseException;
}
