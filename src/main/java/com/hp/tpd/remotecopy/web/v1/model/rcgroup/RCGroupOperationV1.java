/*
 * Base request body for operations on several combos. The UID list starts empty, so a body that
 * leaves it out gives an empty list.
 */
package com.hp.tpd.remotecopy.web.v1.model.rcgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The group combos that an operation on several combos runs on.
 */
public class RCGroupOperationV1 {

  public List<String> groupComboUIDs = new ArrayList<String>();
}
