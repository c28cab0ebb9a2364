/*
 * Dialog data for an operation on several group combos: the operation name plus one GroupInfo per
 * selected combo.
 */
package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected group combos with, for each, whether the operation may run on it and why not.
 */
public class RCGroupMultipleGroupOpInfoWrapperV1 {

  public static class GroupInfo {
    public String uid;
    public String name;
    public String clusterUID;
    public String state;
    public String stateDR;
    /**
     * Starts true, so an entry counts as allowed until code clears the flag and sets a reason.
     */
    public boolean allowed = true;
    public String reason;
  }

  public String operation;
  public List<GroupInfo> groups = new ArrayList<GroupInfo>();
}
