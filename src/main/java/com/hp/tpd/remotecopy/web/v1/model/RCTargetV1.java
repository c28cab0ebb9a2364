/*
 * Builds a target row by copying its identifiers, type and quorum witness and turning its mode
 * into text. It also reports how many links the target has and how many of them are up.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.tpd.inform.data.rc.TPDRemoteCopyTarget;

/**
 * A remote copy target: the partner system as seen from one system.
 */
public class RCTargetV1 {

  public String uid;
  public String name;
  public String remoteCopyUID;
  public String systemWWN;
  public String targetSystemWWN;
  public String mode;
  public String type;
  public String quorumWitness;
  public int links;
  public int linksUp;

  public RCTargetV1(TPDRemoteCopyTarget target) {
    uid = target.getUID();
    name = target.getName();
    remoteCopyUID = target.getRemoteCopyUID();
    systemWWN = target.getArrayUID();
    targetSystemWWN = target.getTargetArrayUID();
    mode = String.valueOf(target.getMode());
    type = target.getType();
    quorumWitness = target.getQuorumWitness();
    links = target.getLinks().size();
    // The stream counts the links whose isUp is true, and the long count is cast to int. For
    // example, three links with two up give links 3 and linksUp 2.
    linksUp = (int) target.getLinks().stream().filter(l -> l.isUp()).count();
  }
}
