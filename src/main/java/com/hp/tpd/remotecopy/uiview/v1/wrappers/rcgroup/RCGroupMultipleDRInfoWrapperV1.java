package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

/**
 * The dialog data of a disaster-recovery operation on several group combos.
 */
public class RCGroupMultipleDRInfoWrapperV1 extends RCGroupMultipleGroupOpInfoWrapperV1 {
}
