/*
 * Plain record of a source volume. It carries its size, a removable flag that defaults to false,
 * its backup volume names and a mapUri string.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A source volume of a group combo with its backup volumes and its size in the user's unit.
 */
public class RCGroupComboVolumeV1 {

  public String sourceVVName;
  public double size;
  public boolean removable;
  public List<String> targetVVNames = new ArrayList<String>();
  public String mapUri;
}
