// Stand-in for the array API's common provisioning group.
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDCPG extends TPDBaseObject {

  private String domain;

  public String getDomain() { return domain; }
}
