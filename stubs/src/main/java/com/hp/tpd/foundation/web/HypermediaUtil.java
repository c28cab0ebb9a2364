// Stand-in for the host framework's hypermedia helper: the registry of link relations that the
// application initializer fills (plugin, service, relation -> URI template and HTTP method) and the
// helpers that fill a template with values and add the link to a body. A relation that is not
// registered (another plug-in's) gives no link and a logged warning.
package com.hp.tpd.foundation.web;

import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriInfo;

public final class HypermediaUtil {

  private static final Logger LOG = Logger.getLogger(HypermediaUtil.class);
  private static final Pattern VARIABLE = Pattern.compile("\\{[^}]*\\}");
  private static final Map<String, List<Map<String, String>>> RELATIONS =
      new LinkedHashMap<String, List<Map<String, String>>>();

  private HypermediaUtil() {
  }

  public static synchronized void register(String plugin, String service, String rel, String template, String method) {
    Map<String, String> relation = new LinkedHashMap<String, String>();
    relation.put("plugin", plugin);
    relation.put("service", service);
    relation.put("rel", rel);
    relation.put("method", method);
    relation.put("href", template);
    List<Map<String, String>> known = RELATIONS.computeIfAbsent(plugin + "/" + service + "/" + rel, k -> new ArrayList<>());
    if (!known.contains(relation)) {
      known.add(relation);
    }
  }

  public static synchronized List<Map<String, String>> getRelations() {
    List<Map<String, String>> all = new ArrayList<Map<String, String>>();
    RELATIONS.values().forEach(all::addAll);
    return all;
  }

  /** Where one relation names several templates, the one with as many variables as values wins. */
  private static synchronized Map<String, String> find(String plugin, String service, String rel, int values) {
    List<Map<String, String>> known = RELATIONS.get(plugin + "/" + service + "/" + rel);
    if (known == null) {
      LOG.warn("No link relation " + plugin + "/" + service + "/" + rel);
      return null;
    }
    for (Map<String, String> relation : known) {
      Matcher m = VARIABLE.matcher(relation.get("href"));
      int variables = 0;
      while (m.find()) {
        variables++;
      }
      if (variables == values) {
        return relation;
      }
    }
    return known.get(0);
  }

  private static void add(String name, String plugin, String service, String rel, String method, String filter,
      BaseHypermedia target, String... values) {
    Map<String, String> relation = find(plugin, service, rel, values.length);
    if (relation != null) {
      target.addLink(name, method == null ? relation.get("method") : method,
          populateTemplate(relation.get("href") + filter, values));
    }
  }

  public static String getLinkRelation(String plugin, String service, String rel, String filter, UriInfo uriInfo) {
    Map<String, String> relation = find(plugin, service, rel, 0);
    return relation == null ? null : relation.get("href") + filter;
  }

  public static void addLinkRelationWithMethod(String name, String plugin, String service, String rel, String method,
      String filter, UriInfo uriInfo, BaseHypermedia target, String... values) {
    add(name, plugin, service, rel, method, filter, target, values);
  }

  public static void addLinkRelationWithMethod(String plugin, String service, String rel, String method,
      UriInfo uriInfo, BaseHypermedia target, String... values) {
    add(rel, plugin, service, rel, method, "", target, values);
  }

  public static void addLinkRelation(String plugin, String service, String rel, UriInfo uriInfo,
      BaseHypermedia target, String... values) {
    add(rel, plugin, service, rel, null, "", target, values);
  }

  public static void addLinkRelation(String plugin, String service, String rel, String filter, UriInfo uriInfo,
      BaseHypermedia target, String... values) {
    add(rel, plugin, service, rel, null, filter, target, values);
  }

  public static void addLinkRelation(String name, String plugin, String service, String rel, String filter,
      UriInfo uriInfo, BaseHypermedia target, String... values) {
    add(name, plugin, service, rel, null, filter, target, values);
  }

  public static void addParent(String plugin, String service, String rel, String filter, UriInfo uriInfo,
      BaseHypermedia target, String... values) {
    add("parent", plugin, service, rel, null, filter, target, values);
  }

  /** The template without its leading slash, or null for an unknown relation. */
  public static String getURITemplate(URI base, String plugin, String service, String rel, String filter) {
    Map<String, String> relation = find(plugin, service, rel, -1);
    return relation == null ? null : relation.get("href").substring(1) + filter;
  }

  /** Fills the template's variables from left to right; variables without a value stay. */
  public static String populateTemplate(String template, String[] values) {
    Matcher m = VARIABLE.matcher(template);
    StringBuffer out = new StringBuffer();
    int i = 0;
    while (m.find()) {
      m.appendReplacement(out, Matcher.quoteReplacement(i < values.length ? String.valueOf(values[i++]) : m.group()));
    }
    m.appendTail(out);
    return out.toString();
  }
}
