/*
 * The constructor fills identity, type, domain and the system list from the array configuration.
 * graphData and rcLinksPerformanceData are not set by it and stay null until assigned through the
 * field or setter.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote copy configuration with its systems; one configuration also carries its topology graph
 * and its RC link performance.
 */
public class RCClusterV1 extends BaseHypermedia {

  public String uid;
  public String name;
  public String configType;
  public String domain;
  public List<RCClusterTopologyGraphV1.RCClusterGraphSystem> systems =
      new ArrayList<RCClusterTopologyGraphV1.RCClusterGraphSystem>();
  public RCClusterTopologyGraphV1 graphData;
  public SystemPerformanceDataElementViewV1 rcLinksPerformanceData;

  public RCClusterV1(TPDRemoteCopyCluster cluster) {
    uid = cluster.getUID();
    name = cluster.getName();
    // String.valueOf turns a null config type into the text null.
    configType = String.valueOf(cluster.getConfigType());
    domain = cluster.getDomain();
    // Adds one system entry per remote copy, in the configuration's order, reusing the topology
    // graph's node type.
    cluster.getRemoteCopies().forEach(rc -> systems.add(new RCClusterTopologyGraphV1.RCClusterGraphSystem(rc.getArrayUID(), rc.getName())));
  }

  public String getUID() {
    return uid;
  }

  public RCClusterTopologyGraphV1 getGraphData() {
    return graphData;
  }

  public void setRcLinksPerformanceData(SystemPerformanceDataElementViewV1 data) {
    rcLinksPerformanceData = data;
  }
}
