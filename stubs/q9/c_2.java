// Stand-in for crashlytics' CrashlyticsNativeComponentDeferredProxy under the name R8 gave it in the
// app (q9.c_2): the real class keeps the native component, once it is available, in a private
// field, which the app's dispatcher MultiEventDispatcher sets as b. Holds only what the app uses.
package q9;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
  public final AtomicReference<CrashlyticsNativeComponent> b = new AtomicReference<>(null);
}
