/*
 * Reads the group combo views: the list over all configurations and its filters, one combo with
 * per-system accessibility, its source and target volumes, and the data of the create-group dialog
 * (configurations, supported targets, CPGs). It also covers the per-configuration overview counts
 * and the configuration and group graphs. Each test reads as ADMIN unless it is checking how
 * another user's rights or session change the answer.
 */
package com.hp.tpd.remotecopy.uiview.logic.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.remotecopy.RestTestBase;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

/**
 * Group combo views, volumes, the create-group dialog, CPGs, the overview and the graphs.
 */
public class RemoteCopyViewTest extends RestTestBase {

  /**
   * VIEW ends with a slash, so a cluster UID is appended to it directly.
   */
  private static final String VIEW = "/rcviewservice/clusters/";

  @Test
  public void listsGroupCombosOfTheSelectedSystems() throws Exception {
    // ADMIN sees all 4 combos, with 3 configuration systems and 2 configuration names for the
    // filters.
    JsonNode all = get("/rcviewservice/groupcombos", ADMIN, 200);
    assertEquals(4, all.get("total").asInt());
    assertEquals(3, all.get("configSystems").size());
    assertEquals(2, all.get("configurationNames").size());
    // The assertion depends on the order of the stateDR enum values: RECOVER must stay third.
    assertEquals("RECOVER", all.get("filterableEnums").get("stateDR").get(2).asText());
    // gc-sync carries its configuration and backup array names, capacity 10, and a start probe
    // link.
    JsonNode sync = members(all, "uid", "gc-sync").get(0);
    assertEquals("config-ab", sync.get("clusterName").asText());
    assertEquals("array-b", sync.get("backupArrayName").asText());
    assertEquals(10.0, sync.get("capacity").asDouble(), 0);
    assertTrue(sync.get("targetSystemAccessible").asBoolean() && hasLink(sync, "authgroupstart"));
    assertEquals("array-c", members(all, "uid", "gc-sld").get(0).get("backupArray2Name").asText());

    // VIEWER sees a single combo, and the answer has no groups link.
    JsonNode viewed = get("/rcviewservice/groupcombos", VIEWER, 200);
    assertEquals(1, viewed.get("total").asInt());
    assertFalse(hasLink(viewed, "groups"));
    assertEquals(3, get(VIEW + "cluster-ab/groupcombos", ADMIN, 200).get("total").asInt());
    // Per system, A is primary in 4 combos, and the first combo listed for C has role SECONDARY.
    assertEquals(4, get("/rcviewservice/systems/" + A + "/primarygroups", ADMIN, 200).get("total").asInt());
    assertEquals("SECONDARY", get("/rcviewservice/systems/" + C + "/rcgroupcombos", ADMIN, 200).get("members").get(0)
        .get("role").asText());
    // SharedUtil.0002 is the key SessionCommunicator.getSessionContext throws for an unknown or
    // expired token, so an expired session gives 401 here.
    assertEquals("SharedUtil.0002", get("/rcviewservice/groupcombos", EXPIRED, 401).get("extendedMessageKey").asText());
  }

  @Test
  public void showsOneGroupCombo() throws Exception {
    // As OPERATOR, gc-sld reports its source accessible but not its second target.
    JsonNode combo = get(VIEW + "cluster-sld/groupcombos/gc-sld", OPERATOR, 200);
    assertTrue(combo.get("sourceSystemAccessible").asBoolean());
    assertFalse("array-c is not selected", combo.get("targetSystem2Accessible").asBoolean());
    assertEquals(20480.0, combo.get("capacity").asDouble(), 0);
    assertTrue(hasLink(combo, "rcgroup-secondary2") && hasLink(combo, "volumes"));
    // An unknown combo is answered with 204 and no body.
    assertNull(get(VIEW + "cluster-sld/groupcombos/gc-none", ADMIN, 204));
  }

  @Test
  public void showsSourceAndTargetVolumes() throws Exception {
    // With edit=true each volume row lists all its target volume names, and the second target of
    // the first row is vol-c4.
    JsonNode volume = get(VIEW + "cluster-sld/groupcombos/gc-sld/volumes?edit=true", ADMIN, 200).get("members").get(0);
    assertEquals("vol-a4", volume.get("sourceVVName").asText());
    assertEquals("vol-c4", volume.get("targetVVNames").get(1).asText());
    assertTrue(volume.get("removable").asBoolean());
    // With remote=true each target volume carries its system's WWN and name.
    JsonNode held = get(VIEW + "cluster-sld/groupcombos/gc-sld/targetvolumes?remote=true", ADMIN, 200);
    assertEquals(C, members(held, "targetVVName", "vol-c4").get(0).get("targetSystemWWN").asText());
    assertEquals("array-c", members(held, "targetVVName", "vol-c4").get(0).get("targetSystemName").asText());
  }

  @Test
  public void offersConfigurationsTargetsAndCpgsForANewGroup() throws Exception {
    // The create-group dialog lists 2 configurations, each system with its domains.
    JsonNode dialog = get("/rcviewservice/groupcombos/dialogdata/creategroup", ADMIN, 200);
    assertEquals(2, dialog.get("configurations").size());
    assertEquals("domain1", dialog.get("configurations").get(0).get("systems").get(0).get("domains").get(0).asText());
    // OPERATOR is refused with RemoteCopy.0006, and LIMITED is refused even when the dialog is
    // limited to cluster-ab.
    assertEquals("RemoteCopy.0006", get("/rcviewservice/groupcombos/dialogdata/creategroup", OPERATOR, 403)
        .get("extendedMessageKey").asText());
    get("/rcviewservice/groupcombos/dialogdata/creategroup?clusterUID=cluster-ab", LIMITED, 403);

    // With sldChecked, system A is offered the cluster-sld configuration, where SLD is available.
    JsonNode targets = get("/rcviewservice/groupcombos/supportedtargets?sldChecked=true&systemUID=" + A, ADMIN, 200);
    assertEquals("cluster-sld", targets.get("clusterUID").asText());
    assertTrue(targets.get("sldAvailable").asBoolean());
    assertEquals(1, get("/rcviewservice/groupcombos/supportedtargets?systemUID=" + B, ADMIN, 200).get("targets").size());
    // An unknown system UID gives 404 and is echoed as the first extended message argument.
    assertEquals("NOPE", get("/rcviewservice/groupcombos/supportedtargets?systemUID=NOPE", ADMIN, 404)
        .get("extendedMessageArgs").get(0).asText());
    // Giving domain1 keeps FC_r6 as the first CPG; without a domain A offers 2 CPGs.
    assertEquals("FC_r6", get("/rcviewservice/groupcombos/cpgs?domain=domain1&systemUID=" + A, ADMIN, 200).get("members")
        .get(0).get("name").asText());
    assertEquals(2, get("/rcviewservice/groupcombos/cpgs?systemUID=" + A, ADMIN, 200).get("total").asInt());
  }

  @Test
  public void countsAndListsAConfigurationsGroups() throws Exception {
    // The overview counts groups by state and by DR state, and it counts links that are up or
    // down.
    JsonNode overview = get(VIEW + "cluster-ab/overview", ADMIN, 200);
    assertEquals(2, overview.get("groupsByState").get("STOPPED").asInt());
    assertEquals(1, overview.get("groupsByStateDR").get("FAILOVER").asInt());
    assertEquals(2, overview.get("linksUp").asInt());
    assertEquals(2, get(VIEW + "cluster-sld/overview", ADMIN, 200).get("linksDown").asInt());
    // The groups view of cluster-ab gives the configuration's name and its 3 groups.
    JsonNode groups = get(VIEW + "cluster-ab/groups", ADMIN, 200);
    assertEquals("config-ab", groups.get("name").asText());
    assertEquals(3, groups.get("groups").size());
  }

  @Test
  public void drawsTheConfigurationAndGroupGraphs() throws Exception {
    // The cluster-sld graph has 3 systems and 4 links.
    JsonNode graph = get(VIEW + "cluster-sld/graph", ADMIN, 200);
    assertEquals(3, graph.get("systems").size());
    assertEquals(4, graph.get("links").size());
    // The group graph of gc-sld has 3 groups, and its second edge has no link up; the same combo
    // asked for under cluster-ab gives 404.
    JsonNode groupGraph = get(VIEW + "cluster-sld/groupcombos/gc-sld/groupgraph", ADMIN, 200);
    assertEquals(3, groupGraph.get("groups").size());
    assertEquals(0, groupGraph.get("edges").get(1).get("linksUp").asInt());
    get(VIEW + "cluster-ab/groupcombos/gc-sld/groupgraph", ADMIN, 404);
  }
}
