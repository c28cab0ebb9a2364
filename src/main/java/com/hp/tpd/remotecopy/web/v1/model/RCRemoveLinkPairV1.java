/*
 * Request body in which each entry names the two link UIDs, one on each side, that are removed
 * together.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.List;

/**
 * Link pairs to remove: the link on each side.
 */
public class RCRemoveLinkPairV1 {

  public static class LinkPair {
    public String sourceLinkUID;
    public String targetLinkUID;
  }

  public List<LinkPair> linkPairs;
}
