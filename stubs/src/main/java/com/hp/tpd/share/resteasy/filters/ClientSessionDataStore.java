// Stand-in for the host framework's per-request session data (token, noExtraFields, preferences).
package com.hp.tpd.share.resteasy.filters;

import java.util.Collections;
import java.util.Map;

public enum ClientSessionDataStore {
  INSTANCE;

  public static class SessionData {
    private final String token;
    private final boolean noExtraFields;
    private final Map<String, String> preferences;

    public SessionData(String token, boolean noExtraFields, Map<String, String> preferences) {
      this.token = token;
      this.noExtraFields = noExtraFields;
      this.preferences = preferences == null ? Collections.<String, String>emptyMap() : preferences;
    }

    public String getToken() {
      return token;
    }

    public boolean getNoExtraFields() {
      return noExtraFields;
    }

    public Map<String, String> getPreferences() {
      return preferences;
    }
  }

  private final ThreadLocal<SessionData> current =
      ThreadLocal.withInitial(() -> new SessionData(null, false, null));

  public SessionData getSessionData() {
    return current.get();
  }

  public void setSessionData(SessionData data) {
    current.set(data);
  }
}
