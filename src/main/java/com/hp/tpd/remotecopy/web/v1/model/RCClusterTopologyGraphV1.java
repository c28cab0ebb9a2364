package com.hp.tpd.remotecopy.web.v1.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The systems of a configuration and the link state between each pair of them.
 */
public class RCClusterTopologyGraphV1 {

  public static class RCClusterGraphSystem {
    public String uid;
    public String name;

    public RCClusterGraphSystem(String uid, String name) {
      this.uid = uid;
      this.name = name;
    }

    public String getUid() {
      return uid;
    }
  }

  public static class RCClusterGraphEdge {
    public String source;
    public String target;
    public String mode;
    public int links;
    public int linksUp;
  }

  public List<RCClusterGraphSystem> systems = new ArrayList<RCClusterGraphSystem>();
  public List<RCClusterGraphEdge> edges = new ArrayList<RCClusterGraphEdge>();

  public List<RCClusterGraphSystem> getSystems() {
    return systems;
  }
}
