// Stand-in for the host framework's mapper of unexpected runtime errors to a 500 JSON error body;
// JAX-RS's own errors (unknown path, wrong method) keep their status.
package com.hp.tpd.share.resteasy.handlers;

import com.hp.tpd.share.logger.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class BaseRuntimeExceptionHandler implements ExceptionMapper<RuntimeException> {

  private static final Logger LOG = Logger.getLogger(BaseRuntimeExceptionHandler.class);

  private final String category;

  public BaseRuntimeExceptionHandler(String category) {
    this.category = category;
  }

  @Override
  public Response toResponse(RuntimeException e) {
    int status = e instanceof WebApplicationException ? ((WebApplicationException) e).getResponse().getStatus() : 500;
    if (status == 500) {
      LOG.error("Unexpected error", e);
    }
    return BaseExceptionHandler.error(status, String.valueOf(e.getMessage()), null, null, category);
  }
}
