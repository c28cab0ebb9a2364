// Stand-in for the host's task service: the record of a state-changing operation that the logic
// ran (id, name, state, messages) and its URI.
package com.hp.tpd.automation.intercomm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ApplicationTaskResponse {

  private static final AtomicLong IDS = new AtomicLong();

  public static class ApplicationTask {
    public final long id = IDS.incrementAndGet();
    public final String name;
    public String state = "FINISHED";
    public final List<String> messages = new ArrayList<String>();

    ApplicationTask(String name) {
      this.name = name;
    }
  }

  private final ApplicationTask task;

  public ApplicationTaskResponse(String name) {
    task = new ApplicationTask(name);
  }

  public ApplicationTaskResponse addMessage(String message) {
    task.messages.add(message);
    return this;
  }

  public ApplicationTaskResponse fail(String message) {
    task.state = "FAILED";
    return addMessage(message);
  }

  public ApplicationTask getApplicationTask() {
    return task;
  }

  public String getTaskURI() {
    return "tasks/" + task.id;
  }
}
