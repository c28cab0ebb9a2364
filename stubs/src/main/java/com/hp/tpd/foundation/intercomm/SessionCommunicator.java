// Stand-in for the host's session (sign-in) service: sessions by token from the stand-in data file.
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.session.SessionContextV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.datastore.StandInData;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SessionCommunicator {

  private SessionCommunicator() {
  }

  /** Unknown, missing or expired token: 401. */
  public static SessionContextV1 getSessionContext(URI requestURI, String token) throws BaseException {
    SessionContextV1 session = token == null ? null : StandInData.get().sessions.get(token);
    if (session == null || session.isExpired()) {
      throw new BaseException("The session is not valid or has expired.", 401)
          .setExtendedErrorMessage("SharedUtil.0002");
    }
    return session;
  }

  /** True when the operation is allowed on some connected system. */
  public static boolean isOperationAuthorized(URI uri, String token, TPDOperation operation) throws BaseException {
    SessionContextV1 session = getSessionContext(uri, token);
    return session.getConnectedSystems().stream().anyMatch(s -> session.isAllowed(s, null, operation.name()));
  }

  /** The connected systems; with filtered, only those also selected in the system selector. */
  public static Collection<String> getAccessibleSystems(URI uri, String token, boolean filtered) throws BaseException {
    SessionContextV1 session = getSessionContext(uri, token);
    List<String> systems = new ArrayList<String>(session.getConnectedSystems());
    if (filtered) {
      systems.retainAll(session.getSelectedSystems());
    }
    return systems;
  }

  public static void validateSystemAccessible(URI uri, String token, String arrayUID) throws BaseException {
    if (!getAccessibleSystems(uri, token, true).contains(arrayUID)) {
      throw new BaseException("The system " + arrayUID + " is not connected or not selected.", 403)
          .setExtendedErrorMessage("SharedUtil.0032", arrayUID);
    }
  }

  public static void checkUserPermissions(URI uri, String token, String arrayUID, String domain, Object object,
      TPDOperation operation) throws BaseException {
    if (!getSessionContext(uri, token).isAllowed(arrayUID, domain, operation.name())) {
      throw new BaseException("The action cannot be performed due to insufficient privileges for the operation.", 403)
          .setExtendedErrorMessage("SharedUtil.0031");
    }
  }

  /** Swallows a 403 and rethrows anything else. */
  public static void ignoreForbiddenException(BaseException e) throws BaseException {
    if (e.getStatus() != 403) {
      throw e;
    }
  }
}
