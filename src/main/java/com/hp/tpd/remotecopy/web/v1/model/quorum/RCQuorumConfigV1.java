/*
 * Request body carrying only the witness IP address to set.
 */
package com.hp.tpd.remotecopy.web.v1.model.quorum;

/**
 * The quorum witness to set on a configuration's peer-persistence target pairs.
 */
public class RCQuorumConfigV1 {

  public String ipAddress;
}
