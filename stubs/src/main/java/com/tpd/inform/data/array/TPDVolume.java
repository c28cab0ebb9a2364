// Stand-in for the array API's virtual volume.
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

public class TPDVolume extends TPDBaseObject {

  private long sizeMiB;
  private String userCPG;
  private String snapCPG;
  private String domain;
  private List<String> vvSets = new ArrayList<String>();

  public long getSizeMiB() { return sizeMiB; }

  public String getUserCPG() { return userCPG; }

  public String getSnapCPG() { return snapCPG; }

  public String getDomain() { return domain; }

  public List<String> getVVSets() { return vvSets; }
}
