// Stand-in data of the arrays, sessions and stored lists, read from the JSON file that the system
// property remotecopy.standin.data names, or from the sample remotecopy-standin.json on the class
// path. The state lives in memory: operations change it, a restart reads the file again.
package com.tpd.inform.datastore;

import com.hp.tpd.foundation.web.v1.model.session.SessionContextV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.ObjectMapper;

public class StandInData {

  public static final String PROPERTY = "remotecopy.standin.data";

  private static StandInData current;

  public List<TPDStorageArray> arrays = new ArrayList<TPDStorageArray>();
  public List<TPDRemoteCopyCluster> clusters = new ArrayList<TPDRemoteCopyCluster>();
  public Map<String, SessionContextV1> sessions = new HashMap<String, SessionContextV1>();
  public Map<String, List<String>> lists = new HashMap<String, List<String>>();

  public static synchronized StandInData get() {
    if (current == null) {
      load(System.getProperty(PROPERTY));
    }
    return current;
  }

  /** Reads the named file, or the sample on the class path when the name is null. */
  public static synchronized void load(String file) {
    ObjectMapper mapper = new ObjectMapper();
    mapper.setVisibility(JsonMethod.FIELD, Visibility.ANY);
    mapper.setVisibility(JsonMethod.SETTER, Visibility.NONE);
    try (InputStream in = file == null ? StandInData.class.getResourceAsStream("/remotecopy-standin.json")
        : new FileInputStream(file)) {
      StandInData data = mapper.readValue(in, StandInData.class);
      data.arrays.forEach(TPDStorageArray::link);
      data.clusters.forEach(TPDRemoteCopyCluster::link);
      current = data;
    } catch (IOException e) {
      throw new UncheckedIOException("Cannot read the stand-in data " + file, e);
    }
  }
}
