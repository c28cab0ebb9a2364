/*
 * Nests dialog data three levels deep: configurations hold systems, and systems hold targets. The
 * list of mode names sits at the top and is shared across all of them.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.rcgroup;

import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The configurations and systems where the session may create a group, with their targets,
 * modes and domains.
 */
public class RCGroupCreateDialogV1 extends BaseHypermedia {

  public static class SystemInfo {
    public String systemWWN;
    public String name;
    /**
     * Unlike the other lists, domains has no initializer, so it stays null until assigned.
     */
    public List<String> domains;
    public List<RCTargetV1> targets = new ArrayList<RCTargetV1>();
  }

  public static class ConfigInfo {
    public String uid;
    public String name;
    public String configType;
    public List<SystemInfo> systems = new ArrayList<SystemInfo>();
  }

  public List<String> modes = new ArrayList<String>();
  public List<ConfigInfo> configurations = new ArrayList<ConfigInfo>();
}
