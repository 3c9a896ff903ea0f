// Stand-in for datatransport's WorkInitializer (scheduling.jobscheduling) under the name R8 gave it in
// the app (q5.i_2): the real class keeps its event store and work scheduler in private fields, which
// the app's dispatcher MultiActionListener reads as b and c, and its synchronization guard, which the
// app's dispatcher DispatchRunnable (kind 20) reads as worker. Holds only what the app uses.
package q5;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class i_2 {
  public final EventStore b;
  public final WorkScheduler c;
  public final SynchronizationGuard worker;

  public i_2(EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
    this.b = store;
    this.c = scheduler;
    this.worker = guard;
  }
}
