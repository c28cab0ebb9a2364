package com.hp.tpd.remotecopy.uiview.logic.v1;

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
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleDRInfoWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleGroupOpInfoWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupTargetDialogWrapperV1;
import com.hp.tpd.remotecopy.web.v1.model.AvailSystemsConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPrimaryGroupViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDOperation;
import java.net.URI;
import java.util.List;

/**
 * Version 1 view logic of the remote copy UI.
 */
public class RemoteCopyViewLogicV1 implements RemoteCopyViewLogic {

  @Override
  public List<RCViewGroupComboV1> getGroupCombos(URI baseUri, String sessionToken, String clusterUID, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCPrimaryGroupViewV1> getPrimaryGroups(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCPrimaryGroupViewV1> getGroupCombos(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCViewGroupComboV1> getAllGroupCombos(URI baseUri, String sessionToken, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCViewGroupComboV1 getGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCGroupComboVolumeV1> getRCGroupComboVolumes(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, CapacityUnit unit, Boolean isEdit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCGroupComboTargetVolumeV1> getRCGroupComboTargetVolumes(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, Boolean remote) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupCreateDialogV1 getCreateGroupData(URI baseUri, String sessionToken, Boolean isEdit, String clusterUID, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupTargetDialogWrapperV1 getSupportedTargets(URI baseUri, String sessionToken, String systemUID, Boolean isEdit, Boolean sldChecked, String groupComboUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCClusterOverviewV1 getClusterOverview(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCGroupCpgV1> getSystemCpgs(URI baseUri, String sessionToken, String systemUID, String domain) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCViewGroupComboV1 getAuthGroupCombo(URI baseUri, String sessionToken, String clusterUID, String groupComboUID, TPDOperation operation, boolean sourceRequired, boolean linksRequired, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupMultipleGroupOpInfoWrapperV1 getDialogDataForGroupsOperation(URI requestUri, String sessionToken, List<String> groupComboUIDs, TPDOperation operation, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupMultipleDRInfoWrapperV1 getDialogDataForGroupsDR(URI requestUri, String sessionToken, List<String> groupComboUIDs, TPDOperation operation, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupMultipleDeleteInfoV1 getDialogDataForGroupsDelete(URI requestUri, String sessionToken, List<String> groupComboUIDs, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCQuorumConfigDialogDataV1 getPeerPersistenceConfigDialogData(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<AvailSystemsV1> getAvailSystems(URI baseUri, String sessionToken, TPDOperation operation, boolean filtered, JsonActionParameters<AvailSystemsConfigV1> parameters) throws BaseException {
    throw notImplemented();
  }

  @Override
  public List<RCQuorumRemoveDialogDataV1> getPeerPersistenceRemoveConfigDialogData(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCConfigGroupsV1 getClusterGroups(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCClusterEditV1 getEditConfigAvailSystems(URI baseUri, String sessionToken, TPDOperation operation, boolean filtered, JsonActionParameters<AvailSystemsConfigV1> parameters, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCClusterEditV1 getAuthEditConfig(URI baseUri, String sessionToken, TPDOperation operation, boolean filtered, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCClusterEditV1 getAuthAddLinksDialog(URI baseUri, String sessionToken, TPDOperation operation, boolean filtered, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCRemoveLinksDialogV1 getDialogDataForRemoveLinks(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCRemoveTargetDialogV1 getDialogDataForRemoveTargets(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCEditTargetDialogV1 getDialogDataForEditTargets(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCManageJournalsDialogV1 getDialogDataForManageJournals(URI baseUri, String sessionToken, CapacityUnit unit) throws BaseException {
    throw notImplemented();
  }

  private static BaseException notImplemented() {
    return new BaseException("Not implemented yet.", 501);
  }
}
