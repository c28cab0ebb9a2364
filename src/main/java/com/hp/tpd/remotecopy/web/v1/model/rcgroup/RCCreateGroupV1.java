/*
 * Request body for a new group. The target and volume lists start empty, so a body that leaves
 * them out gives empty lists, although an explicit null in the JSON replaces them. Each volume
 * pair names the target system its remote volume is on.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A group to create: its source system, its targets with their modes and its volume pairs.
 */
public class RCCreateGroupV1 {

  public static class Target {
    public String targetSystemWWN;
    public String mode;
  }

  public static class VolumePair {
    public String sourceVolumeName;
    public String targetSystemWWN;
    public String targetVolumeName;
  }

  public String name;
  public String clusterUID;
  public String sourceSystemWWN;
  public List<Target> targets = new ArrayList<Target>();
  public List<VolumePair> volumes = new ArrayList<VolumePair>();
}
