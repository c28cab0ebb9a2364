/*
 * Dialog payload that lists target pairs for removal. Each pair holds a source and a target target
 * entry plus a removable flag.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration's target pairs and whether each may be removed.
 */
public class RCRemoveTargetDialogV1 extends BaseHypermedia {

  public static class TargetPair {
    public RCTargetV1 source;
    public RCTargetV1 target;
    /**
     * Defaults to false, so a pair counts as not removable unless code sets it.
     */
    public boolean removable;
  }

  public String clusterUID;
  public List<TargetPair> targetPairs = new ArrayList<TargetPair>();
}
