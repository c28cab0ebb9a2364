package com.hp.tpd.remotecopy.web.v1.model;

/**
 * A group combo as seen from one of its systems.
 */
public class RCPrimaryGroupViewV1 {

  public String uid;
  public String name;
  public String clusterUID;
  public String systemWWN;
  public String role;
  public String mode;
  public String state;
  public String stateDR;
}
