package com.hp.tpd.remotecopy.web.v1.model;

/**
 * A remote copy link from a local RC port to a remote address.
 */
public class RCLinkV1 {

  public String uid;
  public String systemWWN;
  public String targetUID;
  public String targetName;
  public String localPort;
  public String localPortUID;
  public String remoteAddress;
  public String state;
}
