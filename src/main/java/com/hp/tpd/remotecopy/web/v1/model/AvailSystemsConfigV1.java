/*
 * Request body holding the WWNs of the systems to consider.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.List;

/**
 * Narrows the systems offered for a configuration to those named.
 */
public class AvailSystemsConfigV1 {

  public List<String> systemWWNs;
}
