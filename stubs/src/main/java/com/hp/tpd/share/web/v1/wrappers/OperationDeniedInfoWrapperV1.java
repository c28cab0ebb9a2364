// Stand-in for the host framework's entry that reports an object on which the session was denied.
package com.hp.tpd.share.web.v1.wrappers;

public class OperationDeniedInfoWrapperV1 {

  public final String uid;
  public final String message;

  public OperationDeniedInfoWrapperV1(String uid, String message) {
    this.uid = uid;
    this.message = message;
  }
}
