/*
 * Builds the group combo list the UI shows from all combos and the session's systems. All
 * filtering happens once, in the constructor, and the getters only hand back its results.
 */
package com.hp.tpd.remotecopy.logic.util;

import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCViewGroupComboV1;
import com.hp.tpd.share.collections.FilterableViewCollection;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The group combos of the UI's lists: only those with a system selected in the system selector,
 * together with the choices of its configuration filter (the configured systems that the session
 * is connected to, and the configurations with an accessible system).
 */
public class RCConfigFilterableViewCollection<T extends RCViewGroupComboV1> extends FilterableViewCollection<T> {

  private final List<String> configSystems;
  private final List<String> configurationUIDs;
  private final List<String> configurationNames;

  public RCConfigFilterableViewCollection(List<T> members, Class<T> type, Collection<String> allConnectedSystems,
      Collection<String> allFilteredSystems, List<String> configSystems, List<String> allClusterUIDs,
      List<String> allClusterNames) {
    // A combo stays when any of its source, backup or second backup array is among the filtered
    // systems; for example, a combo whose only selected system is its backup still shows.
    super(members.stream().filter(m -> Stream.of(m.getSourceArrayUID(), m.getBackupArrayUID(), m.getBackupArray2UID())
        .anyMatch(allFilteredSystems::contains)).collect(Collectors.toList()), type);
    // Configured systems the session is not connected to are dropped, and the list keeps its given
    // order.
    this.configSystems = configSystems.stream().filter(allConnectedSystems::contains).collect(Collectors.toList());
    // The configuration UIDs and names are kept exactly as passed, with no filtering here.
    this.configurationUIDs = allClusterUIDs;
    this.configurationNames = allClusterNames;
  }

  public List<String> getConfigSystems() {
    return configSystems;
  }

  public List<String> getConfigurationUIDs() {
    return configurationUIDs;
  }

  public List<String> getConfigurationNames() {
    return configurationNames;
  }
}
