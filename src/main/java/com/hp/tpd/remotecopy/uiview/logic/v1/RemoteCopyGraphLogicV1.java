/*
 * Builds the graph models for a remote copy configuration and for one of its group combos. The
 * storage objects are looked up with RemoteCopyUtil.find and handed to the model constructors.
 * Both methods call getSessionContext first and discard the context it returns.
 */
package com.hp.tpd.remotecopy.uiview.logic.v1;

import static com.hp.tpd.remotecopy.logic.util.RemoteCopyUtil.find;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.remotecopy.uiview.logic.interfaces.RemoteCopyGraphLogic;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterGraphV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboGraphV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;

import java.net.URI;

/**
 * Version 1 graph logic of the remote copy UI.
 */
public class RemoteCopyGraphLogicV1 implements RemoteCopyGraphLogic {

  @Override
  public RCClusterGraphV1 getClusterGraph(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    return new RCClusterGraphV1(find(null, TPDRemoteCopyCluster.class, clusterUID));
  }

  @Override
  public RCGroupComboGraphV1 getGroupComboGraph(URI baseUri, String sessionToken, String clusterUID,
      String groupComboUID) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // The cluster found first is passed as the parent of the combo lookup, and the graph receives
    // both objects.
    TPDRemoteCopyCluster cluster = find(null, TPDRemoteCopyCluster.class, clusterUID);
    return new RCGroupComboGraphV1(cluster, find(cluster, TPDRemoteCopyGroupCombo.class, groupComboUID));
  }
}
