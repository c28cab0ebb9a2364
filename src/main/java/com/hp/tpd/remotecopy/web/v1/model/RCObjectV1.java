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
  public int targets;
  public int links;
  public int groups;

  public RCObjectV1(TPDRemoteCopy rcopy) {
    uid = rcopy.getUID();
    clusterUID = rcopy.getClusterUID();
    systemWWN = rcopy.getArrayUID();
    systemName = rcopy.getName();
    domain = rcopy.getDomain();
    targets = rcopy.getTargets().size();
    links = rcopy.getLinks().size();
    groups = rcopy.getGroups().size();
  }

  public String getUID() {
    return uid;
  }

  public String getSystemWWN() {
    return systemWWN;
  }
}
