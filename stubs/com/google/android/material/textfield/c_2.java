// Stand-in for material's ClearTextEndIconDelegate (the clear-text end icon of a TextInputLayout) under
// the name R8 gave it in the app (c_2): its step t(show), which shows or hides the end icon (private
// animateIcon in the served material 1.9.0), is what the app's dispatcher ActionRunnable (kind 16) runs
// when the delegate is torn down. Holds only what that step uses; the icon is shown or hidden at once.
package com.google.android.material.textfield;

public class c_2 {
  public final TextInputLayout textInputLayout;

  public c_2(TextInputLayout textInputLayout) {
    this.textInputLayout = textInputLayout;
  }

  public void t(boolean show) {
    textInputLayout.setEndIconVisible(show);
  }
}
