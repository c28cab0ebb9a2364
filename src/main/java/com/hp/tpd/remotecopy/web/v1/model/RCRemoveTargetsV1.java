/*
 * Request body in which each entry names the two target UIDs, one on each side, that are removed
 * together.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.List;

/**
 * Target pairs to remove: the target on each side.
 */
public class RCRemoveTargetsV1 {

  public static class TargetPair {
    public String sourceTargetUID;
    public String targetTargetUID;
  }

  public List<TargetPair> targetPairs;
}
