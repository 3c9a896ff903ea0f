// Stand-in for the button click steps of AppLovin's mediation debugger test-mode screen
// (com.applovin.impl.mediation.debugger.ui.testmode.a), which are private lambdas in the SDK; the
// app's merged click dispatchers forward to them by name (a, b, c, d). Which step each one took cannot
// be named from the app, so these stand-ins do nothing (the debugger is a developer screen).
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public final class a_2 {
  private a_2() {}

  public static void a(a screen, View view) {}

  public static void b(a screen, View view) {}

  public static void c(a screen, View view) {}

  public static void d(a screen, View view) {}
}
