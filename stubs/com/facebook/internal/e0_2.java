// Stand-in for an R8-renamed Facebook SDK listener type (com.facebook.internal, nested a_2 of e0_2 in
// the app) that the app's dispatcher com.applovin.exoplayer2.a.y_2 implements; the served SDK has no
// such type and which of y_2's callbacks it names cannot be told from the app, so it has no members.
package com.facebook.internal;

public final class e0_2 {
  private e0_2() {
  }

  public interface a_2 {
  }
}
