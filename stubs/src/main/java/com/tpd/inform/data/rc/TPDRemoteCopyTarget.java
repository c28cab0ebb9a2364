// Stand-in for the array API's remote copy target: the partner array as seen from one array, with
// its default mode, link type, quorum witness (peer persistence) and links.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;

import java.util.ArrayList;
import java.util.List;

public class TPDRemoteCopyTarget extends TPDBaseObject {

  String remoteCopyUID;
  private String targetArrayUID;
  private TPDRCMode mode;
  private String type;
  private String quorumWitness;
  private List<TPDRemoteCopyLink> links = new ArrayList<TPDRemoteCopyLink>();

  private TPDRemoteCopyTarget() {
  }

  public TPDRemoteCopyTarget(TPDRemoteCopy rcopy, String targetName, String targetArrayUID, TPDRCMode mode, String type) {
    super("target", targetName, rcopy.getArrayUID());
    this.remoteCopyUID = rcopy.getUID();
    this.targetArrayUID = targetArrayUID;
    this.mode = mode;
    this.type = type;
  }

  void link() {
    adopt(arrayUID, links);
    links.forEach(l -> l.targetUID = uid);
  }

  public String getRemoteCopyUID() { return remoteCopyUID; }

  public String getTargetArrayUID() { return targetArrayUID; }

  public TPDRCMode getMode() { return mode; }

  public void setMode(TPDRCMode mode) { this.mode = mode; }

  public void setName(String name) { this.name = name; }

  public String getType() { return type; }

  public String getQuorumWitness() { return quorumWitness; }

  /** Only a synchronous target takes part in peer persistence. */
  public void setQuorumWitness(String address) throws TPDException {
    if (address != null && mode != TPDRCMode.SYNC) {
      throw new TPDException("Target " + name + " is not synchronous: a quorum witness needs peer persistence.");
    }
    quorumWitness = address;
  }

  public List<TPDRemoteCopyLink> getLinks() { return links; }
}
