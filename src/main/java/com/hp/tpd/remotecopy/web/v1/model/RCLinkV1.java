/*
 * Combines one link with the target it belongs to into a single row. Identity, port and remote
 * address come from the link, the target's UID and name come from the target, and the link's up
 * flag becomes the text UP or DOWN.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.tpd.inform.data.rc.TPDRemoteCopyLink;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

/**
 * A remote copy link from a local RC port to a remote address.
 */
public class RCLinkV1 {

  public String uid;
  public String systemWWN;
  public String targetUID;
  public String targetName;
  public String localPort;
  public String localPortUID;
  public String remoteAddress;
  public String state;

  public RCLinkV1(TPDRemoteCopyTarget target, TPDRemoteCopyLink link) {
    uid = link.getUID();
    systemWWN = link.getArrayUID();
    targetUID = target.getUID();
    targetName = target.getName();
    // The link's name is reported as the local port.
    localPort = link.getName();
    localPortUID = link.getLocalPortUID();
    remoteAddress = link.getRemoteAddress();
    state = link.isUp() ? "UP" : "DOWN";
  }
}
