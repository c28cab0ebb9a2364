/*
 * Summarizes one system's remote copy for a hypermedia reply. Identifiers, name and domain are
 * copied, and the target, link and group lists are reduced to their sizes. The counts are
 * therefore fixed when the object is built and do not follow later changes to those lists.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.tpd.inform.data.rc.TPDRemoteCopy;

/**
 * The remote copy of one system in a configuration.
 */
public class RCObjectV1 extends BaseHypermedia {

  public String uid;
  public String clusterUID;
  public String systemWWN;
  public String systemName;
  public String domain;
  public int targetCount;
  public int linkCount;
  public int groupCount;

  public RCObjectV1(TPDRemoteCopy rcopy) {
    uid = rcopy.getUID();
    clusterUID = rcopy.getClusterUID();
    systemWWN = rcopy.getArrayUID();
    systemName = rcopy.getName();
    domain = rcopy.getDomain();
    targetCount = rcopy.getTargets().size();
    linkCount = rcopy.getLinks().size();
    groupCount = rcopy.getGroups().size();
  }

  public String getUID() {
    return uid;
  }

  public String getSystemWWN() {
    return systemWWN;
  }
}
