// Stand-in for the host framework's checked error type: an HTTP status, a message and an
// extended message key with its arguments, mapped to JSON by BaseExceptionHandler.
package com.hp.tpd.share;

public class BaseException extends Exception {

  private static final long serialVersionUID = 1L;

  private final int status;
  private String extendedMessageKey;
  private String[] extendedMessageArgs = new String[0];

  public BaseException(String message, int status) {
    super(message);
    this.status = status;
  }

  public BaseException setExtendedErrorMessage(String key, String... args) {
    this.extendedMessageKey = key;
    this.extendedMessageArgs = args;
    return this;
  }

  public int getStatus() {
    return status;
  }

  public String getExtendedMessageKey() {
    return extendedMessageKey;
  }

  public String[] getExtendedMessageArgs() {
    return extendedMessageArgs;
  }
}
