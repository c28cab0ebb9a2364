/*
 * Fills only the uid and name from the array configuration. The inherited groups list is left
 * empty for callers to fill.
 */
package com.hp.tpd.remotecopy.uiview.v1.wrappers;

import com.hp.tpd.remotecopy.uiview.v1.model.RCConfigGroupsV1;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;

/**
 * Builds a configuration's group list from the array's configuration.
 */
public class RCConfigGroupsWrapperV1 extends RCConfigGroupsV1 {

  public RCConfigGroupsWrapperV1(TPDRemoteCopyCluster cluster) {
    this.uid = cluster.getUID();
    this.name = cluster.getName();
  }

  public String getName() {
    return name;
  }
}
