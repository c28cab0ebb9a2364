// Stand-in for the array API's base object: every stand-in array object has a UID, a name and the
// WWN of the array that holds it.
package com.tpd.inform.data.base;

import java.util.concurrent.atomic.AtomicLong;

public abstract class TPDBaseObject {

  private static final AtomicLong IDS = new AtomicLong(1000);

  protected String uid;
  protected String name;
  protected String arrayUID;

  protected TPDBaseObject() {
  }

  protected TPDBaseObject(String prefix, String name, String arrayUID) {
    this.uid = prefix + "-" + IDS.incrementAndGet();
    this.name = name;
    this.arrayUID = arrayUID;
  }

  /** Gives the children the WWN of the array that holds them. */
  protected static void adopt(String arrayUID, Iterable<? extends TPDBaseObject> children) {
    for (TPDBaseObject child : children) {
      child.arrayUID = arrayUID;
    }
  }

  public String getUID() { return uid; }

  public String getName() { return name; }

  public String getArrayUID() { return arrayUID; }
}
