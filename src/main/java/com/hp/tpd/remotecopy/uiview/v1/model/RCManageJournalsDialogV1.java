/*
 * Dialog payload for managing journals. It holds one JournalInfo per remote copy, each keyed by
 * remote copy, configuration and system. A single capacityUnit is shared by every entry's size.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Each remote copy's journal settings, sizes in the user's unit, and the CPGs it may use.
 */
public class RCManageJournalsDialogV1 {

  public static class JournalInfo {
    public String remoteCopyUID;
    public String clusterUID;
    public String systemWWN;
    public String systemName;
    public String cpg;
    /**
     * Expressed in the outer object's capacityUnit, not in a fixed unit.
     */
    public double size;
    public List<String> cpgs = new ArrayList<String>();
  }

  public String capacityUnit;
  public List<JournalInfo> journals = new ArrayList<JournalInfo>();
}
