// Stand-in for the host framework's search registry: indexed collections and their actions by category.
package com.hp.tpd.share.search;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public enum SearchIndexDiscovery {
  INSTANCE;

  public enum Action {
    CREATE
  }

  private final Map<String, Map<String, Object>> categories = new LinkedHashMap<String, Map<String, Object>>();

  private synchronized Map<String, Object> category(String name) {
    return categories.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
  }

  public void addIndexedResource(String category, IndexResourceForSearch index, String uri) {
    Map<String, Object> entry = category(category);
    entry.put("returnType", index.returnType().getSimpleName());
    entry.put("searchGroup", index.searchGroup());
    entry.put("alwaysUseViewService", index.alwaysUseViewService());
    entry.put("uri", uri);
  }

  @SuppressWarnings("unchecked")
  public void addActions(String category, Action[] actions) {
    ((Set<Action>) category(category).computeIfAbsent("actions", k -> new LinkedHashSet<Action>()))
        .addAll(Arrays.asList(actions));
  }

  public Map<String, Map<String, Object>> getCategories() {
    return categories;
  }
}
