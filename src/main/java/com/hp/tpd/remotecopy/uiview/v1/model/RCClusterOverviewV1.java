/*
 * Holds summary counts for one configuration. The three maps are TreeMaps, so their keys come out
 * in sorted order rather than insertion order. The scalar counts start at zero until assigned.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * Counts of a configuration: its groups by state, disaster-recovery state and mode, its systems,
 * targets and links up or down.
 */
public class RCClusterOverviewV1 {

  public String uid;
  public String name;
  public Map<String, Integer> groupsByState = new TreeMap<String, Integer>();
  public Map<String, Integer> groupsByStateDR = new TreeMap<String, Integer>();
  public Map<String, Integer> groupsByMode = new TreeMap<String, Integer>();
  public int systems;
  public int targets;
  public int linksUp;
  public int linksDown;
}
