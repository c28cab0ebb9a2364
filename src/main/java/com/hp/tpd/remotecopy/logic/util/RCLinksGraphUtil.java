/*
 * Sums the throughput of every RC link per selected system. The query's list seeds a zero for each
 * named system; then every remote copy of every configuration whose array is selected adds its
 * links' throughput to that system's total.
 */
package com.hp.tpd.remotecopy.logic.util;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyLink;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

/**
 * RC link performance of the systems that a "selectedSystems=a,b" query names: the throughput of
 * each system's RC links, in KB/s.
 */
public final class RCLinksGraphUtil {

  public static class RcLinksPerformanceData {
    private final Map<String, Double> performanceData;

    RcLinksPerformanceData(Map<String, Double> performanceData) {
      this.performanceData = performanceData;
    }

    public Map<String, Double> getPerformanceData() {
      return performanceData;
    }
  }

  private RCLinksGraphUtil() {
  }

  public static RcLinksPerformanceData getRcLinksPerformanceGraphData(String query, UriInfo uriInfo, String cookie,
      String acceptLanguages, String sessionToken) {
    // Everything after the first '=' is taken as the list; with no '=', indexOf is -1 and the
    // whole query is used.
    String systems = query.substring(query.indexOf('=') + 1);
    List<String> selected = Arrays.asList(systems.split(","));
    Map<String, Double> throughput = new LinkedHashMap<String, Double>();
    // Empty names, as in "a,,b", are skipped; seeding 0.0 keeps a selected system without links in
    // the result, and the LinkedHashMap keeps query order. A name given twice becomes one key.
    for (String system : selected) {
      if (!system.isEmpty()) {
        throughput.put(system, 0.0);
      }
    }
    for (TPDRemoteCopyCluster cluster : TPDApi.getInstance().getRemoteCopyManager().getClusters()) {
      for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
        // Remote copies of systems that are not selected are ignored, so merge only ever adds to
        // seeded keys.
        if (throughput.containsKey(rcopy.getArrayUID())) {
          for (TPDRemoteCopyLink link : rcopy.getLinks()) {
            // Throughput adds up across links and configurations; for example, links at 100 and 50
            // KB/s give 150.
            throughput.merge(rcopy.getArrayUID(), link.getThroughputKBps(), Double::sum);
          }
        }
      }
    }
    return new RcLinksPerformanceData(throughput);
  }
}
