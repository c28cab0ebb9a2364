/*
 * Reuses the quorum-remove pair type for each entry, so both quorum dialogs describe target pairs
 * with the same fields.
 */
package com.hp.tpd.remotecopy.uiview.v1.model.quorum;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration's peer-persistence target pairs that a quorum witness may be set on.
 */
public class RCQuorumConfigDialogDataV1 {

  public String clusterUID;
  public List<RCQuorumRemoveDialogDataV1> targetPairs = new ArrayList<RCQuorumRemoveDialogDataV1>();
}
