// Stand-in for the host's audit log: each state-changing request with its user and outcome.
package com.hp.tpd.foundation.resteasy.filters;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class AuditingFilter implements ContainerResponseFilter {

  private static final Logger LOG = Logger.getLogger(AuditingFilter.class);

  @Override
  public void filter(ContainerRequestContext request, ContainerResponseContext response) {
    if (HttpMethod.GET.equals(request.getMethod())) {
      return;
    }
    String user;
    try {
      user = SessionCommunicator.getSessionContext(null, request.getHeaderString("Authorization")).getUser();
    } catch (BaseException e) {
      user = "(no session)";
    }
    LOG.info("AUDIT user=" + user + " " + request.getMethod() + " " + request.getUriInfo().getPath() + " -> "
        + response.getStatus());
  }
}
