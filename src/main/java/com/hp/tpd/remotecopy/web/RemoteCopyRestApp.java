/*
 * Bootstraps the remote copy REST application under the "REST" path. The constructor builds an
 * SsmcApplicationInitializer with a mega-menu callback and initializes it with the application
 * names, the base path and two package names. It then registers a CREATE action for the
 * "rc-groups" search index. The callback maps the "replication" menu key to a predicate that
 * decides whether that menu item is enabled for the caller's session.
 */
package com.hp.tpd.remotecopy.web;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionContextV1;
import com.hp.tpd.resteasy.apps.SsmcApplicationInitializer;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.search.SearchIndexDiscovery;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath(value = "REST")
public class RemoteCopyRestApp extends Application {

  /**
   * Joins the "remotecopy" application name with the "REST" application path declared on this
   * class.
   */
  private static final String BASE_REST_PATH = "/remotecopy/REST";

  public RemoteCopyRestApp() {

    final SsmcApplicationInitializer initializer =
        new SsmcApplicationInitializer(new SsmcApplicationInitializer.MegaMenuCallback() {
          public Map<String, BiFunction<URI, String, Boolean>> getMegaMenus() {
            Map<String, BiFunction<URI, String, Boolean>> map =
                new HashMap<String, BiFunction<URI, String, Boolean>>();
            map.put("replication", isReplicationMegaMenuItemEnabled);
            return map;
          }

          // Answers true once any array selected in the session has a non-null license reporting
          // remote copy enabled. A failed session lookup gives false, an array that cannot be
          // loaded is skipped, and the first match stops the loop. Example: selections A (load
          // fails) and B (licensed) give true; an empty selection or only unlicensed arrays give
          // false.
          private final BiFunction<URI, String, Boolean> isReplicationMegaMenuItemEnabled =
              (requestURI, sessionToken) -> {
                SessionContextV1 sessionContext;
                try {
                  sessionContext = SessionCommunicator.getSessionContext(requestURI, sessionToken);
                } catch (BaseException e) {
                  // In case of issue, the menu item is not enabled
                  return false;
                }
                boolean isEnabled = false;
                for (String arrayWWN : sessionContext.getSelectedSystems()) {
                  TPDStorageArray array;
                  try {
                    array = TPDApi.getStorageArrayByUID(arrayWWN);
                  } catch (TPDException e) {
                    // In case of issue, it is considered that the
                    // array doesn't have the license
                    continue;
                  }
                  TPDLicense license = array.getLicense();
                  if (license != null && license.isRemoteCopyEnabled()) {
                    isEnabled = true;
                    break;
                  }
                }
                return isEnabled;
              };
        });

    // If initialize throws, the search index registration below is never reached.
    initializer.initialize("remotecopy", "remotecopy", BASE_REST_PATH, "com.hp.tpd.remotecopy.web",
        "com.hp.tpd.remotecopy.uiview");

    // Search Engine
    SearchIndexDiscovery.INSTANCE.addActions("rc-groups",
        new SearchIndexDiscovery.Action[] {SearchIndexDiscovery.Action.CREATE});

  }

}
