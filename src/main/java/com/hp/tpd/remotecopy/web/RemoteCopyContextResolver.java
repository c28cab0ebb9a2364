/*
 * Supplies JAX-RS with one Jackson ObjectMapper, built by WebUtil when the provider is
 * constructed, and getContext returns that same instance for every requested type.
 */
package com.hp.tpd.remotecopy.web;

import com.hp.tpd.share.web.wrappers.util.WebUtil;

import javax.ws.rs.Produces;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.ObjectMapper;

@Provider
@Produces("application/json;charset=UTF-8")
public class RemoteCopyContextResolver implements ContextResolver<ObjectMapper> {

  private ObjectMapper objectMapper = null;

  public RemoteCopyContextResolver() {
    super();
    objectMapper = WebUtil.initResolverObjectMapper();
  }

  @Override
  public ObjectMapper getContext(final Class<?> type) {
    return objectMapper;
  }
}
