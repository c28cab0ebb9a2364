/*
 * Builds a port row from a port and an in-use flag that the caller supplies, turning the up flag
 * into READY or OFFLINE. The constructor never sets remoteAddress or reachable, so they stay null
 * unless the code answering a ping fills them in.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.tpd.inform.data.array.TPDRCPort;

/**
 * A remote copy port; a ping answer also carries the remote address and whether it answered.
 */
public class RCPortV1 {

  public String uid;
  public String systemWWN;
  public String position;
  public String type;
  public String address;
  public String state;
  public boolean inUse;
  public String remoteAddress;
  public Boolean reachable;

  public RCPortV1(TPDRCPort port, boolean inUse) {
    uid = port.getUID();
    systemWWN = port.getArrayUID();
    position = port.getName();
    type = port.getType();
    address = port.getAddress();
    state = port.isUp() ? "READY" : "OFFLINE";
    this.inUse = inUse;
  }
}
