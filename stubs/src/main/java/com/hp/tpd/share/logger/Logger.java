// Stand-in for the host framework's logger, on java.util.logging.
package com.hp.tpd.share.logger;

import java.util.logging.Level;

public class Logger {

  private final java.util.logging.Logger log;

  private Logger(Class<?> type) {
    log = java.util.logging.Logger.getLogger(type.getName());
  }

  public static Logger getLogger(Class<?> type) {
    return new Logger(type);
  }

  public void info(String message) {
    log.info(message);
  }

  public void warn(String message) {
    log.warning(message);
  }

  public void warn(String message, Throwable t) {
    log.log(Level.WARNING, message, t);
  }

  public void error(String message) {
    log.severe(message);
  }

  public void error(String message, Throwable t) {
    log.log(Level.SEVERE, message, t);
  }
}
