/*
 * Request body with two independent lists. Target pairs name two systems by WWN and the mode
 * between them, and port pairs name two ports by UID. Both lists start empty.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration to create, or the additions to one (clusterUID): target pairs between systems
 * and the port pairs that link them.
 */
public class RCCreateConfigV1 {

  public static class TargetPair {
    public String sourceSystemWWN;
    public String targetSystemWWN;
    public String mode;
  }

  public static class PortPair {
    public String sourcePortUID;
    public String targetPortUID;
  }

  public String name;
  public String clusterUID;
  public List<TargetPair> targets = new ArrayList<TargetPair>();
  public List<PortPair> portPairs = new ArrayList<PortPair>();
}
