// Stand-in for the host framework's hypermedia base: a body that carries {rel, method, href} links.
package com.hp.tpd.share.web.model.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseHypermedia {

  private final List<Map<String, String>> links = new ArrayList<Map<String, String>>();

  public void addLink(String rel, String method, String href) {
    Map<String, String> link = new LinkedHashMap<String, String>();
    link.put("rel", rel);
    link.put("method", method);
    link.put("href", href);
    links.add(link);
  }

  public boolean hasLink(String rel) {
    return links.stream().anyMatch(link -> rel.equals(link.get("rel")));
  }

  public List<Map<String, String>> getLinks() {
    return links;
  }
}
