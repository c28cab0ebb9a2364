/*
 * Adds the source system's UID to a combo volume. It also exposes a getter for the source name and
 * a setter so mapUri can be filled after construction.
 */
package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboVolumeV1;

/**
 * A group combo's volume together with the system that holds the source volume.
 */
public class RCGroupComboVolumesWrapperV1 extends RCGroupComboVolumeV1 {

  public String arrayUID;

  public String getArrayUID() {
    return arrayUID;
  }

  public String getSourceVVName() {
    return sourceVVName;
  }

  public void setMapUri(String mapUri) {
    this.mapUri = mapUri;
  }
}
