// Stand-in for the host's list service: stored selection lists from the stand-in data file.
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.datastore.StandInData;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class ListCommunicator {

  private ListCommunicator() {
  }

  public static ListV1 getList(URI requestURI, String listUID) throws BaseException {
    if (listUID == null) {
      return null;
    }
    List<String> members = StandInData.get().lists.get(listUID);
    if (members == null) {
      throw new BaseException("The list " + listUID + " does not exist.", 404).setExtendedErrorMessage("SharedUtil.0040", listUID);
    }
    return new ListV1(new ArrayList<String>(members));
  }
}
