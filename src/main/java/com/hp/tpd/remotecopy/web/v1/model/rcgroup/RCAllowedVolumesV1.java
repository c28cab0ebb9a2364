/*
 * Row for a volume offered at group creation. getVVUID is marked JsonIgnore, so the JSON carries
 * vvUID only once, from the public field.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A volume that may join a remote copy group, its size in the user's capacity unit.
 */
public class RCAllowedVolumesV1 {

  public String vvUID;
  public String vvName;
  public String vvSetNames;
  public double vvSize;
  public String domain;
  public String userCPG;

  @JsonIgnore
  public String getVVUID() {
    return vvUID;
  }
}
