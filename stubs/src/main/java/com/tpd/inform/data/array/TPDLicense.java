// Stand-in for the array API's licence record. The stand-in arrays hold no Remote Copy licence;
// only a test's own call sets one.
package com.tpd.inform.data.array;

public class TPDLicense {

  private boolean remoteCopyEnabled;

  public boolean isRemoteCopyEnabled() { return remoteCopyEnabled; }

  public void setRemoteCopyEnabled(boolean enabled) { remoteCopyEnabled = enabled; }
}
