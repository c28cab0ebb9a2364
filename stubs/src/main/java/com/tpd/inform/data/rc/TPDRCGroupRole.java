// Stand-in for the array API: Role of a remote copy group; _REV while failed over or recovering.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDEnumInterface;

public enum TPDRCGroupRole implements TPDEnumInterface {
  PRIMARY, SECONDARY, PRIMARY_REV, SECONDARY_REV
}
