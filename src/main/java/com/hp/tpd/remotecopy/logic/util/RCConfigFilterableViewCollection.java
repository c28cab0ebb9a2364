package com.hp.tpd.remotecopy.logic.util;

import com.hp.tpd.share.collections.FilterableViewCollection;

import java.util.Collection;
import java.util.List;

/**
 * The group combos of the UI's lists, with the session's systems and the configurations they
 * belong to.
 */
public class RCConfigFilterableViewCollection<T> extends FilterableViewCollection<T> {

  public RCConfigFilterableViewCollection(List<T> members, Class<T> type, Collection<String> allConnectedSystems,
      Collection<String> allFilteredSystems, List<String> configSystems, List<String> allClusterUIDs,
      List<String> allClusterNames) {
    super(members, type);
  }
}
