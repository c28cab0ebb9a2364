/*
 * Registers the shared runtime exception handler as a JAX-RS provider, with "Remote Copy" as its
 * display category.
 */
package com.hp.tpd.remotecopy.web;

import com.hp.tpd.share.resteasy.handlers.BaseRuntimeExceptionHandler;

import javax.ws.rs.ext.Provider;

@Provider
public class RemoteCopyRuntimeExceptionHandler extends BaseRuntimeExceptionHandler {

  /**
   * configures Display Category.
   */
  public RemoteCopyRuntimeExceptionHandler() {
    super("Remote Copy");
  }

}
