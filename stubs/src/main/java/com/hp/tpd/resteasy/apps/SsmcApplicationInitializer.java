// Stand-in for the host's plug-in initializer: finds the @RegisterService classes of the given
// packages and registers each @RegisterLinkRelation method (base path + class path + method path,
// with its HTTP method) and each @IndexResourceForSearch method; keeps the mega-menu callbacks.
package com.hp.tpd.resteasy.apps;

import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.share.search.IndexResourceForSearch;
import com.hp.tpd.share.search.SearchIndexDiscovery;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.Path;

import org.reflections.Reflections;

public class SsmcApplicationInitializer {

  public interface MegaMenuCallback {
    Map<String, BiFunction<URI, String, Boolean>> getMegaMenus();
  }

  private static final Map<String, BiFunction<URI, String, Boolean>> MEGA_MENUS = new ConcurrentHashMap<>();

  private final MegaMenuCallback callback;

  public SsmcApplicationInitializer(MegaMenuCallback callback) {
    this.callback = callback;
  }

  public static Map<String, BiFunction<URI, String, Boolean>> getMegaMenus() {
    return MEGA_MENUS;
  }

  public void initialize(String plugin, String context, String basePath, String... packages) {
    MEGA_MENUS.putAll(callback.getMegaMenus());
    for (String pkg : packages) {
      for (Class<?> type : new Reflections(pkg).getTypesAnnotatedWith(RegisterService.class)) {
        String service = type.getAnnotation(RegisterService.class).value();
        String servicePath = basePath + path(type.getAnnotation(Path.class));
        for (Method method : type.getMethods()) {
          String template = servicePath + path(method.getAnnotation(Path.class));
          RegisterLinkRelation rel = method.getAnnotation(RegisterLinkRelation.class);
          if (rel != null) {
            HypermediaUtil.register(plugin, service, rel.value(), template, httpMethod(method));
          }
          IndexResourceForSearch index = method.getAnnotation(IndexResourceForSearch.class);
          if (index != null) {
            SearchIndexDiscovery.INSTANCE.addIndexedResource(index.category(), index, template);
          }
        }
      }
    }
  }

  private static String path(Path path) {
    if (path == null || path.value().isEmpty()) {
      return "";
    }
    return path.value().startsWith("/") ? path.value() : "/" + path.value();
  }

  private static String httpMethod(Method method) {
    for (Annotation annotation : method.getAnnotations()) {
      HttpMethod http = annotation.annotationType().getAnnotation(HttpMethod.class);
      if (http != null) {
        return http.value();
      }
    }
    return null;
  }
}
