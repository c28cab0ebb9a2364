package com.hp.tpd.remotecopy.web.v1.model;

/**
 * A remote copy port; a ping answer also carries the remote address and whether it answered.
 */
public class RCPortV1 {

  public String uid;
  public String systemWWN;
  public String position;
  public String type;
  public String address;
  public String state;
  public boolean inUse;
  public String remoteAddress;
  public Boolean reachable;
}
