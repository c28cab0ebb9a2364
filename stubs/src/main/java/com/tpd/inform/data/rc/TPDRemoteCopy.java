// Stand-in for the array API's remote copy of one array in a configuration: its targets (with
// their links), its groups and its journal settings.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

public class TPDRemoteCopy extends TPDBaseObject {

  String clusterUID;
  private String domain;
  private List<TPDRemoteCopyTarget> targets = new ArrayList<TPDRemoteCopyTarget>();
  private List<TPDRemoteCopyGroup> groups = new ArrayList<TPDRemoteCopyGroup>();
  private String journalCPG;
  private long journalSizeMiB;

  private TPDRemoteCopy() {
  }

  public TPDRemoteCopy(TPDRemoteCopyCluster cluster, String arrayName, String arrayUID) {
    super("rcopy", arrayName, arrayUID);
    this.clusterUID = cluster.getUID();
    this.domain = cluster.getDomain();
  }

  void link() {
    adopt(arrayUID, targets);
    adopt(arrayUID, groups);
    for (TPDRemoteCopyTarget target : targets) {
      target.remoteCopyUID = uid;
      target.link();
    }
    groups.forEach(g -> g.remoteCopyUID = uid);
  }

  public String getClusterUID() { return clusterUID; }

  public String getDomain() { return domain; }

  public List<TPDRemoteCopyTarget> getTargets() { return targets; }

  public TPDRemoteCopyTarget getTarget(String targetArrayUID) {
    return targets.stream().filter(t -> t.getTargetArrayUID().equals(targetArrayUID)).findFirst().orElse(null);
  }

  public List<TPDRemoteCopyLink> getLinks() {
    List<TPDRemoteCopyLink> links = new ArrayList<TPDRemoteCopyLink>();
    targets.forEach(t -> links.addAll(t.getLinks()));
    return links;
  }

  public List<TPDRemoteCopyGroup> getGroups() { return groups; }

  /** With upOnly, only links that are up count; without, any link does. */
  public boolean isAnyLinkUp(boolean upOnly) {
    return getLinks().stream().anyMatch(l -> l.isUp() || !upOnly);
  }

  public String getJournalCPG() { return journalCPG; }

  public long getJournalSizeMiB() { return journalSizeMiB; }

  public void setJournal(String cpg, long sizeMiB) {
    journalCPG = cpg;
    journalSizeMiB = sizeMiB;
  }
}
