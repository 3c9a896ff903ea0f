// Stand-in for FirebaseInstallations under the name R8 gave it in the app (a_2); firebase-installations
// itself is not on the class path. c(forceRefresh) is its registration-or-refresh step, which
// androidx.activity.h_2 runs; it would reach Firebase's servers, which no run may call, so it does nothing.
package com.google.firebase.installations;

public class a_2 {
  public void c(boolean forceRefresh) {
  }
}
