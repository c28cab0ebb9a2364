package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCClusterTopologyGraphV1.RCClusterGraphSystem;
import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;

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
}
