// Stand-in for the array API's remote copy link: from a local RC port (its position is the link's
// name) to a remote address, with its state and its throughput figure.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.array.TPDRCPort;
import com.tpd.inform.data.base.TPDBaseObject;

public class TPDRemoteCopyLink extends TPDBaseObject {

  String targetUID;
  private String localPortUID;
  private String remoteAddress;
  private boolean up;
  private double throughputKBps;

  private TPDRemoteCopyLink() {
  }

  public TPDRemoteCopyLink(TPDRemoteCopyTarget target, TPDRCPort port, String remoteAddress, boolean up) {
    super("link", port.getName(), target.getArrayUID());
    this.targetUID = target.getUID();
    this.localPortUID = port.getUID();
    this.remoteAddress = remoteAddress;
    this.up = up;
  }

  public String getTargetUID() { return targetUID; }

  public String getLocalPortUID() { return localPortUID; }

  public String getRemoteAddress() { return remoteAddress; }

  public boolean isUp() { return up; }

  public double getThroughputKBps() { return throughputKBps; }
}
