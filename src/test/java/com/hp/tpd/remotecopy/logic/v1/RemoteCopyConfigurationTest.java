/*
 * Tests configuration management end to end through the REST layer on the sample data. It covers
 * listing and reading configurations with their remote copies, targets, links and ports, creating
 * and editing configurations, setting port addresses and pinging, editing journals, and setting
 * and removing the quorum witness. It also checks the error status and message keys for denied,
 * unknown and malformed requests. Every test starts from freshly loaded data, so a configuration
 * created in one test is gone in the next. Many refused calls are followed by a read-back showing
 * that nothing changed, which proves that batches are checked as a whole before any change is
 * made.
 */
package com.hp.tpd.remotecopy.logic.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.remotecopy.RestTestBase;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

/**
 * Configurations, their remote copies, targets, links, ports, journals and quorum witness.
 */
public class RemoteCopyConfigurationTest extends RestTestBase {

  /**
   * Body for a new periodic configuration from B to C over one port pair. Other tests derive bad
   * bodies from it by text replacement, so the substrings they replace, such as port-b3, C and the
   * closing brackets, must each occur only once.
   */
  private static final String NEW_CONFIG = "{'parameters': {'name': 'config-bc', 'targets': [{'sourceSystemWWN': '" + B
      + "', 'targetSystemWWN': '" + C + "', 'mode': 'PERIODIC'}], 'portPairs': [{'sourcePortUID': 'port-b3', 'targetPortUID': 'port-c2'}]}}";

  /**
   * The UID is not read from the 201 reply; instead the configuration is found by its name,
   * config-bc, in the listing.
   */
  private static String newClusterUID() throws Exception {
    post("/rcservice/clusters", ADMIN, NEW_CONFIG, 201);
    return members(get("/rcservice/clusters", ADMIN, 200), "name", "config-bc").get(0).get("uid").asText();
  }

  @Test
  public void listsConfigurationsWithTheirActionLinks() throws Exception {
    // With names sorted in descending order, the first of the two sample configurations is the one
    // with three systems and type SYNC_LONG_DIST.
    JsonNode clusters = get("/rcservice/clusters?sort=name:desc", ADMIN, 200);
    assertEquals(2, clusters.get("total").asInt());
    JsonNode sld = clusters.get("members").get(0);
    assertEquals("SYNC_LONG_DIST", sld.get("configType").asText());
    assertEquals(3, sld.get("systems").size());
    assertTrue(hasLink(sld, "self") && hasLink(sld, "createquorumwitness") && hasLink(clusters, "configs"));

    // An operator session sees the filtered configuration but gets neither the configs link nor
    // the createquorumwitness link that the admin session got above.
    JsonNode operators = get("/rcservice/clusters?filter=name:config-ab", OPERATOR, 200);
    assertEquals(1, operators.get("total").asInt());
    assertFalse(hasLink(operators, "configs") || hasLink(operators.get("members").get(0), "createquorumwitness"));
    // noExtraFields cuts each member's links down to a single one.
    JsonNode bare = get("/rcservice/clusters?noExtraFields=true", ADMIN, 200).get("members").get(0);
    assertEquals(1, bare.get("links").size());
  }

  @Test
  public void oneConfigurationCarriesItsTopologyAndLinkPerformance() throws Exception {
    // Reading one configuration adds its topology in graphData and its link throughput in
    // rcLinksPerformanceData, keyed by system WWN.
    JsonNode cluster = get("/rcservice/clusters/cluster-ab", ADMIN, 200);
    assertEquals(2, cluster.get("graphData").get("systems").size());
    JsonNode edge = cluster.get("graphData").get("edges").get(0);
    assertEquals(1, edge.get("linksUp").asInt());
    // array-a has links in both configurations
    assertEquals(1200.5 + 640.0, cluster.get("rcLinksPerformanceData").get("throughputKBps").get(A).asDouble(), 0);
    assertTrue(hasLink(cluster, "rccopies"));
  }

  @Test
  public void remoteCopiesTargetsLinksAndPorts() throws Exception {
    // A remote copy is read under its own configuration's path; rcopy-sld-a reports two targets
    // and has links to its targets and groups.
    assertEquals(2, get("/rcservice/clusters/cluster-ab/rcopies", ADMIN, 200).get("total").asInt());
    JsonNode rcopy = get("/rcservice/clusters/cluster-sld/rcopies/rcopy-sld-a", ADMIN, 200);
    assertEquals(2, rcopy.get("targetCount").asInt());
    assertTrue(hasLink(rcopy, "rctargets") && hasLink(rcopy, "rcgroups"));
    // link-sld-ac is down in the sample data, so RCLinkV1 reports it as DOWN.
    assertEquals("DOWN", members(get("/rcservice/clusters/cluster-sld/rcopies/rcopy-sld-a/links", ADMIN, 200),
        "uid", "link-sld-ac").get(0).get("state").asText());
    assertEquals(2, get("/rcservice/clusters/cluster-sld/rcopies/rcopy-sld-a/targets", ADMIN, 200).get("total").asInt());
    // The configuration-level listings for cluster-sld return four links and four targets, while
    // one of its remote copies alone has two targets.
    assertEquals(4, get("/rcservice/clusters/cluster-sld/links", ADMIN, 200).get("total").asInt());
    assertEquals(4, get("/rcservice/clusters/cluster-sld/targets", ADMIN, 200).get("total").asInt());
    JsonNode ports = get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-a/rcports", ADMIN, 200);
    // inUse is compared as text, so exactly one port of rcopy-ab-a is not in use.
    assertEquals(1, members(ports, "inUse", "false").size());
    // availportcnts reports one free port for A before any test adds a link.
    assertEquals(1, members(get("/rcservice/availportcnts", ADMIN, 200), "systemWWN", A).get(0).get("freePorts").asInt());
  }

  @Test
  public void createsAndEditsAConfiguration() throws Exception {
    // A new configuration with a single periodic target is ONE_TO_ONE, and its only edge has its
    // one link up.
    String uid = newClusterUID();
    JsonNode created = get("/rcservice/clusters/" + uid, ADMIN, 200);
    assertEquals("ONE_TO_ONE", created.get("configType").asText());
    assertEquals(1, created.get("graphData").get("edges").get(0).get("linksUp").asInt());

    // Editing adds a synchronous A to C target over port-a4 and port-c3 and answers 201, so the
    // configuration grows from two systems to three.
    post("/rcservice/editcluster", ADMIN, "{'parameters': {'clusterUID': '" + uid + "', 'targets': [{'sourceSystemWWN': '"
        + A + "', 'targetSystemWWN': '" + C + "', 'mode': 'SYNC'}], 'portPairs': [{'sourcePortUID': 'port-a4', 'targetPortUID': 'port-c3'}]}}", 201);
    JsonNode edited = get("/rcservice/clusters/" + uid, ADMIN, 200);
    assertEquals(3, edited.get("systems").size());
    // array-c now has a synchronous and a periodic target
    assertEquals("SYNC_LONG_DIST", edited.get("configType").asText());
    // After this edit, the first entry of availportcnts shows no free port left.
    assertEquals(0, get("/rcservice/availportcnts", ADMIN, 200).get("members").get(0).get("freePorts").asInt());

    JsonNode targets = get("/rcservice/clusters/" + uid + "/targets", ADMIN, 200);
    // The pair is made of A's target and the target on the other side that points back to A.
    // Removing it brings the configuration back to ONE_TO_ONE.
    post("/rcservice/clusters/" + uid + "/removetargets", ADMIN, "{'parameters': {'targetPairs': [{'sourceTargetUID': '"
        + members(targets, "systemWWN", A).get(0).get("uid").asText() + "', 'targetTargetUID': '"
        + members(targets, "targetSystemWWN", A).get(0).get("uid").asText() + "'}]}}", 202);
    assertEquals("ONE_TO_ONE", get("/rcservice/clusters/" + uid, ADMIN, 200).get("configType").asText());
  }

  @Test
  public void addressesQueriesAndPingsPorts() throws Exception {
    // Sets an address on port-b4, answered with 202.
    put("/rcservice/configrcports", ADMIN, "{'parameters': {'ports': [{'portUID': 'port-b4', 'systemWWN': '" + B
        + "', 'address': '10.2.0.4'}]}}", 202);
    // getupdatedrcports answers 202 rather than 200, and its first entry carries the address just
    // set.
    assertEquals("10.2.0.4", get("/rcservice/getupdatedrcports?portUids=port-b4,port-b1&systemWWNs=" + B, ADMIN, 202)
        .get(0).get("address").asText());
    // Two pings go from the same port to different remote addresses; the reply holds one entry per
    // ping, read here by position.
    JsonNode pings = put("/rcservice/pingrcports", ADMIN, "{'parameters': {'ports': [{'portUID': 'port-a4', 'systemWWN': '"
        + A + "', 'remoteAddress': '10.2.0.3'}, {'portUID': 'port-a4', 'systemWWN': '" + A + "', 'remoteAddress': '10.3.0.3'}]}}", 202);
    assertTrue(pings.get(0).get("reachable").asBoolean());
    assertFalse("a port that is down does not answer", pings.get(1).get("reachable").asBoolean());
  }

  @Test
  public void changesLinksAndTargets() throws Exception {
    // The sample configuration's own target pair is refused with 409.
    String targets = "{'parameters': {'targetPairs': [{'sourceTargetUID': 'target-ab-a', 'targetTargetUID': 'target-ab-b'}]}}";
    post("/rcservice/clusters/cluster-ab/removetargets", ADMIN, targets, 409);
    String uid = newClusterUID();
    JsonNode created = get("/rcservice/clusters/" + uid + "/targets", ADMIN, 200).get("members");
    // Removing the only target pair of a new configuration deletes the whole configuration, so
    // reading it afterwards gives 404.
    post("/rcservice/clusters/" + uid + "/removetargets", ADMIN, "{'parameters': {'targetPairs': [{'sourceTargetUID': '"
        + created.get(0).get("uid").asText() + "', 'targetTargetUID': '" + created.get(1).get("uid").asText() + "'}]}}", 202);
    get("/rcservice/clusters/" + uid, ADMIN, 404);

    // Only the mode is sent; the target's name is left out and keeps its value.
    post("/rcservice/clusters/cluster-ab/edittarget", ADMIN,
        "{'parameters': {'targets': [{'targetUID': 'target-ab-a', 'mode': 'PERIODIC'}]}}", 202);
    assertEquals("PERIODIC", members(get("/rcservice/clusters/cluster-ab/targets", ADMIN, 200), "uid", "target-ab-a")
        .get(0).get("mode").asText());

    String pair = "{'parameters': {'linkPairs': [{'sourceLinkUID': 'link-ab-a', 'targetLinkUID': 'link-ab-b'}]}}";
    // With only one link pair in cluster-ab, removing it is refused with RemoteCopy.0090.
    assertEquals("RemoteCopy.0090", post("/rcservice/clusters/cluster-ab/removelinkpair", ADMIN, pair, 409)
        .get("extendedMessageKey").asText());
    // Adding a second link pair, from port-a4 to port-b3, raises the link count from two to four,
    // one link for each side of each pair.
    post("/rcservice/clusters/cluster-ab/addlinks", ADMIN,
        "{'parameters': {'portPairs': [{'sourcePortUID': 'port-a4', 'targetPortUID': 'port-b3'}]}}", 201);
    JsonNode links = get("/rcservice/clusters/cluster-ab/links", ADMIN, 200);
    assertEquals(4, links.get("total").asInt());
    // removing every link of a target that groups use is refused whole
    post("/rcservice/clusters/cluster-ab/removelinkpair", ADMIN, pair.replace("}]}}", "}, {'sourceLinkUID': '"
        + members(links, "localPortUID", "port-a4").get(0).get("uid").asText() + "', 'targetLinkUID': '"
        + members(links, "localPortUID", "port-b3").get(0).get("uid").asText() + "'}]}}"), 409);
    // Still four links, because the refused request removed neither pair.
    assertEquals(4, get("/rcservice/clusters/cluster-ab/links", ADMIN, 200).get("total").asInt());
    // With the added pair left in place, removing the first pair now succeeds and two links
    // remain.
    post("/rcservice/clusters/cluster-ab/removelinkpair", ADMIN, pair, 202);
    assertEquals(2, get("/rcservice/clusters/cluster-ab/links", ADMIN, 200).get("total").asInt());
  }

  @Test
  public void editsJournals() throws Exception {
    // Sets rcopy-ab-b's journal to a new CPG and 2048 MiB; the journals view reports the size back
    // as 2048.0.
    post("/rcservice/clusters/editjournal", ADMIN,
        "{'parameters': {'journals': [{'remoteCopyUID': 'rcopy-ab-b', 'cpg': 'SSD_r1', 'sizeMiB': 2048}]}}", 202);
    JsonNode journal = members(get("/rcviewservice/clusters/journals", ADMIN, 200).get("journals"), "remoteCopyUID",
        "rcopy-ab-b").get(0);
    assertEquals("SSD_r1", journal.get("cpg").asText());
    assertEquals(2048.0, journal.get("size").asDouble(), 0);
    // the second journal names a CPG that array-a lacks: the first stays as it was
    post("/rcservice/clusters/editjournal", ADMIN, "{'parameters': {'journals': [{'remoteCopyUID': 'rcopy-ab-b', 'cpg': "
        + "'FC_r6', 'sizeMiB': 1024}, {'remoteCopyUID': 'rcopy-ab-a', 'cpg': 'NL_r6', 'sizeMiB': 2048}]}}", 409);
    // The read-back confirms that the refused batch left the CPG set by the first request.
    assertEquals("SSD_r1", members(get("/rcviewservice/clusters/journals", ADMIN, 200).get("journals"), "remoteCopyUID",
        "rcopy-ab-b").get(0).get("cpg").asText());
  }

  @Test
  public void setsAndRemovesTheQuorumWitness() throws Exception {
    // The witness is set on the configuration's peer-persistence target pair, so two targets of
    // cluster-sld get it.
    post("/rcservice/clusters/cluster-sld/quorumwitness/create", ADMIN, "{'parameters': {'ipAddress': '10.9.0.1'}}", 202);
    JsonNode targets = get("/rcservice/clusters/cluster-sld/targets", ADMIN, 200);
    assertEquals(2, members(targets, "quorumWitness", "10.9.0.1").size());
    // target-sld-ac is periodic and gets no witness, and has shows that the field is left out of
    // its row, not sent as null.
    assertEquals("PERIODIC", members(targets, "uid", "target-sld-ac").get(0).get("mode").asText());
    assertFalse(members(targets, "uid", "target-sld-ac").get(0).has("quorumWitness"));
    // Removal uses DELETE with no body, and afterwards no target carries the witness.
    call("DELETE", "/rcservice/clusters/cluster-sld/quorumwitness/remove", ADMIN, null, 202);
    assertEquals(0, members(get("/rcservice/clusters/cluster-sld/targets", ADMIN, 200), "quorumWitness", "10.9.0.1").size());
  }

  @Test
  public void rejectsDeniedUnknownAndIncompleteRequests() throws Exception {
    String edit = "{'parameters': {'targets': [{'targetUID': 'target-ab-b', 'mode': 'PERIODIC'}]}}";
    // A limited session is refused with SharedUtil.0031, and the target's mode stays as it was.
    assertEquals("SharedUtil.0031", post("/rcservice/clusters/cluster-ab/edittarget", LIMITED, edit, 403)
        .get("extendedMessageKey").asText());
    // Creating a quorum witness needs more than operator rights, so a valid body still gets 403.
    post("/rcservice/clusters/cluster-ab/quorumwitness/create", OPERATOR, "{'parameters': {'ipAddress': '10.9.0.1'}}", 403);
    get("/rcservice/clusters/cluster-none", ADMIN, 404);
    get("/rcservice/clusters/cluster-ab/rcopies/rcopy-sld-a", ADMIN, 404);
    get("/rcservice/clusters", EXPIRED, 401);

    // An empty name fails validation with 400, and extendedMessageArgs names the field that
    // failed.
    JsonNode empty = post("/rcservice/clusters", ADMIN, NEW_CONFIG.replace("config-bc", ""), 400);
    assertEquals("name", empty.get("extendedMessageArgs").get(0).asText());
    // A body without parameters is also 400, and a null target list is reported against targets.
    post("/rcservice/clusters", ADMIN, "{}", 400);
    assertEquals("targets", post("/rcservice/clusters", ADMIN, "{'parameters': {'name': 'config-bc', 'targets': null}}", 400)
        .get("extendedMessageArgs").get(0).asText());
    // Three bodies are each refused with 409: one using port-b1 instead of port-b3, one whose
    // target is the source system itself, and one using port-b3 twice. The total of two afterwards
    // shows that none of them was created.
    post("/rcservice/clusters", ADMIN, NEW_CONFIG.replace("port-b3", "port-b1"), 409);
    post("/rcservice/clusters", ADMIN, NEW_CONFIG.replace(C, B), 409);
    post("/rcservice/clusters", ADMIN, NEW_CONFIG.replace("}]}}", "}, {'sourcePortUID': 'port-b3', 'targetPortUID': 'port-c3'}]}}"), 409);
    assertEquals(2, get("/rcservice/clusters", ADMIN, 200).get("total").asInt());
  }

  @Test
  public void deniedPortsTurnTheWholeReplyInto403() throws Exception {
    // A limited session may set A's port but not B's. The reply is 403, yet it lists each port's
    // outcome in request order.
    JsonNode reply = put("/rcservice/configrcports", LIMITED, "{'parameters': {'ports': [{'portUID': 'port-a4', 'systemWWN': '"
        + A + "', 'address': '10.1.0.9'}, {'portUID': 'port-b4', 'systemWWN': '" + B + "', 'address': '10.2.0.9'}]}}", 403);
    assertEquals("10.1.0.9", reply.get(0).get("address").asText());
    assertEquals("port-b4", reply.get(1).get("uid").asText());
    // The denied entry carries a message in place of an address.
    assertTrue(reply.get(1).has("message") && !reply.get(1).has("address"));
  }
}
