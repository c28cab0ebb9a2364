/*
 * Runs each replication operation on group combos through the per-combo path, the per-group path
 * or the list-based endpoints that take groupComboUIDs or a listUID. It then reads the combo back
 * to check roles, states, DR state and failover target. The sample data supplies combos in known
 * states: gc-stopped is stopped, gc-sync is started, gc-failed is where revert failover and
 * recover apply, and gc-sld has two secondary groups. The last tests check outcomes kept from a
 * partly failed task, refusals caused by state or session rights, and validation of empty lists.
 */
package com.hp.tpd.remotecopy.logic.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.remotecopy.RestTestBase;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

/**
 * Replication operations on group combos, in each form the services offer.
 */
public class RemoteCopyGroupOperationTest extends RestTestBase {

  /**
   * Path prefix for combos in cluster-ab.
   */
  private static final String AB = "/rcservice/clusters/cluster-ab/groupcombos/";

  private static JsonNode combo(String uid) throws Exception {
    // Only gc-sld lives in cluster-sld; every other combo is looked up in cluster-ab.
    return get("/rcservice/clusters/" + (uid.equals("gc-sld") ? "cluster-sld" : "cluster-ab") + "/groupcombos/" + uid, ADMIN, 200);
  }

  @Test
  public void start() throws Exception {
    post(AB + "gc-stopped/start", ADMIN, "{}", 202);
    assertEquals("STARTED", combo("gc-stopped").get("secondary1").get("state").asText());
  }

  @Test
  public void stop() throws Exception {
    // Stopping through one group's path stops the whole combo, as the combo-level state shows.
    post("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-a/rcgroups/rcg-sync-a/stop", ADMIN, "{}", 202);
    assertEquals("STOPPED", combo("gc-sync").get("state").asText());
  }

  @Test
  public void sync() throws Exception {
    // An operator may sync, and the secondary group's lastSyncTime then becomes positive.
    post("/rcservice/sync", OPERATOR, "{'parameters': {'groupComboUIDs': ['gc-sync']}}", 202);
    assertTrue(get("/rcservice/clusters/cluster-ab/rcopies/rcopy-ab-b/rcgroups/rcg-sync-b", ADMIN, 200)
        .get("lastSyncTime").asLong() > 0);
  }

  @Test
  public void failover() throws Exception {
    post(AB + "gc-sync/failover", ADMIN, "{}", 202);
    JsonNode combo = combo("gc-sync");
    assertEquals("FAILOVER", combo.get("stateDR").asText());
    assertEquals("PRIMARY_REV", combo.get("secondary1").get("role").asText());
    // failoverTargetID records B, the system whose group took the reversed primary role.
    assertEquals(B, combo.get("failoverTargetID").asText());
  }

  @Test
  public void switchover() throws Exception {
    // switchover needs no body, so null content is sent.
    post(AB + "gc-sync/switchover", ADMIN, null, 202);
    JsonNode combo = combo("gc-sync");
    assertEquals(B, combo.get("primary").get("systemWWN").asText());
    assertEquals("SECONDARY", combo.get("secondary1").get("role").asText());
  }

  @Test
  public void revertFailover() throws Exception {
    // Reverting gc-failed returns its DR state to NORMAL and its secondary group to the SECONDARY
    // role.
    post("/rcservice/revertfailover", ADMIN, "{'parameters': {'groupComboUIDs': ['gc-failed']}}", 202);
    JsonNode combo = combo("gc-failed");
    assertEquals("NORMAL", combo.get("stateDR").asText());
    assertEquals("SECONDARY", combo.get("secondary1").get("role").asText());
  }

  @Test
  public void recover() throws Exception {
    post(AB + "gc-failed/recover", ADMIN, "{}", 202);
    JsonNode combo = combo("gc-failed");
    assertEquals("RECOVER", combo.get("stateDR").asText());
    // Recover reverses the primary group's role and leaves the combo started.
    assertEquals("SECONDARY_REV", combo.get("primary").get("role").asText());
    assertEquals("STARTED", combo.get("state").asText());
  }

  @Test
  public void restore() throws Exception {
    // Restore is checked after recover, starting from gc-failed.
    post(AB + "gc-failed/recover", ADMIN, "{}", 202);
    post("/rcservice/restore", ADMIN, "{'parameters': {'groupComboUIDs': ['gc-failed']}}", 202);
    JsonNode combo = combo("gc-failed");
    assertEquals("NORMAL", combo.get("stateDR").asText());
    assertEquals("PRIMARY", combo.get("primary").get("role").asText());
  }

  @Test
  public void switchFailover() throws Exception {
    post("/rcservice/failover", ADMIN, "{'parameters': {'groupComboUIDs': ['gc-sld']}}", 202);
    // switchfailover reads its combos from list-sld. Afterwards the failover target is C,
    // secondary2 holds the reversed primary role and secondary1 goes back to SECONDARY.
    post("/rcservice/switchfailover?listUID=list-sld", ADMIN, null, 202);
    JsonNode combo = combo("gc-sld");
    assertEquals(C, combo.get("failoverTargetID").asText());
    assertEquals("PRIMARY_REV", combo.get("secondary2").get("role").asText());
    assertEquals("SECONDARY", combo.get("secondary1").get("role").asText());
  }

  @Test
  public void severalCombosGiveOneTaskWithEachOutcome() throws Exception {
    // One task covers both combos. It ends FAILED because gc-sync was already started, yet
    // gc-stopped still started, so successful steps are kept.
    JsonNode task = post("/rcservice/start", ADMIN, "{'parameters': {'groupComboUIDs': ['gc-stopped', 'gc-sync']}}", 202);
    assertEquals("FAILED", task.get("state").asText());
    assertTrue(task.get("messages").get(1).asText().contains("already started"));
    assertEquals("STARTED", combo("gc-stopped").get("state").asText());
  }

  @Test
  public void refusesWhatTheStateOrTheSessionDoesNotAllow() throws Exception {
    // Stopping a combo that is not started is a conflict, and its message says so.
    assertTrue(post(AB + "gc-stopped/stop", ADMIN, "{}", 409).get("message").asText().contains("not started"));
    // An operator can sync but cannot fail over, and a limited session cannot even start a combo,
    // which stays stopped.
    post(AB + "gc-sync/failover", OPERATOR, "{}", 403);
    post(AB + "gc-stopped/start", LIMITED, "{}", 403);
    assertEquals("STOPPED", combo("gc-stopped").get("state").asText());
    post(AB + "gc-none/start", ADMIN, "{}", 404);
    // One unknown UID in the list refuses the whole request with 404 before gc-sync is touched.
    post("/rcservice/stop", ADMIN, "{'parameters': {'groupComboUIDs': ['gc-sync', 'gc-none']}}", 404);
    assertEquals("STARTED", combo("gc-sync").get("state").asText());
    // Both an empty UID list and a list UID that resolves to no combos give 400.
    post("/rcservice/stop", ADMIN, "{'parameters': {'groupComboUIDs': []}}", 400);
    post("/rcservice/switchfailover?listUID=list-empty", ADMIN, null, 400);
  }
}
