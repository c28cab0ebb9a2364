package com.hp.tpd.remotecopy.logic.util;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

/**
 * Checks shared by the remote copy services.
 */
public final class RemoteCopyUtil {

  private RemoteCopyUtil() {
  }

  /**
   * Rejects a selection of group combos that a disaster-recovery operation cannot take together.
   */
  public static void validateMultipleSelectionForDROperation(URI baseUri, String sessionToken, CapacityUnit unit,
      List<String> groupComboUIDs) throws BaseException {
    throw new BaseException("Not implemented yet.", 501);
  }
}
