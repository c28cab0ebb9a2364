/*
 * Builds a star-shaped graph for one group combo. The primary group is the hub, and each secondary
 * group gets one edge from the primary's system toward its own. The groups list holds the primary
 * first, then the secondaries in the combo's order, so groups always has one more entry than
 * edges.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

import com.hp.tpd.remotecopy.web.v1.model.RCClusterTopologyGraphV1.RCClusterGraphEdge;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCGroupComboMemberV1;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A group combo's groups on each system and the links between them.
 */
public class RCGroupComboGraphV1 {

  public String uid;
  public String name;
  public List<RCGroupComboMemberV1> groups = new ArrayList<RCGroupComboMemberV1>();
  public List<RCClusterGraphEdge> edges = new ArrayList<RCClusterGraphEdge>();

  public RCGroupComboGraphV1(TPDRemoteCopyCluster cluster, TPDRemoteCopyGroupCombo combo) {
    uid = combo.getUID();
    name = combo.getName();
    TPDRemoteCopyGroup primary = combo.getPrimaryGroup();
    groups.add(new RCGroupComboMemberV1(primary));
    for (TPDRemoteCopyGroup secondary : combo.getSecondaryGroups()) {
      groups.add(new RCGroupComboMemberV1(secondary));
      // The cluster must hold a remote copy for the primary's system, with a target toward each
      // secondary's system. The lookup results are used without a null check.
      TPDRemoteCopyTarget target = cluster.getRemoteCopy(primary.getArrayUID()).getTarget(secondary.getArrayUID());
      // The edge's mode comes from the secondary group rather than from the target, unlike the
      // configuration topology graph.
      edges.add(new RCClusterGraphEdge(primary.getArrayUID(), String.valueOf(secondary.getMode()), target));
    }
  }
}
