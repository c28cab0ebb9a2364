package com.hp.tpd.remotecopy.web.v1.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote copy group on one system.
 */
public class RCGroupV1 {

  public static class VolumePair {
    public String localVolume;
    public String remoteVolume;
    public String targetSystemWWN;
  }

  public String uid;
  public String name;
  public String remoteCopyUID;
  public String systemWWN;
  public String role;
  public String mode;
  public String state;
  public String stateDR;
  public int syncPeriod;
  public List<String> targetSystemWWNs = new ArrayList<String>();
  public List<VolumePair> volumes = new ArrayList<VolumePair>();
}
