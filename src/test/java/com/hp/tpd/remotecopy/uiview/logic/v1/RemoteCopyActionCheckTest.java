/*
 * Covers the probes the view service answers before an action is offered, and the dialog data of
 * groups and configurations. A per-combo probe answers 200 with the combo, 403 with an extended
 * message key that names the reason, or 204 when the combo is unknown. Dialog data marks each
 * combo of a stored list as allowed or not for one operation. One test starts a combo through the
 * operation service partway through, so later probes, dialog data and the operation itself are all
 * checked against the changed state.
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
 * The checks the UI asks before it offers an action, and the dialog data of groups and
 * configurations.
 */
public class RemoteCopyActionCheckTest extends RestTestBase {

  /**
   * AB ends with a slash, so paths are appended to it without one.
   */
  private static final String AB = "/rcviewservice/clusters/cluster-ab/";
  private static final String DIALOG = "/rcviewservice/groupcombos/dialogdata/";

  /**
   * Reads the extended message key of an error body; the tests compare keys because several
   * different refusals share the status 403.
   */
  private static String key(JsonNode error) {
    return error.get("extendedMessageKey").asText();
  }

  @Test
  public void checksOneCombosActionAgainstRightsStateAndType() throws Exception {
    // gc-stopped may be started but not stopped: the start probe returns its uid, and the stop
    // probe is refused with RemoteCopy.0093.
    assertEquals("gc-stopped", get(AB + "groupcombos/gc-stopped/authgroupstart", ADMIN, 200).get("uid").asText());
    assertEquals("RemoteCopy.0093", key(get(AB + "groupcombos/gc-stopped/authgroupstop", ADMIN, 403)));
    // SharedUtil.0031 is the key SessionCommunicator.checkUserPermissions throws, so OPERATOR
    // lacks the right to fail over gc-sync, yet may stop it on the next line.
    assertEquals("SharedUtil.0031", key(get(AB + "groupcombos/gc-sync/authgroupfailover", OPERATOR, 403)));
    get(AB + "groupcombos/gc-sync/authgroupstop", OPERATOR, 200);
    get(AB + "groupcombos/gc-failed/authgrouprecover", ADMIN, 200);
    // Each refusal has its own key: switch failover on gc-sync gives 0081, switchover on gc-sld
    // gives 0058, and editing gc-sld as VIEWER gives 0043.
    assertEquals("RemoteCopy.0081", key(get(AB + "groupcombos/gc-sync/authgroupswitchfailover", ADMIN, 403)));
    assertEquals("RemoteCopy.0058", key(get("/rcviewservice/clusters/cluster-sld/groupcombos/gc-sld/authgroupswitchover", ADMIN, 403)));
    assertEquals("RemoteCopy.0043", key(get("/rcviewservice/clusters/cluster-sld/groupcombos/gc-sld/authgroupedit", VIEWER, 403)));
    // An unknown combo is answered with 204 and no body, not with 404.
    assertNull(get(AB + "groupcombos/gc-none/authgroupremove", ADMIN, 204));

    // switchover needs a synchronous target, as the operation does
    get(AB + "groupcombos/gc-sync/authgroupswitchover", ADMIN, 200);
    // Once gc-stopped is started, the probe, the dialog data and the switchover itself all refuse
    // it (403, not allowed, 409).
    post("/rcservice/start", ADMIN, "{'parameters': {'groupComboUIDs': ['gc-stopped']}}", 202);
    assertEquals("RemoteCopy.0093", key(get(AB + "groupcombos/gc-stopped/authgroupswitchover", ADMIN, 403)));
    assertFalse(get(DIALOG + "switchover?listUID=list-stopped", ADMIN, 200).get("groups").get(0).get("allowed").asBoolean());
    post("/rcservice/switchover?listUID=list-stopped", ADMIN, null, 409);
  }

  @Test
  public void dialogDataTellsForEachSelectedComboWhetherTheOperationMayRun() throws Exception {
    // The dialog names its operation and judges each combo of list-ab separately: gc-sync may
    // stop, gc-stopped may not.
    JsonNode stop = get(DIALOG + "stop?listUID=list-ab", ADMIN, 200);
    assertEquals("RC_GROUP_STOP", stop.get("operation").asText());
    assertTrue(members(stop.get("groups"), "uid", "gc-sync").get(0).get("allowed").asBoolean());
    assertFalse(members(stop.get("groups"), "uid", "gc-stopped").get(0).get("allowed").asBoolean());
    // Two combos of list-ab are marked as allowed to fail over.
    assertEquals(2, members(get(DIALOG + "failover?listUID=list-ab", ADMIN, 200).get("groups"), "allowed", "true").size());
    assertFalse(get(DIALOG + "delete?listUID=list-ab", ADMIN, 200).get("groups").get(0).get("allowed").asBoolean());
    assertTrue(get(DIALOG + "revertfailover?listUID=list-failed", ADMIN, 200).get("groups").get(0).get("allowed").asBoolean());
    get(DIALOG + "start?listUID=list-empty", ADMIN, 204);

    // list-mixed is refused as a whole with RemoteCopy.0094 instead of getting per-combo answers.
    assertEquals("RemoteCopy.0094", key(get(DIALOG + "failover?listUID=list-mixed", ADMIN, 403)));
    // list-unknown still yields 200: its first entry is not allowed and its second names grp-sld.
    JsonNode unknown = get(DIALOG + "switchfailover?listUID=list-unknown", ADMIN, 200).get("groups");
    assertFalse(unknown.get(0).get("allowed").asBoolean());
    assertEquals("grp-sld", unknown.get(1).get("name").asText());
  }

  @Test
  public void offersTheSystemsOfANewConfiguration() throws Exception {
    // An empty body offers all 3 systems, and one of them lists a single free port.
    JsonNode systems = post("/rcviewservice/availsystems", ADMIN, "{}", 200);
    assertEquals(3, systems.get("total").asInt());
    assertEquals(1, members(systems, "systemWWN", A).get(0).get("freePorts").size());
    // systemWWNs limits the answer to the two systems named.
    assertEquals(2, post("/rcviewservice/availsystems", ADMIN, "{'parameters': {'systemWWNs': ['" + A + "', '" + C + "']}}", 200)
        .get("total").asInt());
    get("/rcviewservice/authavailsystems", ADMIN, 200);
    // OPERATOR may not open this dialog and gets RemoteCopy.0095.
    assertEquals("RemoteCopy.0095", key(get("/rcviewservice/authavailsystems", OPERATOR, 403)));
  }

  @Test
  public void editingAConfigurationShowsItsPartsAndTheSystemsItMayTake() throws Exception {
    // For an existing configuration the answer lists its 2 systems, its 2 links, and the system it
    // may still take.
    JsonNode edit = post(AB + "availsystems", ADMIN, "{}", 200);
    assertEquals(2, edit.get("systems").size());
    assertEquals(C, edit.get("availableSystems").get(0).get("systemWWN").asText());
    assertEquals(2, edit.get("rcLinks").size());
    assertTrue(hasLink(edit, "pingrcports"));
    // The add-links dialog of cluster-ab offers 2 targets.
    assertEquals(2, get(AB + "authaddlinksdialog", ADMIN, 200).get("targets").size());
    get(AB + "autheditconfig", OPERATOR, 403);
  }

  @Test
  public void quorumWitnessDialogsListThePeerPersistencePairs() throws Exception {
    // The create dialog of cluster-sld lists one target pair, to array-b.
    JsonNode create = get("/rcviewservice/clusters/cluster-sld/quorumwitness/dialogdata/create", ADMIN, 200);
    assertEquals(1, create.get("targetPairs").size());
    assertEquals("array-b", create.get("targetPairs").get(0).get("targetSystemName").asText());
    // The remove dialog lists no witness until one is created, and afterwards lists the created
    // witness's address.
    assertEquals(0, get("/rcviewservice/clusters/cluster-sld/quorumwitness/dialogdata/remove", ADMIN, 200).get("total").asInt());
    post("/rcservice/clusters/cluster-sld/quorumwitness/create", ADMIN, "{'parameters': {'ipAddress': '10.9.0.1'}}", 202);
    assertEquals("10.9.0.1", get("/rcviewservice/clusters/cluster-sld/quorumwitness/dialogdata/remove", ADMIN, 200)
        .get("members").get(0).get("quorumWitness").asText());
  }

  @Test
  public void configurationDialogsShowWhatMayBeRemovedOrEdited() throws Exception {
    // The first link pair of cluster-ab, to link-ab-b, cannot be removed.
    JsonNode links = get(AB + "linkpairs", ADMIN, 200);
    assertEquals("link-ab-b", links.get("linkPairs").get(0).get("target").get("uid").asText());
    assertFalse(links.get("linkPairs").get(0).get("removable").asBoolean());
    // cluster-sld has 2 target pairs, and the first cannot be removed.
    JsonNode sldTargets = get("/rcviewservice/clusters/cluster-sld/targetpairs", ADMIN, 200).get("targetPairs");
    assertEquals(2, sldTargets.size());
    assertFalse(sldTargets.get(0).get("removable").asBoolean());
    JsonNode targets = get(AB + "edittargets", ADMIN, 200);
    assertEquals(2, targets.get("targets").size());
    assertTrue(hasLink(targets, "editrctarget"));
    get(AB + "linkpairs", OPERATOR, 403);

    // Journal sizes are given in MiB; the journal of rcopy-ab-a is 8192.
    JsonNode journals = get("/rcviewservice/clusters/journals", ADMIN, 200);
    assertEquals("MiB", journals.get("capacityUnit").asText());
    assertEquals(8192.0, members(journals.get("journals"), "remoteCopyUID", "rcopy-ab-a").get(0).get("size").asDouble(), 0);
  }
}
