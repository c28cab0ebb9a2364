// Stand-in for the array API: Replication mode of a remote copy target or group.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDEnumInterface;

public enum TPDRCMode implements TPDEnumInterface {
  SYNC, PERIODIC, ASYNC
}
