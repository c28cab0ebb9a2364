/*
 * Registers the shared base exception handler as a JAX-RS provider, with "Remote Copy" as its
 * display category.
 */
package com.hp.tpd.remotecopy.web;

import com.hp.tpd.share.resteasy.handlers.BaseExceptionHandler;

import javax.ws.rs.ext.Provider;

@Provider
public class RemoteCopyExceptionHandler extends BaseExceptionHandler {

  /**
   * configures Display Category.
   */
  public RemoteCopyExceptionHandler() {
    super("Remote Copy");
  }

}
