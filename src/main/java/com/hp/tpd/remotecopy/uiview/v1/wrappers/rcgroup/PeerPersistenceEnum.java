/*
 * Two-valued flag whose constant names are stored as text in the group combo view.
 */
package com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup;

import com.hp.tpd.share.view.menu.LocalizableEnum;

/**
 * Whether a group combo takes part in peer persistence.
 */
public enum PeerPersistenceEnum implements LocalizableEnum {
  YES, NO
}
