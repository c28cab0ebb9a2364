// Stand-in for the array API: Operations the array runs on a group combo.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDEnumInterface;

public enum TPDRCGroupAction implements TPDEnumInterface {
  START, STOP, SYNC, FAILOVER, RECOVER, RESTORE, REVERSE, SWITCHOVER, SWITCH_FAILOVER
}
