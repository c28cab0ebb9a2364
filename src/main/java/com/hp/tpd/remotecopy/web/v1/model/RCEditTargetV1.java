/*
 * Request body that names each target to change by its targetUID and gives the name and mode to
 * set on it.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.List;

/**
 * New settings of targets; a setting left out stays.
 */
public class RCEditTargetV1 {

  public static class TargetSetting {
    public String targetUID;
    public String name;
    public String mode;
  }

  public List<TargetSetting> targets;
}
