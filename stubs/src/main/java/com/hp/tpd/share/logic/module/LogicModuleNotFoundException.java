// Stand-in for the host framework's error when no logic module serves an interface and API version.
package com.hp.tpd.share.logic.module;

import com.hp.tpd.share.BaseException;

public class LogicModuleNotFoundException extends BaseException {

  private static final long serialVersionUID = 1L;

  public LogicModuleNotFoundException(Class<?> type, String apiVersion) {
    super("No logic module " + type.getSimpleName() + " for API version " + apiVersion, 400);
    setExtendedErrorMessage("SharedUtil.0001", type.getSimpleName(), apiVersion);
  }
}
