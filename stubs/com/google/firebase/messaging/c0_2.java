// Stand-in for firebase-messaging's TopicsSubscriber under the name R8 gave it in the app (c0_2); the
// real class is package-private. h = the topics store (b = its queue of serialized operations),
// a(op, source) parks an operation's completion source, g() runs the queued operations. No topic
// service is reached from here, so a run simply completes every parked operation.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class c0_2 {
  public static final class Queue {
    public final ArrayDeque<String> items = new ArrayDeque<>();

    public boolean a(String item) {
      return items.add(item);
    }
  }

  public static final class Store {
    public final Queue b = new Queue();
  }

  public final Store h = new Store();
  private final List<TaskCompletionSource<Void>> pending = new ArrayList<>();

  public synchronized void a(z_2 operation, TaskCompletionSource<Void> source) {
    pending.add(source);
  }

  public void g() {
    List<TaskCompletionSource<Void>> done;
    synchronized (this) {
      done = new ArrayList<>(pending);
      pending.clear();
    }
    synchronized (h) {
      h.b.items.clear();
    }
    for (TaskCompletionSource<Void> source : done) {
      source.trySetResult(null);
    }
  }
}
