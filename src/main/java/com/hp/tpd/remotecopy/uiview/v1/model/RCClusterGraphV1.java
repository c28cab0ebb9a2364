/*
 * Flattens a configuration into three lists in a single constructor pass. Each remote copy becomes
 * a system entry, each of its targets becomes a target entry, and each link of that target becomes
 * a link entry. The lists are filled in the order the getters return the copies, targets and
 * links.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCClusterTopologyGraphV1.RCClusterGraphSystem;
import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyLink;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration's systems, targets and links with their state.
 */
public class RCClusterGraphV1 {

  public String uid;
  public String name;
  public List<RCClusterGraphSystem> systems = new ArrayList<RCClusterGraphSystem>();
  public List<RCTargetV1> targets = new ArrayList<RCTargetV1>();
  public List<RCLinkV1> links = new ArrayList<RCLinkV1>();

  public RCClusterGraphV1(TPDRemoteCopyCluster cluster) {
    uid = cluster.getUID();
    name = cluster.getName();
    // This is a nested walk over copies, their targets and each target's links. With two systems
    // that each target the other over two links, it yields 2 systems, 2 targets and 4 links.
    for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
      systems.add(new RCClusterGraphSystem(rcopy.getArrayUID(), rcopy.getName()));
      for (TPDRemoteCopyTarget target : rcopy.getTargets()) {
        targets.add(new RCTargetV1(target));
        for (TPDRemoteCopyLink link : target.getLinks()) {
          // Each link is converted together with its owning target, not on its own.
          links.add(new RCLinkV1(target, link));
        }
      }
    }
  }
}
