/*
 * Request body giving, for each remote copy UID, the CPG and the size in MiB that its journal
 * should get.
 */
package com.hp.tpd.remotecopy.web.v1.model.journal;

import java.util.List;

/**
 * New journal settings of remote copies.
 */
public class RCManageAllJournalsV1 {

  public static class JournalSetting {
    public String remoteCopyUID;
    public String cpg;
    public long sizeMiB;
  }

  public List<JournalSetting> journals;
}
