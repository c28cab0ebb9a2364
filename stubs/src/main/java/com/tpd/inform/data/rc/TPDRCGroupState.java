// Stand-in for the array API: Replication state of a remote copy group.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDEnumInterface;

public enum TPDRCGroupState implements TPDEnumInterface {
  STARTED, STOPPED
}
