package com.hp.tpd.remotecopy.uiview.logic.v1;

import com.hp.tpd.remotecopy.uiview.logic.interfaces.RemoteCopyGraphLogic;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterGraphV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboGraphV1;
import com.hp.tpd.share.BaseException;
import java.net.URI;

/**
 * Version 1 graph logic of the remote copy UI.
 */
public class RemoteCopyGraphLogicV1 implements RemoteCopyGraphLogic {

  @Override
  public RCClusterGraphV1 getClusterGraph(URI baseUri, String sessionToken, String clusterUID) throws BaseException {
    throw notImplemented();
  }

  @Override
  public RCGroupComboGraphV1 getGroupComboGraph(URI baseUri, String sessionToken, String clusterUID, String groupComboUID) throws BaseException {
    throw notImplemented();
  }

  private static BaseException notImplemented() {
    return new BaseException("Not implemented yet.", 501);
  }
}
