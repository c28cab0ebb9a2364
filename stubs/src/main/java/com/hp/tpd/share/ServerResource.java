// Stand-in for the host framework's JAX-RS resource base: response helpers and the lookup of the
// logic module that implements an interface for an API version (META-INF/services registrations).
package com.hp.tpd.share;

import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableCollection;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

public abstract class ServerResource {

  private static final Map<Class<?>, Object> MODULES = new ConcurrentHashMap<>();

  /** Only version 1 modules exist: an absent header or "1" selects them. */
  public static Object getLogicModule(String apiVersion, Class<?> type) throws BaseException {
    if (apiVersion != null && !apiVersion.isEmpty() && !"1".equals(apiVersion.trim())) {
      throw new LogicModuleNotFoundException(type, apiVersion);
    }
    Object module = MODULES.computeIfAbsent(type, t -> ServiceLoader.load(t).findFirst().orElse(null));
    if (module == null) {
      throw new LogicModuleNotFoundException(type, "1");
    }
    return module;
  }

  protected <T> Response buildResponse(List<T> list, Class<T> type, UriInfo uriInfo) {
    return buildResponse(new FilterableViewCollection<T>(list, type).filter(new ChrpFilter(uriInfo)), uriInfo);
  }

  protected <T> Response buildResponse(FilterableCollection<T> collection, UriInfo uriInfo) {
    return Response.ok(collection).build();
  }

  protected Response okResponse(Object entity) {
    return Response.ok(entity).build();
  }

  protected Response okResponse() {
    return Response.ok().build();
  }

  protected Response acceptedResponse(Object entity, String uri) {
    return Response.accepted(entity).location(URI.create(uri)).build();
  }

  protected Response createdResponse(Object entity, String uri) {
    return Response.created(URI.create(uri)).entity(entity).build();
  }

  protected Response noContentResponse() {
    return Response.noContent().build();
  }

  protected Response statusResponse(int status, Object entity) {
    return Response.status(status).entity(entity).build();
  }

  protected String populateTemplate(String template, String... values) {
    return HypermediaUtil.populateTemplate(template, values);
  }
}
