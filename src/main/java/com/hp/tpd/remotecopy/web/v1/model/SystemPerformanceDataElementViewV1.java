/*
 * Keeps the caller's map itself, not a copy, so later changes to that map also show in this view.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import java.util.Map;

/**
 * RC link throughput by system WWN, in KB/s.
 */
public class SystemPerformanceDataElementViewV1 {

  public Map<String, Double> throughputKBps;

  public SystemPerformanceDataElementViewV1(Map<String, Double> throughputKBps) {
    this.throughputKBps = throughputKBps;
  }
}
