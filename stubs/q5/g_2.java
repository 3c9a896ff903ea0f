// Stand-in for datatransport's Uploader (scheduling.jobscheduling) under the name R8 gave it in the
// app (q5.g_2): the real class keeps its client-metrics store in a private field, which the app's
// dispatcher DispatchingCallback reads as i. Holds only what the app uses.
package q5;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

public class g_2 {
  public final ClientHealthMetricsStore i;

  public g_2(ClientHealthMetricsStore store) {
    this.i = store;
  }
}
