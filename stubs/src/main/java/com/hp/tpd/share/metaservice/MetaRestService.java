// Stand-in for the host framework's meta service: what the application initializer registered
// (link relations, search registrations) and each mega-menu item's state for the caller's session.
package com.hp.tpd.share.metaservice;

import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.resteasy.apps.SsmcApplicationInitializer;
import com.hp.tpd.share.search.SearchIndexDiscovery;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

public class MetaRestService {

  @GET
  @Produces("application/json;charset=UTF-8")
  @RegisterLinkRelation(value = "meta")
  public Map<String, Object> getMeta(@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) {
    Map<String, Boolean> menus = new LinkedHashMap<String, Boolean>();
    SsmcApplicationInitializer.getMegaMenus()
        .forEach((name, enabled) -> menus.put(name, enabled.apply(uriInfo.getRequestUri(), sessionToken)));
    Map<String, Object> body = new LinkedHashMap<String, Object>();
    body.put("linkRelations", HypermediaUtil.getRelations());
    body.put("search", SearchIndexDiscovery.INSTANCE.getCategories());
    body.put("megaMenus", menus);
    return body;
  }
}
