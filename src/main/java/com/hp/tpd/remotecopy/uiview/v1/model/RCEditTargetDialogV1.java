/*
 * Dialog payload for editing targets: the configuration's UID, the mode names offered, and its
 * targets. The class inherits from BaseHypermedia.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration's targets and the modes a target may take.
 */
public class RCEditTargetDialogV1 extends BaseHypermedia {

  public String clusterUID;
  public List<String> modes = new ArrayList<String>();
  public List<RCTargetV1> targets = new ArrayList<RCTargetV1>();
}
