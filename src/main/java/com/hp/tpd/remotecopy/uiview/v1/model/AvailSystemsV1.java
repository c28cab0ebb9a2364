/*
 * Plain data holder for one candidate system, identified by WWN, name and model, with the list of
 * RC ports it still has free.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCPortV1;

import java.util.ArrayList;
import java.util.List;

/**
 * A system that a configuration may take, with its RC ports still free.
 */
public class AvailSystemsV1 {

  public String systemWWN;
  public String name;
  public String model;
  public List<RCPortV1> freePorts = new ArrayList<RCPortV1>();
}
