package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

import com.hp.tpd.remotecopy.web.v1.model.RCClusterTopologyGraphV1.RCClusterGraphEdge;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCGroupComboMemberV1;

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
}
