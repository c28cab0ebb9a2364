// Stand-in for the host framework's collection body: members, their total before paging, links.
package com.hp.tpd.share.collections;

import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

public class FilterableCollection<T> extends BaseHypermedia {

  private List<T> members;
  private int total;

  public FilterableCollection(List<T> members) {
    this.members = new ArrayList<T>(members);
    this.total = members.size();
  }

  /** Filters, sorts and pages the members in place. */
  public FilterableCollection<T> filter(ChrpFilter filter) {
    List<T> matching = filter.match(members);
    total = matching.size();
    members = filter.page(matching);
    return this;
  }

  public List<T> getMembers() {
    return members;
  }

  public int getTotal() {
    return total;
  }
}
