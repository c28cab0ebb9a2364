// Stand-in for the host framework's capacity display unit.
package com.hp.tpd.share.web.wrappers.util;

public enum CapacityUnit {
  MiB(1), GiB(1024), TiB(1024 * 1024);

  private final long mib;

  CapacityUnit(long mib) {
    this.mib = mib;
  }

  /** A size in MiB expressed in this unit. */
  public double fromMiB(long sizeMiB) {
    return (double) sizeMiB / mib;
  }

  /** A size given in this unit, in MiB. */
  public long toMiB(double size) {
    return Math.round(size * mib);
  }
}
