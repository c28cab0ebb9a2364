/*
 * Plain record of one system's total and free RC port counts, identified by WWN and name.
 */
package com.hp.tpd.remotecopy.web.v1.model;

/**
 * How many RC ports of a system are still free for new links.
 */
public class AvailSysPortCountsV1 {

  public String systemWWN;
  public String systemName;
  public int totalPorts;
  public int freePorts;
}
