// Stand-in for the array API's storage system: its WWN is its UID.
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class TPDStorageArray extends TPDBaseObject {

  private String model;
  private List<String> domains = new ArrayList<String>();
  private List<TPDVolume> volumes = new ArrayList<TPDVolume>();
  private List<TPDCPG> cpgs = new ArrayList<TPDCPG>();
  private List<TPDRCPort> rcPorts = new ArrayList<TPDRCPort>();
  // a licence in the data file is skipped: only a test's own call sets one
  @JsonIgnore
  private TPDLicense license = new TPDLicense();

  /** Gives every object of the array the array's WWN, after loading. */
  public void link() {
    arrayUID = uid;
    adopt(uid, volumes);
    adopt(uid, cpgs);
    adopt(uid, rcPorts);
  }

  public String getModel() { return model; }

  public List<String> getDomains() { return domains; }

  public List<TPDVolume> getVolumes() { return volumes; }

  public List<TPDCPG> getCpgs() { return cpgs; }

  public List<TPDRCPort> getRCPorts() { return rcPorts; }

  public TPDLicense getLicense() { return license; }
}
