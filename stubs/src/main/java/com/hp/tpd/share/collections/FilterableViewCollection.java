// Stand-in for the host framework's UI collection: a FilterableCollection that also tells the UI
// its filterable enum values, column header keys and the preferences its values depend on.
package com.hp.tpd.share.collections;

import com.hp.tpd.share.chrp.collections.ChrpFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterableViewCollection<T> extends FilterableCollection<T> {

  private final Map<String, List<String>> filterableEnums = new LinkedHashMap<String, List<String>>();
  private List<String> columnHeaderKeys;
  private List<String> neededPreferences;

  public FilterableViewCollection(List<T> members, Class<T> type) {
    super(members);
  }

  @Override
  public FilterableViewCollection<T> filter(ChrpFilter filter) {
    super.filter(filter);
    return this;
  }

  /** Takes TPDEnumInterface and LocalizableEnum constants alike. */
  public void addFilterableEnum(String property, Object[] values) {
    List<String> names = new ArrayList<String>();
    for (Object value : values) {
      names.add(String.valueOf(value));
    }
    filterableEnums.put(property, names);
  }

  public Map<String, List<String>> getFilterableEnums() {
    return filterableEnums;
  }

  public void setColumnHeaderKeys(List<String> keys) {
    columnHeaderKeys = keys;
  }

  public List<String> getColumnHeaderKeys() {
    return columnHeaderKeys;
  }

  public void setNeededPreferences(List<String> preferences) {
    neededPreferences = preferences;
  }

  public List<String> getNeededPreferences() {
    return neededPreferences;
  }
}
