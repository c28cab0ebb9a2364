/*
 * Plain record of one CPG: its UID, name, domain and owning system's WWN.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

/**
 * A CPG of a system.
 */
public class RCGroupCpgV1 {

  public String uid;
  public String name;
  public String domain;
  public String systemWWN;
}
