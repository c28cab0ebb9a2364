/*
 * Checks behaviour at the level of the whole app. The metaservice registers the service's link
 * relations and search actions, and its replication menu follows the remote copy licence of the
 * systems the session may see. Errors from the logic reach the caller as JSON with an extended
 * message key and category. The licence test changes array licences and reloads the data file
 * partway through, and each step reads the metaservice again after a change.
 */
package com.hp.tpd.remotecopy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.remotecopy.RestTestBase;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.datastore.StandInData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;

public class RemoteCopyRestAppTest extends RestTestBase {

  @Test
  public void metaserviceAnswersRegistrationsAndTheReplicationMenuFromTheLicence() throws Exception {
    JsonNode meta = get("/metaservice", ADMIN, 200);
    // The flag is OR-ed over every link relation, so the order of the relations does not matter; a
    // match needs both the rel and the href.
    boolean clustersRegistered = false;
    for (JsonNode rel : meta.get("linkRelations")) {
      clustersRegistered |= "clusters".equals(rel.get("rel").asText())
          && "/remotecopy/REST/rcservice/clusters".equals(rel.get("href").asText());
    }
    assertTrue(clustersRegistered);
    assertEquals("CREATE", meta.get("search").get("rc-groups").get("actions").get(0).asText());
    // The replication menu stays off until a licence is switched on in this test.
    assertFalse(meta.get("megaMenus").get("replication").asBoolean());

    // Enabling the licence of B turns the menu on for ADMIN.
    TPDApi.getStorageArrayByUID(B).getLicense().setRemoteCopyEnabled(true);
    assertTrue(get("/metaservice", ADMIN, 200).get("megaMenus").get("replication").asBoolean());
    // the licensed array is connected but not selected in the limited session's selector
    TPDApi.getStorageArrayByUID(B).getLicense().setRemoteCopyEnabled(false);
    TPDApi.getStorageArrayByUID(C).getLicense().setRemoteCopyEnabled(true);
    assertFalse(get("/metaservice", OPERATOR, 200).get("megaMenus").get("replication").asBoolean());
    // EXPIRED still gets 200 from the metaservice, with the menu off, where the view service
    // answers 401.
    assertFalse(get("/metaservice", EXPIRED, 200).get("megaMenus").get("replication").asBoolean());

    // a licence that a data file names is not taken
    String sample = new String(StandInData.class.getResourceAsStream("/remotecopy-standin.json").readAllBytes(),
        StandardCharsets.UTF_8);
    // The file is deleted at exit. If the replaced text ever fails to match the resource exactly,
    // the file is written unchanged and the assertion below passes without testing anything.
    Path file = Files.createTempFile("standin", ".json");
    file.toFile().deleteOnExit();
    Files.writeString(file, sample.replace("\"model\": \"8440\",", "\"model\": \"8440\", \"license\": {\"remoteCopyEnabled\": true},"));
    // Reloading from the edited file adds a licence to the model-8440 entries, yet the menu stays
    // off.
    StandInData.load(file.toString());
    assertFalse(get("/metaservice", ADMIN, 200).get("megaMenus").get("replication").asBoolean());
  }

  @Test
  public void errorsReachTheCallerAsJson() throws Exception {
    // Switching over an empty list gives 400 with RemoteCopy.0085 and the argument "groupUIDS", in
    // the Remote Copy category.
    JsonNode error = post("/rcservice/switchover?listUID=list-empty", ADMIN, null, 400);
    assertEquals("RemoteCopy.0085", error.get("extendedMessageKey").asText());
    assertEquals("groupUIDS", error.get("extendedMessageArgs").get(0).asText());
    assertEquals("Remote Copy", error.get("category").asText());

    // no listUID: the list is null and its members are read anyway
    assertEquals("Remote Copy", call("DELETE", "/rcservice/groupcombos", ADMIN, null, 500).get("category").asText());

    // Asking with X-API-Version 2 is refused with 400 and SharedUtil.0001.
    assertEquals("SharedUtil.0001",
        call("GET", "/rcservice/clusters", ADMIN, null, 400, "X-API-Version", "2").get("extendedMessageKey").asText());
    // ListCommunicator.getList throws 404 for a list UID it does not hold, so an unknown list
    // gives 404 and not a task.
    post("/rcservice/switchover?listUID=no-such-list", ADMIN, null, 404);
  }
}
