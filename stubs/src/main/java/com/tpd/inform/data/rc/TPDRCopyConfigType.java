// Stand-in for the array API: Type of a remote copy configuration.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDEnumInterface;

public enum TPDRCopyConfigType implements TPDEnumInterface {
  ONE_TO_ONE, SYNC_LONG_DIST, M_TO_N
}
