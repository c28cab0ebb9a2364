// Stand-in for the array API's provisioning manager: volume lookups on the stand-in arrays.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.array.TPDVolume;

public class TPDProvisioningManager {

  public TPDVolume getVolumeByName(TPDStorageArray array, String name) {
    return array.getVolumes().stream().filter(v -> v.getName().equals(name)).findFirst().orElse(null);
  }
}
