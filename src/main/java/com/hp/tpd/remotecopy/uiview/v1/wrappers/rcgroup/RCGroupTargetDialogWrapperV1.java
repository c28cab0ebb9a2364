/*
 * Dialog payload for the targets a group on one system can use. It also carries a flag for whether
 * synchronous long distance is available.
 */
package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets that a group on a system can use.
 */
public class RCGroupTargetDialogWrapperV1 extends BaseHypermedia {

  public String clusterUID;
  public String systemUID;
  public boolean sldAvailable;
  public List<RCTargetV1> targets = new ArrayList<RCTargetV1>();

  public String getClusterUID() {
    return clusterUID;
  }
}
