// Stand-in for firebase-messaging's WithinAppServiceConnection (named i0_2 in the app), of which the
// app's R8-merged dispatcher ActionRunnable (kind 17, a bind request's time-out) uses only the nested
// bind request (a_2): a = the intent to deliver, b = the source of the task that ends when the intent
// was handled or timed out. The served class (24.0.1) keeps BindRequest package-private.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class i0_2 {
  private i0_2() {
  }

  public static final class a_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public a_2(Intent intent) {
      this.a = intent;
    }
  }
}
