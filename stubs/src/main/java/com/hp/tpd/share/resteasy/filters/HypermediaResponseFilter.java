// Stand-in for the host framework's response filter: a hypermedia body without a self link gets
// one that points at the request URI.
package com.hp.tpd.share.resteasy.filters;

import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.net.URI;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class HypermediaResponseFilter implements ContainerResponseFilter {

  @Override
  public void filter(ContainerRequestContext request, ContainerResponseContext response) {
    if (response.getEntity() instanceof BaseHypermedia) {
      BaseHypermedia body = (BaseHypermedia) response.getEntity();
      if (!body.hasLink("self")) {
        URI uri = request.getUriInfo().getRequestUri();
        body.addLink("self", request.getMethod(), uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
      }
    }
  }
}
