// Stand-in for the host framework's request body of an action: {"parameters": {...}}.
package com.hp.tpd.share.converters;

public class JsonActionParameters<T> {

  private T parameters;

  public T getParameters() {
    return parameters;
  }

  public void setParameters(T parameters) {
    this.parameters = parameters;
  }
}
