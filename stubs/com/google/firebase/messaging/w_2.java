// Stand-in for firebase-messaging's SharedPreferencesQueue under the name R8 gave it in the app (w_2);
// the real class is package-private. a = its preferences, b = the key it is stored under, c = the
// separator written after each item, d = the queued items. androidx.activity.h_2 writes the queue out.
package com.google.firebase.messaging;

import android.content.SharedPreferences;
import java.util.ArrayDeque;

public final class w_2 {
  public final SharedPreferences a;
  public final String b;
  public final String c;
  public final ArrayDeque<String> d = new ArrayDeque<>();

  public w_2(SharedPreferences preferences, String key, String separator) {
    this.a = preferences;
    this.b = key;
    this.c = separator;
  }
}
