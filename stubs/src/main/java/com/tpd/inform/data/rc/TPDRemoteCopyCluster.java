// Stand-in for the array API's remote copy configuration: one remote copy per array, and the
// group combos of the configuration.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TPDRemoteCopyCluster extends TPDBaseObject {

  private TPDRCopyConfigType configType;
  private String domain;
  private List<TPDRemoteCopy> remoteCopies = new ArrayList<TPDRemoteCopy>();
  private List<TPDRemoteCopyGroupCombo> groupCombos = new ArrayList<TPDRemoteCopyGroupCombo>();

  private TPDRemoteCopyCluster() {
  }

  public TPDRemoteCopyCluster(String name, TPDRCopyConfigType configType) {
    super("cluster", name, null);
    this.configType = configType;
  }

  public void link() {
    for (TPDRemoteCopy rcopy : remoteCopies) {
      rcopy.clusterUID = uid;
      rcopy.link();
    }
    groupCombos.forEach(combo -> combo.cluster = this);
  }

  public TPDRCopyConfigType getConfigType() { return configType; }

  public void setConfigType(TPDRCopyConfigType configType) { this.configType = configType; }

  public String getDomain() { return domain; }

  public List<TPDRemoteCopy> getRemoteCopies() { return remoteCopies; }

  public List<String> getArrayUIDs() {
    return remoteCopies.stream().map(TPDRemoteCopy::getArrayUID).collect(Collectors.toList());
  }

  public TPDRemoteCopy getRemoteCopy(String arrayUID) {
    return remoteCopies.stream().filter(rc -> rc.getArrayUID().equals(arrayUID)).findFirst().orElse(null);
  }

  public TPDRemoteCopyGroup findGroup(String groupUID) {
    return remoteCopies.stream().flatMap(rc -> rc.getGroups().stream()).filter(g -> g.getUID().equals(groupUID))
        .findFirst().orElse(null);
  }

  public List<TPDRemoteCopyGroupCombo> getGroupCombos() { return groupCombos; }
}
