/*
 * Declares the two graph reads of the remote copy UI: one for a whole configuration given by its
 * UID, and one for a single group combo inside that configuration.
 */
package com.hp.tpd.remotecopy.uiview.logic.interfaces;

import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterGraphV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboGraphV1;
import com.hp.tpd.share.BaseException;

import java.net.URI;

/**
 * Graph views of a remote copy configuration and of one group combo.
 */
public interface RemoteCopyGraphLogic {

  RCClusterGraphV1 getClusterGraph(URI baseUri, String sessionToken, String clusterUID) throws BaseException;

  RCGroupComboGraphV1 getGroupComboGraph(URI baseUri, String sessionToken, String clusterUID, String groupComboUID)
      throws BaseException;
}
