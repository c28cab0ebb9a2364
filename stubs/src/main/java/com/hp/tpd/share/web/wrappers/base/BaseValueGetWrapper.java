// Stand-in for the host framework's single-value body: {"value": ...}.
package com.hp.tpd.share.web.wrappers.base;

public class BaseValueGetWrapper<T> {

  private final T value;

  public BaseValueGetWrapper(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
