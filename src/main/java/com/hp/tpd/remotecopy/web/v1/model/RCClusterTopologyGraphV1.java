/*
 * Builds a directed graph of a configuration, with one node per remote copy and one edge per
 * target. Two systems that target each other therefore yield two edges, one in each direction.
 * Each edge carries a mode and the target's total and up link counts.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The systems of a configuration and the link state between each pair of them.
 */
public class RCClusterTopologyGraphV1 {

  /**
   * Graph node identified by array UID and name. getUid exposes the UID to Java callers.
   */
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

    /** The edge from the source system along its target, with the mode given. */
    public RCClusterGraphEdge(String source, String mode, TPDRemoteCopyTarget target) {
      this.source = source;
      this.target = target.getTargetArrayUID();
      this.mode = mode;
      // links counts every link of the target, and linksUp counts only those whose isUp is true.
      // Three links with one down give links 3 and linksUp 2.
      this.links = target.getLinks().size();
      this.linksUp = (int) target.getLinks().stream().filter(l -> l.isUp()).count();
    }
  }

  public List<RCClusterGraphSystem> systems = new ArrayList<RCClusterGraphSystem>();
  public List<RCClusterGraphEdge> edges = new ArrayList<RCClusterGraphEdge>();

  public RCClusterTopologyGraphV1(TPDRemoteCopyCluster cluster) {
    for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
      systems.add(new RCClusterGraphSystem(rcopy.getArrayUID(), rcopy.getName()));
      for (TPDRemoteCopyTarget target : rcopy.getTargets()) {
        // Here the edge mode comes from the target itself.
        edges.add(new RCClusterGraphEdge(rcopy.getArrayUID(), String.valueOf(target.getMode()), target));
      }
    }
  }

  public List<RCClusterGraphSystem> getSystems() {
    return systems;
  }
}
