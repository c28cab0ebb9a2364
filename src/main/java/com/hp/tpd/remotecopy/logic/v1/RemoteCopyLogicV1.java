package com.hp.tpd.remotecopy.logic.v1;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.remotecopy.logic.interfaces.RemoteCopyLogic;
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
 * Version 1 remote copy logic, on the arrays through the com.tpd.inform API.
 */
public class RemoteCopyLogicV1 implements RemoteCopyLogic {

  @Override
  public List<AvailSysPortCountsV1> getAvailSysPortCounts(URI baseUri, String sessionToken, boolean filtered) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCPortV1> getRemoteCopyPorts(URI baseUri, String sessionToken, String rcopyUID, boolean freeOnly) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCGroupV1> getRCGroups(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupV1 getRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, String rcgroupUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCClusterV1> getClusters(URI baseUri, String sessionToken) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCGroupComboV1> getGroupCombos(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public boolean isGroupNameExisting(URI baseUri, String sessionToken, String clusterUID, String groupName, String systemUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupComboV1 getGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCObjectV1> getRemoteCopies(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCObjectV1 getRemoteCopy(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCLinkV1> getLinks(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCLinkV1> getAllLinks(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCClusterV1 getCluster(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCTargetV1> getTargets(URI baseUri, String sessionToken, String clusterUID, String rcopyUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCTargetV1> getAllTargets(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse createRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, JsonActionParameters<RCCreateGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse createRCGroupCombo(URI baseUri, String sessionToken, JsonActionParameters<RCCreateGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse editRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCModifyGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse removeRCGroup(URI baseUri, String sessionToken, String clusterUID, String groupComboUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse removeRCGroups(URI baseUri, String sessionToken, List<String> groupComboUIDs) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse startRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, String rcgroupUID, JsonActionParameters<RCStartGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse startRCGroups(URI baseUri, String sessionToken, JsonActionParameters<RCStartGroupV1> parameters) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse startRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCStartGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse stopRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, String rcgroupUID, JsonActionParameters<RCStopGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse stopRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCStopGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse stopRCGroups(URI baseUri, String sessionToken, CapacityUnit unit, JsonActionParameters<RCStopGroupV1> parameters) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse failoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCFailoverGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse failoverRCGroups(URI baseUri, String sessionToken, JsonActionParameters<RCFailoverGroupV1> parameters, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse revertFailoverRCGroups(URI baseUri, String sessionToken, JsonActionParameters<RCRevertFailoverGroupV1> parameters, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse failoverRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, String rcgroupUID, JsonActionParameters<RCFailoverGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse switchoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse switchoverRCGroups(URI baseUri, String sessionToken, List<String> groupComboUIDs, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse syncRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCSyncGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse syncRCGroup(URI baseUri, String sessionToken, String clusterUID, String rcopyUID, String rcgroupUID, JsonActionParameters<RCSyncGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse revertFailoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCRevertFailoverGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse recoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCRecoverGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse recoverRCGroups(URI baseUri, String sessionToken, CapacityUnit unit, JsonActionParameters<RCRecoverGroupV1> parameters) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse restoreRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, JsonActionParameters<RCRestoreGroupV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse restoreRCGroupsCombo(URI baseUri, String sessionToken, JsonActionParameters<RCRestoreGroupV1> parameters, URI taskUri, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCAllowedVolumesV1> getRCAllowedVolumes(URI baseUri, String sessionToken, String clusterUID, String systemWWN, List<String> removedVolumes, String domain, boolean isBackup, String vvSize, boolean isPathManagementEnabled, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse configureQuorum(URI baseUri, String sessionToken, String clusterUID, JsonActionParameters<RCQuorumConfigV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse removeQuorum(URI baseUri, String sessionToken, String clusterUID, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse updateRCConfig(URI baseUri, String sessionToken, JsonActionParameters<RCCreateConfigV1> parameters, URI taskUri, boolean isNew) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<Object> updateRCPorts(URI baseUri, String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<Object> getUpdatedRCPorts(URI baseUri, String sessionToken, String portUids, String systemWWNs, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<Object> pingRCPorts(URI baseUri, String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse switchFailoverRCGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse switchFailoverRCGroupCombos(URI baseUri, String sessionToken, CapacityUnit unit, List<String> groupComboUIDs, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse syncRCGroups(URI baseUri, String sessionToken, CapacityUnit unit, JsonActionParameters<RCSyncGroupV1> parameters) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse removeTargets(URI baseUri, String sessionToken, String clusterUID, URI taskUri, JsonActionParameters<RCRemoveTargetsV1> parameters) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse editRCTargetLinks(URI baseUri, String sessionToken, JsonActionParameters<RCCreateConfigV1> parameters, URI taskUri, String clusterUID, boolean add) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse removeRCLinkPair(URI baseUri, String sessionToken, JsonActionParameters<RCRemoveLinkPairV1> parameters, URI taskUri, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse editRCTarget(URI baseUri, String sessionToken, JsonActionParameters<RCEditTargetV1> parameters, URI taskUri, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public ApplicationTaskResponse editRCJournals(URI baseUri, String sessionToken, JsonActionParameters<RCManageAllJournalsV1> parameters, URI taskUri) throws BaseException {
    throw notImplemented();
  }

  private static BaseException notImplemented() {
    return new BaseException("Not implemented yet.", 501);
  }
}
