// Stand-in for the array API's entry point, over the stand-in arrays of StandInData.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.StandInData;

public final class TPDApi {

  private static final TPDApi INSTANCE = new TPDApi();

  private final TPDRemoteCopyManagerIfc remoteCopyManager = new TPDRemoteCopyManager();
  private final TPDProvisioningManager provisioningManager = new TPDProvisioningManager();

  private TPDApi() {
  }

  public static TPDApi getInstance() {
    return INSTANCE;
  }

  public static TPDStorageArray getStorageArrayByUID(String uid) throws TPDException {
    for (TPDStorageArray array : StandInData.get().arrays) {
      if (array.getUID().equals(uid)) {
        return array;
      }
    }
    throw new TPDException("Storage system " + uid + " is not known.");
  }

  public TPDRemoteCopyManagerIfc getRemoteCopyManager() {
    return remoteCopyManager;
  }

  public TPDProvisioningManager getProvisioningManager() {
    return provisioningManager;
  }
}
