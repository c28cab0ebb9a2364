// Stand-in for the host framework's collection query: reads the request's query parameters
// filter=property:value (repeatable, all must match), sort=property[:desc], start=offset and count=n.
package com.hp.tpd.share.chrp.collections;

import com.hp.tpd.share.web.wrappers.util.WebUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.codehaus.jackson.map.ObjectMapper;

public class ChrpFilter {

  private static final ObjectMapper MAPPER = WebUtil.initResolverObjectMapper();

  private final List<String> filters;
  private final String sort;
  private final int start;
  private final int count;

  public ChrpFilter(UriInfo uriInfo) {
    MultivaluedMap<String, String> params = uriInfo.getQueryParameters();
    filters = params.containsKey("filter") ? params.get("filter") : new ArrayList<String>();
    sort = params.getFirst("sort");
    start = params.containsKey("start") ? Integer.parseInt(params.getFirst("start")) : 0;
    count = params.containsKey("count") ? Integer.parseInt(params.getFirst("count")) : -1;
  }

  /** Members matching every filter, sorted; the page is taken by {@link #page}. */
  public <T> List<T> match(List<T> members) {
    List<T> result = new ArrayList<T>();
    for (T member : members) {
      boolean matches = true;
      for (String filter : filters) {
        String[] pair = filter.split(":", 2);
        matches &= pair.length == 2 && pair[1].equalsIgnoreCase(String.valueOf(property(member, pair[0])));
      }
      if (matches) {
        result.add(member);
      }
    }
    if (sort != null) {
      String[] spec = sort.split(":");
      Comparator<T> order = Comparator.comparing(m -> String.valueOf(property(m, spec[0])), ChrpFilter::compareValues);
      result.sort(spec.length > 1 && "desc".equalsIgnoreCase(spec[1]) ? order.reversed() : order);
    }
    return result;
  }

  public <T> List<T> page(List<T> members) {
    int from = Math.min(start, members.size());
    int to = count < 0 ? members.size() : Math.min(members.size(), from + count);
    return new ArrayList<T>(members.subList(from, to));
  }

  private static Object property(Object member, String name) {
    return MAPPER.convertValue(member, Map.class).get(name);
  }

  private static int compareValues(String a, String b) {
    try {
      return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
    } catch (NumberFormatException e) {
      return a.compareToIgnoreCase(b);
    }
  }
}
