package com.hp.tpd.remotecopy.web.v1.model;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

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

  public String getUID() {
    return uid;
  }

  public String getSystemWWN() {
    return systemWWN;
  }
}
