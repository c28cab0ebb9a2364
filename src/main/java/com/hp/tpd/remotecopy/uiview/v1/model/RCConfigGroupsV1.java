/*
 * Pairs a configuration's UID and name with a list of group views that starts empty.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCPrimaryGroupViewV1;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration with its group combos.
 */
public class RCConfigGroupsV1 {

  public String uid;
  public String name;
  public List<RCPrimaryGroupViewV1> groups = new ArrayList<RCPrimaryGroupViewV1>();
}
