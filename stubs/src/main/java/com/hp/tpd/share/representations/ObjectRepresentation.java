// Stand-in for the host framework's single-object representation; the object is the response body.
package com.hp.tpd.share.representations;

import javax.ws.rs.core.UriInfo;

public class ObjectRepresentation<T> {

  private final T object;

  public ObjectRepresentation(T object, UriInfo uriInfo) {
    this.object = object;
  }

  public T getObject() {
    return object;
  }
}
