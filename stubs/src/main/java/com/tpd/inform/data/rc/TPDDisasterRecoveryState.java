// Stand-in for the array API: Disaster-recovery state of a remote copy group.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDEnumInterface;

public enum TPDDisasterRecoveryState implements TPDEnumInterface {
  NORMAL, FAILOVER, RECOVER
}
