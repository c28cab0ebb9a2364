package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCViewGroupComboV1;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;

/**
 * Builds the UI's view of a group combo from the array's group combo.
 */
public class RCViewGroupComboWrapperV1 extends RCViewGroupComboV1 {

  public RCViewGroupComboWrapperV1(TPDRemoteCopyGroupCombo combo) {
    this.apiObject = combo;
    this.uid = combo.getUID();
    this.name = combo.getName();
    this.clusterUID = combo.getClusterUID();
    this.syncLongDistance = combo.isSynchronousLongDistance();
  }

  public void setSourceSystemAccessible(boolean accessible) {
    sourceSystemAccessible = accessible;
  }

  public void setTargetSystemAccessible(boolean accessible) {
    targetSystemAccessible = accessible;
  }

  public void setTargetSystem2Accessible(boolean accessible) {
    targetSystem2Accessible = accessible;
  }
}
