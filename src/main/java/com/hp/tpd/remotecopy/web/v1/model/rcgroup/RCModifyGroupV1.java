/*
 * syncPeriod is an Integer, so a value left out stays null and can be told apart from zero. Added
 * volumes reuse the volume pair shape of the create request.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes to a group combo; what is left out stays.
 */
public class RCModifyGroupV1 {

  public String name;
  public Integer syncPeriod;
  public List<RCCreateGroupV1.VolumePair> addVolumes = new ArrayList<RCCreateGroupV1.VolumePair>();
  public List<String> removeVolumes = new ArrayList<String>();
}
