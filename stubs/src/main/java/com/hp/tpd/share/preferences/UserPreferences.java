// Stand-in for the host framework's user preferences, read from the request's session data.
package com.hp.tpd.share.preferences;

import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import javax.ws.rs.core.UriInfo;

public final class UserPreferences {

  private UserPreferences() {
  }

  public static CapacityUnit getUserCapacityUnit(UriInfo uriInfo, String key, CapacityUnit defaultUnit) {
    String value = ClientSessionDataStore.INSTANCE.getSessionData().getPreferences().get(key);
    return value == null ? defaultUnit : CapacityUnit.valueOf(value);
  }
}
