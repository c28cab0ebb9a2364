// Stand-in for the host's session record, read from the stand-in data file: the user, the
// connected systems, those selected in the system selector, the operations the user may run (on
// every system, or per system where systemOperations names it), the domains the user may act in
// (all when absent), preferences, and whether the session has expired.
package com.hp.tpd.foundation.web.v1.model.session;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SessionContextV1 {

  private String user;
  private List<String> connectedSystems = Collections.emptyList();
  private List<String> selectedSystems = Collections.emptyList();
  private List<String> operations = Collections.emptyList();
  private Map<String, List<String>> systemOperations = Collections.emptyMap();
  private List<String> domains;
  private Map<String, String> preferences = Collections.emptyMap();
  private boolean expired;

  public String getUser() {
    return user;
  }

  public List<String> getConnectedSystems() {
    return connectedSystems;
  }

  public List<String> getSelectedSystems() {
    return selectedSystems;
  }

  public Map<String, String> getPreferences() {
    return preferences;
  }

  public boolean isExpired() {
    return expired;
  }

  public boolean isAllowed(String arrayUID, String domain, String operation) {
    return connectedSystems.contains(arrayUID)
        && systemOperations.getOrDefault(arrayUID, operations).contains(operation)
        && (domains == null || domain == null || domains.contains(domain));
  }
}
