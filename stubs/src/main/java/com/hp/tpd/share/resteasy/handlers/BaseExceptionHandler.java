// Stand-in for the host framework's mapper of BaseException to a JSON error body.
package com.hp.tpd.share.resteasy.handlers;

import com.hp.tpd.share.BaseException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class BaseExceptionHandler implements ExceptionMapper<BaseException> {

  private final String category;

  public BaseExceptionHandler(String category) {
    this.category = category;
  }

  @Override
  public Response toResponse(BaseException e) {
    return error(e.getStatus(), e.getMessage(), e.getExtendedMessageKey(), e.getExtendedMessageArgs(), category);
  }

  static Response error(int status, String message, String key, String[] args, String category) {
    Map<String, Object> body = new LinkedHashMap<String, Object>();
    body.put("status", status);
    body.put("message", message);
    body.put("extendedMessageKey", key);
    body.put("extendedMessageArgs", args == null ? null : Arrays.asList(args));
    body.put("category", category);
    return Response.status(status).entity(body).type(MediaType.APPLICATION_JSON).build();
  }
}
