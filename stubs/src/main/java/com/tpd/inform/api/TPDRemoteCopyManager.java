// Stand-in for the array API's remote copy manager, over the stand-in arrays of StandInData.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDRCPort;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.array.TPDVolume;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.rc.TPDRCGroupRole;
import com.tpd.inform.data.rc.TPDRCGroupState;
import com.tpd.inform.data.rc.TPDRCMode;
import com.tpd.inform.data.rc.TPDRCVolumePair;
import com.tpd.inform.data.rc.TPDRCopyConfigType;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.rc.TPDRemoteCopyLink;
import com.tpd.inform.data.rc.TPDRemoteCopyTarget;
import com.tpd.inform.datastore.StandInData;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

class TPDRemoteCopyManager implements TPDRemoteCopyManagerIfc {

  private static List<TPDRemoteCopyCluster> clusters() {
    return StandInData.get().clusters;
  }

  private static Stream<TPDRemoteCopy> remoteCopies() {
    return clusters().stream().flatMap(c -> c.getRemoteCopies().stream());
  }

  @Override
  public IList<TPDRemoteCopyCluster> getClusters() {
    return new IList<TPDRemoteCopyCluster>(clusters());
  }

  @Override
  public TPDBaseObject getObject(String uid) {
    List<TPDBaseObject> all = new ArrayList<TPDBaseObject>();
    for (TPDRemoteCopyCluster cluster : clusters()) {
      all.add(cluster);
      all.addAll(cluster.getGroupCombos());
      for (TPDRemoteCopy rcopy : cluster.getRemoteCopies()) {
        all.add(rcopy);
        all.addAll(rcopy.getTargets());
        all.addAll(rcopy.getLinks());
        all.addAll(rcopy.getGroups());
      }
    }
    return all.stream().filter(o -> o.getUID().equals(uid)).findFirst().orElse(null);
  }

  @Override
  public TPDRemoteCopyGroup findGroupOfVolume(String arrayUID, String volumeName) {
    return remoteCopies().filter(rc -> rc.getArrayUID().equals(arrayUID)).flatMap(rc -> rc.getGroups().stream())
        .filter(g -> g.getVolumes().stream().anyMatch(p -> p.getLocalVolume().equals(volumeName))).findFirst()
        .orElse(null);
  }

  @Override
  public boolean isPortInUse(String portUID) {
    return remoteCopies().flatMap(rc -> rc.getLinks().stream()).anyMatch(l -> l.getLocalPortUID().equals(portUID));
  }

  @Override
  public boolean ping(String fromArrayUID, String address) {
    return StandInData.get().arrays.stream().filter(a -> !a.getUID().equals(fromArrayUID))
        .flatMap(a -> a.getRCPorts().stream()).anyMatch(p -> p.isUp() && address != null && address.equals(p.getAddress()));
  }

  @Override
  public TPDRemoteCopyCluster createCluster(String name, TPDRCopyConfigType type) {
    TPDRemoteCopyCluster cluster = new TPDRemoteCopyCluster(name, type);
    clusters().add(cluster);
    return cluster;
  }

  @Override
  public TPDRemoteCopy addRemoteCopy(TPDRemoteCopyCluster cluster, String arrayUID) throws TPDException {
    TPDRemoteCopy rcopy = cluster.getRemoteCopy(arrayUID);
    if (rcopy == null) {
      rcopy = new TPDRemoteCopy(cluster, TPDApi.getStorageArrayByUID(arrayUID).getName(), arrayUID);
      cluster.getRemoteCopies().add(rcopy);
    }
    return rcopy;
  }

  @Override
  public TPDRemoteCopyTarget addTarget(TPDRemoteCopy rcopy, String targetArrayUID, TPDRCMode mode) throws TPDException {
    TPDRemoteCopyTarget target = rcopy.getTarget(targetArrayUID);
    if (target == null) {
      TPDStorageArray array = TPDApi.getStorageArrayByUID(targetArrayUID);
      if (targetArrayUID.equals(rcopy.getArrayUID())) {
        throw new TPDException("Storage system " + array.getName() + " cannot be its own target.");
      }
      target = new TPDRemoteCopyTarget(rcopy, array.getName(), targetArrayUID, mode, "IP");
      rcopy.getTargets().add(target);
    } else if (mode != null) {
      target.setMode(mode);
    }
    return target;
  }

  @Override
  public TPDRemoteCopyLink addLink(TPDRemoteCopyTarget target, String localPortUID, String remoteAddress)
      throws TPDException {
    TPDRCPort port = TPDApi.getStorageArrayByUID(target.getArrayUID()).getRCPorts().stream()
        .filter(p -> p.getUID().equals(localPortUID)).findFirst()
        .orElseThrow(() -> new TPDException("Port " + localPortUID + " is not a remote copy port of " + target.getArrayUID() + "."));
    if (isPortInUse(localPortUID)) {
      throw new TPDException("Port " + port.getName() + " is already used by a remote copy link.");
    }
    if (port.getAddress() == null || remoteAddress == null) {
      throw new TPDException("Port " + port.getName() + " and its partner need an address.");
    }
    TPDRemoteCopyLink link = new TPDRemoteCopyLink(target, port, remoteAddress,
        port.isUp() && ping(target.getArrayUID(), remoteAddress));
    target.getLinks().add(link);
    return link;
  }

  private TPDRemoteCopy remoteCopyOf(String rcopyUID) {
    return (TPDRemoteCopy) getObject(rcopyUID);
  }

  private static boolean carriesGroups(TPDRemoteCopy rcopy, TPDRemoteCopyTarget target) {
    return rcopy.getGroups().stream().anyMatch(g -> g.getTargetArrayUIDs().contains(target.getTargetArrayUID()));
  }

  @Override
  public void removeLinks(List<TPDRemoteCopyLink> links) throws TPDException {
    for (TPDRemoteCopyLink link : links) {
      TPDRemoteCopyTarget target = (TPDRemoteCopyTarget) getObject(link.getTargetUID());
      if (links.containsAll(target.getLinks()) && carriesGroups(remoteCopyOf(target.getRemoteCopyUID()), target)) {
        throw new TPDException("Link " + link.getName() + " is the last link of target " + target.getName()
            + ", which remote copy groups use.");
      }
    }
    for (TPDRemoteCopyLink link : links) {
      ((TPDRemoteCopyTarget) getObject(link.getTargetUID())).getLinks().remove(link);
    }
  }

  @Override
  public void removeTargets(List<TPDRemoteCopyTarget> targets) throws TPDException {
    for (TPDRemoteCopyTarget target : targets) {
      if (carriesGroups(remoteCopyOf(target.getRemoteCopyUID()), target)) {
        throw new TPDException("Target " + target.getName() + " is used by remote copy groups.");
      }
    }
    for (TPDRemoteCopyTarget target : targets) {
      removeTarget(target);
    }
  }

  private void removeTarget(TPDRemoteCopyTarget target) {
    TPDRemoteCopy rcopy = remoteCopyOf(target.getRemoteCopyUID());
    rcopy.getTargets().remove(target);
    if (rcopy.getTargets().isEmpty()) {
      TPDRemoteCopyCluster cluster = (TPDRemoteCopyCluster) getObject(rcopy.getClusterUID());
      cluster.getRemoteCopies().remove(rcopy);
      if (cluster.getRemoteCopies().isEmpty()) {
        clusters().remove(cluster);
      }
    }
  }

  private void checkName(String name, List<String> arrayUIDs) throws TPDException {
    boolean taken = remoteCopies().filter(rc -> arrayUIDs.contains(rc.getArrayUID()))
        .flatMap(rc -> rc.getGroups().stream()).anyMatch(g -> g.getName().equals(name));
    if (taken) {
      throw new TPDException("A remote copy group named " + name + " already exists.");
    }
  }

  /** The volume, unless it is missing or in a group that the edit does not free (freed holds arrayUID/name). */
  private TPDVolume freeVolume(String arrayUID, String name, Set<String> freed) throws TPDException {
    TPDVolume volume = TPDApi.getInstance().getProvisioningManager().getVolumeByName(TPDApi.getStorageArrayByUID(arrayUID), name);
    if (volume == null) {
      throw new TPDException("Volume " + name + " does not exist on " + arrayUID + ".");
    }
    if (findGroupOfVolume(arrayUID, name) != null && !freed.contains(arrayUID + "/" + name)) {
      throw new TPDException("Volume " + name + " is already in a remote copy group.");
    }
    return volume;
  }

  @Override
  public TPDRemoteCopyGroupCombo createGroup(TPDRemoteCopy source, String name, Map<String, TPDRCMode> targetModes,
      List<TPDRCVolumePair> volumes) throws TPDException {
    TPDRemoteCopyCluster cluster = (TPDRemoteCopyCluster) getObject(source.getClusterUID());
    List<String> arrays = new ArrayList<String>(targetModes.keySet());
    arrays.add(source.getArrayUID());
    checkName(name, arrays);
    TPDRemoteCopyGroup primary = new TPDRemoteCopyGroup(source, name, TPDRCGroupRole.PRIMARY,
        targetModes.values().iterator().next());
    List<TPDRemoteCopyGroup> secondaries = new ArrayList<TPDRemoteCopyGroup>();
    for (Map.Entry<String, TPDRCMode> target : targetModes.entrySet()) {
      TPDRemoteCopy rcopy = cluster.getRemoteCopy(target.getKey());
      if (source.getTarget(target.getKey()) == null || rcopy == null) {
        throw new TPDException("Storage system " + target.getKey() + " is not a target of " + source.getName() + ".");
      }
      TPDRemoteCopyGroup secondary = new TPDRemoteCopyGroup(rcopy, name, TPDRCGroupRole.SECONDARY, target.getValue());
      secondary.getTargetArrayUIDs().add(source.getArrayUID());
      primary.getTargetArrayUIDs().add(target.getKey());
      secondaries.add(secondary);
    }
    TPDRemoteCopyGroupCombo combo = new TPDRemoteCopyGroupCombo(cluster, primary, secondaries);
    source.getGroups().add(primary);
    secondaries.forEach(s -> cluster.getRemoteCopy(s.getArrayUID()).getGroups().add(s));
    cluster.getGroupCombos().add(combo);
    try {
      modifyGroup(combo, null, new ArrayList<String>(), volumes);
    } catch (TPDException e) {
      removeGroup(combo);
      throw e;
    }
    return combo;
  }

  @Override
  public void modifyGroup(TPDRemoteCopyGroupCombo combo, String name, List<String> removedVolumes,
      List<TPDRCVolumePair> volumes) throws TPDException {
    TPDRemoteCopyGroup primary = combo.getPrimaryGroup();
    // the combo's own groups do not take its name
    if (name != null && !name.equals(combo.getName())) {
      List<String> arrays = new ArrayList<String>();
      combo.getGroups().forEach(g -> arrays.add(g.getArrayUID()));
      checkName(name, arrays);
    }
    for (String volume : removedVolumes) {
      if (primary.getVolumes().stream().noneMatch(p -> p.getLocalVolume().equals(volume))) {
        throw new TPDException("Volume " + volume + " is not in remote copy group " + combo.getName() + ".");
      }
    }
    Set<String> freed = new HashSet<String>();
    for (TPDRCVolumePair pair : primary.getVolumes()) {
      if (removedVolumes.contains(pair.getLocalVolume())) {
        freed.add(primary.getArrayUID() + "/" + pair.getLocalVolume());
        freed.add(pair.getTargetArrayUID() + "/" + pair.getRemoteVolume());
      }
    }
    for (TPDRCVolumePair pair : volumes) {
      TPDRemoteCopyGroup secondary = combo.getSecondaryGroups().stream()
          .filter(g -> g.getArrayUID().equals(pair.getTargetArrayUID())).findFirst()
          .orElseThrow(() -> new TPDException("Storage system " + pair.getTargetArrayUID() + " is not a target of group " + combo.getName() + "."));
      TPDVolume local = freeVolume(primary.getArrayUID(), pair.getLocalVolume(), freed);
      TPDVolume remote = freeVolume(pair.getTargetArrayUID(), pair.getRemoteVolume(), freed);
      if (local.getSizeMiB() != remote.getSizeMiB()) {
        throw new TPDException("Volumes " + local.getName() + " and " + remote.getName() + " differ in size.");
      }
    }
    if (name != null) {
      combo.rename(name);
    }
    primary.getVolumes().removeIf(p -> removedVolumes.contains(p.getLocalVolume()));
    combo.getSecondaryGroups().forEach(g -> g.getVolumes().removeIf(p -> removedVolumes.contains(p.getRemoteVolume())));
    for (TPDRCVolumePair pair : volumes) {
      primary.getVolumes().add(pair);
      combo.getSecondaryGroups().stream().filter(g -> g.getArrayUID().equals(pair.getTargetArrayUID())).findFirst().get()
          .getVolumes().add(new TPDRCVolumePair(pair.getRemoteVolume(), pair.getLocalVolume(), primary.getArrayUID()));
    }
  }

  @Override
  public void removeGroup(TPDRemoteCopyGroupCombo combo) throws TPDException {
    if (combo.getPrimaryGroup().getState() == TPDRCGroupState.STARTED) {
      throw new TPDException("Remote copy group " + combo.getName() + " must be stopped before it is removed.");
    }
    TPDRemoteCopyCluster cluster = (TPDRemoteCopyCluster) getObject(combo.getClusterUID());
    for (TPDRemoteCopyGroup group : combo.getGroups()) {
      remoteCopyOf(group.getRemoteCopyUID()).getGroups().remove(group);
    }
    cluster.getGroupCombos().remove(combo);
  }

  @Override
  public void setJournal(TPDRemoteCopy rcopy, String cpg, long sizeMiB) throws TPDException {
    if (TPDApi.getStorageArrayByUID(rcopy.getArrayUID()).getCpgs().stream().noneMatch(c -> c.getName().equals(cpg))) {
      throw new TPDException("CPG " + cpg + " does not exist on " + rcopy.getName() + ".");
    }
    rcopy.setJournal(cpg, sizeMiB);
  }
}
