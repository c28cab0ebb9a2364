// Stand-in for the array API's remote copy port: its position n:s:p is its name.
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDRCPort extends TPDBaseObject {

  private String type;
  private String address;
  private boolean up;

  public String getType() { return type; }

  public String getAddress() { return address; }

  public void setAddress(String address) { this.address = address; }

  public boolean isUp() { return up; }
}
