/*
 * Dialog payload that lists link pairs for removal. Each pair holds a source and a target link
 * plus a removable flag.
 */
package com.hp.tpd.remotecopy.uiview.v1.model;

import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration's link pairs and whether each may be removed.
 */
public class RCRemoveLinksDialogV1 extends BaseHypermedia {

  public static class LinkPair {
    public RCLinkV1 source;
    public RCLinkV1 target;
    /**
     * Defaults to false, so a pair counts as not removable unless code sets it.
     */
    public boolean removable;
  }

  public String clusterUID;
  public List<LinkPair> linkPairs = new ArrayList<LinkPair>();
}
