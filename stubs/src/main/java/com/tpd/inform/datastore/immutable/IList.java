// Stand-in for the array API's read-only list.
package com.tpd.inform.datastore.immutable;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public final class IList<T> implements Iterable<T> {

  private final List<T> items;

  public IList(List<T> items) {
    this.items = List.copyOf(items);
  }

  public int size() { return items.size(); }

  public Stream<T> stream() { return items.stream(); }

  @Override
  public Iterator<T> iterator() { return items.iterator(); }
}
