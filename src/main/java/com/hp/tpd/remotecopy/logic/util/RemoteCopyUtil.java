/*
 * Holds static helpers that the V1 logic imports wholesale. Checks turn missing or invalid request
 * values into BaseExceptions carrying a status and a message key. Lookups reach arrays and remote
 * copy objects through the TPDApi singleton, and permission checks run per array. Missing values
 * fail with 400, unknown objects with 404, and array refusals with 409 unless the caller picks
 * another status.
 */
package com.hp.tpd.remotecopy.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDRemoteCopyManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.rc.TPDRCMode;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;

import java.net.URI;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Lookups and checks shared by the remote copy logic modules.
 */
public final class RemoteCopyUtil {

  private RemoteCopyUtil() {
  }

  /**
   * Rejects a selection of group combos that a disaster-recovery operation cannot take together:
   * the known combos must share one disaster-recovery state.
   */
  public static void validateMultipleSelectionForDROperation(URI baseUri, String sessionToken, CapacityUnit unit,
      List<String> groupComboUIDs) throws BaseException {
    // The session is checked before any object is read.
    SessionCommunicator.getSessionContext(baseUri, sessionToken);
    // UIDs that do not resolve to a combo are dropped rather than rejected, and each combo's state
    // is its primary group's. For example, two combos in the same state count 1 and pass, while
    // states of two kinds count 2 and fail with 403.
    if (groupComboUIDs.stream().map(uid -> rcMgr().getObject(uid)).filter(TPDRemoteCopyGroupCombo.class::isInstance)
        .map(c -> ((TPDRemoteCopyGroupCombo) c).getPrimaryGroup().getDrState()).distinct().count() > 1) {
      throw new BaseException("Select groups that are in the same disaster recovery state.", 403)
          .setExtendedErrorMessage("RemoteCopy.0094");
    }
  }

  /**
   * The manager is fetched from the TPDApi singleton on every call and is never held.
   */
  public static TPDRemoteCopyManagerIfc rcMgr() {
    return TPDApi.getInstance().getRemoteCopyManager();
  }

  /**
   * The field name is both in the text and the argument of the message key.
   */
  public static BaseException missing(String field) {
    return new BaseException("Missing required parameter: " + field, 400).setExtendedErrorMessage("RemoteCopy.0085", field);
  }

  /**
   * StringUtils.isEmpty rejects only null and ""; a blank string such as " " passes, so callers
   * trim first where that matters.
   */
  public static String required(String value, String field) throws BaseException {
    if (StringUtils.isEmpty(value)) {
      throw missing(field);
    }
    return value;
  }

  /**
   * A null list and an empty list both fail with 400.
   */
  public static <T> List<T> nonEmpty(List<T> values, String field) throws BaseException {
    if (values == null || values.isEmpty()) {
      throw missing(field);
    }
    return values;
  }

  /**
   * A missing wrapper and a wrapper without a body both count as missing "parameters".
   */
  public static <T> T parameters(JsonActionParameters<T> parameters) throws BaseException {
    if (parameters == null || parameters.getParameters() == null) {
      throw missing("parameters");
    }
    return parameters.getParameters();
  }

  /**
   * Array refusals default to 409; the array's message becomes both the error text and the message
   * key's argument.
   */
  public static BaseException refused(TPDException e) {
    return refused(e, 409);
  }

  public static BaseException refused(TPDException e, int status) {
    return refused(e.getMessage(), status);
  }

  public static BaseException refused(String message, int status) {
    return new BaseException(message, status).setExtendedErrorMessage("RemoteCopy.0090", message);
  }

  public static BaseException notFound(String what, String uid) {
    return new BaseException(what + " " + uid + " does not exist.", 404).setExtendedErrorMessage("RemoteCopy.0001", uid);
  }

  /**
   * valueOf matches the constant name exactly, so case must match, and any other name fails with
   * 400.
   */
  public static TPDRCMode mode(String mode) throws BaseException {
    try {
      return TPDRCMode.valueOf(mode);
    } catch (IllegalArgumentException e) {
      throw new BaseException("Invalid value " + mode + " for mode", 400).setExtendedErrorMessage("RemoteCopy.0086", "mode", mode);
    }
  }

  /**
   * Any TPDException from the lookup is reported as 404 for that UID.
   */
  public static TPDStorageArray array(String arrayUID) throws BaseException {
    try {
      return TPDApi.getStorageArrayByUID(arrayUID);
    } catch (TPDException e) {
      throw new BaseException(e.getMessage(), 404).setExtendedErrorMessage("RemoteCopy.0001", arrayUID);
    }
  }

  /** The object of that type and UID, within the configuration when one is given; else 404. */
  public static <T extends TPDBaseObject> T find(TPDRemoteCopyCluster cluster, Class<T> type, String uid)
      throws BaseException {
    // A null UID skips the lookup and ends in 404.
    TPDBaseObject object = uid == null ? null : rcMgr().getObject(uid);
    // With a configuration, the object must be one of its remote copies, their targets, links or
    // groups, or one of its combos, matched by identity; with none, any object of the type passes.
    boolean inCluster = cluster == null || cluster.getRemoteCopies().stream()
        .flatMap(rc -> Stream.of(Stream.of(rc), rc.getTargets().stream(), rc.getLinks().stream(), rc.getGroups().stream()))
        .flatMap(s -> s).anyMatch(o -> o == object) || cluster.getGroupCombos().contains(object);
    if (!type.isInstance(object) || !inCluster) {
      // The first three characters of the type name are dropped for the message; for example,
      // TPDRemoteCopyTarget gives "RemoteCopyTarget <uid> does not exist.".
      throw notFound(type.getSimpleName().substring(3), uid);
    }
    return type.cast(object);
  }

  /**
   * Each array is checked in turn, and the first refusal propagates before the rest are checked.
   */
  public static void permit(URI baseUri, String sessionToken, TPDOperation operation, List<String> arrayUIDs,
      String domain) throws BaseException {
    for (String arrayUID : arrayUIDs) {
      SessionCommunicator.checkUserPermissions(baseUri, sessionToken, arrayUID, domain, null, operation);
    }
  }

  /**
   * Each group is checked against its own array and domain, so a combo passes only when every
   * group does.
   */
  public static void permit(URI baseUri, String sessionToken, TPDOperation operation, TPDRemoteCopyGroupCombo combo)
      throws BaseException {
    for (TPDRemoteCopyGroup group : combo.getGroups()) {
      SessionCommunicator.checkUserPermissions(baseUri, sessionToken, group.getArrayUID(), group.getDomain(), null, operation);
    }
  }
}
