/*
 * Wraps the session's permission checks so that they give a yes-or-no answer. The constructor
 * checks the session once and keeps the URI and token; isAuthorized then checks the operation on
 * each affected system and on arrayUID and reports any refusal as false instead of an exception.
 */
package com.hp.tpd.remotecopy.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;

import java.net.URI;
import java.util.List;

/**
 * Authorizes against the session's rights. Building one validates the session: an unknown or
 * expired token fails with 401.
 */
public class BasicSessionAuthCommand implements AuthorizationCommand {

  private final URI baseUri;
  private final String sessionToken;

  public BasicSessionAuthCommand(URI baseUri, String sessionToken) throws BaseException {
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    this.baseUri = baseUri;
    this.sessionToken = sessionToken;
  }

  @Override
  public boolean isAuthorized(String arrayUID, TPDOperation operation, String domain, List<String> affectedSystems) {
    // The affected systems are checked before arrayUID, and the first refusal ends the loop; an
    // empty list leaves only arrayUID to check.
    try {
      for (String system : affectedSystems) {
        SessionCommunicator.checkUserPermissions(baseUri, sessionToken, system, domain, null, operation);
      }
      SessionCommunicator.checkUserPermissions(baseUri, sessionToken, arrayUID, domain, null, operation);
      return true;
    } catch (BaseException e) {
      return false;
    }
  }
}
