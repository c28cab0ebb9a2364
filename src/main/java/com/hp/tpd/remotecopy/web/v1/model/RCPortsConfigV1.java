/*
 * Request body whose entries are matched by portUID and systemWWN. The same shape serves both
 * setting an address and pinging from a port.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.List;

/**
 * Ports to address (address) or to ping from (remoteAddress).
 */
public class RCPortsConfigV1 {

  public static class PortSetting {
    public String portUID;
    public String systemWWN;
    public String address;
    public String remoteAddress;
  }

  public List<PortSetting> ports;
}
