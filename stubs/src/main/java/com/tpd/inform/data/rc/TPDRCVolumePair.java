// Stand-in for the array API's volume pair of a remote copy group: a local volume and its remote
// volume on a target array.
package com.tpd.inform.data.rc;

public class TPDRCVolumePair {

  private String localVolume;
  private String remoteVolume;
  private String targetArrayUID;

  private TPDRCVolumePair() {
  }

  public TPDRCVolumePair(String localVolume, String remoteVolume, String targetArrayUID) {
    this.localVolume = localVolume;
    this.remoteVolume = remoteVolume;
    this.targetArrayUID = targetArrayUID;
  }

  public String getLocalVolume() { return localVolume; }

  public String getRemoteVolume() { return remoteVolume; }

  public String getTargetArrayUID() { return targetArrayUID; }
}
