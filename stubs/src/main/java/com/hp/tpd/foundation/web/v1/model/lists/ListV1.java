// Stand-in for the host's stored selection list (the UI stores a selection and passes its UID).
package com.hp.tpd.foundation.web.v1.model.lists;

import java.util.List;

public class ListV1 {

  private final List<String> members;

  public ListV1(List<String> members) {
    this.members = members;
  }

  public List<String> getMembers() {
    return members;
  }
}
