// Stand-in for the array API's remote copy manager: lookups over the configurations of the
// stand-in arrays and the changes that need the view of every array, refused as the array would.
package com.tpd.inform.api;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.rc.TPDRCMode;
import com.tpd.inform.data.rc.TPDRCVolumePair;
import com.tpd.inform.data.rc.TPDRCopyConfigType;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.rc.TPDRemoteCopyLink;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;
import com.tpd.inform.datastore.immutable.IList;

import java.util.List;
import java.util.Map;

public interface TPDRemoteCopyManagerIfc {

  IList<TPDRemoteCopyCluster> getClusters();

  /** Any configuration, remote copy, target, link, group or group combo by UID; null if none. */
  TPDBaseObject getObject(String uid);

  TPDRemoteCopyGroup findGroupOfVolume(String arrayUID, String volumeName);

  boolean isPortInUse(String portUID);

  /** True when an up RC port of another array holds the address. */
  boolean ping(String fromArrayUID, String address);

  TPDRemoteCopyCluster createCluster(String name, TPDRCopyConfigType type);

  TPDRemoteCopy addRemoteCopy(TPDRemoteCopyCluster cluster, String arrayUID) throws TPDException;

  /** Adds the target, or sets the mode of the one that exists. */
  TPDRemoteCopyTarget addTarget(TPDRemoteCopy rcopy, String targetArrayUID, TPDRCMode mode) throws TPDException;

  TPDRemoteCopyLink addLink(TPDRemoteCopyTarget target, String localPortUID, String remoteAddress) throws TPDException;

  /** Removes the links, or none when one is refused. */
  void removeLinks(List<TPDRemoteCopyLink> links) throws TPDException;

  /**
   * Removes the targets, or none when one is refused; a remote copy left without targets leaves
   * its configuration, and a configuration left without remote copies goes.
   */
  void removeTargets(List<TPDRemoteCopyTarget> targets) throws TPDException;

  /** The primary group on the source, a secondary group on each target array (mode by array). */
  TPDRemoteCopyGroupCombo createGroup(TPDRemoteCopy source, String name, Map<String, TPDRCMode> targetModes,
      List<TPDRCVolumePair> volumes) throws TPDException;

  /**
   * Renames the combo when a name is given, removes the pairs of the primary's local volumes and
   * adds the volume pairs; refused whole unless every change fits.
   */
  void modifyGroup(TPDRemoteCopyGroupCombo combo, String name, List<String> removedVolumes,
      List<TPDRCVolumePair> addedVolumes) throws TPDException;

  void removeGroup(TPDRemoteCopyGroupCombo combo) throws TPDException;

  void setJournal(TPDRemoteCopy rcopy, String cpg, long sizeMiB) throws TPDException;
}
