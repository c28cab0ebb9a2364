/*
 * Carries an edit view of a configuration as public fields. Every list starts empty rather than
 * null, so callers can add to it directly.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration to edit: its systems (with their free ports), targets and links, and the
 * systems it may still take.
 */
public class RCClusterEditV1 extends BaseHypermedia {

  public String uid;
  public String name;
  public String configType;
  /**
   * These are the systems already in the configuration. availableSystems uses the same free-port
   * shape for systems that could still be added.
   */
  public List<AvailSystemsV1> systems = new ArrayList<AvailSystemsV1>();
  public List<AvailSystemsV1> availableSystems = new ArrayList<AvailSystemsV1>();
  public List<RCTargetV1> targets = new ArrayList<RCTargetV1>();
  public List<RCLinkV1> rcLinks = new ArrayList<RCLinkV1>();
}
