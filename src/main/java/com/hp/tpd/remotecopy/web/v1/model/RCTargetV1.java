package com.hp.tpd.remotecopy.web.v1.model;

/**
 * A remote copy target: the partner system as seen from one system.
 */
public class RCTargetV1 {

  public String uid;
  public String name;
  public String remoteCopyUID;
  public String systemWWN;
  public String targetSystemWWN;
  public String mode;
  public String type;
  public String quorumWitness;
  public int links;
  public int linksUp;
}
