// Stand-in for firebase-messaging's FcmBroadcastProcessor under the name R8 gave it in the app (k_2);
// its service binding is private. c = its lock; a(context, intent) = bindToMessagingService, which
// hands the intent to the messaging service over a binding. No service is bound here, so the answer
// is -1 at once (the result the real step gives once the intent is handed over).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class k_2 {
  public static final Object c = new Object();

  private k_2() {
  }

  public static Task<Object> a(Context context, Intent intent) {
    return Tasks.forResult((Object) (-1));
  }
}
