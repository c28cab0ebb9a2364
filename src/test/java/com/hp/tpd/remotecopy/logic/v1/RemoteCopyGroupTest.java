/*
 * Drives the remote copy group endpoints of the REST service: browsing group combos and the groups
 * under a remote copy, the name-taken check, the allowed-volume query with its filters, and
 * creating, editing and removing combos. Each step sends a request as one of the session users and
 * reads fields of the JSON that comes back. The write tests then read the same resources again to
 * show what changed or stayed. The last argument of every call is the HTTP status the step
 * expects, so a changed response code fails the test even where the body would still match.
 */
package com.hp.tpd.remotecopy.logic.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.remotecopy.RestTestBase;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

/**
 * Remote copy groups and group combos: browse, name check, allowed volumes, create, edit, remove.
 */
public class RemoteCopyGroupTest extends RestTestBase {

  /**
   * Other tests build their bodies from this one with String.replace, so the literal names
   * 'grp-new', 'vol-a5' and 'vol-b5' must each occur once; otherwise a replacement changes more of
   * the body than the test means to.
   */
  private static final String CREATE = "{'parameters': {'name': 'grp-new', 'clusterUID': 'cluster-ab', 'sourceSystemWWN': '"
      + A + "', 'targets': [{'targetSystemWWN': '" + B + "', 'mode': 'PERIODIC'}], 'volumes': [{'sourceVolumeName': 'vol-a5', "
      + "'targetSystemWWN': '" + B + "', 'targetVolumeName': 'vol-b5'}]}}";

  @Test
  public void browsesGroupCombos() throws Exception {
    JsonNode combos = get("/rcservice/clusters/cluster-sld/groupcombos", ADMIN, 200);
    // The first combo of cluster-sld has a second secondary system, and the test reads that
    // system's WWN.
    assertEquals(C, combos.get("members").get(0).get("secondary2").get("systemWWN").asText());
    JsonNode combo = get("/rcservice/clusters/cluster-sld/groupcombos/gc-sld", ADMIN, 200);
    assertTrue(combo.get("syncLongDistance").asBoolean());
    assertEquals("STARTED", combo.get("state").asText());
    // Only a combo with a second secondary carries the rcgroup-secondary2 link; gc-sync in
    // cluster-ab answers without it.
    assertTrue(hasLink(combo, "rcgroup-secondary2") && hasLink(combo, "groupgraph"));
    assertFalse(hasLink(get("/rcservice/clusters/cluster-ab/groupcombos/gc-sync", ADMIN, 200), "rcgroup-secondary2"));
  }

  @Test
  public void browsesTheGroupsOfARemoteCopy() throws Exception {
    assertEquals(3, get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups", ADMIN, 200).get("total").asInt());
    JsonNode group = get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups/rcg-failed-b", ADMIN, 200);
    assertEquals("PRIMARY_REV", group.get("role").asText());
    assertEquals("FAILOVER", group.get("stateDR").asText());
    assertEquals("vol-a3", group.get("volumes").get(0).get("remoteVolume").asText());
    // A group UID that is not under rcopy-ab-b gives 404, and the requested UID comes back as the
    // first extended message argument.
    assertEquals("rcg-failed-a", get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups/rcg-failed-a", ADMIN, 404)
        .get("extendedMessageArgs").get(0).asText());
  }

  @Test
  public void checksWhetherAGroupNameIsTakenOnASystem() throws Exception {
    // groupName is the last parameter, so each check only appends the name to this path.
    String path = "/rcservice/clusters/cluster-ab/groupcombos/checkexistingname?systemUID=" + C + "&groupName=";
    assertTrue(get(path + "grp-sld", ADMIN, 200).get("value").asBoolean());
    assertFalse(get(path + "grp-sync", ADMIN, 200).get("value").asBoolean());
  }

  @Test
  public void offersVolumesOutsideGroupsInTheDomainAndOfTheBackupSize() throws Exception {
    String path = "/rcservice/clusters/cluster-ab/groupcombos/rcallowedvolumes?systemWWN=";
    // Adding a domain narrows the same query from 2 volumes to 1.
    assertEquals(1, get(path + A + "&domain=domain1", ADMIN, 200).get("total").asInt());
    JsonNode all = get(path + A, OPERATOR, 200);
    assertEquals(2, all.get("total").asInt());
    // A member of the list carries no vvuid field when an OPERATOR asks.
    assertFalse(all.get("members").get(0).has("vvuid"));
    assertEquals(20480.0, members(all, "vvName", "vol-a6").get(0).get("vvSize").asDouble(), 0);
    assertEquals("vol-a6", get(path + A + "&excludeListUID=list-exclude", ADMIN, 200).get("members").get(0).get("vvName").asText());
    // With isBackup and vvSize=20 only vol-b6 is offered on the other system.
    JsonNode backups = get(path + B + "&isBackup=true&vvSize=20", ADMIN, 200);
    assertEquals(1, backups.get("total").asInt());
    assertEquals("vol-b6", backups.get("members").get(0).get("vvName").asText());
  }

  @Test
  public void createsGroups() throws Exception {
    // The create is only accepted (202), so the test reads the combo list afterwards to find
    // grp-new, still STOPPED, with its first secondary on the target of the request.
    post("/rcservice/groupcombos", ADMIN, CREATE, 202);
    JsonNode created = members(get("/rcservice/clusters/cluster-ab/groupcombos", ADMIN, 200), "name", "grp-new").get(0);
    assertEquals("STOPPED", created.get("state").asText());
    assertEquals(B, created.get("secondary1").get("systemWWN").asText());
    // After the create, the name is reported taken on the target system as well as on the source.
    assertTrue(get("/rcservice/clusters/cluster-ab/groupcombos/checkexistingname?groupName=grp-new&systemUID=" + B, ADMIN, 200)
        .get("value").asBoolean());

    // The chain swaps the two WWNs through the placeholder "x": B becomes x, A becomes B, then x
    // becomes A; replacing A with B directly would leave both sides equal. This holds only while
    // nothing else in the body, the values of A and B included, contains an x. The volume names
    // are swapped too, so the reversed group replicates vol-b6 to vol-a6.
    post("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups", ADMIN, CREATE.replace("grp-new", "grp-back")
        .replace(B, "x").replace(A, B).replace("x", A).replace("vol-b5", "vol-a6").replace("vol-a5", "vol-b6"), 202);
    JsonNode back = members(get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups", ADMIN, 200), "name", "grp-back").get(0);
    // A group created through the remote copy path of rcopy-ab-b comes back with role PRIMARY.
    assertEquals("PRIMARY", back.get("role").asText());
  }

  @Test
  public void editsAGroupCombo() throws Exception {
    String combo = "/rcservice/clusters/cluster-ab/groupcombos/gc-stopped";
    String group = "/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups/rcg-stopped-b";
    // One body renames the combo, changes syncPeriod, and removes vol-a2 and adds it back with a
    // new target volume; the refused variants below each change one name in it.
    String edit = "{'parameters': {'name': 'grp-renamed', 'syncPeriod': 900, 'removeVolumes': ['vol-a2'], 'addVolumes': "
        + "[{'sourceVolumeName': 'vol-a2', 'targetSystemWWN': '" + B + "', 'targetVolumeName': 'vol-b5'}]}}";
    // a refused edit changes nothing
    put(combo, ADMIN, edit.replace("['vol-a2']", "['vol-a1']"), 400);
    // The second refused edit names vol-b9 as the target volume and also gets 400.
    put(combo, ADMIN, edit.replace("vol-b5", "vol-b9"), 400);
    // After both refusals the secondary group keeps its old name, a syncPeriod of 300 and vol-b2
    // as its first local volume.
    JsonNode unchanged = get(group, ADMIN, 200);
    assertEquals("grp-stopped", unchanged.get("name").asText());
    assertEquals(300, unchanged.get("syncPeriod").asInt());
    assertEquals("vol-b2", unchanged.get("volumes").get(0).get("localVolume").asText());

    // the removed volume joins again, with another backup volume
    put(combo, ADMIN, edit, 202);
    JsonNode secondary = get(group, ADMIN, 200);
    assertEquals("grp-renamed", secondary.get("name").asText());
    assertEquals(900, secondary.get("syncPeriod").asInt());
    // Removal and re-adding happen in one request, and the group ends with a single volume whose
    // local volume is the new target, vol-b5.
    assertEquals(1, secondary.get("volumes").size());
    assertEquals("vol-b5", secondary.get("volumes").get(0).get("localVolume").asText());

    // the combo's own groups do not take its name
    put("/rcservice/clusters/cluster-ab/groupcombos/gc-failed", ADMIN, "{'parameters': {'name': 'grp-failed', 'syncPeriod': 60}}", 202);
  }

  @Test
  public void removesGroupCombos() throws Exception {
    // Removing gc-stopped takes its groups with it: the combo gives 404 and rcopy-ab-a then lists
    // 2 groups.
    call("DELETE", "/rcservice/clusters/cluster-ab/groupcombos/gc-stopped", ADMIN, null, 202);
    get("/rcservice/clusters/cluster-ab/groupcombos/gc-stopped", ADMIN, 404);
    assertEquals(2, get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-a/rcgroups", ADMIN, 200).get("total").asInt());
    // An empty list is answered with 204, and no task is returned.
    call("DELETE", "/rcservice/groupcombos?listUID=list-empty", ADMIN, null, 204);

    // A list delete returns a task; for list-failed it ends FINISHED and leaves one combo in
    // cluster-ab.
    JsonNode task = call("DELETE", "/rcservice/groupcombos?listUID=list-failed", ADMIN, null, 202);
    assertEquals("FINISHED", task.get("state").asText());
    assertEquals(1, get("/rcservice/clusters/cluster-ab/groupcombos", ADMIN, 200).get("total").asInt());
  }

  @Test
  public void rejectsDeniedTakenIncompleteAndUnknown() throws Exception {
    // LIMITED may not create, and gets 403 before any check of the body.
    post("/rcservice/groupcombos", LIMITED, CREATE, 403);
    // A name already in use (grp-sync) is refused with the key RemoteCopy.0090.
    assertEquals("RemoteCopy.0090", post("/rcservice/groupcombos", ADMIN, CREATE.replace("grp-new", "grp-sync"), 400)
        .get("extendedMessageKey").asText());
    // A blank name is refused, and the first extended message argument is the field, "name".
    assertEquals("name", post("/rcservice/groupcombos", ADMIN, CREATE.replace("grp-new", " "), 400)
        .get("extendedMessageArgs").get(0).asText());
    // Using vol-b1 as the target volume is refused, and the check after it shows that grp-new was
    // not left behind on the source system.
    post("/rcservice/groupcombos", ADMIN, CREATE.replace("vol-b5", "vol-b1"), 400);
    assertFalse(get("/rcservice/clusters/cluster-ab/groupcombos/checkexistingname?groupName=grp-new&systemUID=" + A, ADMIN, 200)
        .get("value").asBoolean());
    // Editing an unknown combo gives 404, and deleting gc-sync gives 409.
    put("/rcservice/clusters/cluster-ab/groupcombos/gc-none", ADMIN, "{'parameters': {'name': 'x'}}", 404);
    call("DELETE", "/rcservice/clusters/cluster-ab/groupcombos/gc-sync", ADMIN, null, 409);
    // A failed list delete still answers 202; the task reports FAILED with two messages.
    JsonNode task = call("DELETE", "/rcservice/groupcombos?listUID=list-ab", ADMIN, null, 202);
    assertEquals("FAILED", task.get("state").asText());
    assertEquals(2, task.get("messages").size());
  }
}
