// Stand-in for the array API's error: the array refused a lookup or an operation.
package com.tpd.inform.data.exception;

public class TPDException extends Exception {

  private static final long serialVersionUID = 1L;

  public TPDException(String message) {
    super(message);
  }
}
