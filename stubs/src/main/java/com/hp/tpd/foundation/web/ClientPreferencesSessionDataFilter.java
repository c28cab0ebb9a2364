// Stand-in for the host's request filter that fills ClientSessionDataStore: the Authorization
// token, the noExtraFields query switch and the session's preferences (none for an unknown token).
package com.hp.tpd.foundation.web;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;

import java.util.Map;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

public class ClientPreferencesSessionDataFilter implements ContainerRequestFilter {

  @Override
  public void filter(ContainerRequestContext request) {
    String token = request.getHeaderString("Authorization");
    Map<String, String> preferences = null;
    try {
      preferences = SessionCommunicator.getSessionContext(request.getUriInfo().getRequestUri(), token).getPreferences();
    } catch (BaseException e) {
      // the resource reports the invalid session where it needs one
    }
    boolean noExtraFields = Boolean.parseBoolean(request.getUriInfo().getQueryParameters().getFirst("noExtraFields"));
    ClientSessionDataStore.INSTANCE.setSessionData(new ClientSessionDataStore.SessionData(token, noExtraFields, preferences));
  }
}
