/*
 * Holds only a GroupInfo list. It shares that entry type with the multiple-operation wrapper but
 * has no operation name.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleGroupOpInfoWrapperV1.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected group combos with, for each, whether it may be removed and why not.
 */
public class RCGroupMultipleDeleteInfoV1 {

  public List<GroupInfo> groups = new ArrayList<GroupInfo>();
}
