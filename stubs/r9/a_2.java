// Stand-in for an R8-renamed listener interface of an SDK (package r9) that the app's dispatcher
// DispatchingCallback implements; the SDK type itself cannot be named. Holds only what the app calls:
// f(bundle) hands a Bundle to the listener.
package r9;

import android.os.Bundle;

public interface a_2 {
  void f(Bundle bundle);
}
